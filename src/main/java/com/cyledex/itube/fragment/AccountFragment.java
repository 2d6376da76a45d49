/*
 * Builds the account screen. It shows the signed-in channel's name, subscriber and view counts and
 * avatar, or guest placeholders, and sends taps on the section rows either to the login dialog or
 * to a detail fragment stacked over R.id.account_root. The fragment registers itself with the
 * AccountManager taken from the hosting MainActivity. That manager calls back with a loaded
 * channel, or with the start of a sync, when cached values from the "token_prefs" preferences are
 * shown instead. The InterstitialAdService drives the ad image through AccountAdListener, and
 * onResume reads the current state directly. SubscriptionManager is handed AccountHandler, whose
 * message 103 reveals the new-content icon.
 */
package com.cyledex.itube.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Channel;
import com.cyledex.core.WallManager;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.util.PopupHelper;
import com.cyledex.itube.youtube.SubscriptionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AccountFragment extends BaseFragment implements View.OnClickListener, AccountManager.AccountListener {

    private SharedPreferences prefs;
    private RelativeLayout myChannelLayout;
    private RelativeLayout playlistLayout;
    private RelativeLayout watchLaterLayout;
    private RelativeLayout uploadsLayout;
    private RelativeLayout favoritesLayout;
    private TextView accountNameView;
    private TextView subscriberView;
    private TextView viewCountView;
    private TextView logoutView;
    private TextView titleView;
    private DisplayImageOptions imageOptions;
    /**
     * Fades an avatar in only the first time its URL is displayed. Later loads of the same URL
     * appear without animation.
     */
    private ImageLoadingListener imageListener = new FadeInImageListener();
    private ImageView userPicView;
    private ImageView newIcon;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView postcardButton;
    private Handler handler;
    private AuthService oauthService;
    private AccountManager loginManager;
    private ImageView backButton;
    /**
     * Set only when the user is already logged in as the view is created. While null, loadChannel
     * requests nothing and openMore passes null in its arguments.
     */
    private String accessToken;
    private String savedToken;
    /**
     * Written by onClick: 1 my channel, 2 playlist, 3 watch later, 4 favorites, 5 uploads, and 0
     * when sign-in is started from the right-hand text. It is assigned before the login check, so
     * it is set even when only the login dialog appears.
     */
    private int selectedTab = 0;
    View rootView;
    /**
     * Package-visible so AccountAdListener can change its visibility.
     */
    ImageView adImage;
    private InterstitialAdService adService;
    /**
     * Built at construction around this fragment. It is registered with the ad service in
     * onCreateView and removed only in onDestroy.
     */
    private InterstitialAdService.InterstitialAdListener adListener = new AccountAdListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container the fragment returns no view and skips all setup below, including
        // every listener registration.
        if (container == null) {
            return null;
        }

        // The hosting activity must be a MainActivity, or the cast throws ClassCastException. The
        // AccountManager returned here is what sign-in, logout, the login dialog and channel
        // loading all go through.
        loginManager = ((MainActivity) getActivity()).removeLayoutListener();
        // Added on every onCreateView and removed in onDestroyView.
        loginManager.addLoginListener(this);
        // Private preferences file whose "username", "subcounts" and "viewcounts" entries are read
        // by showSavedChannel.
        prefs = getActivity().getSharedPreferences("token_prefs",
                Context.MODE_PRIVATE);

        // 操作View
        LayoutInflater newInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Uses the activity's system inflater rather than the one passed in. The layout is not
        // attached to container, because the fragment manager attaches the returned view itself.
        rootView = newInflater.inflate(R.layout.frag_account, container,
                false);

        // Built on the thread running onCreateView, so its messages are handled on that thread's
        // looper. It must exist before initViews, because loadChannel passes it to
        // SubscriptionManager.
        handler = new AccountHandler();

        // Looked up by key in the WallManager registry. The cast assumes an AuthService is
        // registered under this name.
        oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");

        backButton = (ImageView) rootView.findViewById(R.id.left_btn);
        // The back arrow is hidden on this screen. Its click still maps to popBackStack in
        // onClick.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

        adService = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
        // onResume sets the image's visibility on every resume, whatever callbacks have arrived in
        // between.
        adService.addListener(adListener);


        // Runs after handler, oauthService, loginManager and adService are set, all of which
        // initViews relies on.
        initViews();
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the load state directly, so the image is correct even if no load-state callback
        // arrives while the fragment is paused.
        if (adService.isAdLoaded()) {
            adImage.setVisibility(View.VISIBLE);
        } else {
            adImage.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        adImage = (ImageView) rootView.findViewById(R.id.showad_iv_left);

        myChannelLayout = (RelativeLayout) rootView.findViewById(R.id.mychannel);
        playlistLayout = (RelativeLayout) rootView.findViewById(R.id.playlist);
        watchLaterLayout = (RelativeLayout) rootView.findViewById(R.id.watch_later);
        favoritesLayout = (RelativeLayout) rootView.findViewById(R.id.favorites);
        uploadsLayout = (RelativeLayout) rootView.findViewById(R.id.uploads_layout);
        accountNameView = (TextView) rootView.findViewById(R.id.accountname);
        subscriberView = (TextView) rootView.findViewById(R.id.subsribers);
        viewCountView = (TextView) rootView.findViewById(R.id.video_views);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        userPicView = (ImageView) rootView.findViewById(R.id.user_pic);
        logoutView = (TextView) rootView.findViewById(R.id.right_text);
        newIcon = (ImageView) rootView.findViewById(R.id.icon_new);

        // Guest text is shown first. For a logged-in user, onSyncStarted or onChannelLoaded
        // replaces it later.
        showGuestState();

        // 加载用户频道
        if (oauthService.isLoggedIn()) {
            // When logged in, the login/logout text stays hidden until channel data arrives. The
            // token is kept for subscriptions and openMore, and the AccountManager is asked to
            // fetch the channel. The loadChannel call below only does any work when this branch
            // has set the token.
            logoutView.setVisibility(View.GONE);
            accessToken = oauthService.getAccessToken();
            loginManager.loadChannelWithToken();
        }
        // 获取数据
        loadChannel();

        titleView.setText(R.string.account);

        // 设置按钮监听器
        myChannelLayout.setOnClickListener(this);
        // Every row shares this fragment's onClick, which dispatches on the view id.
        playlistLayout.setOnClickListener(this);
        watchLaterLayout.setOnClickListener(this);
        uploadsLayout.setOnClickListener(this);
        favoritesLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);

        postcardButton = (ImageView) rootView.findViewById(R.id.sendpostcard);
        postcardButton.setOnClickListener(this);

        // The postcard button shows only until a hard-coded cutoff moment. SimpleDateFormat parses
        // the string in the device's default time zone, so the cutoff instant shifts with the
        // zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = format.parse("2015-01-31 00:00:00");

            if (System.currentTimeMillis() > date.getTime()) {
                postcardButton.setVisibility(View.GONE);
            } else {
                postcardButton.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            // If parsing fails, the button keeps the visibility set in the layout.
            e.printStackTrace();
        }
    }

    /**
     * Creates a new SubscriptionManager on each call, reporting through handler. With no token,
     * nothing is requested.
     */
    private void loadChannel() {
        Context context = getActivity();
        // 获取订阅数据
        SubscriptionManager subscriptionManager = new SubscriptionManager(
                handler, context);
        if (accessToken != null) {
            subscriptionManager.loadSubscriptions(accessToken);
        }
    }

    public void setNewIconVisible(boolean visible) {
        // Public so callers outside this class can toggle the icon. GONE collapses its space.
        if (visible) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each protected row first records selectedTab, then either shows the login dialog or
        // opens its screen directly, depending on the current auth state.
        int id = v.getId();
        if (id == R.id.mychannel) {
            selectedTab = 1;
            if (!oauthService.isLoggedIn()) {
                loginManager.showAccountDialog();
            } else {
                // The my-channel row opens SubscriptionFragment2, while the playlist row below
                // opens SubscriptionFragment through openMore.
                openSubscriptions();
            }
        } else if (id == R.id.playlist) {
            selectedTab = 2;
            if (!oauthService.isLoggedIn()) {
                loginManager.showAccountDialog();
            } else {
                openMore();
            }

        } else if (id == R.id.left_btn) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.right_text) {
            // The right-hand text doubles as login and logout, matching the label set by
            // showGuestState, showChannel or showSavedChannel.
            if (!oauthService.isLoggedIn()) {
                selectedTab = 0;
                loginManager.startOAuth();
            } else {
                // logout
                loginManager.logout();
                // Logout updates the screen here rather than in onLogout. It shows guest text,
                // hides the new-content icon and hides the activity's bottom bar.
                showGuestState();
                newIcon.setVisibility(View.GONE);

                // getActivity returns null once the fragment is detached, so the bottom bar is
                // only touched while attached.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setBottomBarVisible(false);
                }
            }
        } else if (id == R.id.watch_later) {
            selectedTab = 3;

            if (!oauthService.isLoggedIn()) {
                loginManager.showAccountDialog();
            } else {
                openWatchLater();
            }
        } else if (id == R.id.favorites) {
            selectedTab = 4;

            if (!oauthService.isLoggedIn()) {
                loginManager.showAccountDialog();
            } else {
                openFavorites();
            }
        } else if (id == R.id.uploads_layout) {
            selectedTab = 5;

            if (!oauthService.isLoggedIn()) {
                loginManager.showAccountDialog();
            } else {
                openUploads();
            }

        } else if (v.getId() == R.id.sendpostcard) {
            PopupHelper.showShareMenu(getActivity(), rootView, null, null, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onChannelLoaded(Channel channel) {
        // Called by the AccountManager when channel data arrives.
        showChannel(channel);
    }

    @Override
    public void onSyncStarted() {
        // A sync start shows the values cached in preferences until fresh channel data replaces
        // them.
        showSavedChannel();
    }

    /**
     * Left empty; the right-text logout branch in onClick updates the screen itself.
     */
    @Override
    public void onLogout() {

    }

    private void showChannel(Channel channel) {
        String username = channel.getSnippet().getTitle();
        // getResources throws IllegalStateException once the fragment is detached, and callbacks
        // can arrive after that. When detached, nothing is updated.
        if (isAdded()) {
            logoutView.setVisibility(View.VISIBLE);
            logoutView.setText(getResources().getString(R.string.logout));
            accountNameView.setText(username);
            // Counts are converted with toString and inserted without grouping. For example, a
            // view count of 1234567 appears as 1234567.
            subscriberView.setText(getResources().getString(
                    R.string.sub_count,
                    channel.getStatistics().getSubscriberCount().toString()));
            viewCountView.setText(getResources().getString(
                    R.string.view_counts,
                    channel.getStatistics().getViewCount().toString()));

            // Uses the medium thumbnail URL. imageOptions is never assigned in this class, so null
            // is passed. imageListener fades the avatar in on its first load.
            imageLoader.displayImage(channel.getSnippet().getThumbnails()
                            .getMedium().getUrl(), userPicView, imageOptions,
                    imageListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Guest placeholders with both counts shown as "0". Skipped when detached, for the same
     * getResources reason as showChannel.
     */
    private void showGuestState() {
        if (isAdded()) {
            logoutView.setVisibility(View.VISIBLE);
            logoutView.setText(getResources().getString(R.string.login));
            accountNameView.setText(getResources().getString(R.string.visitor));
            subscriberView.setText(getResources().getString(R.string.sub_count,
                    "0"));
            viewCountView.setText(getResources().getString(
                    R.string.view_counts, "0"));
        }
    }

    private void showSavedChannel() {
        String username = prefs.getString("username", null);
        // No cached username means nothing was saved, so the screen falls back to guest text and
        // the oper_failed toast. If the activity is gone, the else branch runs instead, and its
        // isAdded check then leaves the views untouched.
        if (username == null && getActivity() != null) {
            showGuestState();
            showToast(R.string.oper_failed);
        } else {
            String subcounts = prefs.getString("subcounts", null);
            // Either count can be null if it was never saved. String formatting then prints "null"
            // in its place.
            String viewcounts = prefs.getString("viewcounts", null);
            if (isAdded()) {
                logoutView.setVisibility(View.VISIBLE);
                accountNameView.setText(username);
                logoutView.setText(getResources().getString(R.string.logout));
                subscriberView.setText(getResources().getString(
                        R.string.sub_count, subcounts));
                viewCountView.setText(getResources().getString(
                        R.string.view_counts, viewcounts));
            }
        }
    }

    /**
     * Adds WatchLaterFragment over account_root without removing this fragment, so popping the
     * back stack returns to the account screen. commitAllowingStateLoss lets the transaction run
     * after onSaveInstanceState, at the cost of possibly not being restored.
     */
    private void openWatchLater() {
        WatchLaterFragment watchlaterDetail = new WatchLaterFragment();

        // 留下一个管理fragment栈的manager
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction transaction = mFragmentManager
                .beginTransaction();
        // Arguments are the enter, exit, pop-enter and pop-exit animations, in that order.
        transaction.setCustomAnimations(R.anim.frg_left_in,
                R.anim.frg_left_out, R.anim.frg_left_out,
                R.anim.frg_right_in);
        transaction.add(R.id.account_root, watchlaterDetail,
                "watch_later_fragment");
        transaction.addToBackStack("watch_later_fragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens SubscriptionFragment2 with an empty argument bundle. The back-stack entry is unnamed.
     * A plain commit throws IllegalStateException if called after the state has been saved.
     */
    private void openSubscriptions() {
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction transaction = mFragmentManager
                .beginTransaction();
        SubscriptionFragment2 subscriptionFragment = new SubscriptionFragment2();
        Bundle selectedBundle = new Bundle();
        subscriptionFragment.setArguments(selectedBundle);
        transaction.setCustomAnimations(R.anim.frg_left_in,
                R.anim.frg_left_out, R.anim.frg_left_out,
                R.anim.frg_right_in);
        transaction.add(R.id.account_root, subscriptionFragment,
                "my_subscripotion_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same stacking pattern as openWatchLater, for UploadsFragment, using a plain commit.
     */
    private void openUploads() {
        UploadsFragment uploadsPlaylistFragment = new UploadsFragment();
        // 留下一个管理fragment栈的manager
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction transaction = mFragmentManager
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.frg_left_in,
                R.anim.frg_left_out, R.anim.frg_left_out,
                R.anim.frg_right_in);
        transaction.add(R.id.account_root, uploadsPlaylistFragment,
                "uploads_fragment");
        transaction.addToBackStack("uploads_fragment");
        transaction.commit();
    }

    /**
     * Same stacking pattern for FavoritesFragment. Its back-stack entry is named
     * "favorite_fragment".
     */
    private void openFavorites() {
        FavoritesFragment favoritesFragment = new FavoritesFragment();
        // 留下一个管理fragment栈的manager
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction transaction = mFragmentManager
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.frg_left_in,
                R.anim.frg_left_out, R.anim.frg_left_out,
                R.anim.frg_right_in);
        transaction.add(R.id.account_root, favoritesFragment,
                "uploads_fragment");
        transaction.addToBackStack("favorite_fragment");
        transaction.commit();
    }

    private void openMore() {
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction transaction = mFragmentManager
                .beginTransaction();
        SubscriptionFragment moreFragment = new SubscriptionFragment();
        Bundle selectedBundle = new Bundle();
        // The token comes from initViews. It is null if the user was not logged in when the view
        // was created, even if they signed in afterwards.
        selectedBundle.putString("accessToken", accessToken);
        moreFragment.setArguments(selectedBundle);
        transaction.setCustomAnimations(R.anim.frg_left_in,
                R.anim.frg_left_out, R.anim.frg_left_out,
                R.anim.frg_right_in);
        transaction.add(R.id.account_root, moreFragment, "more_fgt");
        Log.i("preFragmentTag", "");
        transaction.addToBackStack("more_fgt");
        transaction.commit();
    }

    private class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Synchronized, because loader callbacks may touch it from more than one thread. Lookups
         * are linear in the number of distinct URLs shown.
         */
        final List<String> loadedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedBitmap) {
            // A null bitmap gets no animation and is not recorded, so a later successful load of
            // the same URL still fades in.
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 ms.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

    /**
     * Inner handler that writes straight to the fragment's views. The no-argument constructor
     * binds it to the creating thread's looper; the other uses the given looper.
     */
    public class AccountHandler extends Handler {
        public AccountHandler() {
            super();
        }

        public AccountHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Only what == 103 is handled, and it shows the new-content icon. Other codes are
            // ignored.
            switch (msg.what) {

                // 刷新订阅标题的新内容图标
                case 103:
                    newIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView, so the AccountManager stops calling this fragment
        // before its views are torn down.
        loginManager.removeLoginListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad listener is dropped only when the fragment itself is destroyed, not when its view
        // is.
        adService.removeListener(adListener);
    }


}
