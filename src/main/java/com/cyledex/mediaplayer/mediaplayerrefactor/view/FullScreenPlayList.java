/*
 * Shows the current playlist as an overlay window that slides in from one screen edge, keeping its
 * rows, position and count in step with the playlist service. show() lazily inflates the panel for
 * the requested DockSide, adds this view to the WindowManager the first time, and sets immersive
 * system-UI flags. hide() clears those flags and starts a slide-out animation whose listener
 * finishes hiding the container. Once the vertical panel is built, this view is registered as a
 * PlayerController listener so playback changes update the list; remove() unregisters it and
 * detaches the window. Row clicks, deletions and mode-button clicks go back to the service and to
 * the hosting BaseYouTubePlayerActivity, which the Context must be.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2.PlaybackMode;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PermissionChecker;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.res.AppResources;
import org.apache.log4j.Logger;

public class FullScreenPlayList extends BaseListView implements View.OnClickListener, AdapterView.OnItemClickListener, PlayerController.PlayerListener, EditableListView.EditListener {
    /**
     * Preference flag read with default true in show(); it is written false the first time the tip
     * is displayed, so the tip appears only on the first show.
     */
    public static final String KEY_FIRST_SHOW_FULLSCREEN_PLAYLIST = "key_is_first_show_fullscreen_palyist";
    private static final Logger LOGGER = Logger.getLogger("FullScreenPlayList");

    /**
     * LEFT and RIGHT use the vertical list panel; TOP and BOTTOM use the horizontal panel.
     */
    public enum DockSide {
        TOP, RIGHT, BOTTOM, LEFT
    }


    /**
     * Package-private so PlayListAnimationListener can clear it when a slide-out animation ends;
     * set true by show() and returned by isShowing().
     */
    boolean visible;

    private WindowManager windowManager;
    private View verticalPlayListView;
    private View horizontalPlayListView;
    /**
     * Set only when the vertical panel is built; also read by the posted CheckPositionRunnable and
     * SelectItemRunnable.
     */
    EditableListView listView;
    /**
     * Delete hint inside the vertical panel, hidden by a touch on itself (TipTouchListener) or by
     * the first down event on this container.
     */
    View tipView;

    // service
    private PlayerController playListService;
    private PermissionChecker youTubeHelper;
    private PreferenceStore preferenceService;
    private View decorView;
    private EditableListView.ListListener editListener = new PlayListEditListener(this);
    /**
     * Whether this view is in the WindowManager; guards the single addView in show() and the
     * removeView in remove().
     */
    private boolean attached = false;
    private Animation.AnimationListener animationListener = new PlayListAnimationListener(this);
    private PlayListAdapter verticalPlayListAdapter;
    private TextView positionText;
    private TextView countText;
    private ImageView playModeView;
    /**
     * Side the active panel was last docked to; compared in show() to skip re-applying gravity and
     * read by hide() to pick the slide-out animation.
     */
    private DockSide dockSide;

    /**
     * The order of this array is the cycle the mode button steps through.
     */
    private final PlaybackMode[] playModes = {PlaybackMode.MODE_LIST, PlaybackMode.MODE_SINGLE_LOOP, PlaybackMode.MODE_LOOP, PlaybackMode.MODE_RANDOM};
    /**
     * Index into playModes of the last mode picked by the button; it starts at 0, so the first
     * click selects MODE_SINGLE_LOOP regardless of the service's current mode.
     */
    private int modeIndex;

    public FullScreenPlayList(Context context) {
        super(context);
        initialize(context);
    }


    /**
     * Looks up the three services from WallManager by key and caches the activity's decor view;
     * the Context must be an Activity for the cast to succeed.
     */
    private void initialize(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        playListService = (PlayerController) WallManager.getInstance().getService("SERVICE_PLAY_LIST");
        youTubeHelper = (PermissionChecker) WallManager.getInstance().getService("SERVICE_YOUTUBE_HELPER");
        preferenceService = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
        decorView = ((Activity) getContext()).getWindow().getDecorView();
    }


    public void show(DockSide dockSide) {
        // Adds the hide-navigation layout and immersive flags on top of the existing bits; hide()
        // clears exactly these two bits and leaves the rest as they were.
        int oldVis = decorView.getSystemUiVisibility();
        int newVis = oldVis | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(newVis);
        visible = true;
        setVisibility(VISIBLE);
        if (DockSide.LEFT == dockSide || DockSide.RIGHT == dockSide) {
            // The vertical panel is inflated and wired only once; later shows reuse it and only
            // redo the selection, gravity and animation below.
            if (verticalPlayListView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                verticalPlayListView = inflater.inflate(AppResources.LayoutRes.npyplayer_full_screen_v_playlist, this, false);
                tipView = verticalPlayListView.findViewById(AppResources.IdRes.iv_tip_delete_playlist);
                tipView.setOnTouchListener(new TipTouchListener(this));
                EditableListView listView = (EditableListView) verticalPlayListView.findViewById(AppResources.IdRes.etList_v);
                TextView positionText = (TextView) verticalPlayListView.findViewById(AppResources.IdRes.tv_id);

                PlayListAdapter adapter = getVerticalPlayListAdapter();
                // The displayed position is one-based, so current index 0 shows "1".
                int position = playListService.getCurrentIndex() + 1;
                positionText.setText(position + "");
                this.positionText = positionText;

                TextView countText = (TextView) verticalPlayListView.findViewById(AppResources.IdRes.tv_count);
                int count = playListService.getCount();
                countText.setText(count + "");

                this.countText = countText;

                ImageView playModeView = (ImageView) verticalPlayListView.findViewById(AppResources.IdRes.img_play_mode);
                playModeView.setOnClickListener(this);
                this.playModeView = playModeView;


                listView.setPlayListAdapter(adapter);
                listView.setOnEditListener(this);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setEditableListViewListener(editListener);
                int pos = playListService.getCurrentIndex();
                LOGGER.info("check:" + pos);
                // A negative current index skips the initial check.
                if (pos >= 0)
                    listView.setItemChecked(pos, true);

                this.listView = listView;
                listView.setOnItemClickListener(this);
                // Playback callbacks are registered only when the vertical panel is first built;
                // remove() is the matching unregistration.
                playListService.addListener(this);
                addView(verticalPlayListView);
            }
            // Runs on every vertical show: scrolls to the current row, marks it checked and pulls
            // focus into the list so the selection is visible.
            int pos = playListService.getCurrentIndex();
            LOGGER.info("pos:" + pos);
            listView.setSelection(pos);
            listView.setItemChecked(pos, true);
            listView.requestFocusFromTouch();
            if (DockSide.LEFT == dockSide) {
                // Gravity and layout are rewritten only when the side changes; the in-animation is
                // set on every show.
                if (this.dockSide != dockSide) {
                    ((FrameLayout.LayoutParams) verticalPlayListView.getLayoutParams()).gravity = Gravity.LEFT;
                    verticalPlayListView.requestLayout();
                    this.dockSide = dockSide;
                }
                verticalPlayListView.setAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.npyplayer_push_left_in));
            } else {
                if (this.dockSide != dockSide) {
                    ((FrameLayout.LayoutParams) verticalPlayListView.getLayoutParams()).gravity = Gravity.RIGHT;
                    verticalPlayListView.requestLayout();
                    this.dockSide = dockSide;
                }
                verticalPlayListView.setAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.npyplayer_push_right_in));
            }
            verticalPlayListView.setVisibility(VISIBLE);
        } else if (DockSide.TOP == dockSide || DockSide.BOTTOM == dockSide) {
            // The horizontal panel is only inflated and added; no list, counters or listeners are
            // wired to it here.
            if (horizontalPlayListView == null) {

                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                horizontalPlayListView = inflater.inflate(AppResources.LayoutRes.npyplayer_full_screen_h_playlist, this, false);

                addView(horizontalPlayListView);
            }
            if (DockSide.TOP == dockSide) {
                if (this.dockSide != dockSide) {
                    ((FrameLayout.LayoutParams) horizontalPlayListView.getLayoutParams()).gravity = Gravity.TOP;
                    horizontalPlayListView.requestLayout();
                    this.dockSide = dockSide;
                }
                horizontalPlayListView.setAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.npyplayer_push_top_in));
            } else if (DockSide.BOTTOM == dockSide) {
                if (this.dockSide != dockSide) {
                    ((FrameLayout.LayoutParams) horizontalPlayListView.getLayoutParams()).gravity = Gravity.BOTTOM;
                    horizontalPlayListView.requestLayout();
                    this.dockSide = dockSide;
                }
                horizontalPlayListView.setAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.npyplayer_push_bottom_in));
            }

            horizontalPlayListView.setVisibility(VISIBLE);

        }
        // The window is added once and later shows only toggle visibility. NOT_FOCUSABLE leaves
        // key input with the activity, NOT_TOUCH_MODAL passes touches outside the window to
        // windows behind it, and LAYOUT_NO_LIMITS lets it extend past the screen.
        if (!attached) {
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            windowParams.format = PixelFormat.TRANSPARENT;
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            windowManager.addView(this, windowParams);
            attached = true;
        }
        // With default true the tip shows on the very first show; the flag is written false before
        // the tip appears, so later shows skip it.
        boolean showTip = preferenceService.getBooleanOrDefault(KEY_FIRST_SHOW_FULLSCREEN_PLAYLIST, true);
        if (showTip) {
            preferenceService.putBoolean(KEY_FIRST_SHOW_FULLSCREEN_PLAYLIST, false);
            tipView.setVisibility(VISIBLE);
        }
        // Brings the mode icon in line with the service's current mode on every show.
        updateModeIcon(playListService.getPlaybackMode());
    }


    public void hide() {

        // Undoes the two flags added by show().
        int newVis = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION & ~View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(newVis);

        // A visible panel gets its slide-out animation and is set GONE, but the container stays
        // VISIBLE and visible stays true until PlayListAnimationListener.onAnimationEnd; the
        // vertical panel is checked first.
        if (verticalPlayListView != null && verticalPlayListView.getVisibility() == View.VISIBLE) {

            if (dockSide == DockSide.LEFT)
                verticalPlayListView.setAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.npyplayer_push_left_out));
            else
                verticalPlayListView.setAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.npyplayer_push_right_out));
            verticalPlayListView.getAnimation().setAnimationListener(animationListener);
            verticalPlayListView.setVisibility(View.GONE);
        } else if (horizontalPlayListView != null && horizontalPlayListView.getVisibility() == View.VISIBLE) {

            if (dockSide == DockSide.BOTTOM)
                horizontalPlayListView.setAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.npyplayer_push_bottom_out));
            else
                horizontalPlayListView.setAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.npyplayer_push_top_out));
            horizontalPlayListView.getAnimation().setAnimationListener(animationListener);
            horizontalPlayListView.setVisibility(View.GONE);
        } else {
            setVisibility(GONE);
            visible = false;


            if (tipView != null)
                tipView.setVisibility(GONE);
        }

    }

    public boolean isShowing() {
        return visible;
    }

    public void onConfigChanged(Configuration newConfig, Configuration oldConfig) {
    }


    /**
     * Detaches from the WindowManager and stops listening to the playlist. It is a no-op when not
     * attached, so it is safe to call twice.
     */
    public void remove() {
        if (attached) {
            // hide() can leave visible set until its slide-out animation ends, so it is also
            // cleared directly below.
            hide();
            windowManager.removeView(this);
            playListService.removeListener(this);
            attached = false;
            visible = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        // A down event that no child consumed lands on the container around the panel: while the
        // tip is visible the tap only dismisses it, otherwise it hides the playlist. Returning
        // true claims the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            if (tipView != null && tipView.getVisibility() == View.VISIBLE) {

                tipView.setVisibility(GONE);

            } else {
                hide();
            }

            result = true;
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }


    @Override
    public void onPlaylistEnded() {
        // Refreshes rows and counters from the service, then posts the row check to the list's
        // message queue so it runs after this callback returns.
        listView.getListAdapter().notifyDataSetChanged();
        int pos = playListService.getCurrentIndex();
        positionText.setText((pos + 1) + "");
        int count = playListService.getCount();
        countText.setText(count + "");
        listView.post(new CheckPositionRunnable(this, pos));
    }

    @Override
    public void onPlaybackModeChanged(PlaybackMode playbackMode) {
        updateModeIcon(playbackMode);
    }

    @Override
    public void onIndexChanged(int position) {
        LOGGER.info("onPlayingVideoChange position:" + position);
        // The text comes from the service's current index, while the row checked is the position
        // passed in.
        int pos = playListService.getCurrentIndex();
        LOGGER.info("onPlayingVideoChange mPlayListSvr.getPlayingVideoPositionInPlayList():" + pos);

        positionText.setText((playListService.getCurrentIndex() + 1) + "");
        listView.post(new SelectItemRunnable(this, position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pos = playListService.getCurrentIndex();
        // Clicking the row already playing does nothing; otherwise the service index is moved
        // first, then the activity plays the clicked item.
        if (pos != position) {
            MediaItem item = (MediaItem) ((Adapter) parent.getAdapter()).getItem(position);
            BaseYouTubePlayerActivity youTubePlayerActivity = (BaseYouTubePlayerActivity) getContext();
            playListService.setCurrentIndex(position);
            youTubePlayerActivity.playVideo(item);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.img_play_mode) {
            PlaybackMode playbackMode = nextPlayMode();
            playListService.setPlaybackMode(playbackMode);
        }
    }

    private PlayListAdapter getVerticalPlayListAdapter() {
        // Created on first use and kept, so the vertical list always uses the same Full-mode
        // adapter.
        if (verticalPlayListAdapter == null)
            verticalPlayListAdapter = new PlayListAdapter(PlayListAdapter.DisplayMode.Full);
        return verticalPlayListAdapter;
    }

    private PlaybackMode nextPlayMode() {
        // Wraps around: from index 3 (MODE_RANDOM), (3 + 1) % 4 = 0 gives MODE_LIST again.
        modeIndex = (modeIndex + 1) % playModes.length;
        return playModes[modeIndex];
    }

    /**
     * Maps each of the four modes to its drawable; any other value, null included, leaves the icon
     * unchanged. Needs playModeView, which is set only when the vertical panel is built.
     */
    private void updateModeIcon(PlaybackMode playbackMode) {
        if (PlaybackMode.MODE_LIST == playbackMode) {
            playModeView.setImageResource(AppResources.DrawableRes.npyplayer_mode_list);
        } else if (PlaybackMode.MODE_LOOP == playbackMode) {
            playModeView.setImageResource(AppResources.DrawableRes.npyplayer_mode_loop);
        } else if (PlaybackMode.MODE_SINGLE_LOOP == playbackMode) {
            playModeView.setImageResource(AppResources.DrawableRes.npyplayer_mode_single_loop);
        } else if (PlaybackMode.MODE_RANDOM == playbackMode) {
            playModeView.setImageResource(AppResources.DrawableRes.npyplayer_mode_random);
        }
    }

    @Override
    public void onItemDeleted(ListAdapter listAdapter, long id) {
        // Compares the deleted id with the item at the service's current index to tell whether the
        // playing item was removed; deleting any other row needs no playback change.
        int pos = playListService.getCurrentIndex();
        MediaItem item = (MediaItem) listAdapter.getItem(pos);
        LOGGER.info("onDeleteItem pos:" + pos);
        if (item != null && item.getMediaId() == id) {

            // The playing item was deleted: if items remain in either direction, both branches
            // play the service's current item; with none left, the playlist is hidden and the
            // activity is asked to close.
            if (playListService.hasNext()) {
                MediaItem nextItem = playListService.getCurrentItem();
                BaseYouTubePlayerActivity activity = (BaseYouTubePlayerActivity) getContext();
                activity.playVideo(nextItem);
            } else if (playListService.hasPrevious()) {
                MediaItem nextItem = playListService.getCurrentItem();
                BaseYouTubePlayerActivity activity = (BaseYouTubePlayerActivity) getContext();
                activity.playVideo(nextItem);
            } else {
                hide();
                BaseYouTubePlayerActivity activity = (BaseYouTubePlayerActivity) getContext();
                activity.sendCloseEvent();
            }
        }
    }

}
