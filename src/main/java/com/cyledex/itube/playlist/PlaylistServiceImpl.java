/*
 * Implements the player controller on top of a single Playlist2. The playlist is created lazily by
 * addItem, playItem or setPlaylist, or replaced outright by restoreState. Most queries return 0,
 * null, false or -1 while no playlist exists. However, seekTo, setPlaybackMode, setCurrentIndex
 * and playItemById call the playlist directly and need one to exist. Changes that the playlist
 * reports pass through PlaylistEventListener, which posts Notify runnables to WallManager with a
 * delay of 50L, and those runnables walk the listeners list.
 */
package com.cyledex.itube.playlist;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.cyledex.config.AppSettings;
import com.cyledex.itube.model.PlaylistManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.model.DefaultPlaylist;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2.PlaybackMode;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.service.BaseService;
import com.cyledex.core.WallManager;

public class PlaylistServiceImpl extends BaseService implements PlayerController {
    /**
     * A single listener instance is shared by every playlist this service attaches, so callbacks
     * from any of them come back here.
     */
    private Playlist2.PlaylistListener playlistListener = new PlaylistEventListener(this);
    private Playlist2 playlist;
    private Logger logger = Logger.getLogger("PlayListServiceImpl");
    /**
     * The list is package-private so that the Notify runnables can iterate over it. addListener
     * keeps its entries unique.
     */
    List<PlayerListener> listeners = new ArrayList<>();

    public PlaylistServiceImpl(Application application, AppSettings appSettings) {
        super(application, appSettings);
    }

    @Override
    public void onStart() {
        super.onStart();
        setRunning(true);
    }

    @Override
    public int getCurrentIndex() {
        // Delegates to playlist.getCount(), and without a playlist the answer is 0.
        return playlist != null ? playlist.getCount() : 0;
    }

    @Override
    public int getCount() {
        return playlist != null ? playlist.getSize() : 0;
    }

    @Override
    public MediaItem getItemAt(int i) {
        return playlist != null ? playlist.getItemAt(i) : null;
    }

    @Override
    public Playlist2 getPlaylist() {
        return playlist;
    }

    @Override
    public void addListener(PlayerListener playerListener) {
        // contains compares with equals, so registering the same listener twice has no effect and
        // it is notified once per event.
        if (!listeners.contains(playerListener)) {
            listeners.add(playerListener);
        }
    }

    @Override
    public void removeListener(PlayerListener playerListener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(playerListener);
    }

    @Override
    public void seekTo(long id) {
        // Only a non-negative result from removeById schedules a listener notification. A negative
        // result leaves listeners untold.
        int index = playlist.removeById(id);
        if (index >= 0) {
            scheduleNotify();
        }
    }

    @Override
    public void setPlaybackMode(PlaybackMode playbackMode) {
        playlist.setMode(playbackMode);
    }

    @Override
    public void addItem(MediaItem item) {
        // The first add creates a DefaultPlaylist and attaches the shared listener before the item
        // goes in, so changes the playlist reports from this add are forwarded.
        if (playlist == null) {
            playlist = new DefaultPlaylist();
            playlist.setListener(playlistListener);
        }
        // When addItem returns false, no notification is scheduled.
        if(playlist.addItem(item)) {
            scheduleNotify();
        }
    }

    @Override
    public void restoreState(MediaRecord mediaRecord) {
        // Replaces any current playlist with one built from the record. The service itself posts
        // no notification here.
        playlist = new PlaylistManager(mediaRecord);
        playlist.setListener(playlistListener);
    }

    @Override
    public void setPlaylist(List<MediaItem> mediaItems) {
        if (playlist == null) {
            playlist = new DefaultPlaylist();
        }
        // The listener is set on every call, including on an existing playlist, and before addAll,
        // so any change that addAll reports is forwarded.
        playlist.setListener(playlistListener);
        playlist.addAll(mediaItems);
    }

    @Override
    public MediaItem getCurrentItem() {
        return playlist != null ? playlist.next() : null;
    }

    @Override
    public boolean hasNext() {
        return playlist != null ? playlist.hasNext() : false;
    }

    @Override
    public MediaItem previous() {
        return playlist != null ? playlist.previous() : null;
    }

    @Override
    public boolean hasPrevious() {
        return playlist != null ? playlist.hasPrevious() : false;
    }

    @Override
    public MediaItem next() {
        return playlist != null ? playlist.advance() : null;
    }

    @Override
    public boolean canNext() {
        return playlist != null ? playlist.canAdvance() : false;
    }

    @Override
    public MediaItem skipBack() {
        return playlist != null ? playlist.retreat() : null;
    }

    @Override
    public boolean canSkipBack() {
        return playlist != null ? playlist.canRetreat() : false;
    }

    @Override
    public int getPlayState() {
        // -1 means that no playlist exists yet.
        return playlist != null ? playlist.getCurrentIndex() : -1;
    }

    @Override
    public MediaItem getSelectedItem() {
        return playlist != null ? playlist.getCurrentItem() : null;
    }

    @Override
    public void playItem(MediaItem item) {
        if (playlist == null) {
            playlist = new DefaultPlaylist();
            playlist.setListener(playlistListener);
        }
        // As in addItem, a playlist with the shared listener is created first if none exists, so
        // insertFirst always has a target.
        playlist.insertFirst(item);
    }

    @Override
    public void setCurrentIndex(int index) {
        // There is no null guard, so calling this before any playlist exists throws a
        // NullPointerException. The same holds for playItemById, seekTo and setPlaybackMode.
        playlist.setCurrentIndex(index);
    }

    @Override
    public void playItemById(long itemId) {
        playlist.setCurrentById(itemId);
    }

    @Override
    public void clear() {
        if (playlist != null) {
            playlist.clear();
        }
    }

    @Override
    public MediaItem getItemById(long itemId) {
        return playlist != null ? playlist.findItemById(itemId) : null;
    }

    // Listeners are notified shortly afterwards, not from inside the playlist call
    final void scheduleNotify() {
        // Each call posts a new runnable and nothing merges them, so three item changes in a row
        // lead to three rounds of onPlaylistEnded.
        WallManager.getInstance().postDelayed(new NotifyListenersChanged(this), 50L);
    }

    void notifyModeChanged(PlaybackMode mode) {
        WallManager.getInstance().postDelayed(new NotifyModeChanged(this, mode), 50L);
    }

    void notifyIndexChanged(int index) {
        WallManager.getInstance().postDelayed(new NotifyIndexChanged(this, index), 50L);
    }

    @Override
    public void pause() {
        if (playlist != null) {
            // With no playlist this does nothing. Otherwise the playlist's resetMode decides what
            // changes.
            playlist.resetMode();
        }
    }

    @Override
    public PlaybackMode getPlaybackMode() {
        // MODE_LIST is the mode reported before any playlist exists.
        return playlist != null ? playlist.getMode() : PlaybackMode.MODE_LIST;
    }
}
