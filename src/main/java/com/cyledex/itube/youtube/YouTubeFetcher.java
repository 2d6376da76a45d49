/*
 * Serves as the entry point for one video's comments and related videos. It holds the video id,
 * the UI handler, paging tokens and services fetched from WallManager, and hands the network work
 * to background tasks on WallManager's executor. The tasks read and write this object's
 * package-private fields directly, so page tokens advance between calls and results arrive
 * asynchronously as handler messages rather than return values. Related searches are prepared here
 * and run by RelatedSearchTask or AuthorizedRelatedSearchTask; comments are loaded by
 * CommentLoader and posted by CommentPoster.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;

import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.model.SessionData;
import com.cyledex.itube.service.AuthService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YouTubeFetcher {
	/**
	 * Handler message codes that the tasks also use by name; other codes appear as literals inside
	 * the tasks.
	 */
	public static final int MSG_ERROR = 101;
	public static final int MSG_SUCCESS = 102;
	private static final int MAX_RETRIES = 3;
	private static final String BASE_URL = "https://gdata.youtube.com";
	private static String TAG = "YouTubeComment";
	/**
	 * Set by postComment and replaced when CommentPoster refreshes it after a 401.
	 */
	String accessToken;
	AuthService oauthService;
	PreferenceStore preferences;
	/**
	 * Shared client slot: each related search and each comment task stores the client it builds
	 * here, so the last one built wins.
	 */
	YouTube youtube;
	Handler handler;
	String commentPageToken;
	String relatedPageToken;
	String videoId;

	public YouTubeFetcher(String videoId, Handler handler) {
		// Both tokens start as empty strings rather than null, because CommentLoader treats null
		// as past the last page and would otherwise fetch nothing.
		relatedPageToken = "";
		commentPageToken = "";
		this.videoId = videoId;
		this.handler = handler;
		oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		preferences = (PreferenceStore) WallManager.getInstance().getService(
				"PREFERENCE_SERVICE");
	}

	public void setCommentPageToken(String pageToken) {
		commentPageToken = pageToken;
	}

	public String getCommentPageToken() {
		return commentPageToken;
	}

	public void setRelatedPageToken(String pageToken) {
		relatedPageToken = pageToken;
	}

	public String getRelatedPageToken() {
		return relatedPageToken;
	}

	public void loadComments(String videoId) {
		WallManager.getInstance().getExecutor().execute(new CommentLoader(this));
	}

	/**
	 * The token is stored before the task starts so that CommentPoster reads it from this object.
	 */
	public void postComment(String accessToken, String text, String channelId) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new CommentPoster(this, text, channelId));
	}

	/**
	 * Only request construction happens on the calling thread, and the network calls run inside
	 * the task. The stored relatedPageToken selects the page, so calling again after a success
	 * fetches the next one.
	 */
	public void searchRelatedVideos(String videoId) {
		NetHttpTransport transport = new NetHttpTransport();
		JacksonFactory jsonFactory = new JacksonFactory();

		try {
			youtube = YouTubeClient.builder(transport, jsonFactory, new RelatedRequestInitializer(this))
					.setApplicationName("w2mtube").build();

			YouTube.Search.List searchList = youtube.search().list("id,snippet");
			YouTube.Videos.List videoList = youtube.videos().list("id,snippet");
			searchList.setKey(preferences.getString("youtube_apikey"));
			searchList.setRelatedToVideoId(videoId);
			searchList.setType("video");
			searchList.setMaxResults(Constants.MAX_RESULTS);
			searchList.setPageToken(relatedPageToken);

			WallManager.getInstance().getExecutor()
					.execute(new RelatedSearchTask(this, searchList, videoList));

		} catch (GoogleJsonResponseException e) {
			// Exceptions here arise while building or submitting the requests; failures of the
			// search itself reach the handler from the task.
			System.err.println("There was a service error: " + e.getDetails().getCode() + " : "
					+ e.getDetails().getMessage());
		} catch (IOException e) {
			System.err.println("There was an IO error: " + e.getCause() + " : " + e.getMessage());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void searchRelatedVideosWithCredentials(String videoId) {
		NetHttpTransport transport = new NetHttpTransport();
		JacksonFactory jsonFactory = new JacksonFactory();
		try {
			youtube = YouTubeClient.builder(transport, jsonFactory, new AuthorizedRequestInitializer(
					this)).setApplicationName("w2mtube").build();
			YouTube.Search.List searchList = youtube.search().list("id,snippet");
			YouTube.Videos.List videoList = youtube.videos().list("id,snippet");
			searchList.setKey(preferences.getString("youtube_apikey"));
			searchList.setRelatedToVideoId(videoId);
			searchList.setType("video");
			searchList.setMaxResults(Constants.MAX_RESULTS);
			searchList.setPageToken(relatedPageToken);
			WallManager.getInstance().getExecutor()
					.execute(new AuthorizedRelatedSearchTask(this, searchList, videoList));
		} catch (GoogleJsonResponseException e) {
			System.err.println("There was a service error: " + e.getDetails().getCode() + " : "
					+ e.getDetails().getMessage());

		} catch (IOException e) {
			System.err.println("There was an IO error: " + e.getCause() + " : " + e.getMessage());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Builds one SessionData per video in input order, filling it from the snippet, statistics and
	 * content details that the videos request asks for.
	 */
	List<SessionData> convertVideos(List<Video> videos) {
		List<SessionData> videoBeans = new ArrayList<SessionData>();
		for (int i = 0; i < videos.size(); i++) {
			SessionData bean = new SessionData();
			bean.setClientSecret(videos.get(i).getSnippet().getChannelTitle());
			bean.setExponent(videos.get(i).getStatistics().getDislikeCount());
			bean.setModulus(videos.get(i).getStatistics().getLikeCount());
			bean.setRedirectUri(videos.get(i).getSnippet().getThumbnails().getMedium().getUrl());
			bean.setRefreshToken(videos.get(i).getSnippet().getDescription());
			bean.setDuration(videos.get(i).getContentDetails().getDuration());
			bean.setTokenType(videos.get(i).getSnippet().getTitle());
			bean.setClientId(videos.get(i).getStatistics().getViewCount().toString());
			bean.setAccessToken(videos.get(i).getSnippet().getPublishedAt().toString());
			videoBeans.add(bean);
		}
		return videoBeans;
	}

}
