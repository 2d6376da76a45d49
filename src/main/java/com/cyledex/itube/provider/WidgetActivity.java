/*
 * Shows a channel's detail screen, with a video player around it, when a grid item of the
 * signed-in widget is tapped. onCreate sets up the player using the stored YouTube API key, then
 * adds a phone or tablet channel fragment built from the channel id and title in the intent. The
 * back key lets the player act first, then pops fragments, and finally returns to the splash
 * screen.
 */
package com.cyledex.itube.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.component.SplashAct;
import com.zenvatix.component.VideoListener;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.PadLayoutPlayer;
import com.zenvatix.widget.PhoneLayoutPlayer;
import com.zenvatix.widget.PlayerControls;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.fragment.ChannelDetailFragment;
import com.cyledex.itube.fragment.watchlater.ChannelDetailFragmentTablet;
import com.cyledex.itube.util.DeviceUtils;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.MiniPlayerView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.VideoDetailView;

public class WidgetActivity extends BaseActivity{
	
	private FrameLayout rootLayout;
	private PlayerControls presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget);
		
		setupViews(savedInstanceState);
		
		Intent intent = getIntent();
		Fragment fragment = null;
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing fragment, and adding it again would stack a duplicate.
		if (intent != null && savedInstanceState == null) {
			String channelId = intent.getStringExtra("channel_id");
			String channelTitle = intent.getStringExtra("channel_title");
			
			// Only the exact type "phone" gets the phone fragment; any other device type gets the
			// tablet one.
			if ("phone".equals(DeviceUtils.getDeviceType(this)))
				fragment = new ChannelDetailFragment();
			else
				fragment = new ChannelDetailFragmentTablet();
			Bundle bundle = new Bundle();
			bundle.putBoolean("come_from_widget", true);
			bundle.putString("channel_id", channelId);
			bundle.putString("channel_title", channelTitle);
			fragment.setArguments(bundle);
			
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "channel_detail").commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (dispatchPlayerKey(keyCode, event)) {
            return true;
        }
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// The dialog is a static field of MainActivity shared across activities, so it is
			// dismissed here as well.
			if (MainActivity.dialog != null) {
				MainActivity.dialog.dismiss();
			}
			
			int bcount = getSupportFragmentManager().getBackStackEntryCount();
			if (bcount != 0) {
				getSupportFragmentManager().popBackStack();
			} else {
				// With no fragments left to pop, back goes to the splash screen instead of simply
				// closing this activity.
				Intent intent = new Intent(this, SplashAct.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void setupViews(Bundle savedInstanceState) {

		// The root layout is looked up first because getRootLayout and both player factories use
		// rootLayout.
		rootLayout = (FrameLayout) findViewById(R.id.top_root);

		if (getActionBar() != null) {
			getActionBar().hide();
		}
		
		PreferenceStore preferenceStore = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
		String apiKey = preferenceStore.getString("youtube_apikey");
		initialize(apiKey, savedInstanceState);
	}

	@Override
	protected FrameLayout getRootLayout() {
		return rootLayout;
	}

	@Override
	protected VideoDetailView createVideoDetailPlayer(Context con, FrameLayout holderLayout) {
		
		VideoDetailView videoPlayer;
		String deviceType = DeviceUtils.getDeviceType(this);
		// The match ignores case: "pad" and "large_pad" get the pad player, and any other type
		// gets the phone player.
		if ("large_pad".equalsIgnoreCase(deviceType) ||"pad".equalsIgnoreCase(deviceType)) {
			videoPlayer = new PadLayoutPlayer(this, rootLayout);
		}else {
			videoPlayer = new PhoneLayoutPlayer(this, rootLayout);
		}
	
		// The detail player must also implement VideoListener, or this cast throws; the result is
		// stored in the inherited videoListener field.
		videoListener = (VideoListener) videoPlayer;
		return videoPlayer;
	}

	@Override
	protected MiniPlayerView createMiniTvPlayer(Context con, FrameLayout holderLayout) {
		presenter = new PlayerControls(this, rootLayout);
		return presenter;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
