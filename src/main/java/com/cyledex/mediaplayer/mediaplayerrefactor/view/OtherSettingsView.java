/*
 * A popup panel with volume and brightness sliders and buttons that share the playlist's selected
 * item. initViews inflates the layout, fetches the playlist controller and share helper from
 * WallManager by key, sizes the sliders and wires their listeners. show and hide switch immersive,
 * navigation-hiding flags on the window's decor view around the base popup behaviour. The slider
 * listeners act only on user changes, so show can sync the sliders to current values without
 * writing them back. The context must be an Activity.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import org.apache.log4j.Logger;

import com.cyledex.core.WallManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.ShareHelper;
import com.cyledex.mediaplayer.mediaplayerrefactor.util.BrightnessUtil;
import com.cyledex.res.AppResources;

public class OtherSettingsView extends PopupView {

	PlayerController playerController;
	AudioManager audioManager;

	private SeekBar volumeBar;
	private SeekBar brightnessBar;

	private View.OnClickListener clickListener;
	private View shareMessageView;
	private View shareEmailView;
	private View shareFacebookView;
	private View shareGooglePlusView;
	private View shareTwitterView;
	ShareHelper shareHelper;
	private Logger logger = Logger.getLogger("FullScreenOtherSettingsView");

	private SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean changeByUser) {
			if (changeByUser) {
				logger.info("set volume " + progress);
				// Progress is used directly as the stream volume index because the bar's max
				// equals the stream's max; flags 0 asks for no system volume UI.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);
			}

		}
	};

	private SeekBar.OnSeekBarChangeListener brightnessListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean changeByUser) {
			if (changeByUser) {
				logger.info("set brightness " + progress);
				// Progress runs from 0 to 255, the max set in initViews.
				BrightnessUtil.setBrightness((Activity) getContext(), progress);
			}

		}
	};

    private View decorView;

	public OtherSettingsView(Context context) {
        super(context);
        clickListener = new ShareClickListener(this);
        this.decorView = ((Activity) getContext()).getWindow().getDecorView();
    }

    @Override
    public void show(PopupSide side) {
		int flags = decorView.getSystemUiVisibility();
		// Only these two flags are added and any other system UI flags stay in place; hide clears
		// just these two again.
		flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
		decorView.setSystemUiVisibility(flags);
        super.show(side);
        // The sliders are resynced on every show, since volume or brightness may have changed
        // while the panel was hidden.
        volumeBar.setProgress(audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC));
        brightnessBar.setProgress(BrightnessUtil.getBrightness(getContext()));
	}

    @Override
    public void hide() {
		int flags = decorView.getSystemUiVisibility();
		// ~A & ~B equals ~(A|B), so both flags are cleared in one step.
		flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_IMMERSIVE;
		decorView.setSystemUiVisibility(flags);
        super.hide();
    }

    @Override
	protected void initViews() {
		playerController = (PlayerController) WallManager
				.getInstance().getService("SERVICE_PLAY_LIST");
		audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(AppResources.LayoutRes.npyplayer_view_othersettings, this, false);
        addView(contentView);

		volumeBar = (SeekBar) contentView.findViewById(AppResources.IdRes.sb_volume);
		int max = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Matching the stream's maximum keeps slider steps and volume steps one to one: a max of
		// 15 gives positions 0 to 15.
		volumeBar.setMax(max);
		volumeBar.setOnSeekBarChangeListener(volumeListener);

		brightnessBar = (SeekBar) contentView.findViewById(AppResources.IdRes.sb_brightness);
		brightnessBar.setMax(255);
		brightnessBar.setOnSeekBarChangeListener(brightnessListener);

		shareMessageView = contentView.findViewById(AppResources.IdRes.tv_share_message);
		shareEmailView = contentView.findViewById(AppResources.IdRes.tv_share_email);
		shareFacebookView = contentView.findViewById(AppResources.IdRes.tv_share_facebook);
		shareGooglePlusView = contentView
				.findViewById(AppResources.IdRes.tv_share_googleplus);
		shareTwitterView = contentView.findViewById(AppResources.IdRes.tv_share_twitter);
		shareMessageView.setOnClickListener(clickListener);
		shareEmailView.setOnClickListener(clickListener);
		shareFacebookView.setOnClickListener(clickListener);
		shareGooglePlusView.setOnClickListener(clickListener);
		shareTwitterView.setOnClickListener(clickListener);
        // The content root shares the same listener. ShareClickListener matches none of its
        // branches for this id, so such taps only fetch the selected item.
        contentView.setOnClickListener(clickListener);
		shareHelper = (ShareHelper) WallManager.getInstance()
				.getService("share_service");
		if (shareHelper.isShareAvailable(getContext())) {
			shareGooglePlusView.setVisibility(View.VISIBLE);
		} else {
			shareGooglePlusView.setVisibility(View.GONE);
		}
	}


}
