package com.cyledex.itube.provider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.cyledex.itube.app.TestServices;
import com.cyledex.itube.util.ApiKeyManager;
import com.zenvatix.poptube.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home-screen widget: popular or subscription videos by page, and a tap opening WidgetActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest extends TestServices {
	private final Context app = RuntimeEnvironment.getApplication();

	private String firstTitle(RemoteViewsService.RemoteViewsFactory f) {
		return ((TextView) f.getViewAt(0).apply(app, null).findViewById(R.id.video_title)).getText().toString();
	}

	@Test
	public void widgetShowsPopularThenSubscriptionPagesAndOpensWidgetActivity() throws Exception {
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MySubscriptionProvider.class, R.layout.layout_widget);
		RemoteViewsService.RemoteViewsFactory f = Robolectric.setupService(AdapterWidgetService.class)
				.onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		f.onCreate();
		f.onDataSetChanged();
		assertTrue(f.getCount() > 0);
		String popular = firstTitle(f);

		ApiKeyManager.loadApiKeys();
		signIn();
		AdapterWidgetService.lastAction = AdapterWidgetService.ACTION_LOGIN;
		f.onDataSetChanged();
		String page1 = firstTitle(f);
		AdapterWidgetService.lastAction = AdapterWidgetService.ACTION_NEXT_PAGE;
		f.onDataSetChanged();
		assertNotEquals(popular, page1);
		assertNotEquals(page1, firstTitle(f));

		Intent tap = new Intent(app, WidgetActivity.class).putExtra("channel_id", "UCODjfcRNL2EDLbdDZ1c5jAU");
		for (String screen : new String[] {"w360dp-h640dp-normal-port", "w1280dp-h800dp-xlarge-land"}) {
			RuntimeEnvironment.setQualifiers(screen);
			WidgetActivity w = Robolectric.buildActivity(WidgetActivity.class, tap).setup().get();
			assertNotNull(w.getSupportFragmentManager().findFragmentByTag("channel_detail"));
		}
	}
}
