package com.zenvatix.component;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.cyledex.itube.app.TestServices;
import com.google.api.services.youtube.model.Video;
import com.zenvatix.poptube.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the app under Robolectric with the stand-ins on 127.0.0.1, from the launcher
 * SplashAct to MainActivity, printing what the home tab shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@BeforeClass
	public static void servers() {
		TestServices.start();
	}

	@Test
	public void start() throws Exception {
		TestServices.awaitReady();
		System.out.println("ITubeApplication: every service started, WallManager is ready");
		SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		System.out.println("SplashAct opened " + next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		AdapterView<?> list = null;
		for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			list = (AdapterView<?>) main.findViewById(R.id.list_view);
			if (list == null) list = (AdapterView<?>) main.findViewById(R.id.grid_view);
		}
		System.out.println("Home tab: " + (list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount()) + " videos");
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			System.out.println("  " + (item instanceof Video ? ((Video) item).getSnippet().getTitle() : item));
		}
	}
}
