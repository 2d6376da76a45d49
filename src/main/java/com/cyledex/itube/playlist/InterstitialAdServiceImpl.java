/*
 * Manages a single interstitial ad. loadAd builds it lazily with the first activity, then requests
 * a load unless the remote config turns ads off. AdLoadListener writes adLoaded and calls the
 * package-private notify methods, which pass events on to registered listeners. showWhenReady
 * either shows at once or sets a pending flag that notifyLoadState honours on the next successful
 * load. adLoaded and showPending are plain fields shared with AdLoadListener.
 */
package com.cyledex.itube.playlist;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyledex.core.WallManager;
import com.cyledex.config.AppSettings;
import com.cyledex.service.BaseService;
import com.cyledex.service.ServiceRegistry;
import com.cyledex.itube.model.RemoteConfig;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.service.InterstitialAdService;

import java.util.Vector;

import org.apache.log4j.Logger;

public class InterstitialAdServiceImpl extends BaseService implements InterstitialAdService {


    private ServiceRegistry.ServiceListener registry;
    private ITubeConfigService configService;
    /**
     * Set once the ad object exists; later activities reuse that object.
     */
    private boolean adCreated = false;
    private AdRequest adRequest;
    /**
     * Held as Object. Each method checks instanceof InterstitialAd, so nothing happens before
     * buildAd runs.
     */
    private Object ad;
    /**
     * Main-looper handler that AdLoadListener uses to post retries.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Vector gives synchronized add and remove; listeners are notified in registration order.
     */
    private Vector<InterstitialAdService.InterstitialAdListener> listeners = new Vector<InterstitialAdListener>();
    Logger logger = Logger.getLogger("InterstitialAdServiceImpl");
    boolean adLoaded = false;
    /**
     * Set by showWhenReady when no ad is loaded; cleared when notifyLoadState shows the ad.
     */
    private boolean showPending = false;

    public InterstitialAdServiceImpl(Application application, AppSettings appSettings) {
        super(application, appSettings);
    }

    @Override
    public void onStart() {

        super.onStart();

        registry = getListener();
        registry.onServiceStarted(this);
    }

    private void prepareAd(Activity activity) {
        if (!adCreated) {
            // Without a loaded config no ad is built and adCreated stays false, so the next loadAd
            // tries again.
            configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
            if (configService != null && configService.getConfig() != null) {
                RemoteConfig config = configService.getConfig();
                int adWhere = config.getShowAdWhat();
                if (adWhere == 1) buildAd(activity);
                else buildAd(activity);

            }
        }
    }


    private void buildAd(Activity activity) {

        InterstitialAd interstitial = new InterstitialAd(activity);

        interstitial.setAdListener(new AdLoadListener(this));
        // In debug mode the test ad unit and the test device request are used.
        if (WallManager.getInstance().getConfig().getDebugMode()){
            interstitial.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            adRequest = new AdRequest.Builder()
                    .addTestDevice("ABCDEF012345")  // An example device ID
                    .build();
        }else {
            String admobUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            // The unit id comes from the remote config when one is available.
            if (configService != null && configService.getConfig() != null) {
                admobUnitId = configService.getConfig().getInterstitialAdmobUnitId();
                interstitial.setAdUnitId(admobUnitId);
            } else {
                interstitial.setAdUnitId(admobUnitId);
            }
            adRequest = new AdRequest.Builder().build();
        }
        ad = interstitial;
        adCreated = true;
    }

    /**
     * Listeners hear the new state before any pending show. For example, a load with showPending
     * set calls showAd, which resets adLoaded and notifies again with false.
     */
    final void  notifyLoadState(){
        for (InterstitialAdService.InterstitialAdListener listener : listeners)
            listener.onAdLoadStateChanged(adLoaded);
        if (showPending && adLoaded){
            showPending = false;
            showAd();
        }
    }


     final void notifyAdClosed() {
        for (InterstitialAdService.InterstitialAdListener listener : listeners)
            listener.onAdClosed();
    }

    final void notifyAdOpened(){
        for (InterstitialAdService.InterstitialAdListener listener : listeners)
            listener.onAdOpened();
    }


    @Override
    public void showAd() {
        if (ad instanceof InterstitialAd) {
            InterstitialAd ia = (InterstitialAd) ad;
            if (ia.isLoaded()) {
                ia.show();
            }
        }
        // Cleared even when nothing was shown, so a new load must finish before isAdLoaded returns
        // true again.
        adLoaded = false;
        notifyLoadState();
    }

    @Override
    public void loadAd(Activity activity) {
        prepareAd(activity);


        // Requests only when the config allows ads; with no config a request is still made, which
        // has effect only if an ad object exists.
        if (configService != null && configService.getConfig() != null){
            if (configService.getConfig().getShowAds()) requestNewAd();
        }else{
            requestNewAd();
        }

    }


    final void requestNewAd() {

        // Does nothing before buildAd has run, and reuses the request built there.
        if (ad instanceof com.google.android.gms.ads.InterstitialAd) {
            InterstitialAd ia = (InterstitialAd) ad;
            ia.loadAd(adRequest);
        }
    }

    @Override
    public boolean isAdLoaded() {
        return adLoaded;
    }

    @Override
    public void addListener(InterstitialAdListener listener) {

        listeners.add(listener);

    }

    @Override
    public void removeListener(InterstitialAdListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void showWhenReady() {
        // For example, a call before loading sets showPending; onAdLoaded later sets adLoaded, and
        // notifyLoadState calls showAd.
        if (adLoaded) {
            showAd();
        } else {
            showPending = true;
        }
    }
}
