/*
 * Popup for a sleep timer. The user picks a preset or a custom duration and the view counts down.
 * When time runs out, TimerHandler broadcasts an end event and resets everything. Mode, start time
 * and duration are static, so a running timer outlives the popup being hidden or this view being
 * rebuilt, and show restores the matching radio button from them. Two Handler messages drive the
 * work: a one-shot end message, and a tick that redraws the remaining time and reposts itself.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cyledex.itube.util.FormatUtils;
import com.cyledex.res.AppResources;

public class SleepTimerView extends PopupView {
	/**
	 * The listener classes read and write this directly. TIME_NOT means no timer is set.
	 */
	static TimerOption timerMode = TimerOption.TIME_NOT;

	private static long startTime = -1;
	private static long duration = -1;
	
	/**
	 * TimerHandler switches on the literals 1 and 2, so these values must stay in step with it.
	 */
	private static final int MSG_CLOCK_END = 1;
	private static final int MSG_CLOCK_TICK = 2;
	
	/**
	 * Picker value in minutes, computed as hour * 60 + minute. It is -1 after show until the
	 * picker changes.
	 */
	int customMinutes;
	

	private RadioGroup.OnCheckedChangeListener checkListener = new ClockCheckListener(this);
	/**
	 * Created during field initialisation, so the handler binds to the looper of the thread that
	 * constructs this view.
	 */
	private Handler handler = new TimerHandler(this);

	
	private TextView surplusText;
	private View decorView;
	Button toggleButton;
	TextView sureText;
	TimePicker timePicker;

    RadioGroup rgClock;
    RadioGroup rgCustomClock;

	public SleepTimerView(Context context) {
		super(context);
		// The context must be an Activity, because its window's decor view carries the immersive
		// flags that show sets.
		decorView = ((Activity) getContext()).getWindow().getDecorView();
	}

	@Override
	protected void initViews() {
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				AppResources.LayoutRes.npyplayer_view_clocksettings, this, false);
		addView(contentView);

	
		timePicker = (TimePicker)contentView.findViewById(AppResources.IdRes.tp_clock_time_custom);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(0);
        timePicker.setCurrentMinute(0);
        //自定义时间改变事件
        timePicker.setOnTimeChangedListener(new TimeChangedListener(this));
       
       //rgGroup各项的单击选择事件
        rgClock = (RadioGroup) contentView.findViewById(AppResources.IdRes.rg_clock);
        rgClock.setOnCheckedChangeListener(checkListener);
        rgCustomClock = (RadioGroup) contentView.findViewById(AppResources.IdRes.rg_custom_clock);
        rgCustomClock.setOnCheckedChangeListener(checkListener);

        surplusText = (TextView ) contentView.findViewById(AppResources.IdRes.tv_clock_surplus_time);
        
		toggleButton = (Button) contentView.findViewById(AppResources.IdRes.but_open_closed_clock);
		toggleButton.setOnClickListener(new ToggleClickListener(this));
       
		
        sureText = (TextView) contentView.findViewById(AppResources.IdRes.tv_clock_time_custom_sure);
        sureText.setOnClickListener(new StartClickListener(this));
	}

	@Override
	public void show(PopupSide side) {
		// Hides the navigation bar in immersive mode while the popup is up; hide clears both flags
		// again.
		int uiOptions = decorView.getSystemUiVisibility();  
	    uiOptions = uiOptions
| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;  
	    uiOptions = uiOptions
| View.SYSTEM_UI_FLAG_IMMERSIVE;  
	    decorView.setSystemUiVisibility(uiOptions);  
		// Makes the custom confirm click do nothing until the picker is moved.
		customMinutes = -1;
		super.show(side);
		// Re-checking the saved button fires ClockCheckListener, whose mode guard keeps the
		// running timer from restarting.
		switch (timerMode) {
        case TIME_NOT:
         	rgClock.check(AppResources.IdRes.rb_clock_time_not);
         	timePicker.setVisibility(View.GONE);
            sureText.setVisibility(View.GONE);
            toggleButton.setSelected(false);
        	break;
        case TIME_15:
            rgClock.check(AppResources.IdRes.rb_clock_time_15);
            toggleButton.setSelected(true);
        	break;
        case TIME_30:
            rgClock.check(AppResources.IdRes.rb_clock_time_30);
            toggleButton.setSelected(true);
         	break;
        case TIME_45:
         	rgClock.check(AppResources.IdRes.rb_clock_time_45);
            toggleButton.setSelected(true);
         	break;
        case TIME_60:
         	rgClock.check(AppResources.IdRes.rb_clock_time_60);
            toggleButton.setSelected(true);
         	break;
        case TIME_CUSTOM:
            rgCustomClock.check(AppResources.IdRes.rb_clock_time_custom);
            toggleButton.setSelected(true);
         	break;
		}		
		updateCountdownText();
	}

	@Override
	public void hide() {
		int uiOptions = decorView.getSystemUiVisibility();
		uiOptions = uiOptions
& ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION; 
	
		uiOptions = uiOptions
& ~View.SYSTEM_UI_FLAG_IMMERSIVE; 
		decorView.setSystemUiVisibility(uiOptions);  
		// Only the tick stops. The end message stays queued, so the timer still expires after the
		// popup closes.
		stopTicking();
		super.hide();
	}

	

	@Override
	public void onDetach() {
		super.onDetach();
	}

	void startTimer(long milliseconds) {
		// Pending messages are dropped first, so a new choice replaces an older countdown instead
		// of adding to it. The first tick comes after 600 ms and later ones every 1000 ms.
		handler.removeMessages(MSG_CLOCK_TICK);
		handler.removeMessages(MSG_CLOCK_END);
		startTime = System.currentTimeMillis();
		duration = milliseconds;
		handler.sendEmptyMessageDelayed(MSG_CLOCK_END, duration);
		surplusText.setVisibility(View.VISIBLE);
		String time = FormatUtils.formatMillisDuration(duration - (System.currentTimeMillis() - startTime));
		surplusText.setText(time);
		handler.sendEmptyMessageDelayed(MSG_CLOCK_TICK, 600);
	}

	public void reset() {
		// The views exist only after initViews, but the static state and the messages are cleared
		// either way.
		if (contentView != null) {
			rgClock.clearCheck();
			rgCustomClock.clearCheck();
			surplusText.setVisibility(View.GONE);
			timePicker.setVisibility(View.GONE);
			sureText.setVisibility(View.GONE);
            toggleButton.setSelected(false);
		}
		timerMode = TimerOption.TIME_NOT;
		startTime = -1;
		duration = -1;
		handler.removeMessages(MSG_CLOCK_END);
		handler.removeMessages(MSG_CLOCK_TICK);

	}

	
	final void updateCountdownText() {
		// Remaining time is duration minus elapsed time: a 900000 ms timer started 120000 ms ago
		// shows 780000 ms. Each call posts the next tick, so the loop runs until stopTicking or
		// reset removes it.
		if (duration == -1)
			surplusText.setVisibility(View.GONE);
		else {
			surplusText.setVisibility(View.VISIBLE);
			String time = FormatUtils
					.formatMillisDuration(duration - (System.currentTimeMillis() - startTime));
			Log.i("jdoe", "time:" + time);
			surplusText.setText(time);
			handler.sendEmptyMessageDelayed(MSG_CLOCK_TICK, 1000);
		}
	}

	private void stopTicking() {
		handler.removeMessages(MSG_CLOCK_TICK);
	}

	enum TimerOption {
		TIME_NOT,TIME_15, TIME_30, TIME_45,TIME_60, TIME_CUSTOM
	}
	
	
}
