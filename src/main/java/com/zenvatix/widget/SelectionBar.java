package com.zenvatix.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvatix.poptube.R;

/**
 * Edit-mode bar (add to, delete, select all) shown at the bottom of the screen over the anchor's window; the player
 * hides it while it covers the screen and restores it after.
 */
public class SelectionBar {
	public final View rootView;
	public final TextView addToButton;
	public final TextView deleteButton;
	public final TextView selectAllButton;
	/** Set while the player has hidden the bar. */
	public boolean hiddenByPlayer;
	private final PopupWindow window;

	public SelectionBar(Activity activity, boolean showAddTo, View anchor) {
		rootView = View.inflate(activity, R.layout.pop_edit_bar, null);
		addToButton = (TextView) rootView.findViewById(R.id.edit_addto);
		deleteButton = (TextView) rootView.findViewById(R.id.edit_delete);
		selectAllButton = (TextView) rootView.findViewById(R.id.edit_selectall);
		if (!showAddTo)
			addToButton.setVisibility(View.GONE);
		window = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public void hide() {
		hiddenByPlayer = true;
		rootView.setVisibility(View.GONE);
	}

	public void restore() {
		hiddenByPlayer = false;
		rootView.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		window.dismiss();
	}
}
