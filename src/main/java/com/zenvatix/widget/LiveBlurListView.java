package com.zenvatix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.zenvatix.poptube.R;

/**
 * 支持动态模糊的ListView
 */
public class LiveBlurListView extends ListView {


    private Context blurContext;
    private int footerBlurHeight = 0;
    private int headerBlurHeight = 0;
    private BlurHelper blurHelper;

    private Paint paint;
    private boolean blurEnable = true;

    /** Bitmaps for use with the blur overlays */
    private Bitmap footerBitmap;
    private Bitmap headerBitmap;

    /** Canvases for drawing into footerBitmap and headerBitmap */
    private Canvas footerCanvas;
    private Canvas headerCanvas;

    private Rect footerRect;
    private Rect headerRect;
    /** Rect for the content of the listview*/
    private Rect contentRect;

    public LiveBlurListView(Context context) {
        super(context);
    }

    public LiveBlurListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public LiveBlurListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Initializes the attributes for this view.
     *
     * @param context
     *            the View's context.
     * @param attrs
     *            attributes to use.
     * @param defStyleAttr
     *            the attribute's default style to use.
     */
    private void initAttributes(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        this.blurContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BlurView, defStyleAttr, 0);
        // Styleable indexes 0, 1 and 2 are footer height, header height and enable flag; absent
        // attributes give height 0 and blur disabled, even though the field defaults to true.
        footerBlurHeight = a.getDimensionPixelSize(0, 0);
        headerBlurHeight = a.getDimensionPixelSize(1, 0);
        blurEnable = a.getBoolean(2, false);
        a.recycle();

        // Hardware layer so the three full draws per frame in draw() render into an offscreen
        // layer; the layer type is set only from XML inflation, the one-arg constructor skips it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setBlurEnable(boolean enable){
        blurEnable = enable;
        if (enable && getWidth() > 0) {
            setupBlurBuffers();
        }
    }

    /**
     * Adds a non-selectable spacer footer of the same height so the last rows can scroll out from
     * under the blurred strip; each call adds another spacer, and the buffers are rebuilt at once
     * if the view has already been laid out.
     */
    public void setFooterBlurHeight(int height){
        footerBlurHeight = height;
        View v = new View(getContext());
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,footerBlurHeight));
        addFooterView(v,null,false);
        if (getWidth() > 0) {
            setupBlurBuffers();
        }
    }

    /**
     * Same as the footer: each call adds one more non-selectable spacer header sized to the blur
     * height.
     */
    public void setHeaderBlurHeight(int height){
        headerBlurHeight = height;
        View v = new View(getContext());
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,headerBlurHeight));
        addHeaderView(v,null,false);
        if (getWidth() > 0) {
            setupBlurBuffers();
        }
    }


    @Override
    public void draw(Canvas canvas) {
        // The list is drawn up to three times per frame: into the header bitmap, into the footer
        // bitmap, then clipped to the middle band on the real canvas. The buffers exist only after
        // setupBlurBuffers has run with blur enabled.
        if(blurEnable) {

            //Locals for speed
            final Rect contentRect = this.contentRect;
            final Paint paint = this.paint;
            final Rect headerRect = this.headerRect;
            final Bitmap headerBitmap = this.headerBitmap;
            final Canvas headerCanvas = this.headerCanvas;

            if(headerBlurHeight > 0) {
                //Draw background views into header bitmap
                headerCanvas.save();
                // No translate here because the header strip starts at y = 0, so drawing the whole
                // list into a bitmap only headerBlurHeight tall keeps just the top band.
                super.draw(headerCanvas);
                headerCanvas.restore();
            }

            //Locals for speed
            final Rect footerRect = this.footerRect;
            final Bitmap footerBitmap = this.footerBitmap;
            final Canvas footerCanvas = this.footerCanvas;

            if(footerBlurHeight > 0) {
                //Draw background views into footer bitmap
                footerCanvas.save();

                // Shifts the list up so its bottom band lands at y = 0 of the footer bitmap; for
                // example with height 800 and footer 100, rows at y 700..800 end up at 0..100.
                footerCanvas.translate(0, -(footerRect.top));
                super.draw(footerCanvas);
                footerCanvas.restore();

            }

            //Draw the front views to the real canvas
            canvas.save();
            // Clip keeps the sharp draw out of the header and footer strips, which get the blurred
            // copies instead.
            canvas.clipRect(contentRect);
            super.draw(canvas);
            canvas.restore();

            if(footerBlurHeight > 0) {

                //Draw the footer bitmap to the real canvas
                canvas.drawBitmap(blurHelper.blur(footerBitmap, 2), null, footerRect, paint);
                // The paint keeps DST_OVER from setup, so the blurred strip goes behind whatever
                // was already drawn in that area.
                paint.setColor(0xffffffff);

                //Clear the footer bitmap to transparent.
                footerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            if(headerBlurHeight>0) {
                System.currentTimeMillis();
                // The second argument to blur differs between header (1) and footer (2); its
                // meaning lies in BlurHelper.
                Bitmap bmp = blurHelper.blur(headerBitmap, 1);
                System.currentTimeMillis();
                canvas.drawBitmap(bmp, null, headerRect, paint);
                paint.setColor(0xffffffff);

                //Clear the header bitmap to transparent.
                headerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } else {

            super.draw(canvas);

        }


    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Buffers depend on width and height, so they are rebuilt only when either one changes.
        if(w != oldw || h != oldh){
            setupBlurBuffers();
        }
    }

    /**
     * Create and setup all of the internal buffers, bitmaps and structures.
     */
    private void setupBlurBuffers(){

        // With blur disabled no buffers are built; setBlurEnable builds them when blur is turned
        // on after layout.
        if(blurEnable) {
            //Allocate buffers on resize
            if (paint == null) {
                // Create paint which transfers the blurred bitmaps to canvas
                paint = new Paint();
                paint.setColor(0xffffffff);

                paint.setAntiAlias(true);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            }

            if (headerRect == null) {
                headerRect = new Rect();
            }

            headerRect.left = 0;
            headerRect.right = getWidth();
            headerRect.top = 0;
            headerRect.bottom = headerBlurHeight;

            if (footerRect == null) {
                footerRect = new Rect();
            }

            footerRect.left = 0;
            footerRect.right = getWidth();
            footerRect.bottom = getHeight();
            // Footer strip is the bottom footerBlurHeight pixels; for example height 800 and
            // footer 100 give top 700.
            footerRect.top = footerRect.bottom - footerBlurHeight;

            if (contentRect == null) {
                contentRect = new Rect();
            }


            contentRect.left = 0;
            contentRect.right = getWidth();
            contentRect.bottom = footerRect.top;
            // Content band is what is left between the two strips, from headerBlurHeight down to
            // footerRect.top.
            contentRect.top = headerRect.bottom;

            //Setup bitmaps
            recycleBitmaps(false);
            // createBitmap rejects a height of zero, so each strip bitmap is created only when its
            // height is positive.
            if (footerBlurHeight > 0) {
                footerBitmap = Bitmap.createBitmap(footerRect.right - footerRect.left, footerBlurHeight, Bitmap.Config.ARGB_8888);
                footerCanvas = new Canvas(footerBitmap);
            }
            if (headerBlurHeight > 0) {
                headerBitmap = Bitmap.createBitmap(headerRect.right - headerRect.left, headerBlurHeight, Bitmap.Config.ARGB_8888);
                headerCanvas = new Canvas(headerBitmap);
            }
            if (blurHelper == null) {
                blurHelper = new BlurHelper(getContext());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();

        // The view is leaving the window, so the blur helper is released too, not only the
        // bitmaps.
        recycleBitmaps(true);
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        if (getWidth() > 0) {
            setupBlurBuffers();
        }
    }


    /**
     *  Recycle the blur bitmaps and, if requested, release the blur helper.
     * @param recycleRS : Whether or not to release the blur helper of this object.
     */
    private void recycleBitmaps(boolean recycleRS){

        if (footerBitmap != null && !footerBitmap.isRecycled()) {
            footerBitmap.recycle();
        }
        if (headerBitmap != null && !headerBitmap.isRecycled()) {
            headerBitmap.recycle();
        }
        if(recycleRS && blurHelper != null){
            blurHelper.release();
            blurHelper = null;
        }
    }


}
