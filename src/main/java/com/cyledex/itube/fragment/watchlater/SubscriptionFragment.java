/*
 * Shows the signed-in account's YouTube subscriptions in a blur list and loads them page by page
 * through a SubscriptionManager. The manager's results come back as messages to the inner handler.
 * refresh resets the page token and marks the next result to replace the rows; stopping at the
 * list's end loads the next page and appends it. The refresh receiver and the ad listener are
 * registered in onCreateView and removed in onDestroy. Tapping a row opens a channel detail
 * fragment.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.LiveBlurListView;
import com.google.api.services.youtube.model.Subscription;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter2.SubscriptionAdapter;
import com.cyledex.itube.fragment.AccountFragment;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.youtube.SubscriptionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubscriptionFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    private AuthService oauthService;
    /**
     * Package-visible so the ad listener can show or hide it as the ad load state changes.
     */
    ImageView rightButton;
    private TextView titleView;
    private ProgressBar loadingProgress;
    private TextView loadFailedView;
    private Button  backToTopButton;
    /**
     * Package-visible so the back-to-top listener can scroll it.
     */
    LiveBlurListView listView;

    private ImageView postcardButton;
    private SubscriptionAdapter adapter;
    private InterstitialAdService adManager;

    /**
     * Index one past the last visible row, updated in onScroll; it equals the item count when the
     * end of the list is on screen.
     */
    private int lastVisibleIndex;
    private int lastFirstVisibleItem;// 用来记录之前可见的第一个item的位置
    /**
     * True only during a touch drag (a fling counts as false), so onScroll moves the back-to-top
     * button only for drags.
     */
    private boolean scrolling=false;
    /**
     * Shared with the adapter and the item listener; the handler clears and appends in place, so
     * the adapter keeps the same list object.
     */
    List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Set while a page request is in flight so onScrollStateChanged does not request another page.
     */
    private boolean loading;
    /**
     * Set by refresh so the next success or empty result clears the old rows first; the handler
     * resets it once it has been used.
     */
    private boolean replaceOnLoad;

    private String channelId;
    private String accessToken;

    private SubscriptionManager loader;

    /**
     * Kept as a field so the same instance can be removed from the ad service in onDestroy.
     */
    private InterstitialAdService.InterstitialAdListener adListener = new SubscriptionAdListener(
            SubscriptionFragment.this);

    public static final String REFRESH_ACTION = "com.netpower.refreshsubscriptions";
    /**
     * Registered on the activity in onCreateView and unregistered in onDestroy; both calls must
     * use this same instance.
     */
    private BroadcastReceiver refreshReceiver = new RefreshReceiver(SubscriptionFragment.this);
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.frag_subscription, container, false);
        channelId = getArguments().getString("channel_ID");

        oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
        // The token is read once at creation, and every later page request reuses this value.
        accessToken =oauthService.getAccessToken();
        adManager = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
        adManager.addListener(adListener);
        rightButton = (ImageView) rootView.findViewById(R.id.right_btn);
        // The handler is built here on the UI thread, so results are delivered there and can touch
        // views directly.
        loader = new SubscriptionManager(new SubscriptionHandler(), getActivity());
        // initViews ends by calling refresh, which uses loader, so loader must be built before
        // this call.
        initViews();

        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_ACTION);
        getActivity().registerReceiver(refreshReceiver, filter);
        return rootView;
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(R.string.subscription);

        listView = (LiveBlurListView) rootView.findViewById(R.id.list_view);

        int topHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        ITubeConfigService config = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
        // When banner ads are enabled the bottom blur grows by 50dp; for example, at density 2.0
        // that adds 100px to the bottom bar height.
        if (config != null && config.getConfig() != null && config.getConfig().isBannerEnabled()) {
            int diff = (int) (50 * getResources().getDisplayMetrics().density);
            bottomHeight += diff;
        }
        listView.setFooterBlurHeight(bottomHeight);
        listView.setHeaderBlurHeight(topHeight);

        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);

        loadFailedView = (TextView) rootView.findViewById(R.id.load_failed);
        loadFailedView.setOnClickListener(new RetryClickListener(this));

        backToTopButton= (Button)rootView.findViewById(R.id.backtotop);
        backToTopButton.setOnClickListener(new BackToTopClickListener(this));

        adapter = new SubscriptionAdapter(getActivity(), subscriptions);
        listView.setAdapter(adapter);
        // The adapter is attached before refresh so the first result has an adapter to notify.
        refresh();

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new SubscriptionItemClickListener(this));

        postcardButton = (ImageView) rootView.findViewById(R.id.sendpostcard);
        postcardButton.setOnClickListener(new SubscriptionPostcardClickListener(this));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {

            Date date = sdf.parse("2015-01-31 00:00:00");
            // The postcard button turns invisible once the device clock passes the fixed cutoff
            // parsed above; a parse failure only logs.
            if(System.currentTimeMillis()>date.getTime()){
                postcardButton.setVisibility(View.INVISIBLE);
            }
            else{
                postcardButton.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // Clears the "new" markers once no loaded subscription has new items left
    final void refreshAccountBadge() {
        // With no loaded subscriptions nothing is cleared.
        if (subscriptions==null||subscriptions.size()==0) {
            return;
        }
        for (Subscription subscription : subscriptions) {
            Integer count = (Integer) subscription.get("newItemCount");
            // Any subscription with a non-zero count stops here, so the markers stay while one has
            // new items; a missing count counts as none.
            if (count != null && count != 0) {
                return;
            }
        }
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setBottomBarVisible(false);
        }
        // The account fragment is found by its tag; when none with that tag is attached, neither
        // branch runs.
        Fragment accFgt = getFragmentManager().findFragmentByTag("account_fgt");
        if (accFgt instanceof AccountFragment) {
            ((AccountFragment) accFgt).setNewIconVisible(false);
        } else if (accFgt instanceof com.cyledex.itube.fragment.AccountFragment) {
            ((com.cyledex.itube.fragment.AccountFragment) accFgt).setNewIconVisible(false);
        }
    }
     /**
      * Pushes a channel detail fragment into the details container with the subscribed channel's
      * id and title, and adds it to the back stack so Back returns here.
      */
     void openChannelDetail(Subscription subscription) {
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ChannelDetailFragmentTablet fragment = new ChannelDetailFragmentTablet();
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", subscription.getSnippet().getResourceId().getChannelId());
        bundle.putString("channel_title",subscription.getSnippet().getTitle());
        fragment.setArguments(bundle);

        ft.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);
        ft.add(R.id.details, fragment, "fragment_channel_detail");
        ft.addToBackStack("fragment_channel_detail");
        ft.commit();
    }
    private void loadNextPage() {
        // loading is set before the request so scroll events cannot start a second one; results
        // arrive at SubscriptionHandler.
        loading = true;
        loader.refreshSubscriptions(accessToken);
    }

    final void refresh() {
        // Hides the list and the error text and shows the spinner; the old rows stay in
        // subscriptions until the first result replaces them.
        listView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
        // An empty token restarts from the first page, and a null token is what
        // onScrollStateChanged treats as no further page.
        loader.setPageToken("");
        replaceOnLoad = true;
        loadNextPage();
    }

    private void showContent() {
        loading = false;
        loadingProgress.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Called after the handler has changed subscriptions, so the list redraws the new rows.
        adapter.notifyDataSetChanged();
    }

    private void showLoadFailure() {
        loading = false;
        loadingProgress.setVisibility(View.GONE);
        // If rows are already loaded, a failed later page only shows a toast and keeps the list;
        // if none are, the retry text appears.
        if (subscriptions.size() == 0) {
            loadFailedView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            showToast(R.string.loadfailed);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is set from the ad service's current state instead of waiting for the next
        // listener callback.
        if (adManager.isAdLoaded()) {
            rightButton.setVisibility(View.VISIBLE);
        }
        else{
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adManager.removeListener(adListener);
        // This mirrors the registration in onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_btn:
                getFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState==SCROLL_STATE_TOUCH_SCROLL){
            scrolling = true;
        }
        else{
            scrolling = false;
        }
        String pageToken = loader.getPageToken();

        // A next page loads only when the last row is visible, the list is idle, no request is
        // running and the loader still has a token. Example: with 20 rows and rows 12 to 19 on
        // screen, lastVisibleIndex is 12 + 8 = 20, which matches getCount.
        if (lastVisibleIndex == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && !loading
                && pageToken != null) {
            loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
        // During a drag, moving down hides the back-to-top button and moving up shows it;
        // lastFirstVisibleItem holds the previous first row.
        if(scrolling){
            if (firstVisibleItem > lastFirstVisibleItem) {
                backToTopButton.setVisibility(View.GONE);
            }
            if(firstVisibleItem < lastFirstVisibleItem){
                backToTopButton.setVisibility(View.VISIBLE);
            }
            if (firstVisibleItem == lastFirstVisibleItem) {
                // With no movement this returns early, which also skips the top-of-list check
                // below.
                return;
            }
            lastFirstVisibleItem= firstVisibleItem;
        }
        // At the top of the list the button is hidden whatever the scroll direction.
        if (firstVisibleItem == 0) {
            backToTopButton.setVisibility(View.GONE);
        }
    }


    /**
     * Receives loader results on the UI thread and updates subscriptions and the views according
     * to the message code.
     */
    public class SubscriptionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // load succeeded
                case 102:
                    List<Subscription> list = (List<Subscription>) msg.obj;
                    // Only the first result after refresh clears the old rows, so later pages
                    // append.
                    if (replaceOnLoad) {
                        subscriptions.clear();
                        replaceOnLoad = false;
                    }
                    subscriptions.addAll(list);
                    showContent();
                    break;
                // no data
                case 200:
                    // An empty result after refresh also clears the list, so no rows from before
                    // the refresh remain.
                    if (replaceOnLoad) {
                        subscriptions.clear();
                        replaceOnLoad = false;
                    }
                    showToast(R.string.no_data);
                    showContent();
                    break;
                // load failed
                case 101:
                    // A failure leaves replaceOnLoad set, so the next successful result still
                    // replaces the rows.
                    showLoadFailure();
                    break;
            }
        }

    }
    // end SubscriptionHandler
}
