/*
 * Lays its children out left to right in rows, wrapping to a new row when the next child would
 * pass the right edge, with fixed pixel gaps between items and rows. The size it reports is always
 * the full width and height offered by the parent, whatever the children need.
 */
package com.zenvatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FlowLayout extends LinearLayout {
	  /**
	   * Raw pixels, not scaled by density: 30 between items in a row, 80 added below a row's
	   * height when wrapping.
	   */
	  private static final int H_SPACING = 30;
	  private static final int V_SPACING = 80;
	  private int lineCount;

	  public FlowLayout(Context context) {
	    super(context);
	    return;
	  }

	  public FlowLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    return;
	  }

	  @Override
	  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	     int maxW = MeasureSpec.getSize(widthMeasureSpec);
	     int maxH = MeasureSpec.getSize(heightMeasureSpec);

	     for (int i=0; i<getChildCount(); i++)
	      {
	          final View child = getChildAt(i);
	          measureChild(child, widthMeasureSpec, heightMeasureSpec);
	      }
	     setMeasuredDimension(maxW, maxH);
	  }

	  @Override
	  protected void onLayout(boolean changed, int l, int t, int r, int b) {
		 int width = r - l;
		 int xpos = 0;
		 int ypos = 0;    
		 for (int i = 0; i < getChildCount(); i++) 
		 {
			final View child = getChildAt(i);
		    int childw = child.getMeasuredWidth();
		    int childh = child.getMeasuredHeight();
		    // Example: width 300, children 120 wide and 40 high: first at x 0, second at x 150,
		    // third would end at 420, so it goes to x 0, y 120 and the next starts at x 150.
		    if (xpos + childw > width)
		    {
		      // Wrap to a new line; the next child starts after this one
		      xpos = childw + H_SPACING;
		      ypos += childh+V_SPACING;
		      child.layout(0, ypos, childw, ypos + childh);
		    }
		    else
		    {
		      child.layout(xpos, ypos, xpos+childw, ypos+childh);
		      xpos += childw + H_SPACING;
		    }
		  }
	  }
	}
