/*
 * Draws a list whose top and bottom strips show a blurred copy of the content scrolling beneath
 * them. Each frame, draw renders the whole view into an offscreen bitmap per strip, draws the
 * middle region clipped between the strips, then paints each strip's bitmap after BlurHelper.blur
 * and clears the buffers. The bitmaps, canvases, rectangles and paint are built in
 * prepareBlurBuffers when the size changes, when the view is attached with a size, or when a strip
 * height or the blur switch changes, and they are recycled on detach.
 */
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
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.zenvatix.poptube.R;

public class LiveBlurGridView extends BaseAbsListView {
	private Context context;
	//footer + header
	private int footerHeight = 0;
	/**
	 * Both heights are pixels; zero turns that strip off in both draw and buffer setup.
	 */
	private int headerHeight = 0;
	
	/**
	 * True by default, but inflation from XML replaces it with the attribute, which defaults to
	 * false; the context-only constructor keeps true.
	 */
	private boolean blurEnabled = true;
	
	private Bitmap footerBitmap;
	private Bitmap headerBitmap;
	
	private Canvas footerCanvas;
	private Canvas headerCanvas;
	
	private BlurHelper blurHelper;
	
	private Paint paint;
	private Rect footerRect;
	private Rect headerRect;
	private Rect clipRect;
	
	public LiveBlurGridView(Context context) {
		super(context);

	}

	public LiveBlurGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public LiveBlurGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BlurView, defStyle, 0);
		// Attribute indices: 0 = footer blur height, 1 = header blur height, 2 = blur enabled
		footerHeight = array.getDimensionPixelSize(0, 0);
		headerHeight = array.getDimensionPixelSize(1, 0);
		
		blurEnabled = array.getBoolean(2, false);

		array.recycle();
		
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	/**
	 * Buffers are built only when enabling on a view that already has a size; otherwise the next
	 * size change or attach builds them. Disabling keeps the existing bitmaps.
	 */
	public void setBlurEnable(boolean enable){
		this.blurEnabled = enable;
		if (enable && getWidth() > 0 && getHeight() > 0) {
			prepareBlurBuffers();
		}
	}
	
	/**
	 * Besides the height, appends an empty footer view of that height through the base class,
	 * giving the list that much extra room at its end; each call appends another such view.
	 */
	public void setFooterBlurHeight(int bottomBlurHeight) {
		this.footerHeight = bottomBlurHeight;
		
		View footerView = new View(getContext());
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight));
		addFooter(footerView, null, false);
		if (getWidth() > 0 && getHeight() > 0) {
			prepareBlurBuffers();
		}
	}
	
	public void setHeaderBlurHeight(int topBlurHeight) {
		this.headerHeight = topBlurHeight;
		
		View headView = new View(getContext());
		headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
		addHeader(headView, null, false);
		if (getWidth() > 0 && getHeight() > 0) {
			prepareBlurBuffers();
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Needs prepareBlurBuffers to have run: the clip rectangle, the paint and, for any nonzero
		// strip, its canvas and bitmap are used without null checks.
		if(blurEnabled){
			Rect clipRect = this.clipRect;
			Paint paint = this.paint;
	
			// Header
			Rect hr = this.headerRect;
			Bitmap hb = this.headerBitmap;
			Canvas hc = this.headerCanvas;
	
			if (headerHeight > 0) {
				// The header bitmap is only headerHeight tall, so drawing the full view into it
				// keeps just the top strip.
				hc.save();
				super.draw(hc);
				hc.restore();
			}
	
			// Footer
			Rect fr = this.footerRect;
			Bitmap fb = this.footerBitmap;
			Canvas fc = this.footerCanvas;
	
			if (footerHeight > 0) {
				fc.save();
				// Shifting up by the footer's top edge lands the bottom strip at the bitmap's
				// origin; height 1920 with footer 200 gives a shift of -1720.
				fc.translate(0, -fr.top);
				super.draw(fc);
				fc.restore();
			}
	
			// Draw the body
			canvas.save();
			// The body is clipped between the strips so its unblurred pixels never show beneath
			// them.
			canvas.clipRect(clipRect);
			super.draw(canvas);
			canvas.restore();
	
			// Draw the blurred footer and header
	
			if (footerHeight > 0) {
				// Drawn scaled into the footer rectangle; the buffer is then cleared to
				// transparent so the next frame starts empty.
				canvas.drawBitmap(blurHelper.blur(fb, 2), null, fr, paint);
				paint.setColor(Color.WHITE);
				fc.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
	
			if (headerHeight > 0) {
				canvas.drawBitmap(blurHelper.blur(hb, 1), null, hr, paint);
				paint.setColor(Color.WHITE);
				hc.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
		}else{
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
	public void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Skips rebuilding when the size is unchanged, avoiding fresh bitmap allocations.
		if (w != oldw || h != oldh) {
			prepareBlurBuffers();
		}
	}

	/**
	 * Does nothing while blur is off. Example: 1080×1920 with header 150 and footer 200 gives
	 * headerRect 0–150, footerRect 1720–1920 and clipRect 150–1720, then old bitmaps are recycled
	 * and new ARGB_8888 ones of 1080×150 and 1080×200 are made.
	 */
	private void prepareBlurBuffers() {
		if (blurEnabled) {
			if (paint == null) {
				paint = new Paint();
				paint.setColor(Color.WHITE);
				paint.setAntiAlias(true);

				Xfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
				paint.setXfermode(porterDuffXfermode);
				porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
				paint.setXfermode(porterDuffXfermode);
			}

			// Regions
			if (headerRect == null) {
				headerRect = new Rect();
			}
			headerRect.left = 0;
			headerRect.right = getWidth();
			headerRect.top = 0;
			headerRect.bottom = headerHeight;
	
			if (footerRect == null) {
				footerRect = new Rect();
			}
			footerRect.left = 0;
			footerRect.right = getWidth();
			footerRect.bottom = getHeight();
			footerRect.top = footerRect.bottom - footerHeight;
	
			if (clipRect == null) {
				clipRect = new Rect();
			}
			clipRect.left = 0;
			clipRect.right = getWidth();
			clipRect.bottom = footerRect.top;
			clipRect.top = headerRect.bottom;
	
			// Passing false recycles only the bitmaps and keeps the blur helper for reuse.
			releaseBitmaps(false);
	
			if (footerHeight > 0) {
				footerBitmap = Bitmap.createBitmap(footerRect.right - footerRect.left, footerHeight, Bitmap.Config.ARGB_8888);
				footerCanvas = new Canvas(footerBitmap);
			}

			if (headerHeight > 0) {
				headerBitmap = Bitmap.createBitmap(headerRect.right - headerRect.left, headerHeight, Bitmap.Config.ARGB_8888);
				headerCanvas = new Canvas(headerBitmap);
			}
			
			// The helper survives rebuilds and is recreated only after detach has cleared it.
			if (blurHelper == null) {
				blurHelper = new BlurHelper(getContext());
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getWidth() > 0 && getHeight() > 0) {
			prepareBlurBuffers();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Frees the bitmaps and the helper's resources; a later attach with a size builds new
		// ones.
		releaseBitmaps(true);
		blurHelper = null;
	}

	/**
	 * Recycles only bitmaps not yet recycled, so it can run repeatedly; the fields keep pointing
	 * at recycled bitmaps until prepareBlurBuffers replaces them.
	 */
	private void releaseBitmaps(boolean release) {
		if (footerBitmap != null && !footerBitmap.isRecycled()) {
			footerBitmap.recycle();
		}
		if (headerBitmap != null && !headerBitmap.isRecycled()) {
			headerBitmap.recycle();
		}
		
		if (release && blurHelper != null) {
			blurHelper.release();
		}
	}
}
