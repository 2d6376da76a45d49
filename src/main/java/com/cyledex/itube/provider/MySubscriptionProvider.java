/*
 * Binds each placed widget's grid to AdapterWidgetService and starts the widget's repeating alarm.
 * onUpdate gives every widget id a RemoteViews whose grid adapter intent carries that id, and then
 * schedules alarms; onEnabled schedules them as well when the first widget instance appears.
 */
package com.cyledex.itube.provider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.AuthService;

public class MySubscriptionProvider extends AppWidgetProvider {
	private static final String TAG = "MySubscriptionProvider";

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		for (int i = 0; i < appWidgetIds.length; i++) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews rv = new RemoteViews(context.getPackageName(),
					R.layout.layout_widget);

			Intent intent = new Intent(context, AdapterWidgetService.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// The data URI makes each widget's adapter intent distinct, so the system keeps a
			// separate factory, and with it separate page state, for each widget.
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			rv.setRemoteAdapter(R.id.grid_view, intent);
			
			appWidgetManager.updateAppWidget(appWidgetId, rv);
		}
		
		scheduleAlarms(context);
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		scheduleAlarms(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	/**
	 * Repeats the receiver's scheduling with the same request codes 0 and 1, so either class
	 * replaces or cancels the alarms set by the other. Signed in, ACTION_AUTO_NEXT_PAGE fires
	 * hourly; signed out, ACTION_REFRESH fires every twelve hours.
	 */
	private void scheduleAlarms(Context context){
		PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(AdapterWidgetService.ACTION_REFRESH),
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent nextPagePendingIntent = PendingIntent.getBroadcast(context, 1, new Intent(AdapterWidgetService.ACTION_AUTO_NEXT_PAGE),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		AuthService oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		
		if (oauthService.isLoggedIn()) {
			alarmMgr.cancel(refreshPendingIntent);
			alarmMgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AdapterWidgetService.HOUR_MILLIS
					, AdapterWidgetService.HOUR_MILLIS, nextPagePendingIntent);
		}else {
			alarmMgr.cancel(nextPagePendingIntent);
			alarmMgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AdapterWidgetService.HALF_DAY_MILLIS
					, AdapterWidgetService.HALF_DAY_MILLIS, refreshPendingIntent);
		}
	}
}
