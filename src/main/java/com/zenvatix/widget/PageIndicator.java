/*
 * Draws a row of dot images, one per page, that the owner marks and listens to. The row is rebuilt
 * whenever the page count is set, starting at four, and each dot is tagged with its position so a
 * click passes that position to the listener. setSelected marks one dot selected and unmarks the
 * one chosen before it.
 */
package com.zenvatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvatix.poptube.R;

public class PageIndicator extends LinearLayout {

  private static final int DEFAULT_PAGE_COUNT = 4;

  private int pageCount = DEFAULT_PAGE_COUNT;
  private Context context;
  private View selectedView;
  OnIndicatorItemClickListener indicatorListener;

  public PageIndicator(Context context) {
    super(context);
    init(context);
  }

  public PageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    rebuildIndicators();
  }

  public void setPageCount(final int pageCount) {
    this.pageCount = pageCount;
    rebuildIndicators();
  }

  private void rebuildIndicators() {
    removeAllViews();
    for (int i = 0; i < pageCount; i++) {
      ImageView indicator = new ImageView(context);
      indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);
      indicator.setImageResource(R.drawable.page_indicator_selector);
      indicator.setTag(i);
      indicator.setPadding(8, 8, 8, 8);
      indicator.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          int pos = (Integer) v.getTag();
          // There is no null check here, so a listener must be set before any dot can be clicked.
          indicatorListener.onItemClick(pos);
        }
      });
      addView(indicator);
    }
  }

  public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
    this.indicatorListener = listener;
  }

  public void setSelected(int position) {
    // position must be between 0 and pageCount - 1, since getChildAt returns null for any other
    // index.
    ImageView iv = (ImageView) getChildAt(position);
    iv.setSelected(true);
    if(selectedView != null){
      selectedView.setSelected(false);
    }
    selectedView = iv;
  }

  public static interface OnIndicatorItemClickListener {
    public void onItemClick(int position);
  }
}
