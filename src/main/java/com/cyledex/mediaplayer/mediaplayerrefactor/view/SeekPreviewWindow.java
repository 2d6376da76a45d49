/*
 * Floats a seek overlay showing the target time, the total duration and a progress bar. show
 * attaches the inflated view to the window manager at the top of the screen. updateProgress then
 * refreshes the time and bar while seeking, and hide detaches the view. The showing flag records
 * attachment, so hide does nothing when the view is not shown.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.res.AppResources;

public class SeekPreviewWindow {

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View contentView;
    private TextView seekTimeView;
    private TextView durationView;
    private ProgressBar progressBar;
    private boolean showing;
    private int currentTime;
    private int duration;

    public SeekPreviewWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // A system alert window needs the overlay permission; without it, addView in show fails.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // The overlay never takes key focus, lets touches outside it reach windows behind, and may
        // extend past the screen bounds.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;

        layoutParams.y = this.context.getResources().getDimensionPixelSize(AppResources.DimenRes.npyplayer_fullscreen_changing_top);
        contentView = inflater.inflate(AppResources.LayoutRes.npyplayer_view_play_progress, null);
        seekTimeView = (TextView) contentView
                .findViewById(AppResources.IdRes.tv_seek_time);
        durationView = (TextView) contentView
                .findViewById(AppResources.IdRes.tv_duration);
        progressBar = (ProgressBar) contentView
                .findViewById(AppResources.IdRes.sb_change_progress);

        // The 1000 maximum matches the scaling used in updateProgress.
        progressBar.setMax(1000);
    }

    public void hide() {
        if (!showing)
            return;

        windowManager.removeView(contentView);
        showing = false;
    }

    public void updateProgress(int newTime) {
        // This relies on the duration set by show. For example, 50000 of 200000 ms gives progress
        // 250. With a duration of 0, the float division yields Infinity or NaN, which the int cast
        // turns into Integer.MAX_VALUE or 0.
        seekTimeView.setText(FormatUtils.formatMillisDuration(newTime));
        // progress bar runs from 0 to 1000
        progressBar.setProgress((int) (newTime / (float) duration * 1000));
    }

    public void show(int time, int duration) {
        currentTime = time;
        this.duration = duration;
        seekTimeView.setText(FormatUtils.formatMillisDuration(time));
        durationView.setText(FormatUtils.formatMillisDuration(duration));
        // A view can be attached only once, so hide must run before show is called again.
        windowManager.addView(contentView, layoutParams);
        showing = true;
    }
}
