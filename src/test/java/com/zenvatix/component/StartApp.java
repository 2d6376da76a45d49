package com.zenvatix.component;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.cyledex.itube.app.TestServices;
import com.google.api.services.youtube.model.Video;
import com.zenvatix.poptube.R;

import java.util.ArrayList;
import java.util.List;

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
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < 200 && titles.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.list_view);
			if (list == null) list = (AdapterView<?>) main.findViewById(R.id.grid_view);
			for (int j = 0; list != null && list.getAdapter() != null && j < list.getAdapter().getCount(); j++)
				if (list.getAdapter().getItem(j) instanceof Video)
					titles.add(((Video) list.getAdapter().getItem(j)).getSnippet().getTitle());
		}
		System.out.println("Home tab: " + titles.size() + " videos");
		for (String title : titles) System.out.println("  " + title);
	}
}
