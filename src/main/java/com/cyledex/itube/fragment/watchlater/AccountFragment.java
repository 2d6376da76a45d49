/*
 * Drives the account screen: a header with the channel name, avatar, subscriber and view counts, a
 * row of tabs that each swap a child fragment into R.id.details, and a right-hand text that logs
 * in or out. Views start with the not-logged-in placeholder and visitor values. When the auth
 * service reports a login, the stored access token is read and the subscriptions tab is shown. The
 * navigator from MainActivity calls back through AccountListener to fill the header, either from a
 * loaded channel or from cached preferences. The login listener is held until onDestroyView and
 * the ad listener until onDestroy.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Channel;
import com.cyledex.core.WallManager;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.youtube.SubscriptionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AccountFragment extends BaseFragment implements View.OnClickListener, AccountManager.AccountListener {
	private ImageView userPic;
	private TextView subscribers;
	private TextView videoViews;
	private TextView myChannelTab;
	private TextView myPlaylistTab;
	private TextView watchLaterTab;
	private TextView favoritesTab;
	private TextView uploadsTab;
	private TextView accountName;
	private TextView rightText;
	private TextView selectedTab;
	private TextView titleText;
	private ImageView newIcon;
	ImageView adIconLeft;
	private ViewGroup topBar;

	private SharedPreferences prefs;
	private AccountManager navigator;
	private Handler handler;
	private String channelId;
	private String accessToken;
	private AuthService oauthService;
	private DisplayImageOptions displayOptions;
	/**
	 * Shared by every avatar load in this fragment, so a given URI fades in only the first time it
	 * is shown during the fragment's life.
	 */
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	View root;
	private InterstitialAdService adService;
	
	/**
	 * Keeps adIconLeft in step with the interstitial ad's load state; it is registered in
	 * onCreateView and removed in onDestroy.
	 */
	private InterstitialAdService.InterstitialAdListener adListener = new AdVisibilityListener(this);
	
	/**
	 * Receives messages from SubscriptionManager. Built with the no-argument constructor, it runs
	 * on the looper of the thread that creates it, which is the main thread in onCreateView, so it
	 * may touch views.
	 */
	public class AccountHandler extends Handler {
		public AccountHandler() {
		}

		public AccountHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only code 103 is acted on, and it reveals the new icon; every other code is ignored.
			case 103:
				newIcon.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading; later loads of the
	 * same URI show without animation.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {
		/**
		 * Only ever grows, by one entry for each distinct URI that loaded with a bitmap.
		 */
		final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			// A load that yields no bitmap is skipped, so that URI can still fade in on a later
			// successful load.
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
		
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		MainActivity activity = ((MainActivity) getActivity());
		// The returned AccountManager is used for login, logout, channel loading and the account
		// dialog; if it is null, the next line throws.
		navigator = activity.removeLayoutListener();
		// This registers for onChannelLoaded, onSyncStarted and onLogout until onDestroyView.
		navigator.addLoginListener(this);

		
		// Read only by showSavedAccount, for the cached username, subcounts and viewcounts
		// entries.
		prefs = getActivity().getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
		root = inflater.inflate(R.layout.frag_account_tablet, container, false);

		oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");

		
		handler = new AccountHandler();
		
		adService = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
		// Removed in onDestroy rather than onDestroyView, so ad state changes that arrive between
		// the two still reach the old view's adIconLeft.
		adService.addListener(adListener);

		initViews();

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the load state on resume, so the icon is correct even if no change arrived
		// through adListener since the view was built.
		if(adService.isAdLoaded())
			adIconLeft.setVisibility(View.VISIBLE);
		else
			adIconLeft.setVisibility(View.GONE);
	}
	
	private void initViews() {

		topBar = (ViewGroup) root.findViewById(R.id.top_bar);
		adIconLeft = (ImageView)root.findViewById(R.id.showad_iv_left);

		myChannelTab = (TextView) root.findViewById(R.id.mychannel);
		myPlaylistTab = (TextView) root.findViewById(R.id.myplaylist);
		watchLaterTab = (TextView) root.findViewById(R.id.watch_later);
		favoritesTab = (TextView) root.findViewById(R.id.favorites);
		uploadsTab = (TextView) root.findViewById(R.id.uploads);
		accountName = (TextView) root.findViewById(R.id.accountname);
		subscribers = (TextView) root.findViewById(R.id.subsribers);
		videoViews = (TextView) root.findViewById(R.id.video_views);
		titleText = (TextView) root.findViewById(R.id.title_tv);
		userPic = (ImageView) root.findViewById(R.id.user_pic);
		rightText = (TextView) root.findViewById(R.id.right_text);
		newIcon = (ImageView) root.findViewById(R.id.icon_new);

		// The placeholder fragment and visitor header come first; for a logged-in user, the
		// subscriptions tab then replaces the placeholder in R.id.details.
		showNoLogin();
		showVisitor();
		if (oauthService.isLoggedIn()) {
			rightText.setVisibility(View.GONE);
			// Stored so that showMyChannel, showPlaylists and loadChannelInfo can pass it on;
			// while logged out it keeps its initial null.
			accessToken = oauthService.getAccessToken();
			navigator.loadChannelWithToken();
			showMyChannel();

		}
		// Runs in both cases, but only issues a request when accessToken was set above.
		loadChannelInfo();
		
		titleText.setText(R.string.account);
		myChannelTab.setOnClickListener(this);
		myPlaylistTab.setOnClickListener(this);
		watchLaterTab.setOnClickListener(this);
		uploadsTab.setOnClickListener(this);
		favoritesTab.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}


	private void loadChannelInfo() {
		SubscriptionManager manager = new SubscriptionManager(handler, getActivity());
		if (accessToken != null) {
			manager.loadSubscriptions(accessToken);
		}

	}

	/**
	 * Shows or hides the new icon directly, alongside the message-103 path in AccountHandler.
	 */
	public void setNewIconVisible(boolean isVisible) {
		if (isVisible) {
			newIcon.setVisibility(View.VISIBLE);
		} else {
			newIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps at most one tab selected; the tab guards in onClick compare against selectedTab.
	 */
	private void selectTab(TextView tab) {
		if (selectedTab != null) {
			selectedTab.setSelected(false);
		}
		tab.setSelected(true);
		selectedTab = tab;
	}

	/**
	 * For each tab, a click on the tab that is already selected does nothing, and while logged out
	 * the click opens the account dialog instead of switching tabs.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mychannel && selectedTab != myChannelTab) {
			if (!oauthService.isLoggedIn()) {
				navigator.showAccountDialog();
			} else {

				showMyChannel();
			}
		} else if (id == R.id.myplaylist && selectedTab != myPlaylistTab) {
			if (!oauthService.isLoggedIn()) {
				navigator.showAccountDialog();
			} else {
				showPlaylists();
			}
		} else if (id == R.id.right_text) {
			if (oauthService.isLoggedIn()) {
				logout();
				// Logout also hides the new icon and the activity's bottom bar; getActivity is
				// checked because it returns null once the fragment is detached.
				newIcon.setVisibility(View.GONE);
				if (getActivity() != null) {
					((MainActivity) getActivity()).setBottomBarVisible(false);
				}
			} else {
				navigator.startOAuth();
			}
		} else if (id == R.id.watch_later && selectedTab != watchLaterTab) {
			if (!oauthService.isLoggedIn()) {
				navigator.showAccountDialog();
			} else {
				showWatchLater();
			}
		} else if (id == R.id.favorites && selectedTab != favoritesTab) {
			if (!oauthService.isLoggedIn()) {
				navigator.showAccountDialog();
			} else {
				showFavorites();
			}
		} else if (id == R.id.uploads && selectedTab != uploadsTab) {
			if (!oauthService.isLoggedIn()) {
				navigator.showAccountDialog();
			} else {
				showUploads();
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onChannelLoaded(Channel channel) {
		// Fills the header, then reselects the subscriptions tab and replaces the detail pane with
		// a new fragment that carries the current accessToken.
		showChannel(channel);
		showMyChannel();
	}

	@Override
	public void onSyncStarted() {
		// Shows the values cached in token_prefs instead of live channel data.
		showSavedAccount();
		
	}

	@Override
	public void onLogout() {

	}

	private void showChannel(Channel channel) {
		// The isAdded check guards the getResources calls, which need the fragment to be attached
		// when a callback arrives late.
		if (isAdded()) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(getResources().getString(R.string.logout));
			// The statistics counts are inserted as decimal strings into the sub_count and
			// view_counts formats.
			subscribers.setText(getResources().getString(R.string.sub_count, channel.getStatistics().getSubscriberCount().toString()));
			videoViews.setText(getResources().getString(R.string.view_counts, channel.getStatistics().getViewCount().toString()));
			accountName.setText(channel.getSnippet().getTitle());
			imageLoader.displayImage(channel.getSnippet().getThumbnails().getDefault().getUrl(), userPic, displayOptions, imageLoadingListener);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Resets the header to the visitor name with zero counts and switches the right text to Login.
	 */
	private void showVisitor() {
		if (isAdded()) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(getResources().getString(R.string.login));
			accountName.setText(getResources().getString(R.string.visitor));
			subscribers.setText(getResources().getString(R.string.sub_count, "0"));
			videoViews.setText(getResources().getString(R.string.view_counts, "0"));

		}
	}

	private void showSavedAccount() {
		
		// A missing username while attached falls back to the visitor header plus a failure toast;
		// otherwise the cached counts are shown as stored.
		String username = prefs.getString("username", null);
		if(username == null && getActivity() != null) {
			showVisitor();
			Toast.makeText(getActivity(), getResources().getString(R.string.oper_failed), Toast.LENGTH_SHORT).show();
		} else {
			String subCounts = prefs.getString("subcounts", null);
			String viewCounts = prefs.getString("viewcounts", null);
		
		if (isAdded()) {
			rightText.setVisibility(View.VISIBLE);
			accountName.setText(username);
			rightText.setText(getResources().getString(R.string.logout));
			subscribers.setText(getResources().getString(R.string.sub_count, subCounts));
			videoViews.setText(getResources().getString(R.string.view_counts, viewCounts));
		}
		}
	}

	/**
	 * commitAllowingStateLoss lets this run even after the activity has saved its state, where a
	 * plain commit would throw.
	 */
	private void showNoLogin() {
		Fragment f = new NoLoginFragment();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.details, f, "no_login_fragment");
		transaction.commitAllowingStateLoss();
	}

	private void showWatchLater() {
		selectTab(watchLaterTab);
		Fragment f = new WatchLaterFragment();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.details, f, "watch_later_fragment");
		transaction.commitAllowingStateLoss();

	}

	/**
	 * Each call builds a fresh SubscriptionFragment, with the token and channelId in its arguments
	 * under the keys accessToken and channel_ID.
	 */
	private void showMyChannel() {

		selectTab(myChannelTab);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		Fragment f = new SubscriptionFragment();
		Bundle args = new Bundle();
		args.putString("accessToken", accessToken);
		args.putString("channel_ID", channelId);
		f.setArguments(args);
		transaction.replace(R.id.details, f, "more_fgt");
		transaction.commitAllowingStateLoss();

	}

	private void showUploads() {
		selectTab(uploadsTab);
		Fragment f = new UploadsFragment();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.details, f, "uploads_fragment");
		transaction.commit();
	}

	private void showFavorites() {
		selectTab(favoritesTab);
		Fragment f = new WatchLaterFragment2();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.details, f, "uploads_fragment");
		transaction.commit();
	}

	/**
	 * Only the access token is passed; PlaylistManagerFragment receives no channel id.
	 */
	private void showPlaylists() {
		selectTab(myPlaylistTab);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		Fragment f = new PlaylistManagerFragment();
		Bundle args = new Bundle();
		args.putString("accessToken", accessToken);
		f.setArguments(args);
		transaction.replace(R.id.details, f, "more_fgt");
		transaction.commit();
	}

	/**
	 * The navigator logs out first; then the header, tab selection and detail pane return to the
	 * logged-out state that initViews starts from.
	 */
	private void logout() {
		navigator.logout();
		showVisitor();
		clearSelectedTab();
		showNoLogin();
	}
	
	private void clearSelectedTab() {
		if (selectedTab != null) {
			selectedTab.setSelected(false);
			selectedTab = null;
		}
	}
	
	@Override
	public void onDestroyView() {
		// Pairs with addLoginListener in onCreateView, so callbacks stop before the views they
		// update go away.
		navigator.removeLoginListener(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adService.removeListener(adListener);
	}
}
