package com.cyledex.itube;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.cyledex.core.WallManager;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.youtube.ChannelInfoFetcher;
import com.cyledex.itube.youtube.PlaylistManager;
import com.cyledex.itube.youtube.PlaylistManager2;
import com.cyledex.itube.youtube.SubscriptionManager;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.Video;
import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MyPlaylistActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;
import com.zenvatix.widget.DeleteProgressDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One per activity: sign-in, the user's channel, subscription state and the add-to chains (watch later / favorites
 * through PlaylistManager2, own playlists through the MyPlaylistActivity picker, subscriptions). Results arrive in
 * UiMessageHandler; the picker answers through PlaylistActionReceiver.
 */
public class AccountManager implements AuthService.AuthCallback, DialogInterface.OnClickListener {

	public interface AccountListener {
		void onChannelLoaded(Channel channel);
		void onSyncStarted();
		void onLogout();
	}

	public interface SyncListener {
		void onLoginResult(boolean result);
		void onSyncComplete();
		void onSyncFailed();
	}

	final BaseActivity context;
	final AuthService oauthManager;
	final List<AccountListener> loginListeners = new ArrayList<AccountListener>();
	final List<SyncListener> syncListeners = new ArrayList<SyncListener>();
	final PlaylistManager playlistLoader;
	final SubscriptionManager subscriptionManager;
	private final PlaylistManager2 builtinPlaylists;
	private final ChannelInfoFetcher channelFetcher;
	private final PlaylistActionReceiver receiver = new PlaylistActionReceiver(this);
	private ProgressDialog loading;
	Channel channel;
	DeleteProgressDialog progressDialog;
	/** The playlist picked in MyPlaylistActivity. */
	String token;
	/** The single video sent to the picker. */
	String playlistId;
	List<Video> videos;
	LinkedList<String> pendingIds;
	int totalCount;
	int currentIndex;

	public AccountManager(BaseActivity activity) {
		context = activity;
		oauthManager = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		UiMessageHandler handler = new UiMessageHandler(this);
		playlistLoader = new PlaylistManager(handler);
		subscriptionManager = new SubscriptionManager(handler, activity);
		builtinPlaylists = new PlaylistManager2(handler);
		channelFetcher = new ChannelInfoFetcher(handler);
	}

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter("myplaylist.action");
		filter.addAction("action.youtube.activation");
		context.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver() {
		context.unregisterReceiver(receiver);
	}

	public void addLoginListener(AccountListener listener) {
		loginListeners.add(listener);
	}

	public void removeLoginListener(AccountListener listener) {
		loginListeners.remove(listener);
	}

	public void addSyncListener(SyncListener listener) {
		syncListeners.add(listener);
	}

	public void removeSyncListener(SyncListener listener) {
		syncListeners.remove(listener);
	}

	public void startOAuth() {
		oauthManager.login(this);
	}

	@Override
	public void onLoginSuccess(String accessToken) {
		oauthManager.onLogin();
		loading = ProgressDialog.show(context, null, context.getString(R.string.processing_authorizion), true, true);
		loadChannelWithToken();
	}

	@Override
	public void onLoginError(int resultCode) {
		Toast.makeText(context, R.string.login_failed, Toast.LENGTH_LONG).show();
	}

	public void logout() {
		oauthManager.logout();
		channel = null;
		for (AccountListener listener : loginListeners)
			listener.onLogout();
	}

	/** Loads the signed-in user's channel: message 90 with the channel, 91 when there is none. */
	public void loadChannelWithToken() {
		channelFetcher.fetchChannelInfo(oauthManager.getAccessToken());
	}

	void dismissLoading() {
		if (loading != null)
			loading.dismiss();
	}

	void saveChannelInfo(Channel channel) {
		context.getSharedPreferences("token_prefs", 0).edit()
				.putString("username", channel.getSnippet().getTitle())
				.putString("subcounts", String.valueOf(channel.getStatistics().getSubscriberCount()))
				.putString("viewcounts", String.valueOf(channel.getStatistics().getViewCount())).commit();
	}

	/** The account has no YouTube channel: offer ActivationActivity, whose result comes back as a broadcast. */
	void showActivationDialog() {
		new ConfirmDialog(context).setMessage(R.string.activate_channel)
				.setNegativeButton(R.string.cancel, new LoginFailedClickListener(this))
				.setPositiveButton(R.string.sure, new ActivationClickListener(this)).show();
	}

	public void showAccountDialog() {
		new ConfirmDialog(context).setMessage(R.string.login_tip).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.login, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		startOAuth();
	}

	/** Answers through SyncListener.onLoginResult (message 1105); nothing is asked when signed out. */
	public void checkSubscription(String channelId) {
		if (oauthManager.isLoggedIn())
			subscriptionManager.checkSubscription(oauthManager.getAccessToken(), channelId);
	}

	public void addVideoToPlaylist(String videoId) {
		addToBuiltIn(null, videoId, PlaylistManager2.WATCH_LATER_PLAYLIST);
	}

	public void addVideoToFavorites(String videoId) {
		addToBuiltIn(null, videoId, PlaylistManager2.FAVORITES_PLAYLIST);
	}

	public void addVideosToPlaylist(List<Video> list) {
		addToBuiltIn(list, null, PlaylistManager2.WATCH_LATER_PLAYLIST);
	}

	public void addVideosToFavorites(List<Video> list) {
		addToBuiltIn(list, null, PlaylistManager2.FAVORITES_PLAYLIST);
	}

	public void openPlaylistById(String videoId) {
		if (start(null, 0)) {
			playlistId = videoId;
			openPicker();
		}
	}

	public void openPlaylistWithVideos(List<Video> list) {
		if (start(list, list.size()))
			openPicker();
	}

	/** Adds the ids, in order, to the playlist picked next (the player's queue "add" button). */
	public void openPlaylistWithIds(LinkedList<String> ids) {
		if (start(null, ids.size())) {
			pendingIds = ids;
			openPicker();
		}
	}

	/** Answers through SyncListener.onSyncComplete (message 1101). */
	public void subscribeChannel(String channelId) {
		if (start(null, 0))
			subscriptionManager.subscribeChannel(channelId, oauthManager.getAccessToken());
	}

	/** Answers through SyncListener.onSyncFailed (message 1103: not subscribed any more). */
	public void unsubscribe(String channelId) {
		if (start(null, 0))
			subscriptionManager.unsubscribeChannel(channelId, oauthManager.getAccessToken());
	}

	/** Subscribes one channel after another (message 1003 sends the next). */
	public void subscribeChannelsOfVideos(List<Video> list) {
		if (start(list, list.size())) {
			showProgress();
			subscriptionManager.subscribeChannelInBatch(list.get(0).getSnippet().getChannelId(), oauthManager.getAccessToken());
		}
	}

	/** Appends the videos to the play queue. */
	public void deliverVideos(List<Video> list, BaseActivity activity) {
		for (Video video : list)
			activity.queueVideo(video);
	}

	/** Message 601: one built-in playlist add finished; sends the next of the batch or reports success. */
	void addNextVideo(int playlistType) {
		if (videos != null && currentIndex < totalCount) {
			progressDialog.messageView.setText(context.getString(R.string.add_already) + currentIndex + "/" + totalCount);
			builtinPlaylists.addVideoToPlaylist(videos.get(currentIndex).getId(), playlistType, oauthManager.getAccessToken());
			return;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
		Toast.makeText(context, R.string.oper_successed, Toast.LENGTH_LONG).show();
		context.sendBroadcast(new Intent("clse edit dialog!"));
	}

	private void addToBuiltIn(List<Video> list, String videoId, int playlistType) {
		if (!start(list, list == null ? 1 : list.size()))
			return;
		if (list != null) {
			showProgress();
			videoId = list.get(0).getId();
		}
		builtinPlaylists.addVideoToPlaylist(videoId, playlistType, oauthManager.getAccessToken());
	}

	/** Resets the chain state; signed out, asks to sign in instead and answers false. */
	private boolean start(List<Video> list, int count) {
		if (!oauthManager.isLoggedIn()) {
			showAccountDialog();
			return false;
		}
		videos = list;
		pendingIds = null;
		totalCount = count;
		currentIndex = 0;
		progressDialog = null;
		return true;
	}

	private void showProgress() {
		progressDialog = new DeleteProgressDialog(context);
		progressDialog.show();
		progressDialog.messageView.setText(context.getString(R.string.add_already) + "0/" + totalCount);
	}

	private void openPicker() {
		context.startActivity(new Intent(context, MyPlaylistActivity.class));
	}
}
