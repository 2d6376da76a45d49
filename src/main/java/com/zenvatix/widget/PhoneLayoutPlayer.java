package com.zenvatix.widget;

import android.widget.FrameLayout;

import com.cyledex.mediaplayer.mediaplayerrefactor.view.VideoDetailView;
import com.google.api.services.youtube.model.Video;
import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.VideoListener;
import com.zenvatix.poptube.R;

/** Phone detail view: the player on top, the queue header at the bottom; the queue slides up between them. */
public class PhoneLayoutPlayer extends VideoDetailView implements VideoListener {
	public PhoneLayoutPlayer(BaseActivity activity, FrameLayout parent) {
		super(activity, parent);
	}

	/** The phone detail shows the player and the queue only: nothing of the video to bind. */
	@Override
	public void onVideoSelected(Video video) {
	}

	@Override
	protected int getViewLayout() {
		return R.layout.player_detail_phone;
	}

	@Override
	protected int getPlayerHolderId() {
		return R.id.place_holder_player;
	}

	@Override
	protected int getPlayListHolderId() {
		return R.id.plist_holder;
	}

	@Override
	protected int getAnimationMode() {
		return 0;
	}
}
