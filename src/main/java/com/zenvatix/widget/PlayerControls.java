package com.zenvatix.widget;

import android.widget.FrameLayout;

import com.cyledex.mediaplayer.mediaplayerrefactor.view.MiniPlayerView;
import com.zenvatix.component.BaseActivity;

/** The app's mini TV: the player's MiniPlayerView in the activity's top layer. */
public class PlayerControls extends MiniPlayerView {
	public PlayerControls(BaseActivity activity, FrameLayout parent) {
		super(activity, parent);
	}
}
