/*
 * Runs a prepared related-video search on an executor thread, fetches full details for the
 * returned ids, and posts the outcome to the owner's handler. The owner builds the search request
 * with its stored related page token. This task writes the next token back into the owner, so the
 * following call continues from that page. Results are converted to SessionData through the owner
 * before posting, and API errors are reported as MSG_ERROR after a possible key rotation.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import com.cyledex.itube.model.SessionData;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class AuthorizedRelatedSearchTask implements Runnable {
    final YouTubeFetcher owner;
    private final YouTube.Search.List searchRequest;
    private final YouTube.Videos.List videosRequest;

    AuthorizedRelatedSearchTask(YouTubeFetcher search, YouTube.Search.List searchList,
	    YouTube.Videos.List vList) {
	owner = search;
	searchRequest = searchList;
	videosRequest = vList;
    }

    @Override
    public void run() {
	try {
	    SearchListResponse searchResponse = searchRequest.execute();
	    List<SearchResult> searchResults = searchResponse.getItems();
	    // Search results carry only ids and snippets, so the ids are collected here for a second
	    // request that adds statistics and content details.
	    List<String> videoIds = new ArrayList<String>();
	    for (int i = 0; i < searchResults.size(); i++) {
		videoIds.add(searchResults.get(i).getId().getVideoId());
	    }
	    // No hits sends message 111 and skips the videos call; the page token is left as it was.
	    if (videoIds.size() == 0) {
		Message msg = owner.handler.obtainMessage();
		msg.what = 111;
		owner.handler.sendMessage(msg);
		return;
	    }
	    videosRequest.setKey(owner.preferences.getString("youtube_apikey"));
	    videosRequest.setPart("snippet,statistics,contentDetails");
	    // With up to 25 ids from one search page and MAX_RESULTS also 25, a single videos call
	    // returns details for all of them.
	    videosRequest.setMaxResults(Constants.MAX_RESULTS);
	    videosRequest.setId(FormatUtils.joinWithComma(videoIds));
	    VideoListResponse videoListResponse = videosRequest.execute();
	    List<Video> videos = videoListResponse.getItems();

	    List<SessionData> videoBeans = owner.convertVideos(videos);
	    // The next token is saved only after both calls succeed, so a failed attempt leaves the
	    // owner pointing at the same page.
	    owner.relatedPageToken = searchResponse.getNextPageToken();
	    Log.i("MyTube", "Singlee mRelatedPageToken--->"
		    + owner.relatedPageToken);

	    // A null next token marks the last page; the same beans are then sent as message 103
	    // rather than MSG_SUCCESS.
	    if (owner.relatedPageToken == null) {
		Message msg = owner.handler.obtainMessage();
		msg.obj = videoBeans;
		msg.what = 103;
		owner.handler.sendMessage(msg);
		return;
	    }
	    Message msg = owner.handler.obtainMessage();
	    msg.what = YouTubeFetcher.MSG_SUCCESS;
	    msg.obj = videoBeans;
	    owner.handler.sendMessage(msg);
	    return;
	} catch (GoogleJsonResponseException e) {
	    final int errorCode = e.getDetails().getCode();
	    // Only a 403 quotaExceeded rotates the API key; every API error is reported.
	    if (errorCode == 403) {
		if (e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
		    ApiKeyManager.rotateApiKeyAndClientId();
		}
	    }
	    Message msg = owner.handler.obtainMessage();
	    msg.what = YouTubeFetcher.MSG_ERROR;
	    owner.handler.sendMessage(msg);
	} catch (IOException e) {
	    e.printStackTrace();

	    Message msg = owner.handler.obtainMessage();
	    msg.what = YouTubeFetcher.MSG_ERROR;
	    owner.handler.sendMessage(msg);
	}
    }
}
