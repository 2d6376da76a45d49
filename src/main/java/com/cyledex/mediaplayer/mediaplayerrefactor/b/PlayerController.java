package com.cyledex.mediaplayer.mediaplayerrefactor.b;

import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2;

import java.util.List;

/**
 * This interface encapsulates the playback controls for media playback.
 * Changes to the playback parameters will be reported through the {@link PlayerListener}
 * interface.
 */
public interface PlayerController
{

    /**
     * Received notifications from MusicPlayer.
     */
    public static interface PlayerListener
    {

        // The mode changed
        public void onPlaybackModeChanged(Playlist2.PlaybackMode mode);

        // The track index changed
        public void onIndexChanged(int index);

        // The playlist ended and is no longer in an active state.
        public void onPlaylistEnded();

    }

    public void addItem(MediaItem item);

    public void setPlaylist(List<MediaItem> mediaList);

    public void playItem(MediaItem item);

    /**
     * Returns an int state code whose values are defined by the implementation.
     */
    int getPlayState();

    int getCount();

    MediaItem getItemAt(int position);

    MediaItem getItemById(long id);

    void clear();

    void pause();

    void seekTo(long position);

    Playlist2 getPlaylist();

    MediaItem getCurrentItem();

    boolean hasNext();

    MediaItem next();

    MediaItem previous();

    boolean hasPrevious();

    /**
     * Counterpart of retreat on the playlist, with movement that follows the playback mode.
     */
    boolean canSkipBack();

    MediaItem skipBack();

    boolean canNext();

    /**
     * Selects and plays the item with this media id; ids not in the playlist are looked up through
     * the playlist.
     */
    void playItemById(long id);

    Playlist2.PlaybackMode getPlaybackMode();

    void setPlaybackMode(Playlist2.PlaybackMode mode);

    void setCurrentIndex(int index);

    int getCurrentIndex();

    MediaItem getSelectedItem();

    //===========================================序列化相关===========================================

    void restoreState(MediaRecord record);

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

}
