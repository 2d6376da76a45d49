/*
 * Fetches one page of top-level comment threads for the owner's video and posts them to the
 * owner's handler as TrackInfo objects with message 202. Paging state lives in the owner's
 * commentPageToken, which is sent with the request and replaced by the response's next token, so
 * each run continues where the previous one stopped. An empty page sends 203, a 403 from the API
 * sends 204, and other failures send 101.
 */
package com.cyledex.itube.youtube;

import android.os.Message;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.CommentSnippet;
import com.google.api.services.youtube.model.CommentThread;
import com.google.api.services.youtube.model.CommentThreadListResponse;

import com.cyledex.itube.model.TrackInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CommentLoader implements Runnable {
	final YouTubeFetcher owner;

	CommentLoader(YouTubeFetcher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// Past the last page (no next token) only 211 is sent, so a later scroll does not
			// load page one again.
			if (owner.commentPageToken == null) {
				Message msg = owner.handler.obtainMessage();
				msg.what = 211;
				owner.handler.sendMessage(msg);
				return;
			}

			NetHttpTransport httpTransport = new NetHttpTransport();
			JacksonFactory jsonFactory = new JacksonFactory();
			// Each run builds a new client and stores it in the owner's shared youtube field; its
			// request initializer leaves requests unchanged.
			owner.youtube = YouTubeClient.builder(httpTransport, jsonFactory,
					new CommentRequestInitializer(this)).setApplicationName("w2mtube")
					.build();
			YouTube.CommentThreads.List commentThreads = owner.youtube.commentThreads().list(
					"snippet");
			commentThreads.setKey(owner.preferences
					.getString("youtube_apikey"));
			commentThreads.setVideoId(owner.videoId);
			// plainText asks the API for comment text without HTML formatting.
			commentThreads.setTextFormat("plainText");
			commentThreads.setPageToken(owner.commentPageToken);
			CommentThreadListResponse playlistttemResponse = commentThreads.execute();
			List<CommentThread> playlistItems = playlistttemResponse.getItems();

			// The token is advanced only when the page has items, so an empty response leaves
			// commentPageToken as it was.
			if (playlistItems == null || playlistItems.size() == 0) {
				Message msg = owner.handler.obtainMessage();
				msg.what = 203;
				owner.handler.sendMessage(msg);
				return;
			}
			owner.commentPageToken = playlistttemResponse.getNextPageToken();
			List<TrackInfo> mLatestTrackInfos = new ArrayList<TrackInfo>();

			// Only each thread's top-level comment snippet is copied into a TrackInfo.
			for (CommentThread playlistItem : playlistItems) {
				CommentSnippet videoPlaylistItemInfo = playlistItem.getSnippet()
						.getTopLevelComment().getSnippet();
				TrackInfo beanTrackInfo = new TrackInfo();
				beanTrackInfo.setThumbnailUrl(videoPlaylistItemInfo.getTextDisplay());
				beanTrackInfo.setTitle(videoPlaylistItemInfo.getAuthorDisplayName());
				beanTrackInfo.setChannelId(videoPlaylistItemInfo.getPublishedAt()
						.toStringRfc3339());

				beanTrackInfo.setVideoId(videoPlaylistItemInfo.getAuthorProfileImageUrl());

				mLatestTrackInfos.add(beanTrackInfo);
			}
			Message msg = owner.handler.obtainMessage();
			msg.obj = mLatestTrackInfos;
			msg.what = 202;
			owner.handler.sendMessage(msg);

		} catch (IOException e) {
			e.printStackTrace();
			// Non-JSON network errors are logged and reported as 101.
			if (e instanceof GoogleJsonResponseException) {
				final int errorCode = ((GoogleJsonResponseException) e).getDetails().getCode();
				// A 403 gets message 204 whatever its reason; unlike the related-search tasks, no
				// key rotation happens here.
				switch (errorCode) {

				case 403:
					owner.handler.sendEmptyMessage(204);
					break;
				default:
					owner.handler.sendEmptyMessage(101);
					break;

				}
			} else {
				owner.handler.sendEmptyMessage(101);
			}

		}

	}
}
