/*
 * Shows the account's subscriptions in a paged list, fetched with the OAuth access token, with a
 * back-to-top button and a header button tied to the interstitial ad state. onCreateView gets the
 * auth, ad and config services from WallManager and builds the SubscriptionManager around
 * SubscriptionHandler, then setupList starts the first load through refresh. Each request goes
 * through loadMore, and the handler appends results, shows an error or reports no data. Reloads
 * also come from the retry view and from REFRESH_ACTION broadcasts, and tapping a row opens the
 * channel and clears its new-item count.
 */
package com.cyledex.itube.fragment;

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
import com.cyledex.itube.adapter.SubscriptionAdapter;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.youtube.SubscriptionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscriptionFragment2 extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Broadcast action that RefreshReceiver answers by calling refresh. The receiver is registered
     * in onCreateView and removed in onDestroy.
     */
    public static final String REFRESH_ACTION = "com.netpower.refreshsubscriptions";
    private SubscriptionAdapter adapter;
    private Button backToTopButton;
    /**
     * Added to the ad service in onCreateView and removed in onDestroy.
     */
    private InterstitialAdService.InterstitialAdListener adCallback = new AdVisibilityListener2(this);
    private InterstitialAdService interstitialAds;
    /**
     * First visible row from the last scroll step that moved, used to tell scrolling up from
     * scrolling down.
     */
    private int lastFirstVisible;
    /**
     * Index just past the last visible row, compared with the item count to detect the end of the
     * list.
     */
    private int lastVisibleEnd;
    private ImageView leftButton;
    private LiveBlurListView listView;
    /**
     * True while a page request is in flight; it blocks further loadMore calls from scrolling.
     */
    private boolean loadingMore;
    private ProgressBar loadingProgress;
    private TextView loadFailedView;
    private AuthService oauthService;
    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
    ImageView rightButton;
    View rootView;
    /**
     * True only during touch scrolling (state 1). Only then does onScroll change the back-to-top
     * button by scroll direction.
     */
    private boolean scrolling = false;
    private SubscriptionManager subscriptionLoader;
    List<Subscription> subscriptions = new ArrayList();
    private TextView titleView;

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is made, and none of the setup below runs.
        if (container == null) {
            return null;
        }
        this.rootView = ((LayoutInflater) getActivity().getSystemService("layout_inflater")).inflate(R.layout.frag_subscription, container, false);
        this.loadingProgress = (ProgressBar) this.rootView.findViewById(R.id.loading_progress);
        this.loadingProgress.setVisibility(0);
        this.loadFailedView = (TextView) this.rootView.findViewById(R.id.load_failed);
        this.loadFailedView.setOnClickListener(new SubscriptionRetryListener(this));

        this.leftButton = (ImageView) this.rootView.findViewById(R.id.left_btn);
        this.leftButton.setVisibility(0);
        this.leftButton.setOnClickListener(this);
        this.oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
        // The loader reports back through SubscriptionHandler messages rather than return values.
        this.subscriptionLoader = new SubscriptionManager(new SubscriptionHandler(), getActivity());
        this.interstitialAds = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
        this.interstitialAds.addListener(this.adCallback);
        this.rightButton = (ImageView) this.rootView.findViewById(R.id.right_btn);
        // setupList calls refresh, which uses loadingProgress, loadFailedView, oauthService and
        // the loader, so it must come after they are set.
        setupList();
        IntentFilter filter = new IntentFilter(REFRESH_ACTION);
        getActivity().registerReceiver(this.refreshReceiver, filter);
        return this.rootView;
    }

    private void setupList() {
        this.backToTopButton = (Button) this.rootView.findViewById(R.id.backtotop);
        this.backToTopButton.setOnClickListener(this);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title_tv);
        this.titleView.setText(R.string.subscription);
        this.listView = (LiveBlurListView) this.rootView.findViewById(R.id.list_view);
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        int footerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");

        // With banner ads on, 50 dp is added to the footer blur height. Example: density 2.0 and a
        // 96 px bar give 96 + 100 = 196 px.
        if (configService != null && configService.getConfig() != null && configService.getConfig().isBannerAdEnabled()) {
            footerHeight = (int) ((50.0f * getResources().getDisplayMetrics().density) + ((float) footerHeight));
        }
        this.listView.setFooterBlurHeight(footerHeight);
        this.listView.setHeaderBlurHeight(headerHeight);
        this.adapter = new SubscriptionAdapter(getActivity(), this.subscriptions);
        this.listView.setAdapter(this.adapter);
        // The first load starts before the scroll listener is attached.
        refresh();
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(new SubscriptionItemClickListener(this));
    }

    // Clears the "new items" indicators once no subscription has unseen items left.
    final void updateNewItemBadge() {
        // A null or empty list leaves the indicators as they are. A null count counts as zero, and
        // any non-zero count returns early.
        if (this.subscriptions != null && this.subscriptions.size() != 0) {
            for (Subscription s : this.subscriptions) {
                Integer newCount = (Integer) s.get("newItemCount");
                if (newCount != null) {
                    if (newCount.intValue() != 0) {
                        return;
                    }
                }
            }
            // The activity call is skipped when the fragment has no activity.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setBottomBarVisible(false);
            }
            // The account fragment may be either of two classes of the same name from different
            // packages, and each has its new icon hidden. Any other lookup result is ignored.
            Fragment accountFgt = getFragmentManager().findFragmentByTag("account_fgt");
            if (accountFgt instanceof AccountFragment) {
                ((AccountFragment) accountFgt).setNewIconVisible(false);
            } else if (accountFgt instanceof com.cyledex.itube.fragment.watchlater.AccountFragment) {
                ((com.cyledex.itube.fragment.watchlater.AccountFragment) accountFgt).setNewIconVisible(false);
            }
        }
    }

    public void openSubscriptionDetails(Subscription subscription) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        ChannelDetailFragment fragment = new ChannelDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("already_subscription", true);
        // The channel id comes from the subscription's resource, and "already_subscription" is set
        // true for every channel opened from here.
        args.putString("channel_id", subscription.getSnippet().getResourceId().getChannelId());
        args.putString("channel_title", subscription.getSnippet().getTitle());
        fragment.setArguments(args);
        transaction.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);
        // Added over account_root and put on the back stack under its tag, so back returns to this
        // list.
        transaction.add(R.id.account_root, fragment, "frag_sub_details");
        transaction.addToBackStack("frag_sub_details");
        transaction.commit();
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        // Syncs the button with the ad service's current state on each resume, in addition to the
        // listener's updates.
        if (this.interstitialAds.isAdLoaded()) {
            this.rightButton.setVisibility(View.VISIBLE);
        } else {
            this.rightButton.setVisibility(View.GONE);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        this.interstitialAds.removeListener(this.adCallback);
        getActivity().unregisterReceiver(this.refreshReceiver);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.backtotop) {
            scrollToTop(this.listView);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 1) {
            this.scrolling = true;
        } else {
            this.scrolling = false;
        }
        String nextToken = this.subscriptionLoader.getPageToken();
        // Loads the next page only when the last row is visible, scrolling is idle (state 0), no
        // load is running and the loader's page token is not null. Example: rows 20 to 29 visible
        // give 30; that equals 30 items, so the next page is fetched.
        if (this.lastVisibleEnd == view.getCount() && scrollState == 0 && !this.loadingMore && nextToken != null) {
            loadMore();
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleEnd = firstVisibleItem + visibleItemCount;
        if (this.scrolling) {
            // Moving down hides the button and moving up shows it. An unchanged first row returns
            // early, leaving lastFirstVisible and the top check untouched.
            if (firstVisibleItem > this.lastFirstVisible) {
                this.backToTopButton.setVisibility(View.GONE);
            }
            if (firstVisibleItem < this.lastFirstVisible) {
                this.backToTopButton.setVisibility(View.VISIBLE);
            }
            if (firstVisibleItem == this.lastFirstVisible) {
                return;
            }
            this.lastFirstVisible = firstVisibleItem;
        }
        // At the very top the button is hidden whatever the direction.
        if (firstVisibleItem == 0) {
            this.backToTopButton.setVisibility(View.GONE);
        }
    }

    private void loadMore() {
        this.loadingMore = true;
        // The same call serves the first page and later pages; the loader's page token decides
        // which page comes back.
        this.subscriptionLoader.refreshSubscriptions(this.oauthService.getAccessToken());
    }

    /**
     * Resets to page one: it clears the items, sets an empty page token and hides the list behind
     * the progress bar until the handler answers.
     */
    final void refresh() {
        this.listView.setVisibility(View.GONE);
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.loadFailedView.setVisibility(View.GONE);
        this.subscriptions.clear();
        this.subscriptionLoader.setPageToken("");
        loadMore();
    }

    /**
     * Clears the in-flight flag so scrolling can request more pages.
     */
    private void showList() {
        this.loadingMore = false;
        this.loadingProgress.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
        this.listView.setVisibility(View.VISIBLE);
    }

    /**
     * With nothing loaded, the retry view is shown. With items already listed, only a toast
     * appears and the list stays.
     */
    private void showError() {
        this.loadingProgress.setVisibility(View.GONE);
        if (this.subscriptions.size() == 0) {
            this.loadFailedView.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.loadfailed);
        }
    }

    public class SubscriptionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 101 ends the load and shows the error state. 102 carries a list of subscriptions,
            // which is appended before the list is shown. 200 shows the list as it is with a
            // no-data toast, and other codes are ignored.
            switch (msg.what) {
                case 101:
                    SubscriptionFragment2.this.loadingMore = false;
                    showError();
                    return;
                case 102:
                    List<Subscription> subscriptions = (List) msg.obj;
                    SubscriptionFragment2.this.subscriptions.addAll(subscriptions);
                    showList();
                    SubscriptionFragment2.this.subscriptionLoader.getPageToken();
                    return;
                case 200:
                    showList();
                    showToast(R.string.no_data);
                    return;
                default:
                    return;
            }
        }
    }
}
