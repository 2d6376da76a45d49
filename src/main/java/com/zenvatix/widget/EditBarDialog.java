package com.zenvatix.widget;

import android.app.Activity;
import android.view.View;

/** The edit bar as opened from the pad playlist screen. */
public class EditBarDialog extends SelectionBar {
	public EditBarDialog(Activity activity, boolean showAddTo, View anchor) {
		super(activity, showAddTo, anchor);
	}
}
