/*
 * Base activity that turns YouTube API videos and playlists into the player's FileItem and
 * MediaRecord objects and hands them to the player base class. Every play or queue entry point
 * first calls attachProxy, which can show a MIUI tip dialog and stop the action. Live instances
 * are kept in a static list so they can all be finished at once. The chosen theme is read from
 * preferences or saved state and applied before the base onCreate runs.
 */
package com.zenvatix.component;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog2;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.playlist.HistoryServiceImpl;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.itube.util.MiuiDetector;
import com.cyledex.itube.util.VideoBroadcaster;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.FileItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends BaseYouTubePlayerActivity {
	/**
	 * Each instance is added in onCreate and removed in onDestroy, so the list holds every created
	 * activity that has not yet been destroyed.
	 */
	private static List<BaseActivity> activities = new ArrayList<BaseActivity>();

	protected VideoListener videoListener;
	private org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger("BaseActivity");
	private AccountManager lifecycleHelper;

	PreferenceStore preferenceStore;
	private static final String KEY_IS_FIRST_SHOW_MIUITIP = "key_is_first_show_miuitip";
	/**
	 * Stays at this default only until onCreate replaces it with the saved or stored theme.
	 */
	public int theme = R.style.AppTheme_Christmas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// attachProxy reads the MIUI tip flag from this store, so it must be set before any play
		// or queue call.
		preferenceStore = (PreferenceStore) WallManager.getInstance().getService(
				"PREFERENCE_SERVICE");
		activities.add(this);
		preferenceService = (PreferenceStore) WallManager.getInstance().getService(
				"PREFERENCE_SERVICE");
		history = (HistoryServiceImpl) WallManager.getInstance().getService(
				"HISTORY_SERVICE");
		// A fresh start reads the stored "theme" preference, falling back to the Christmas theme;
		// a recreation reuses the value written by onSaveInstanceState under the same key.
		if (savedInstanceState == null) {
			theme = preferenceService.getIntOrDefault("theme", R.style.AppTheme_Christmas);
		} else {
			theme = savedInstanceState.getInt("theme");
		}
		// Applied before super.onCreate so the base class builds its views with the chosen theme.
		setTheme(theme);
		super.onCreate(savedInstanceState);

		// The receiver registered here is unregistered in onDestroy, so the two calls stay paired
		// for each instance.
		lifecycleHelper = new AccountManager(this);
		lifecycleHelper.registerReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != activities && activities.size() != 0) {
			activities.remove(this);
		}
		lifecycleHelper.unregisterReceiver();
	}

	/**
	 * Finishes every tracked activity and then empties the list; onDestroy may later run remove on
	 * a list that is already empty.
	 */
	public static void addLayoutListener() {
		for (BaseActivity a : activities) {
			a.finish();
		}
		activities.clear();
	}

	/**
	 * Creates the helper on demand if onCreate has not run yet, so callers never get null.
	 */
	public AccountManager removeLayoutListener() {
		if (lifecycleHelper == null) {
			lifecycleHelper = new AccountManager(this);
		}
		return lifecycleHelper;
	}

	protected void showToast(int resId) {
		Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("theme", theme);
	}

	@Override
	protected FrameLayout getRootLayout() {
		return null;
	}

	public void playVideo(Video video) {
		if (attachProxy()) {
			return;
		}
		// videoListener is called with no null check, so a subclass must set it before any play
		// call.
		final String videoId = video.getId();
		videoListener.onVideoSelected(video);
		FileItem videoMediaItem = new FileItem();
		// The media id comes from the id string's hashCode, so the same video id always yields the
		// same media id.
		videoMediaItem.setMediaId(videoId.hashCode());
		videoMediaItem.setLabel(videoId);
		videoMediaItem.setArtist(video.getSnippet().getChannelTitle());
		// The item's label holds the video id, path holds the title, uri holds the medium
		// thumbnail, display name holds the formatted duration and title holds the watch URL.
		videoMediaItem.setPath(video.getSnippet().getTitle());
		videoMediaItem.setUri(Uri.parse(video.getSnippet().getThumbnails().getMedium().getUrl()));
		videoMediaItem.setDisplayName(FormatUtils.formatIsoDuration(video.getContentDetails().getDuration()));
		videoMediaItem.setTitle("http://m.youtube.com/watch?v=" + video.getId());
		onVideoSelected(videoMediaItem);
	}

	private HistoryServiceImpl history;
	private PreferenceStore preferenceService;

	@Override
	public void playVideo(MediaItem video) {
		// Callers must pass a FileItem, or the cast throws ClassCastException.
		FileItem item = (FileItem) video;
		log.info("hs:" + history + "  video:" + item);
		// The label (the video id) is passed to deletePlayback and then sent in the play broadcast
		// along with the path (the video title), both before the base class starts playback.
		history.deletePlayback(item.getLabel());
		VideoBroadcaster.sendPlayVideoBroadcast(this, item.getLabel(),
				item.getPath());
        super.playVideo(video);
	}

	@Override
	public void saveHelper(MediaRecord record) {
		if (attachProxy()) {
			return;
		}
		super.saveHelper(record);
	}

	public void playPlaylist(Playlist playlist) {
		if (attachProxy()) {
			return;
		}
		MediaRecord record = new MediaRecord();
		// The record's title holds the playlist id, artist the playlist name, url the thumbnail
		// and duration the item count.
		record.setTitle(playlist.getId());
		record.setArtist(playlist.getSnippet().getTitle());
		record.setUrl(playlist.getSnippet().getThumbnails().getMedium().getUrl());
		record.setDuration(playlist.getContentDetails().getItemCount().longValue());
		// Goes through this class's saveHelper override, so the MIUI check runs a second time
		// before the record reaches the base class.
		saveHelper(record);
	}

	/**
	 * The listener is told about the first video only when the list is not empty.
	 */
	public void playVideos(List<Video> videos) {
		if (attachProxy()) {
			return;
		}
		// Items are built in list order, so the first item corresponds to the video later passed
		// to the listener.
		final List<MediaItem> items = new ArrayList<MediaItem>();
		for (int i = 0; i < videos.size(); i++) {
			Video video = videos.get(i);
			FileItem videoMediaItem = new FileItem();
			videoMediaItem.setLabel(video.getId());
			videoMediaItem.setArtist(video.getSnippet().getChannelTitle());
			videoMediaItem.setMediaId(video.getId().hashCode());
			videoMediaItem.setPath(video.getSnippet().getTitle());
			videoMediaItem.setUri(Uri.parse(video.getSnippet().getThumbnails().getMedium().getUrl()));
			videoMediaItem.setDisplayName(FormatUtils.formatIsoDuration(video.getContentDetails().getDuration()));
			videoMediaItem.setTitle("http://m.youtube.com/watch?v=" + video.getId());
			items.add(videoMediaItem);
		}
		super.playPlaylist(items);
		if (!videos.isEmpty()) {
			videoListener.onVideoSelected(videos.get(0));
		}
	}

	public void queueVideo(Video video) {
		if (attachProxy()) {
			return;
		}
		// A null video is rejected only after the MIUI check, so the tip can still appear for a
		// null argument.
		if (video == null) {
			return;
		}
		final FileItem videoMediaItem = new FileItem();
		videoMediaItem.setLabel(video.getId());
		videoMediaItem.setArtist(video.getSnippet().getChannelTitle());
		videoMediaItem.setMediaId(video.getId().hashCode());
		videoMediaItem.setPath(video.getSnippet().getTitle());
		videoMediaItem.setUri(Uri.parse(video.getSnippet().getThumbnails().getMedium().getUrl()));
		videoMediaItem.setDisplayName(FormatUtils.formatIsoDuration(video.getContentDetails().getDuration()));
		videoMediaItem.setTitle("http://m.youtube.com/watch?v=" + video.getId());

		PlayerController pc = (PlayerController) WallManager.getInstance().getService(
				"SERVICE_PLAY_LIST");
		// Reads the queue size before enqueueing; if the queue is empty, the queued video will be
		// first, so the listener is told about it.
		int playListSize = pc.getCount();
		if (playListSize == 0) {
			videoListener.onVideoSelected(video);
		}
		super.enqueueVideo(videoMediaItem);
	}

	public void queueVideos(List<Video> videos) {
		if (attachProxy()) {
			return;
		}
		final List<MediaItem> items = new ArrayList<MediaItem>();
		for (int i = 0; i < videos.size(); i++) {
			Video video = videos.get(i);
			FileItem item = new FileItem();
			item.setLabel(video.getId());
			item.setArtist(video.getSnippet().getChannelTitle());
			item.setMediaId(video.getId().hashCode());
			item.setPath(video.getSnippet().getTitle());
			item.setUri(Uri.parse(video.getSnippet().getThumbnails().getMedium().getUrl()));
			item.setDisplayName(FormatUtils.formatIsoDuration(video.getContentDetails().getDuration()));
			item.setTitle("http://m.youtube.com/watch?v=" + video.getId());
			items.add(item);
		}
		// The whole list goes to setPlaylist, and unlike playVideos no listener call is made.
		super.setPlaylist(items);
	}

	// Shows the MIUI tip dialog when needed; returns true if it was shown.
	private boolean attachProxy() {
		boolean flag = false;
		// This method only reads the flag, so the dialog appears on every call on MIUI while the
		// key is unset or true.
		if (MiuiDetector.isMiui() && preferenceStore.getBooleanOrDefault(KEY_IS_FIRST_SHOW_MIUITIP, true)) {
			flag = true;
			ConfirmDialog2 dialog = new ConfirmDialog2(this);
			dialog.setTitleVisibility(View.GONE);
			dialog.setMessage(R.string.miui_tip_message);
			dialog.setNegativeButton(R.string.cancel, new MiuiTipCancelListener(this));
			dialog.setPositiveButton(R.string.sure, new MiuiTipConfirmListener(this));
			dialog.show();
		}
		return flag;
	}
}
