/*
 * Play-all button: it hands the whole favorites list to the hosting BaseActivity, or shows a short
 * toast asking the user to add videos first when the list is empty.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.Toast;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;

class PlayClickListener implements View.OnClickListener {
	final FavoritesFragment owner;

	PlayClickListener(FavoritesFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		if (owner.favoriteVideos.size() == 0) {
			Toast toast = Toast.makeText(owner.getActivity(),
					owner.getResources().getString(R.string.novideo_play_please_add),
				    Toast.LENGTH_SHORT);
			toast.setGravity(17, 0, 0);
			toast.show();
			return;
		}
		((BaseActivity) owner.getActivity())
				.playVideos(owner.favoriteVideos);
	}
}
