/*
 * Hosts a single AdMob banner inside a LinearLayout. Both constructors set adSize, from the first
 * styleable attribute or from the argument, and call initAd. initAd looks up ITubeConfigService
 * and, only when it and its config exist, builds the AdView through createAdView and adds it as
 * the only child. createAdView picks the size from adSize, chooses the unit id and request by
 * debug mode, attaches a logging listener and centers the view. loadAd, pauseAd, resumeAd and
 * destroyAd forward to that AdView, so the host must call loadAd before any ad is requested.
 */
package com.zenvatix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvatix.poptube.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.ITubeConfigService;

/**
 * 广告view
 */
public class NPAdView extends LinearLayout {
    org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger("NPAdView");

    public static final int SIZE_BANNER = 0;
    public static final int SIZE_LARGE_BANNER = 1;
    public static final int SIZE_MEDIUM_RECTANGLE = 2;
    public static final int SIZE_FULL_BANNER = 3;
    public static final int SIZE_LEADERBOARD = 4;
    public static final int SIZE_SMART_BANNER = 5;
    public static final int SIZE_MEDIUM_RECTANGLE_ALT = 6;
    public static final int SIZE_LARGE_BANNER_ALT = 7;

    private int adSize;
    private com.google.android.gms.ads.AdRequest adRequest;
    private View adView;

    private ITubeConfigService itubeConfig;

    public NPAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NPAdView);
        // Reads index 0 of the NPAdView styleable; when the attribute is absent the value is 0,
        // SIZE_BANNER.
        adSize = a.getInt(0, 0);
        a.recycle();
        initAd();
    }

    public NPAdView(Context context, int adSize) {
        super(context);

        this.adSize = adSize;
        initAd();
    }

    private void initAd() {
        itubeConfig = (ITubeConfigService)
                WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");

        // Without the service or its config no AdView is made: adView stays null and this layout
        // has no child, so loadAd, pauseAd, resumeAd and destroyAd all do nothing.
        if(itubeConfig == null || itubeConfig.getConfig() == null){
            return;
        }

        // Both branches call createAdView, so the AdMob view is built whatever getAdProvider
        // returns.
        if( itubeConfig.getConfig().getAdProvider() == 1) {
            createAdView();
        } else {
            createAdView();
        }

        addView(adView);
    }

    private void createAdView() {
        AdView adMobView = new AdView(getContext());
        adMobView.setAdSize(getAdMobSize());
        // In debug mode a fixed test unit id and a request tagged with a test device are used;
        // otherwise the unit id comes from the iTube config and the request is plain.
        if(WallManager.getInstance().getConfig().getDebugMode()){
            adMobView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            adRequest = new AdRequest.Builder().addTestDevice("ABCDEF012345").build();
            logger.debug("请求Admob测试广告:" + adMobView.getAdUnitId());
        } else {
            if(itubeConfig != null && itubeConfig.getConfig() != null) {
                adMobView.setAdUnitId(itubeConfig.getConfig().getAdUnitId());
            } else {
                adMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            }
            adRequest = new AdRequest.Builder().build();
            logger.debug("请求Admob真实广告");
        }
        // The listener only logs ad events; a failed load is not retried here.
        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                logger.debug("Admob广告关闭");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                logger.debug("Admob广告加载失败: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                logger.debug("Admob广告左应用");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                logger.debug("Admob广告打开");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                logger.debug("Admob广告加载完成");
            }
        });
        // Full width, content height, centered within this layout.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adMobView.setLayoutParams(params);
        adMobView.setBackgroundResource(android.R.color.transparent);
        adView = adMobView;
    }

    /**
     * loadAd does nothing before initAd has made a view, because instanceof is false for null.
     */
    public void loadAd() {
        if(adView instanceof AdView) {
            ((AdView) adView).loadAd(adRequest);
        }
    }

    public void destroyAd() {
        if(adView instanceof AdView) {
            ((AdView) adView).destroy();
        }
    }

    /**
     * Forwards to the AdView so the host can pause and resume it in step with its own lifecycle.
     */
    public void pauseAd() {
        if(adView instanceof AdView) {
            ((AdView) adView).pause();
        }
    }

    public void resumeAd() {
        if(adView instanceof AdView) {
            ((AdView) adView).resume();
        }
    }


    /**
     * Only stores the value. getAdMobSize reads it when createAdView runs during construction, so
     * an AdView that is already built keeps its size.
     */
    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    /**
     * Maps the SIZE_ constants to AdMob sizes. The ALT constants give MEDIUM_RECTANGLE and
     * LARGE_BANNER like their plain ones, and any other value, such as 9, falls back to BANNER.
     */
    private com.google.android.gms.ads.AdSize getAdMobSize() {
        com.google.android.gms.ads.AdSize size;
        switch (adSize) {
            case NPAdView.SIZE_BANNER:
                size = AdSize.BANNER;
                break;
            case NPAdView.SIZE_LARGE_BANNER:
                size = AdSize.LARGE_BANNER;
                break;
            case NPAdView.SIZE_MEDIUM_RECTANGLE:
                size = AdSize.MEDIUM_RECTANGLE;
                break;
            case NPAdView.SIZE_FULL_BANNER:
                size = AdSize.FULL_BANNER;
                break;
            case NPAdView.SIZE_LEADERBOARD:
                size = AdSize.LEADERBOARD;
                break;
            case NPAdView.SIZE_SMART_BANNER:
                size = AdSize.SMART_BANNER;
                break;
            case NPAdView.SIZE_MEDIUM_RECTANGLE_ALT:
                size = AdSize.MEDIUM_RECTANGLE;
                break;
            case NPAdView.SIZE_LARGE_BANNER_ALT:
                size = AdSize.LARGE_BANNER;
                break;
            default:
                size = AdSize.BANNER;
                break;
        }
        return size;
    }

}
