/*
 * Builds and shows the app's popup menus: the home item popup, phone bottom sheets for one video,
 * a video list or a playlist, tablet drop-down variants of the video and playlist menus, and a
 * share icon grid. Each method inflates a layout, creates a PopupWindow, and gives that same
 * window to every row listener, so a tap closes the popup before the listener forwards to an
 * AccountManager or a callback. The bottom sheets cover the screen and are shown at the bottom of
 * the activity's decor view, while the home and tablet popups drop down from an anchor view. The
 * bottom sheets cast the context to Activity, and the video ones also cast it to BaseActivity, so
 * any other context fails with ClassCastException.
 */
package com.cyledex.itube.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.adapter2.VideoGridAdapter;

import java.util.List;

/**
 * Static methods only, with no fields, so every call builds its own independent window and
 * listeners.
 */
public class PopupHelper {

    /**
     * The home popup's top and not-interested rows reach this callback through listeners that
     * dismiss the window first.
     */
    public interface HomePopupCallback {
        void onTopClicked();
        void onNotInterested();
        void onMoreClicked();
    }

    /**
     * topMode controls two things: whether the top row exists at all, and which horizontal offset
     * is used when the popup drops down from the anchor.
     */
    public static void showHomePopup(Context context, boolean topMode, View anchor, HomePopupCallback popCb) {
        View contentView = View.inflate(context, R.layout.pop_home, null);
        final PopupWindow window = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ViewGroup topLayout = (ViewGroup) contentView.findViewById(R.id.top_layout);
        // In top mode the top row is hidden and gets no listener, so onTopClicked cannot fire from
        // this popup.
        if (topMode) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            TextView topTV = (TextView) contentView.findViewById(R.id.top);
            topTV.setOnClickListener(new HomePopupTopListener(window, popCb));
        }
        TextView niTV = (TextView) contentView.findViewById(R.id.not_interested);
        niTV.setOnClickListener(new NotInterestedClickListener(window, popCb));
        TextView moreTV = (TextView) contentView.findViewById(R.id.more);
        moreTV.setOnClickListener(new ShareCallbackClickListener(window, popCb));
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup close it.
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_popup_window_bg));
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        // getDimensionPixelSize converts the dimension resources to whole device pixels for the
        // current screen density.
        int offsetX = context.getResources().getDimensionPixelSize(R.dimen.home_popup_offset_x);
        int offsetTopX = context.getResources().getDimensionPixelSize(R.dimen.home_popup_top_offset_x);
        int offsetY = context.getResources().getDimensionPixelSize(R.dimen.home_popup_offset_y);

        // Only the x offset depends on topMode; both modes share offsetY.
        if (topMode) {
            window.showAsDropDown(anchor, offsetTopX , offsetY);
        } else {
            window.showAsDropDown(anchor, offsetX, offsetY);
        }
        window.setAnimationStyle(android.R.anim.fade_in);
        window.update();
    }

    public interface VideoMenuCallback {
        void onHistoryDelete();
    }

    /**
     * Shorthand for showVideoMenu with display set to true, which keeps the add-to-playing row
     * visible.
     */
    public static void showVideoPopup(Context context,
            View anchor, Video video) {
        showVideoMenu(context, anchor, video, true);
    }

    /**
     * Single-video bottom sheet: the subscription row acts on the video's channel ID, and the
     * playlist, watch-later and favorite rows act on its video ID.
     */
    public static void showVideoMenu(Context context,
            View anchor, Video video, boolean display) {
        // The AccountManager returned here is the one every row forwards to; the cast requires the
        // context to be a BaseActivity.
        AccountManager handler = ((BaseActivity) context).removeLayoutListener();
        //init
        String title = video.getSnippet().getTitle();
        // The title read above and the channel ID both come from the snippet, so a video with no
        // snippet throws before any window is built.
        String videoID = video.getId();
        String channelID = video.getSnippet().getChannelId();
        // MATCH_PARENT in both directions makes the sheet cover the whole screen, so the root
        // click listener below handles taps outside the rows.
        final PopupWindow window = new PopupWindow(context);
        window.setWidth(LayoutParams.MATCH_PARENT);
        window.setHeight(LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popwindow_bottom_menu_bg));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        View contentView = View.inflate(context, R.layout.pop_youtube_addto, null);
        TextView videoTitle = (TextView) contentView.findViewById(R.id.title);
        videoTitle.setText(title);
        TextView addToSubscription = (TextView) contentView.findViewById(R.id.add_to_subscription_btn);
        addToSubscription.setOnClickListener(new SubscribeChannelClickListener(window, handler, channelID));
        TextView addToPlaylist = (TextView) contentView.findViewById(R.id.add_to_playlist_btn);
        addToPlaylist.setOnClickListener(new OpenPlaylistClickListener(window, handler, videoID));
        TextView addToWatchLater = (TextView) contentView.findViewById(R.id.add_to_watch_later_btn);
        addToWatchLater.setOnClickListener(new AddToPlaylistClickListener(window, handler, videoID));
        TextView addToFavorite = (TextView) contentView.findViewById(R.id.add_to_favorite_btn);
        addToFavorite.setOnClickListener(new AddToFavoritesClickListener(window, handler, videoID));
        TextView addToPlaying = (TextView) contentView.findViewById(R.id.add_to_playing);
        // With display false the row is hidden and never wired; when true its listener receives
        // the whole Video rather than an ID.
        if (display == true) {
            addToPlaying.setOnClickListener(new VideoContextClickListener(window, context, video));
        } else {
            addToPlaying.setVisibility(View.GONE);
        }
        // Rows with their own click listeners consume their taps, so this root listener fires only
        // on taps elsewhere in the full-screen content.
        contentView.setOnClickListener(new DismissClickListener(window));
        window.setContentView(contentView);
        // The activity's decor view is passed as the parent for showAtLocation only to supply a
        // window token; callers may pass a null or unattached anchor.
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The style is set after the window is shown, so the update() that follows is what applies
        // it to the showing window.
        window.setAnimationStyle(R.style.popwindow_bottom_menu);
        window.update();
    }

    /**
     * Same sheet layout as showVideoMenu, but the title is hidden and each row acts on the whole
     * list; the add-to-playing row is always shown here. The context must be a BaseActivity both
     * now and when that row is tapped.
     */
    public static void showVideoListMenu(Context context, List<Video> videos) {
        AccountManager handler = ((BaseActivity)context).removeLayoutListener();
        final PopupWindow window = new PopupWindow(context);
        window.setWidth(LayoutParams.MATCH_PARENT);
        window.setHeight(LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popwindow_bottom_menu_bg));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        View contentView = View.inflate(context, R.layout.pop_youtube_addto, null);
        TextView videoTitle = (TextView) contentView.findViewById(R.id.title);
        videoTitle.setVisibility(View.GONE);
        TextView addToPlaying = (TextView) contentView.findViewById(R.id.add_to_playing);
        addToPlaying.setOnClickListener(new AddAllToPlayingListener(window, handler, videos, context));
        TextView addToSubscription = (TextView) contentView.findViewById(R.id.add_to_subscription_btn);
        addToSubscription.setOnClickListener(new AddAllToSubscriptionListener(window, handler, videos));
        TextView addToPlaylist = (TextView) contentView.findViewById(R.id.add_to_playlist_btn);
        addToPlaylist.setOnClickListener(new AddAllToPlaylistListener(window, handler, videos));
        TextView addToWatchLater = (TextView) contentView.findViewById(R.id.add_to_watch_later_btn);
        addToWatchLater.setOnClickListener(new AddAllToWatchLaterListener(window, handler, videos));
        TextView addToFavorite = (TextView) contentView.findViewById(R.id.add_to_favorite_btn);
        addToFavorite.setOnClickListener(new AddAllToFavoriteListener(window, handler, videos));
        contentView.setOnClickListener(new DismissOnClickListener(window));
        window.setContentView(contentView);
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        window.setAnimationStyle(R.style.popwindow_bottom_menu);
        window.update();
    }

    /**
     * Phone and tablet playlist menus pass this callback to their row listeners; only the delete
     * action carries the playlist.
     */
    public interface PlaylistActionCallback {
        void onNewPlaylist();
        void onDeletePlaylist(Playlist playlist);
    }

    /**
     * Phone playlist bottom sheet: rows for a new playlist and for deleting the given playlist,
     * plus a cancel button and a background tap that only close the sheet.
     */
    public static void showPlaylistMenu(Context context, PlaylistActionCallback playlistCb, Playlist playlist) {
        // The playlist's snippet is read before anything else, so a playlist with no snippet
        // throws before a window exists.
        String title = playlist.getSnippet().getTitle();
        final PopupWindow window = new PopupWindow(context);
        window.setWidth(LayoutParams.MATCH_PARENT);
        window.setHeight(LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popwindow_bottom_menu_bg));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        View contentView = View.inflate(context, R.layout.myplaylist_item_pop, null);
        TextView videoTitle = (TextView) contentView.findViewById(R.id.title);
        videoTitle.setText(title);
        TextView newPlaylistTV = (TextView) contentView.findViewById(R.id.new_playlist);
        newPlaylistTV.setOnClickListener(new NewPlaylistClickListener(window, playlistCb));
        TextView deletePlaylistTV = (TextView) contentView.findViewById(R.id.delete_playlist);
        deletePlaylistTV.setOnClickListener(new DeletePlaylistClickListener(window, playlistCb, playlist));
        // The cancel button and the root view both dismiss without calling the callback.
        Button cancelBtn = (Button) contentView.findViewById(R.id.but_cancle);
        cancelBtn.setOnClickListener(new CancelButtonClickListener(window));
        contentView.setOnClickListener(new RootDismissClickListener(window));
        window.setContentView(contentView);
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        window.setAnimationStyle(R.style.popwindow_bottom_menu);
        window.update();
    }

    /**
     * Tablet video popup, sized to its content and dropped from the anchor: the first button adds
     * the video to playing, and the second hands the video and the action listener to a
     * history-delete handler.
     */
    public static void showTabletVideoMenu(View anchor,
            Context context, Video video, VideoGridAdapter.OnVideoActionListener actionCb) {
        View contentView = View.inflate(context, R.layout.layout_pop_tablet, null);
        final PopupWindow window = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title = ((TextView)contentView.findViewById(R.id.title));
        title.setText(video.getSnippet().getTitle());
        TextView popBtn1 = ((TextView)contentView.findViewById(R.id.pop_btn1));
        popBtn1.setText(R.string.add_to_playing);
        popBtn1.setOnClickListener(new VideoContextClickListener(window, context, video));
        // The second button sits in its own container, which both tablet menus make visible before
        // using pop_btn2.
        contentView.findViewById(R.id.btn2_layout).setVisibility(View.VISIBLE);
        TextView popBtn2 = ((TextView)contentView.findViewById(R.id.pop_btn2));
        popBtn2.setText(R.string.history_delete);
        popBtn2.setOnClickListener(new VideoDismissClickListener(actionCb, video, window));
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popwindow_corner));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // The -200 is raw pixels and is not scaled for density; it lifts the popup 200 px above
        // the default position just below the anchor.
        window.showAsDropDown(anchor, 0, -200);
        window.update();
    }

    /**
     * Tablet playlist popup using the same layout as the tablet video menu: the first button is
     * for a new playlist and the second deletes the given playlist.
     */
    public static void showTabletPlaylistMenu(View anchor,
            Context context, PlaylistActionCallback playlistCb, Playlist playlist) {
        String title = playlist.getSnippet().getTitle();
        View contentView = View.inflate(context, R.layout.layout_pop_tablet, null);
        final PopupWindow window = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView videoTitle = ((TextView)contentView.findViewById(R.id.title));
        videoTitle.setText(title);
        TextView popBtn1 = ((TextView)contentView.findViewById(R.id.pop_btn1));
        popBtn1.setText(R.string.new_playlist);
        popBtn1.setOnClickListener(new ItemDismissClickListener(window, playlistCb));
        contentView.findViewById(R.id.btn2_layout).setVisibility(View.VISIBLE);
        TextView popBtn2 = ((TextView)contentView.findViewById(R.id.pop_btn2));
        popBtn2.setText(R.string.deleteplaylist);
        popBtn2.setOnClickListener(new PlaylistDismissClickListener(window, playlistCb, playlist));
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popwindow_corner));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // With no offsets the popup sits directly below the anchor's bottom-left corner.
        window.showAsDropDown(anchor, 0, 0);
        window.update();
    }

    /**
     * Bottom share grid: the icon set depends on Play Services availability and on whether a
     * channel or a single item is being shared.
     */
    public static void showShareMenu(Context context, View anchor, String shareId, String shareContent, boolean channel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int[] gridIconArray;
        // There are four possible sets: channel with Play Services gives 3 icons, an item with
        // Play Services gives 5, a channel without gives 2, and an item without gives 4. Only the
        // Play Services branches add the Google+ icon, and only the item branches add SMS and
        // email.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            if (channel) {
                gridIconArray = new int[] { R.drawable.share_twitter_icon, R.drawable.share_facebook_icon, R.drawable.share_google_plus_icon };
            } else {
                gridIconArray = new int[] { R.drawable.share_sms_icon, R.drawable.share_email_icon, R.drawable.share_twitter_icon, R.drawable.share_facebook_icon, R.drawable.share_google_plus_icon };
            }
        } else {
            if (channel) {
                gridIconArray = new int[] { R.drawable.share_twitter_icon, R.drawable.share_facebook_icon };
            } else {
                gridIconArray = new int[] { R.drawable.share_sms_icon, R.drawable.share_email_icon, R.drawable.share_twitter_icon, R.drawable.share_facebook_icon };
            }
        }
        View contentView = inflater.inflate(R.layout.share_grid, null);
        PopupWindow window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        GridView gridView = (GridView) contentView.findViewById(R.id.grid_view);
        // The adapter and the click listener get the same array, so a grid position maps to the
        // same icon in both; for example, for an item without Play Services, position 2 is the
        // Twitter icon.
        gridView.setAdapter(new ShareGridAdapter(inflater, gridIconArray));
        gridView.setOnItemClickListener(new ShareItemClickListener(gridIconArray, context, shareId, shareContent, channel, window));
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popwindow_bottom_bg));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Here the style is set before showAtLocation, so it takes effect when the window first
        // appears.
        window.setAnimationStyle(R.style.popwindow_bottom_menu);
        // Unlike the other bottom sheets, this one uses the caller's anchor as the parent view, so
        // that anchor must be attached to a window.
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        window.update();
    }

}
