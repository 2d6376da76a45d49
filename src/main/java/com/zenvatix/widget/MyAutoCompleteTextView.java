/*
 * Auto-complete field that offers suggestions for any input, even empty: enoughToFilter always
 * returns true, and gaining focus filters the current text and opens the dropdown. setThreshold
 * keeps its value in this class's own field, raising zero or negative values to 0, and
 * getThreshold returns that field.
 */
package com.zenvatix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/*
 * Helper component. Use for text completions.
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {

    private int threshold;

    public MyAutoCompleteTextView(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoCompleteTextView(Context context) {
        super(context);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(
            boolean focused, int direction, Rect previouslyFocusedRect) {

        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            performFiltering(getText(), 0);
            showDropDown();
        }
    }

    @Override
    public void setThreshold(int threshold) {

        // Values below 1 are stored as 0, so -3 becomes 0; the superclass threshold is not
        // updated.
        if (threshold <= 0) {
            threshold = 0;
        }

        this.threshold = threshold;
    }

    @Override
    public int getThreshold() {
        return threshold;
    }
}
