/*
 * Declares the playlist contract: storing items, finding them by id or index, and tracking a
 * current index. It offers two navigation pairs, next/previous and the mode-driven
 * advance/retreat, each with its has/can check. It also holds a PlaybackMode and one
 * PlaylistListener, which receives mode, current-index and item-list changes. PlaylistManager is
 * the implementation shown and starts in MODE_LIST.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.a;

import java.util.List;

public interface Playlist2
{

    void addAll(List<MediaItem> list);

    boolean addItem(MediaItem item);

    int removeItem(MediaItem target);

    MediaItem getCurrentItem();

    void setCurrentIndex(int i);

    MediaItem getItemById(long playMediaId);

    int getCount();

    int removeById(long id);

    int getIndexById(long mediaId);

    boolean containsItem(MediaItem targetItem);

    int getSize();

    MediaItem getItemAt(int index);

    MediaItem findItemById(long id);

    boolean insertFirst(MediaItem targetItem);

    void clear();

    void setCurrentById(long selectedMediaId);

    MediaItem next();

    boolean hasNext();

    MediaItem previous();

    boolean hasPrevious();

    MediaItem advance();

    boolean canAdvance();

    MediaItem retreat();

    boolean canRetreat();

    void setMode(PlaybackMode mode);

    void resetMode();

    PlaybackMode getMode();

    void setListener(PlaylistListener l);

    int getCurrentIndex();

    List<MediaItem> getItems();

    // Playlist2 Change Listener
    interface PlaylistListener
    {

        public void onModeChanged(PlaybackMode mode);

        public void onCurrentIndexChanged(int newIndex);

        public void onItemsChanged();

    }

    enum PlaybackMode
    {
        MODE_RANDOM, MODE_SINGLE_LOOP, MODE_LOOP, MODE_LIST
    }

}
