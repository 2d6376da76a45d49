package com.cyledex.itube.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyledex.config.NetworkConfig;
import com.cyledex.core.WallManager;
import com.cyledex.itube.model.RemoteConfig;
import com.cyledex.itube.service.FeedService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.youtube.SubscriptionUpdater;
import com.cyledex.itube.youtube.VideoFetcher;
import com.cyledex.model.DownloadItem;
import com.cyledex.service.DownloadManager;
import com.cyledex.service.PreferenceStore;
import com.google.android.gms.analytics.Tracker;
import com.zenvatix.component.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.YouTubeStub;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends TestServices {

	private static Object service(String name) {
		return WallManager.getInstance().getService(name);
	}

	@Test
	public void everyServiceStartsAndWallManagerIsReady() {
		for (String name : new String[] {"DOWNLOAD_SERVICE", "PREFERENCE_SERVICE", "ITUBE_CONFIG_SERVICE", "ITUBE_OAUTH_SERVICE",
				"ITUBE_INTERSTITIALAD_SERVICE", "DATA_ANALYTICS_SERVICE", "HISTORY_SERVICE", "history_playprogress_service",
				"SERVICE_PLAY_LIST", "SERVICE_YOUTUBE_HELPER", "share_service", "ITUBE_FEED_SERVICE"})
			assertNotNull(name, service(name));
		assertTrue(WallManager.getInstance().getApplication() instanceof ITubeApplication);
	}

	@Test
	public void configComesFromTheAssetOverlaidByTheServer() {
		RemoteConfig config = ((ITubeConfigService) service("ITUBE_CONFIG_SERVICE")).getConfig();
		assertEquals("UA-0000000-1", config.getTrackingId());
		assertEquals("PopTubeApiKey0,poptube-client-0", config.getApiKeys());
		assertEquals(3, config.getLaunchTimesThreshold());
		assertTrue(config.getUpdateUrl(), config.getUpdateUrl().startsWith(NetworkConfig.configHost()));
	}

	@Test
	public void aSpentApiKeyIsRotatedOnQuotaExceeded() throws Exception {
		PreferenceStore prefs = (PreferenceStore) service("PREFERENCE_SERVICE");
		String spent = "spent-" + System.nanoTime();
		prefs.putString("youtube_apikey", spent);
		prefs.putInt("youtubekey_index", 0);
		YouTubeStub.spentKeys.add(spent);
		final String[] error = new String[1];
		((FeedService) service("ITUBE_FEED_SERVICE")).loadFeedWithListener("anyVideo", new FeedService.FeedListener() {
			public void onFeedLoaded(com.cyledex.itube.model.SessionData data) { }
			public void onFeedError(String message) { error[0] = message; }
		});
		for (int i = 0; i < 200 && error[0] == null; i++) Thread.sleep(50);
		assertEquals("Forbidden", error[0]);
		assertEquals("PopTubeApiKey1", prefs.getString("youtube_apikey"));
		assertEquals(1, prefs.getInt("youtubekey_index"));
		ITubeApplication.rotateApiKeyAndClientId();
		assertEquals("PopTubeApiKey2", prefs.getString("youtube_apikey"));
		assertEquals("poptube-client-2", prefs.getString("youtube_clientid"));
	}

	private static DownloadItem item(String url, String uuid, File folder) {
		DownloadItem item = new DownloadItem(url);
		item.setUuid(uuid);
		item.setTargetFolder(folder.getPath());
		item.setTargetFileName(uuid);
		item.setHttpMethod(1);
		item.setToReplace(true);
		return item;
	}

	@Test
	public void aDownloadIsStoredAndResumesFromItsPartialFile() throws Exception {
		DownloadManager downloads = (DownloadManager) service("DOWNLOAD_SERVICE");
		String url = NetworkConfig.youtubeRootUrl() + "vi/UCODjfcRNL2EDLbdDZ1c5jAU/hqdefault.png";
		byte[] whole;
		try (InputStream in = new URL(url).openStream()) { whole = in.readAllBytes(); }
		File folder = Files.createTempDirectory("dl").toFile();
		try (FileOutputStream out = new FileOutputStream(new File(folder, "part"))) { out.write(whole, 0, 100); }
		DownloadItem item = item(url, "part", folder);
		item.setCachedSize(100);
		item.setFileSize((long) whole.length);
		final DownloadItem[] done = new DownloadItem[2];
		downloads.updateAsync(item(NetworkConfig.youtubeRootUrl() + "vi/none/hqdefault.png", "missing", folder), i -> { });
		downloads.deleteAsync(item(url, "stop", folder), i -> { if (i.getStatus() == DownloadItem.STATE_DOWNLOADING) downloads.deleteByUuid("stop"); });
		// After a failed and a stopped download, the resume runs while a second download holds its connection.
		downloads.deleteAsync(item(url, "a", folder), i -> {
			if (i.getStatus() == DownloadItem.STATE_DOWNLOADING) downloads.updateAsync(item, j -> done[0] = j);
			if (i.getStatus() == DownloadItem.STATE_COMPLETED) done[1] = i;
		});
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		DownloadItem stored = downloads.findByUuid("part");
		assertEquals(DownloadItem.STATE_COMPLETED, stored.getStatus());
		assertEquals("part.png", stored.getTargetFileName());
		assertArrayEquals(whole, Files.readAllBytes(new File(folder, "part.png").toPath()));
		assertEquals(stored.getUuid(), done[0].getUuid());
		assertEquals(DownloadItem.STATE_FAILED, downloads.findByUuid("missing").getStatus());
		assertEquals(DownloadItem.STATE_COMPLETED, done[1].getStatus());
	}

	@Test
	public void aDownloadIsSavedUnderItsTargetName() throws Exception {
		DownloadManager downloads = (DownloadManager) service("DOWNLOAD_SERVICE");
		String url = NetworkConfig.youtubeRootUrl() + "vi/UCODjfcRNL2EDLbdDZ1c5jAU/hqdefault.png";
		byte[] whole;
		try (InputStream in = new URL(url).openStream()) { whole = in.readAllBytes(); }
		File folder = Files.createTempDirectory("dl").toFile();
		DownloadItem item = item(url, "named", folder);
		item.setTargetFileName("thumb");
		downloads.updateAsync(item, i -> { });
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(DownloadItem.STATE_COMPLETED, downloads.findByUuid("named").getStatus());
		assertArrayEquals(whole, Files.readAllBytes(new File(folder, "thumb.png").toPath()));
	}

	@Test
	public void theLaunchEventGoesToTheAnalyticsStandIn() {
		Tracker.HITS.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, Tracker.HITS.size());
		assertEquals("UA-0000000-1", Tracker.HITS.get(0).get("&tid"));
		assertEquals("PopTubegoogle", Tracker.HITS.get(0).get("&ec"));
	}

	@Test
	public void relatedVideosOfAVideoTheApiNoLongerHasReportAFailure() throws Exception {
		final int[] what = new int[1];
		new VideoFetcher(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) { what[0] = msg.what; }
		}).loadRelatedVideos("removedVideo", "US");
		until(() -> what[0] != 0);
		assertEquals(101, what[0]);
	}

	@Test
	public void videosOfAChannelTheApiNoLongerHasReportAFailure() throws Exception {
		final int[] what = new int[1];
		new SubscriptionUpdater(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) { what[0] = msg.what; }
		}, RuntimeEnvironment.getApplication()).updateSubscriptions("UCremovedChannel", null);
		until(() -> what[0] != 0);
		assertEquals(101, what[0]);
	}
}
