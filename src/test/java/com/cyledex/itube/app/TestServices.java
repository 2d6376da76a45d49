package com.cyledex.itube.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.cyledex.core.WallManager;
import com.cyledex.itube.util.YoutubeAuth;
import com.cyledex.model.NamedCount;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;

/**
 * Base of the app's tests: the stand-ins on 127.0.0.1 (started once per sandbox, before the app) and, before each test,
 * the host's sticky battery state and waiting until WallManager has started every service.
 */
public abstract class TestServices {
	private static StubServers servers;

	@BeforeClass
	public static void servers() {
		start();
	}

	@Before
	public void ready() {
		awaitReady();
	}

	/**
	 * NetworkConfig points at the stand-ins before ITubeApplication starts. Each
	 * Robolectric sandbox has its own copy of this class and of the stand-ins' switches, so the system properties are
	 * pointed at this sandbox's servers again on every call.
	 */
	public static synchronized StubServers start() {
		if (servers == null) servers = StubServers.start();
		else servers.point();
		return servers;
	}

	/**
	 * Posts the sticky battery state a device always holds, then waits (running the main looper) until every service
	 * has started; fails on a service error.
	 */
	public static void awaitReady() {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(
				BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		final AtomicReference<Object> result = new AtomicReference<Object>();
		WallManager.getInstance().addListener(new WallManager.StateListener() {
			public void onStatusChanged(NamedCount status) { }
			public void onError(Throwable ex) { result.compareAndSet(null, ex); }
			public void onReady() { result.compareAndSet(null, Boolean.TRUE); }
		});
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
		while (result.get() == null && System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		if (result.get() instanceof Throwable) throw new AssertionError("service error", (Throwable) result.get());
		if (result.get() == null) throw new AssertionError("services not ready in 20 s");
	}

	/** Runs the main looper for a second of its time, letting background threads answer meanwhile. */
	protected static void idle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try { Thread.sleep(10); } catch (InterruptedException e) { }
		}
	}

	/** Runs the main looper until the condition holds (100 s of looper time at most). */
	protected static void until(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 100 && !c.call(); i++) idle();
		Assert.assertTrue(c.call());
	}

	/** Runs the main looper until the app's background tasks (WallManager's executor) have ended and their answers are handled. */
	protected static void settle() throws Exception {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) WallManager.getInstance().getExecutor();
		until(() -> tasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Signs in as the catalog's first account through the sign-in stand-in. */
	protected static void signIn() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(YoutubeAuth.getAuthUrl().replace(" ", "%20")).openConnection();
		c.setInstanceFollowRedirects(false);
		YoutubeAuth.exchangeAuthCode(RuntimeEnvironment.getApplication(), c.getHeaderField("Location").split("code=")[1]);
	}
}
