package com.zenvatix.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyledex.core.WallManager;
import com.cyledex.itube.service.FeedService;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.VideoDetailView;
import com.google.api.services.youtube.model.Video;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.VideoListener;
import com.zenvatix.poptube.R;

/**
 * Tablet detail view: the player with the selected video's title, channel and description below it, the queue sliding
 * in to its right. While the mini TV plays another video the player area shows this video's thumbnail and a play
 * button (VideoPlayClickListener).
 */
public class PadLayoutPlayer extends VideoDetailView implements VideoListener {
	Video video;
	ImageView thumbnailView;
	private final TextView titleView;
	private final TextView channelView;
	private final TextView descriptionView;

	public PadLayoutPlayer(BaseActivity activity, FrameLayout parent) {
		super(activity, parent);
		thumbnailView = (ImageView) findViewById(R.id.pad_thumbnail);
		titleView = (TextView) findViewById(R.id.pad_title);
		channelView = (TextView) findViewById(R.id.pad_channel);
		descriptionView = (TextView) findViewById(R.id.pad_description);
		findViewById(R.id.img_play).setOnClickListener(new VideoPlayClickListener(this));
	}

	/** Loads the video's full details (statistics, description); bindVideo shows them. */
	@Override
	public void onVideoSelected(Video selected) {
		video = selected;
		((FeedService) WallManager.getInstance().getService("ITUBE_FEED_SERVICE"))
				.loadFeedWithListener(selected.getId(), new VideoFetchCallback(this));
	}

	void bindVideo(Video loaded) {
		video = loaded;
		titleView.setText(loaded.getSnippet().getTitle());
		channelView.setText(loaded.getSnippet().getChannelTitle());
		descriptionView.setText(loaded.getSnippet().getDescription());
		if (((BaseYouTubePlayerActivity) getContext()).getMode() == BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL_WITH_MINI_TV)
			ImageLoader.getInstance().displayImage(loaded.getSnippet().getThumbnails().getMedium().getUrl(), thumbnailView);
		else
			thumbnailView.setImageDrawable(null);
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
