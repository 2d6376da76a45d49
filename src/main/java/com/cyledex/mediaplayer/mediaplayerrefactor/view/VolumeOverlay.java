/*
 * Shows a small system-alert window near the top of the screen with a bar for the music stream
 * volume, and sets that volume from the vertical drag distance. show must be called first: it
 * fixes the scale for the drag, records the starting volume and adds the window. adjustVolume then
 * works relative to that start, and hide removes the window only while it is shown.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.cyledex.res.AppResources;

public class VolumeOverlay {
	private Context		context;
	private View		overlayView;
	private boolean		visible;

	private WindowManager.LayoutParams layoutParams;
	private WindowManager				windowManager;

	private LayoutInflater inflater;
	private ProgressBar	   volumeBar;

	private AudioManager audioManager;
	private int			 maxVolume;
	private int			 startVolume;
	/**
	 * Despite its name, this holds volume steps per pixel, such that half the drag height covers
	 * the full volume range.
	 */
	private float		 pixelsPerVolume;
	private int			 dragHeight;

	public VolumeOverlay(Context context)
	{
		this.context = context;

		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams();
		// A system-alert window is used so the bar sits above the app's own views. It cannot take
		// focus, and touches outside it pass through to the windows behind it.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.TRANSPARENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.TOP;

		int topMargin = this.context.getResources().getDimensionPixelSize(
				AppResources.DimenRes.npyplayer_fullscreen_changing_top);
		// With gravity TOP, y is an offset down from the top edge of the screen.
		layoutParams.y = topMargin;

		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		overlayView = inflater.inflate(
				AppResources.LayoutRes.npyplayer_view_changing_volume,
				null);

		volumeBar = (ProgressBar) overlayView.findViewById(AppResources.IdRes.sb_change_Volume);
		volumeBar.setMax(maxVolume);
	}

	public void show( int height )
	{
		this.dragHeight = height;
		// dragHeight / 2 is integer division, so a height of 600 with a maxVolume of 15 gives 15 /
		// 300 = 0.05 steps per pixel.
		pixelsPerVolume = (float)maxVolume / (dragHeight / 2);
		startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(startVolume);
		windowManager.addView(overlayView, layoutParams);
		visible = true;
	}

	public void hide()
	{
		if (visible)
		{
			windowManager.removeView(overlayView);
			visible = false;
		}
	}

	/**
	 * distance is signed, and the caller sets its direction. With the numbers above, a distance of
	 * 100 from a start of 7 gives 7 + 5 = 12, and the result is clamped to the range 0..maxVolume.
	 */
	public void adjustVolume( float distance )
	{
		int currentVolume = startVolume + (int)(distance * pixelsPerVolume);
		if (currentVolume < 0)
			currentVolume = 0;
		else if (currentVolume > maxVolume)
			currentVolume = maxVolume;

        Log.d("currentVolume","currentVolume:" + currentVolume + "   move_y:" + distance + "   pixel_volume_value:" + pixelsPerVolume
                + "  maxVolume:" + maxVolume);

        volumeBar.setProgress(currentVolume);
		// Flags of 0 change the volume without showing the system's own volume panel.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
	}

	
}
