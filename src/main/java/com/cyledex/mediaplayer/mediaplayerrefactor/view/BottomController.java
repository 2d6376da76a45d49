package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyledex.core.WallManager;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerTouchHandler;
import com.cyledex.res.AppResources;

/**
 * Full-screen playback controls over the video: previous / play-pause / next and a seek bar
 * (0-1000) fed with the position every second, and the gestures (brightness, volume, seek). Message
 * 1 of handler hides it; it is sent 3 s after each use.
 */
public class BottomController extends PopupView {

    public interface ShowOrHideCallback {
        void onShowView();

        void onHideView();
    }

    YoutubePlayerWrapper player;
    PlayerController playerController;
    ImageView playButton;
    View nextButton;
    View previousButton;
    View settingsPanel;
    Handler handler = new MessageHandler(this);
    int seekFactor = 1;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView durationText;
    private SeekPreviewWindow seekPreview;
    private ShowOrHideCallback showOrHideCallback;
    private PlayerController.PlayerListener playListListener = new PlaybackListener(this);
    private int seekStart;
    private int seekPosition;

    public BottomController(Context context, YoutubePlayerWrapper player) {
        super(context);
        this.player = player;
        playerController = (PlayerController) WallManager.getInstance().getService("SERVICE_PLAY_LIST");
    }

    @Override
    protected void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.npyplayer_view_bottom_ctrl, this, false);
        addView(contentView);
        settingsPanel = contentView.findViewById(AppResources.IdRes.ll_ctrl_buttom);
        playButton = (ImageView) contentView.findViewById(AppResources.IdRes.view_play);
        previousButton = contentView.findViewById(AppResources.IdRes.view_previous);
        nextButton = contentView.findViewById(AppResources.IdRes.view_next);
        OnClickListener clickListener = new ControlClickListener(this);
        playButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        contentView.findViewById(AppResources.IdRes.iv_quality).setOnClickListener(clickListener);
        contentView.findViewById(AppResources.IdRes.iv_to_detail).setOnClickListener(clickListener);
        seekBar = (SeekBar) contentView.findViewById(AppResources.IdRes.sb_mediacontroller_progress);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        currentTimeText = (TextView) contentView.findViewById(AppResources.IdRes.tv_time_current);
        durationText = (TextView) contentView.findViewById(AppResources.IdRes.tv_duration);
        PlayerTouchHandler touchHandler = new PlayerTouchHandler(getContext());
        touchHandler.setControlMode(PlayerTouchHandler.ControlMode.MODE_CTRL_SBP);
        touchHandler.setTouchListener(new GestureStateListener(this));
        // The whole window above the bar takes the gestures; a tap hides the controls.
        setOnTouchListener(touchHandler);
        seekPreview = new SeekPreviewWindow(getContext());
    }

    @Override
    public void show(PopupSide side) {
        super.show(side);
        playButton.setImageResource(player.isPlaying() ? AppResources.DrawableRes.npyplayer_icon_full_pause
                : AppResources.DrawableRes.npyplayer_icon_full_play);
        nextButton.setEnabled(playerController.hasNext());
        previousButton.setEnabled(playerController.hasPrevious());
        playerController.addListener(playListListener);
        player.setDisplayMode(new ForwardingCallback(this));
        if (showOrHideCallback != null) {
            showOrHideCallback.onShowView();
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000L);
    }

    @Override
    public void hide() {
        if (isShowing()) {
            handler.removeMessages(1);
            playerController.removeListener(playListListener);
            super.hide();
            if (showOrHideCallback != null) {
                showOrHideCallback.onHideView();
            }
        }
    }

    final void hideControls() {
        hide();
    }

    final void toggleControls() {
        if (isShowing()) {
            hideControls();
        } else {
            show(PopupSide.BOTTOM);
        }
    }

    /**
     * One pixel of a horizontal drag is seekFactor ms: a quarter of the width spans a tenth of the
     * video, or at least 3 minutes.
     */
    final void startSeek() {
        seekStart = seekPosition = player.getCurrentTime();
        seekFactor = Math.max(1, Math.max(player.getDuration() / 10, 180000) / Math.max(1, getWidth() / 4));
        seekPreview.show(seekPosition, player.getDuration());
    }

    final void updateSeek(int difference) {
        seekPosition = Math.min(Math.max(seekStart + difference, 0), player.getDuration());
        seekPreview.updateProgress(seekPosition);
    }

    final void finishSeek() {
        player.seekTo(seekPosition);
        seekPreview.hide();
    }

    /**
     * Playback position in ms (fed every second through ForwardingCallback); the second value is unused.
     */
    final void updateSize(int position, int unused) {
        int duration = player.getDuration();
        if (duration > 0) {
            seekBar.setProgress((int) (position * 1000L / duration));
        }
        currentTimeText.setText(FormatUtils.formatMillisDuration(position));
        durationText.setText(FormatUtils.formatMillisDuration(duration));
    }

    public void setShowOrHideCallback(ShowOrHideCallback showOrHideCallback) {
        this.showOrHideCallback = showOrHideCallback;
    }
}
