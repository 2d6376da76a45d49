/*
 * Access to playback history: paging, full listing, clearing, trimming by timestamp and per-video
 * removal.
 */
package com.cyledex.itube.service;

import com.cyledex.itube.model.HistoryEntry;
import com.cyledex.itube.model.PagedList;

import java.util.List;

public interface HistoryService {

    PagedList<HistoryEntry> getHistoryPage(int offset, int pageSize);

    List<HistoryEntry> getAllHistory();

    void clearHistory();

    void trimHistory(long timeStamp);

    void deletePlayback(String videoId);

    void removeHistory(String videoId);
}
