/*
 * Posts a new top-level comment on the owner's video through commentThreads.insert, authenticating
 * with the access token that postComment stored in the owner. The request is rebuilt on every pass
 * of a do-while loop. After a 401, the next pass therefore uses the token refreshed through the
 * owner's OAuth service, with at most three repeats. Results and some failures are reported to the
 * owner's handler, and a quota 403 also rotates the API key.
 */
package com.cyledex.itube.youtube;

import android.os.Message;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Comment;
import com.google.api.services.youtube.model.CommentSnippet;
import com.google.api.services.youtube.model.CommentThread;
import com.google.api.services.youtube.model.CommentThreadSnippet;

import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;

class CommentPoster implements Runnable {
	final YouTubeFetcher owner;
	private final String text;
	private final String channelId;

	CommentPoster(YouTubeFetcher owner, String text, String channelId) {
		this.owner = owner;
		this.text = text;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		// loop is set only in the 401 branch; every other path leaves it false, so the body runs
		// once.
		boolean loop = false;
		int retry = 0;
		do {
			loop = false;
			try {
				NetHttpTransport httpTransport = new NetHttpTransport();
				JacksonFactory jsonFactory = new JacksonFactory();
				GoogleCredential credential = new GoogleCredential();
				credential.setAccessToken(owner.accessToken);
				// The built client replaces the owner's shared youtube field, which the other
				// tasks also overwrite.
				owner.youtube = YouTubeClient.builder(httpTransport, jsonFactory, credential)
						.setApplicationName("w2mtube").build();
				CommentSnippet commentSnippet = new CommentSnippet();
				commentSnippet.setTextOriginal(text);

				// Create a top-level comment with the text to post.
				Comment topLevelComment = new Comment();
				topLevelComment.setSnippet(commentSnippet);

				// Construct a commentThreadSnippet with the top-level comment
				// to insert.
				CommentThreadSnippet commentThreadSnippet = new CommentThreadSnippet();
				commentThreadSnippet.setVideoId(owner.videoId);
				// The channel id passed to postComment is sent alongside the owner's video id in
				// the thread snippet.
				commentThreadSnippet.setChannelId(channelId);
				commentThreadSnippet.setTopLevelComment(topLevelComment);

				// Construct a commentThread with the commentThreadSnippet and
				// insert it into the specified channel's comment feed.
				CommentThread commentThread = new CommentThread();
				commentThread.setSnippet(commentThreadSnippet);

				// Call the YouTube Data API's commentThreads.insert method to
				// post the comment. The API returns a CommentThread resource if
				// the comment was posted successfully.
				YouTube.CommentThreads.Insert insertCommentThreads = owner.youtube
						.commentThreads().insert("snippet", commentThread);
				insertCommentThreads.setKey(owner.preferences
						.getString("youtube_apikey"));
				CommentThread commentInsertResponse = insertCommentThreads.execute();
				if (commentInsertResponse != null) {
					owner.handler.sendEmptyMessage(YouTubeFetcher.MSG_ERROR);
					loop = false;
				}
			} catch (GoogleJsonResponseException e) {
				e.printStackTrace();
				final int errorCode = e.getDetails().getCode();
				switch (errorCode) {

				case 403:
					// Only a quotaExceeded reason rotates the key and reports; other 403s end
					// silently.
					if (e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
						ApiKeyManager.rotateApiKeyAndClientId();

						Message msg = owner.handler.obtainMessage();
						msg.what = YouTubeFetcher.MSG_ERROR;
						owner.handler.sendMessage(msg);
					}
					loop = false;
					break;
				// A 401 refreshes the owner's token, and with a non-null token and retry still at
				// most 3 the loop repeats. Example: the fourth consecutive 401 makes retry 4, so
				// the run ends with no message sent.
				case 401:
					owner.accessToken = owner.oauthService.refreshAccessToken();

					if (owner.accessToken != null && ((++retry) <= 3)) {
						loop = true;
					}
					break;
				// Other API error codes end the run without sending any message.
				default:
					loop = false;
					break;
				}

			} catch (UnsupportedEncodingException e) {
				// UnsupportedEncodingException and ClientProtocolException are IOException
				// subtypes caught before the general case, and all three end the loop the same
				// way.
				loop = false;
				owner.handler.sendEmptyMessage(YouTubeFetcher.MSG_SUCCESS);

			} catch (ClientProtocolException e) {
				loop = false;
				owner.handler.sendEmptyMessage(YouTubeFetcher.MSG_SUCCESS);

			} catch (IOException e) {
				loop = false;
				owner.handler.sendEmptyMessage(YouTubeFetcher.MSG_SUCCESS);
			}

		} while (loop && retry <= 3);
	}
}
