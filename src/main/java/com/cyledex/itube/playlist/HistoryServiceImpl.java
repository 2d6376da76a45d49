/*
 * Stores playback history and resume positions through a HistoryDao over a database helper. It
 * serves both as HistoryService and as the media player's PositionStore. The DAO and the
 * preference service are obtained only in onStart. Each method checks for a null DAO, so calls
 * made before start do nothing or return empty results instead of failing.
 */
package com.cyledex.itube.playlist;

import android.app.Application;

import com.cyledex.core.WallManager;
import com.cyledex.config.AppSettings;
import com.cyledex.service.BaseService;
import com.cyledex.service.PreferenceStore;
import com.cyledex.service.ServiceRegistry;
import com.cyledex.itube.db.HistoryDatabaseHelper;
import com.cyledex.itube.history.HistoryDao;
import com.cyledex.itube.model.HistoryEntry;
import com.cyledex.itube.model.PagedList;
import com.cyledex.itube.service.HistoryService;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PositionStore;

import java.util.ArrayList;
import java.util.List;

public class HistoryServiceImpl extends BaseService implements HistoryService, PositionStore {

    private HistoryDao database;
    private PreferenceStore preferences;
    private ServiceRegistry.ServiceListener registry;

    public HistoryServiceImpl(Application application, AppSettings appSettings) {
        super(application, appSettings);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Created here and not in the constructor, so database stays null until onStart runs.
        database = new HistoryDao(new HistoryDatabaseHelper(getApplication()));
        preferences = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");

        registry = getListener();
        if (registry != null) registry.onServiceStarted(this);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void savePosition(String videoId, long position) {


        if (database != null) {
            HistoryEntry entry = new HistoryEntry();
            entry.setVideoId(videoId);
            // Only the id and the play time are set on the entry handed to updatePlayTime.
            entry.setRecordPlayTime(position);
            database.updatePlayTime(entry);
        }
    }

    @Override
    public long loadPosition(String videoId) {
        // 0 means play from the beginning. It is returned when resume is off, the DAO is missing
        // or the video has no entry.
        long pos = 0;
        // Looked up lazily in case loadPosition runs before onStart.
        if (preferences == null)
            preferences = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");

        // Resume defaults to on: key_memory_play counts as true when it was never stored.
        if (preferences.getBooleanOrDefault("key_memory_play", true) && database != null) {
            HistoryEntry entry = database.findById(videoId);
            if (entry != null) pos = entry.getRecordPlayTime();

        }
        return pos;

    }

    @Override
    public PagedList<HistoryEntry> getHistoryPage(int offset, int count) {

        // Without a DAO an empty page is returned, never null.
        if (database != null) return database.findPage(offset, count);
        else return new PagedList<HistoryEntry>();
    }

    @Override
    public List<HistoryEntry> getAllHistory() {
        if (database != null) return database.findAll();
        else return new ArrayList<HistoryEntry>();
    }

    @Override
    public void clearHistory() {
        if (database != null) database.clearAll();
    }

    @Override
    public void trimHistory(long timeStamp) {
        // The cutoff timestamp goes straight to deleteBefore.
        if (database != null) database.deleteBefore(timeStamp);
    }


    @Override
    public void deletePlayback(String videoId) {
        // Delegates to the DAO's upsert with only the video id.
        if (database != null) database.upsert(videoId);


    }

    @Override
    public void removeHistory(String videoId) {
        if (database != null) database.removeById(videoId);
    }
}
