/*
 * Supplies the home-screen widget's grid of videos and reacts to the widget's buttons and alarms.
 * The nested receiver stores each incoming action in the static lastAction and then asks
 * AppWidgetManager to refresh the grid. The system then calls the factory's onDataSetChanged,
 * which reads lastAction to move between subscription pages, reset state after login or logout, or
 * load most-popular videos when signed out. The factory keeps the page state and fetched lists for
 * its widget, redraws the frame through updateWidget before and after each load, and hands out one
 * item view per video through getViewAt. On login and logout the receiver swaps the repeating
 * alarm between hourly page turns and twelve-hour refreshes.
 */
package com.cyledex.itube.provider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zenvatix.component.MainActivity;
import com.zenvatix.component.SplashAct;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.util.ImageOptionsFactory;
import com.cyledex.itube.youtube.SubscriptionManager;
import com.cyledex.itube.youtube.SubscriptionUpdater;
import com.cyledex.itube.youtube.YouTubeRepository;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdapterWidgetService extends RemoteViewsService {
	private static final String TAG = "AdapterWidgetService";
	/**
	 * 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms; this is the repeat period of the signed-out
	 * refresh alarm.
	 */
	public static final long HALF_DAY_MILLIS = 12 * 60 * 60 * 1000;
	/**
	 * 3,600,000 ms; this is the repeat period of the signed-in automatic page turn.
	 */
	public static final long HOUR_MILLIS = 1 * 60 * 60 * 1000;
	
	/**
	 * The receiver below dispatches on these exact action strings, and the buttons and alarms send
	 * them as plain action intents.
	 */
	public static final String ACTION_NEXT_PAGE = "appwidget.nextpage.action";
	public static final String ACTION_PREV_PAGE = "appwidget.prevpage.action";
	public static final String ACTION_REFRESH = "appwidget.refresh.action";
	public static final String ACTION_AUTO_NEXT_PAGE = "appwidget.auto.nextpage.action";
	public static final String ACTION_LOGIN = "appwidget.login.action";
	public static final String ACTION_LOGOUT = "appwidget.logout.action";
	public static final String ACTION_RELOAD = "appwidget.reload.action";
	
	// Action of the last received widget broadcast, read when the data set changes
	public static String lastAction;
	
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// Each widget binding gets its own factory, and the widget id travels in the intent extra
		// set by the provider.
		return new WidgetViewsFactory(this.getApplicationContext(), intent);
	}

	/**
	 * Holds one widget's state between calls: the subscription list, the current page index into
	 * it, and the videos of that page's channel. The system calls onDataSetChanged off the main
	 * thread, so the blocking fetches there are allowed.
	 */
	class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
		private Context context;
		private int appWidgetId;
		private List<Subscription> subscriptions = new ArrayList<Subscription>();
		private List<Video> videos = new ArrayList<Video>();
		private ImageLoader imageLoader = ImageLoader.getInstance();
		private AuthService oauthService;
		private SubscriptionManager subscriptionLoader;
		private SubscriptionUpdater channelVideoLoader;
		private YouTubeRepository popularVideoLoader;
		private DisplayImageOptions thumbOptions;
		private AppWidgetManager widgetManager;
		private String channelId;
		/**
		 * Index into subscriptions of the channel shown. One page is one subscribed channel, so
		 * pageCount is set to the subscription count.
		 */
		private int pageIndex;
		private boolean loading;
		private int pageCount;
		private String channelTitle;
		/**
		 * Set by an automatic page turn so that the next load refetches the subscription list
		 * before it picks the channel.
		 */
		private boolean needsReload;
		
		public WidgetViewsFactory(Context context, Intent intent) {
			this.context = context;
			this.appWidgetId = intent.getIntExtra(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		@Override
		public void onCreate() {
			Log.e("MyTube", "Singlee onCreate Called!");
			oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
			subscriptionLoader = new SubscriptionManager(new Handler(), getApplicationContext());
			channelVideoLoader = new SubscriptionUpdater(new Handler(), getApplicationContext());
			popularVideoLoader = new YouTubeRepository(new Handler());
			thumbOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
			widgetManager = AppWidgetManager.getInstance(context);
			// The factory starts with no action, so the first load keeps the current page like a
			// plain refresh.
			lastAction = "";
		}

		@Override
		public void onDestroy() {
			subscriptions.clear();
			videos.clear();
		}

		@Override
		public void onDataSetChanged() {
			// The first redraw shows the progress view and hides the grid while the fetches below
			// run; the second redraw at the end shows the result.
			loading = true;
			updateWidget();
			
			if (oauthService.isLoggedIn()){
				String accountName = oauthService.getAccessToken();
				subscriptionLoader.setPageToken("");
				// Page moves apply only to navigation actions; refresh and reload keep the current
				// index.
				if (!ACTION_LOGIN.equals(lastAction) && !ACTION_LOGOUT.equals(lastAction)){
					if (ACTION_NEXT_PAGE.equals(lastAction) || ACTION_AUTO_NEXT_PAGE.equals(lastAction)) {
						// Wraps forward: with pageCount 5, index 4 becomes 5 and resets to 0.
						pageIndex ++;
						if (pageIndex >= pageCount) {
							pageIndex = 0;
						}
						
						if(ACTION_AUTO_NEXT_PAGE.equals(lastAction)) {
							needsReload = true;
						}
					}else if (ACTION_PREV_PAGE.equals(lastAction)) {
						// Wraps backward: at index 0 with pageCount 5 the index becomes 4.
						if (pageIndex == 0) {
							pageIndex = pageCount - 1;
						}else {
							pageIndex --;
						}
					}
				}else {
					// After login or logout the old account's state is dropped, and the emptied
					// list forces the subscription fetch below.
					pageIndex = 0;
					channelTitle = "";
					subscriptions.clear();
					videos.clear();
				}
				
				// Refetches when an automatic page turn asked for it or when no subscriptions are
				// held. Otherwise manual paging reuses the cached list and only the chosen
				// channel's videos are fetched.
				if (needsReload || subscriptions == null || subscriptions.size() == 0){
					subscriptions = subscriptionLoader.fetchSubscriptions(accountName);
					pageCount = subscriptions.size();
					// The list may have shrunk since the index was computed, so an index past the
					// new end falls back to the first channel.
					if (pageIndex < 0 || pageIndex >= pageCount) {
						pageIndex = 0;
					}
					needsReload = false;
				}
				
				if (subscriptions != null && subscriptions.size() != 0){
					// pageIndex must stay below the size of the current list. A fetch above
					// resets an index that is out of range for the new list.
					Subscription sub = subscriptions.get(pageIndex);
					// The title and channel id feed the header and the click template that
					// updateWidget builds for this channel.
					channelTitle = sub.getSnippet().getTitle();
					channelId = sub.getSnippet().getResourceId().getChannelId();
					
					channelVideoLoader.setPageToken("");
					videos = channelVideoLoader.fetchSubscriptionVideos(channelId, accountName);
				}
			}else {
				// Signed out, the widget shows most-popular videos, requested with region "us" and
				// a count of 25. A null response leaves the previous video list in place.
				channelTitle = getString(R.string.mostpopular);
				
				popularVideoLoader.setPageToken("");
				VideoListResponse res = popularVideoLoader.fetchMostPopularVideos(
						null, "us", 25L);
				if (res != null) {
					videos = res.getItems();
				}
			}
			
			loading = false;
		
			updateWidget();
		}

		/**
		 * Builds a partial update for the frame around the grid: buttons, header, click templates,
		 * and which of progress, grid or message is visible. partiallyUpdateAppWidget merges these
		 * into the current views, so the remote adapter set by the provider stays bound.
		 */
		public void updateWidget() {
			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
			
			Intent logoIntent = new Intent(context, SplashAct.class);
			PendingIntent logoPendingIntent = PendingIntent.getActivity(context, 0, logoIntent, 0);
			rv.setOnClickPendingIntent(R.id.widget_logo, logoPendingIntent);
			
			if (oauthService.isLoggedIn()) {
				rv.setViewVisibility(R.id.next_btn, View.VISIBLE);
				Intent intentNextPage = new Intent(ACTION_NEXT_PAGE);
				intentNextPage.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				// Using appWidgetId as the request code keeps each widget's PendingIntents apart.
				// Next and previous share the code but differ by action, so they remain separate
				// PendingIntents.
				PendingIntent nextPagePendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intentNextPage,
						PendingIntent.FLAG_UPDATE_CURRENT);
				rv.setOnClickPendingIntent(R.id.next_btn, nextPagePendingIntent);
				
				rv.setViewVisibility(R.id.prev_btn, View.VISIBLE);
				Intent intentPrevPage = new Intent(ACTION_PREV_PAGE);
				intentPrevPage.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				PendingIntent prevPagePendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intentPrevPage,
						PendingIntent.FLAG_UPDATE_CURRENT);
				rv.setOnClickPendingIntent(R.id.prev_btn, prevPagePendingIntent);
				
				// No channel click template is set until a subscription has been loaded.
				if (channelId != null) {
					Intent intent = new Intent(context, WidgetActivity.class);
					intent.putExtra("channel_id", channelId);
					intent.putExtra("channel_title", channelTitle);
					// Encoding the intent, extras included, into its data URI makes intents for
					// different channels compare unequal, so FLAG_UPDATE_CURRENT does not reuse
					// one channel's PendingIntent for another.
					intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
					intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					// Grid items supply only a fill-in intent carrying video_id, which is merged
					// into this template.
					rv.setPendingIntentTemplate(R.id.grid_view, pendingIntent);
				}
			}else {
				rv.setViewVisibility(R.id.next_btn, View.GONE);
				rv.setViewVisibility(R.id.prev_btn, View.GONE);
				
				// Signed out, tapping any grid item opens the main activity.
				Intent intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				rv.setPendingIntentTemplate(R.id.grid_view, pendingIntent);
			}
			
			rv.setTextViewText(R.id.channel_title, channelTitle);
			
			// Exactly one of progress, grid or message is made visible; while loading, the grid
			// and the message are hidden.
			if (loading) {
				rv.setViewVisibility(R.id.loading_progress, View.VISIBLE);
				rv.setViewVisibility(R.id.grid_view, View.GONE);
				rv.setViewVisibility(R.id.load_failed, View.GONE);
			}else {
				rv.setViewVisibility(R.id.loading_progress, View.GONE);
				// An empty or null result shows the no-data message, which also acts as a button
				// that sends ACTION_RELOAD for this widget only.
				if (videos == null || videos.size() == 0) {
					rv.setTextViewText(R.id.load_failed, AdapterWidgetService.this.getString(R.string.no_data));
					rv.setViewVisibility(R.id.load_failed, View.VISIBLE);
					
					Intent intentReload = new Intent(ACTION_RELOAD);
					intentReload.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
					PendingIntent reloadPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intentReload,
							PendingIntent.FLAG_UPDATE_CURRENT);
					rv.setOnClickPendingIntent(R.id.load_failed, reloadPendingIntent);
				}else {
					rv.setViewVisibility(R.id.grid_view, View.VISIBLE);
				}
			}
		
			widgetManager.partiallyUpdateAppWidget(appWidgetId, rv);
		}
		
		@Override
		public int getCount() {
			return videos != null ? videos.size() : 0;
		}

		@Override
		public RemoteViews getViewAt(int position) {
			RemoteViews rv = null;
			// Positions outside the current list produce no view.
			if (position >= 0 && position < videos.size()) {
				Video video = videos.get(position);
				rv = new RemoteViews(context.getPackageName(),R.layout.layout_widget_item);
				rv.setTextViewText(R.id.video_title, video.getSnippet().getTitle());
				String thumbUrl = video.getSnippet().getThumbnails().getMedium().getUrl();
				// Loads the thumbnail synchronously, so this call blocks until the image loader
				// returns.
				Bitmap thumbBitmap = imageLoader.loadImageSync(thumbUrl, thumbOptions);
				rv.setImageViewBitmap(R.id.video_thumb, thumbBitmap);

				// Only the video id is filled in; the target and flags come from the template set
				// in updateWidget.
				Intent intent = new Intent();
				intent.putExtra("video_id", video.getId());
				rv.setOnClickFillInIntent(R.id.widget_item, intent);
			}
			return rv;
		}

		@Override
		public RemoteViews getLoadingView() {
			return new RemoteViews(context.getPackageName(),R.layout.layout_widget_item_loading);
		}

		@Override
		public int getViewTypeCount() {
			// Every item uses the single layout_widget_item layout.
			return 1;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
	}
	
	/**
	 * Receives the widget actions, records them in lastAction, and triggers onDataSetChanged for
	 * the affected widgets. lastAction is written before the notify calls so that the factory
	 * reads the new value.
	 */
	public static class WidgetActionReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			lastAction = intent.getAction();
			
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			
			// Account changes also swap the alarm: hourly page turns when signed in, twelve-hour
			// refreshes when signed out.
			if (ACTION_LOGIN.equals(lastAction) || ACTION_LOGOUT.equals(lastAction)) {
				scheduleAlarms(context);
				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context
						.getPackageName(), MySubscriptionProvider.class.getName()));
				if (appWidgetIds != null && appWidgetIds.length != 0) {
					appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.grid_view);
				}
			}else if (ACTION_AUTO_NEXT_PAGE.equals(lastAction) || ACTION_REFRESH.equals(lastAction)) {
				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context
						.getPackageName(), MySubscriptionProvider.class.getName()));
				if (appWidgetIds != null && appWidgetIds.length != 0) {
					appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.grid_view);
				}
			}else if (ACTION_NEXT_PAGE.equals(lastAction) || ACTION_PREV_PAGE.equals(lastAction) || ACTION_RELOAD.equals(lastAction)) {
				// Button actions carry the tapped widget's id; an id of 0 is treated as absent and
				// nothing is refreshed.
				int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
				if (appWidgetId != 0) {
					appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.grid_view);
				}
			}
		}
		
		/**
		 * Request codes 0 and 1 keep the two alarms distinct, and cancelling one before setting
		 * the other leaves a single repeating alarm active. Setting an alarm with an equal
		 * PendingIntent replaces the earlier one. RTC alarms do not wake the device, so an alarm
		 * that falls due during sleep fires at the next wake.
		 */
		private void scheduleAlarms(Context context){
			AuthService oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
			PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_REFRESH),
					PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent nextPagePendingIntent = PendingIntent.getBroadcast(context, 1, new Intent(ACTION_AUTO_NEXT_PAGE),
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			if (oauthService.isLoggedIn()) {
				alarmMgr.cancel(refreshPendingIntent);
				// The first page turn comes one hour from now, and then one every hour.
				alarmMgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + HOUR_MILLIS
						, HOUR_MILLIS, nextPagePendingIntent);
			}else {
				alarmMgr.cancel(nextPagePendingIntent);
				alarmMgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + HALF_DAY_MILLIS
						, HALF_DAY_MILLIS, refreshPendingIntent);
			}
		}
	}
}
