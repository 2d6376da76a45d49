package com.cyledex.itube.app;

import android.app.Application;

import com.cyledex.config.AppSettings;
import com.cyledex.core.WallManager;
import com.cyledex.download.DefaultServiceLocator;
import com.cyledex.download.DownloadServiceImpl;
import com.cyledex.download.PreferencesService;
import com.cyledex.itube.playlist.AccountService;
import com.cyledex.itube.playlist.AnalyticsServiceImpl;
import com.cyledex.itube.playlist.AuthServiceImpl;
import com.cyledex.itube.playlist.HistoryServiceImpl;
import com.cyledex.itube.playlist.ITubeConfigServiceImpl;
import com.cyledex.itube.playlist.InterstitialAdServiceImpl;
import com.cyledex.itube.playlist.PlayServicesHelper;
import com.cyledex.itube.playlist.PlaylistServiceImpl;
import com.cyledex.itube.playlist.VideoDetailsService;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.ServiceNames;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenvatix.config.DebugFlags;

/**
 * The application: sets up the image loader, registers every service the screens look up by name and starts them.
 */
public class ITubeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		AppSettings settings = new AppSettings();
		settings.setDebugMode(DebugFlags.DEBUG);

		DefaultServiceLocator registry = new DefaultServiceLocator(this, settings);
		registry.registerService("DOWNLOAD_SERVICE", new DownloadServiceImpl(this, settings));
		registry.registerService("PREFERENCE_SERVICE", new PreferencesService(this, settings));
		registry.registerService("ITUBE_CONFIG_SERVICE", new ITubeConfigServiceImpl(this, settings));
		registry.registerService("ITUBE_OAUTH_SERVICE", new AuthServiceImpl(this, settings));
		registry.registerService("ITUBE_INTERSTITIALAD_SERVICE", new InterstitialAdServiceImpl(this, settings));
		registry.registerService("DATA_ANALYTICS_SERVICE", new AnalyticsServiceImpl(this, settings));
		HistoryServiceImpl history = new HistoryServiceImpl(this, settings);
		registry.registerService("HISTORY_SERVICE", history);
		registry.registerService("history_playprogress_service", history);
		registry.registerService(ServiceNames.PLAY_LIST_SERVICE, new PlaylistServiceImpl(this, settings));
		registry.registerService(ServiceNames.YOUTUBE_HELPER_SERVICE, new AccountService(this, settings));
		registry.registerService("share_service", new PlayServicesHelper(this, settings));
		registry.registerService("ITUBE_FEED_SERVICE", new VideoDetailsService(this, settings));
		WallManager.getInstance().start(this, settings, registry);
	}

	public static void rotateApiKeyAndClientId() {
		ApiKeyManager.rotateApiKeyAndClientId();
	}
}
