/*
 * Opens the FAQ activity from the settings fragment when the bound view is clicked.
 */
package com.cyledex.itube.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenvatix.component.FAQActivity;

class FaqClickListener implements OnClickListener {
	final SettingsFragment owner;

	FaqClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(), FAQActivity.class);
		owner.startActivity(intent);
	}
}
