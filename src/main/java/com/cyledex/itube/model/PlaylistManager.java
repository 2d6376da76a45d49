/*
 * Keeps an in-memory ordered list of MediaItems with a cursor, currentIndex, and a playback mode,
 * implementing Playlist2. Navigation methods move the cursor according to the mode: they step with
 * wraparound, stay put, or draw from a shuffle queue, then report the new index to the registered
 * PlaylistListener. Mutators such as addAll, insertFirst and clear also report item changes. The
 * shuffle queue holds every index except the current one and is rebuilt by resetShuffle when
 * setMode switches to random or when the queue runs dry. The constructor reads an access token
 * from the AuthService registered in WallManager, and requestData passes that token and a
 * PlaylistHandler to VideoSearchLoader.
 */
package com.cyledex.itube.model;

import android.os.Handler;

import com.cyledex.core.WallManager;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.youtube.VideoSearchLoader;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class PlaylistManager implements Playlist2 {

	// Play mode
	private PlaybackMode playMode;

	// Current item index
	private int currentIndex;

	// Media list
	private List<MediaItem> tracks;
	// Listener
	private PlaylistListener listener;
	// Shuffle queue
	private Vector<Integer> shuffleQueue = null;
	/**
	 * Recreated on each resetShuffle and used to pick positions within shuffleQueue.
	 */
	private Random random;
	private Handler handler;
	/**
	 * Its title is passed to loadChannelVideos in requestData.
	 */
	private MediaRecord session;
	private String accessToken;

	public PlaylistManager(MediaRecord session) {
		this.handler = new PlaylistHandler(this);
		this.tracks = new LinkedList<MediaItem>();
		currentIndex = -1;
		playMode = PlaybackMode.MODE_LIST;
		this.session = session;
		// The service registered as ITUBE_OAUTH_SERVICE must be an AuthService, or this cast
		// throws ClassCastException.
		this.accessToken = ((AuthService) WallManager.getInstance()
				.getService("ITUBE_OAUTH_SERVICE")).getAccessToken();
		// Replaces the -1 set above, so a new manager starts at index 0 on an empty list;
		// getCurrentItem still returns null until items exist.
		currentIndex = 0;

		// No listener can be registered before construction
		if (listener != null) {
			listener.onCurrentIndexChanged(currentIndex);
			listener.onItemsChanged();
		}
	}

	@Override
	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public MediaItem getCurrentItem() {
		if (currentIndex >= 0 && currentIndex < getCount()) {
			return tracks.get(currentIndex);
		}
		return null;
	}

	@Override
	public int getIndexById(long mediaId) {
		for (int i = 0; i < tracks.size(); i++) {
			if (tracks.get(i).getMediaId() == mediaId)
				return i;
		}
		return -1;
	}

	@Override
	public MediaItem getItemById(long mediaId) {
		for (int i = 0; i < tracks.size(); i++) {
			if (tracks.get(i).getMediaId() == mediaId) {
				return tracks.get(i);
			}
		}
		return null;
	}

	@Override
	public MediaItem getItemAt(int location) {
		return location >= 0 && location < tracks.size() ? tracks.get(location) : null;
	}

	@Override
	public int getCount() {
		return tracks.size();
	}

	@Override
	public int getSize() {
		return tracks.size();
	}

	@Override
	public boolean addItem(MediaItem mi) {
		// Appends without moving currentIndex or notifying the listener; duplicates are accepted.
		tracks.add(mi);
		return true;
	}

	@Override
	public void addAll(List<MediaItem> track_list) {
		tracks.addAll(track_list);

		// Resets the cursor to the first entry even if items existed before; a listener must be
		// set first, since both callbacks are made without a null check.
		currentIndex = 0;
		listener.onCurrentIndexChanged(currentIndex);
		listener.onItemsChanged();
	}

	@Override
	public int removeItem(MediaItem mi) {
		for (int i = 0; i < tracks.size(); i++) {
			// Matches by reference, unlike removeById and containsItem, which match by media id;
			// currentIndex is moved back only when an earlier entry is removed.
			if (tracks.get(i) == mi) {
				tracks.remove(i);
				if (currentIndex > i) {
					currentIndex--;
				}
				return i;
			}
		}
		return -1;
	}

	@Override
	public int removeById(long mediaId) {
		for (int i = 0; i < tracks.size(); i++) {
			if (tracks.get(i).getMediaId() == mediaId) {
				tracks.remove(i);
				// Removing an earlier entry shifts the cursor left by one. Removing the current
				// entry steps back one, so index 0 becomes -1, and only that case notifies the
				// listener.
				if (currentIndex > i) {
					currentIndex--;
				} else if(currentIndex == i) {
					currentIndex--;
					listener.onCurrentIndexChanged(currentIndex);
				}
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean containsItem(MediaItem mi) {
		boolean find = false;
		for (int i = 0; i < tracks.size(); i++)
			if (tracks.get(i).getMediaId() == mi.getMediaId()) {
				find = true;
				break;
			}
		return find;
	}

	@Override
	public MediaItem findItemById(long mediaId) {
		for (int i = 0; i < tracks.size(); i++) {
			MediaItem mi = tracks.get(i);
			if (mi.getMediaId() == mediaId) {
				return mi;
			}
		}
		return null;
	}

	@Override
	public boolean insertFirst(MediaItem mi) {
		// The new item becomes current at index 0, and the previously current item moves one
		// position later.
		tracks.add(0, mi);
		currentIndex = 0;
		listener.onCurrentIndexChanged(currentIndex);
		listener.onItemsChanged();
		return true;
	}

	@Override
	public void clear() {
		// The index callback fires only if a cursor existed; the items callback always fires.
		if (currentIndex != -1) {
			listener.onCurrentIndexChanged(-1);
		}
		currentIndex = -1;
		tracks.clear();
		listener.onItemsChanged();
	}

	@Override
	public MediaItem next() {
		int size = getSize();
		// Wraps to 0 after the last track, e.g. size 5, index 4 gives 0; an empty list returns
		// null.
		if (size == 0) {
			return null;
		}
		currentIndex = (currentIndex + 1) % size;
		listener.onCurrentIndexChanged(currentIndex);
		return getItemAt(currentIndex);
	}

	@Override
	public boolean hasNext() {
		int size = getSize();
		// Ignores wraparound, returning false at the last index even though next() would wrap to
		// 0.
		return currentIndex < size - 1;
	}

	@Override
	public MediaItem previous() {
		int size = getSize();
		// Steps back by one, or from index 0 to the last index; for example, with size 5, index 0
		// gives 4. On an empty list the index becomes -1 and null is returned.
		if (currentIndex > 0) {
			currentIndex = (currentIndex - 1) % size;
		} else {
			currentIndex = size - 1;
		}
		listener.onCurrentIndexChanged(currentIndex);
		return getItemAt(currentIndex);
	}

	@Override
	public boolean hasPrevious() {
		return currentIndex > 0;
	}

	@Override
	public MediaItem advance() {
		int size = getSize();
		if (size == 0) {
			return null;
		}
		// List, loop and any other mode wrap to 0 after the last item; for example, with size 3,
		// index 2 gives 0. Single loop keeps the index but still notifies the listener.
		switch (playMode) {
		case MODE_LIST:
			currentIndex = (currentIndex + 1) % size;
			break;
		case MODE_RANDOM:
			// shuffleQueue must already exist, which setMode ensures when it switches to
			// MODE_RANDOM.
			currentIndex = nextRandomIndex();
			break;
		case MODE_SINGLE_LOOP:
			// Current track unaffected
			break;
		case MODE_LOOP:
			currentIndex = (currentIndex + 1) % size;
			break;
		default:
			currentIndex = (currentIndex + 1) % size;
		}

		listener.onCurrentIndexChanged(currentIndex);

		return getItemAt(currentIndex);
	}

	@Override
	public boolean canAdvance() {
		boolean flag = true;
		int size = getSize();
		// List mode reports false at or past the last index, and the default case reports false;
		// random, single loop and loop always report true.
		switch (playMode) {
		case MODE_LIST:
			if (currentIndex >= size - 1) {
				flag = false;
			} else {
				flag = true;
			}
			break;
		case MODE_RANDOM:
			break;
		case MODE_SINGLE_LOOP:
			break;
		case MODE_LOOP:
			break;

		default:
			flag = false;
			break;
		}

		return flag;
	}

	@Override
	public MediaItem retreat() {
		int size = getSize();
		// Mirrors advance in reverse: list, loop and default step back and wrap from 0 to the last
		// index, random draws a shuffle index, and single loop stays.
		switch (playMode) {
		case MODE_LIST:
			if (currentIndex > 0) {
				currentIndex = (currentIndex - 1) % size;
			} else {
				currentIndex = size - 1;
			}

			break;
		case MODE_RANDOM:
			currentIndex = nextRandomIndex();
			break;
		case MODE_SINGLE_LOOP:
			// Current track unaffected
			break;
		case MODE_LOOP:
			if (currentIndex > 0) {
				currentIndex = (currentIndex - 1) % size;
			} else {
				currentIndex = size - 1;
			}
			break;
		default:
			if (currentIndex > 0) {
				currentIndex = (currentIndex - 1) % size;
			} else {
				currentIndex = size - 1;
			}
		}

		listener.onCurrentIndexChanged(currentIndex);

		return getItemAt(currentIndex);
	}

	@Override
	public boolean canRetreat() {
		boolean flag = true;
		switch (playMode) {
		case MODE_LIST:
			if (currentIndex <= 0) {
				flag = false;
			} else {
				flag = true;
			}
			break;
		case MODE_RANDOM:
			break;
		case MODE_SINGLE_LOOP:
			break;
		case MODE_LOOP:
			break;

		default:
			flag = false;
			break;
		}
		return flag;
	}

	@Override
	public void setMode(PlaybackMode mode) {
		// Selecting the current mode again does nothing and makes no callback; entering random
		// rebuilds the shuffle queue around the current index.
		if (playMode != mode) {
			playMode = mode;
			if (playMode == PlaybackMode.MODE_RANDOM) {
				resetShuffle();
			}
			listener.onModeChanged(mode);
		}
	}

	@Override
	public void setListener(PlaylistListener listener) {
		this.listener = listener;
	}

	@Override
	public void setCurrentIndex(int index) {
		// Only the upper bound is checked, so a negative index is stored and getCurrentItem then
		// returns null.
		if (index < getCount()) {
			currentIndex = index;
			listener.onCurrentIndexChanged(currentIndex);
		}
	}

	@Override
	public void setCurrentById(long mediaId) {
		int i = getIndexById(mediaId);
		if (i != -1) {
			currentIndex = i;
			listener.onCurrentIndexChanged(currentIndex);
		}
	}

	@Override
	public List<MediaItem> getItems() {
		// Returns the backing list itself, so changes made through it skip currentIndex updates
		// and listener callbacks.
		return tracks;
	}

	@Override
	public Playlist2.PlaybackMode getMode() {

		return null;
	}

	@Override
	public void resetMode() {
		// Sets list mode without notifying the listener or touching the shuffle queue.
		playMode = PlaybackMode.MODE_LIST;
	}

	/**
	 * Get the index of the next shuffle/randomly selected media
	 */
	private int nextRandomIndex() {
		// Draws and removes random queue entries until one is a valid index, dropping indices left
		// over from removed items; for example, with 3 items a drawn 4 is discarded and drawing
		// continues.
		while (shuffleQueue.size() > 0) {
			int randIdx = random.nextInt(shuffleQueue.size());
			int idx = shuffleQueue.remove(randIdx);
			if (idx < getSize()) {
				currentIndex = idx;
				return currentIndex;
			}
		}

		// If the shuffle list is empty, restart the shuffle queue
		resetShuffle();
		// An empty refill means no index besides the current one exists, as with a single item at
		// index 0, so the index is kept; otherwise the method recurses to draw from the new queue.
		if (shuffleQueue.isEmpty()) {
			return currentIndex;
		}

		return nextRandomIndex();
	}

	/**
	 * Reset shuffle queue
	 */
	private void resetShuffle() {
		// The queue holds every index except currentIndex; for example, size 4 with current 1
		// gives [0, 2, 3]. A new round therefore never opens by replaying the current item.
		random = new Random();

		int size = getSize();
		shuffleQueue = new Vector<Integer>(size);
		for (int j = 0; j < size; j++) {
			if (j != currentIndex) {
				shuffleQueue.add(j);
			}
		}
	}

	private void requestData() {

		// Passes this manager's PlaylistHandler, the session title and the token read in the
		// constructor to the loader.
		new VideoSearchLoader(handler).loadChannelVideos(session.getTitle(),
				accessToken);
	}

}
