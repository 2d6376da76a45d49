package com.zenvatix.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyledex.core.WallManager;
import com.cyledex.itube.fragment.watchlater.VideoDetailFragment;
import com.cyledex.itube.service.FeedService;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.VideoDetailView;
import com.google.api.services.youtube.model.Video;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.VideoListener;
import com.zenvatix.poptube.R;

/**
 * Tablet detail view: the player with the video's details around it (bound by the pad VideoDetailFragment once the
 * full video is loaded), the queue sliding in from the right. While the mini TV plays another video the player area
 * shows this video's thumbnail and a play button (VideoPlayClickListener).
 */
public class PadLayoutPlayer extends VideoDetailView implements VideoListener {
	Video video;
	ImageView thumbnailView;

	public PadLayoutPlayer(BaseActivity activity, FrameLayout parent) {
		super(activity, parent);
		thumbnailView = (ImageView) findViewById(R.id.pad_thumbnail);
		findViewById(R.id.img_play).setOnClickListener(new VideoPlayClickListener(this));
	}

	/** Loads the video with its statistics; bindVideo shows it. */
	@Override
	public void onVideoSelected(Video selected) {
		video = selected;
		((FeedService) WallManager.getInstance().getService("ITUBE_FEED_SERVICE"))
				.loadFeedWithListener(selected.getId(), new VideoFetchCallback(this));
	}

	void bindVideo(Video loaded) {
		video = loaded;
		BaseYouTubePlayerActivity activity = (BaseYouTubePlayerActivity) getContext();
		if (activity.getMode() == BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL_WITH_MINI_TV)
			ImageLoader.getInstance().displayImage(loaded.getSnippet().getThumbnails().getMedium().getUrl(), thumbnailView);
		else
			thumbnailView.setImageDrawable(null);
		VideoDetailFragment.show((BaseActivity) activity, loaded, R.id.detail_container);
	}

	@Override
	protected int getViewLayout() {
		return R.layout.player_detail_pad;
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
		return 1;
	}
}
