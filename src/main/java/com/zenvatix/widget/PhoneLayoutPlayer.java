package com.zenvatix.widget;

import android.widget.FrameLayout;

import com.cyledex.itube.fragment.VideoDetailFragment;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.VideoDetailView;
import com.google.api.services.youtube.model.Video;
import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.VideoListener;
import com.zenvatix.poptube.R;

/**
 * Phone detail view: the player on top, the video's details below it, the queue header at the bottom; the queue slides
 * up over the details.
 */
public class PhoneLayoutPlayer extends VideoDetailView implements VideoListener {
	public PhoneLayoutPlayer(BaseActivity activity, FrameLayout parent) {
		super(activity, parent);
	}

	/** The video's details (VideoDetailFragment) go under the player. */
	@Override
	public void onVideoSelected(Video video) {
		VideoDetailFragment.showDetail((BaseActivity) getContext(), video, R.id.detail_container);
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
