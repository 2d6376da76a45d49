/*
 * Inserts a video into a playlist through the YouTube Data API on an executor thread and reports
 * to PlaylistManager's handler: 1000 when the insert returns an item, 602 when it returns null or
 * fails, and 101 after a quota rotation. The token, API key and handler come from the manager, and
 * a refreshed token is written back into it for later tasks. The request and retry flow match
 * AddPlaylistItemRetryTask, except for the success code and that a 404 here ends with 602 instead
 * of silently.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemSnippet;
import com.google.api.services.youtube.model.ResourceId;
import com.cyledex.itube.app.ITubeApplication;

import java.io.IOException;

class AddPlaylistItemTask implements Runnable {
	final PlaylistManager playlistManager;
	private final String videoId;
	private final String playlistId;

	AddPlaylistItemTask(PlaylistManager playlistManager, String videoId,
			String playlistId) {
		this.playlistManager = playlistManager;
		this.videoId = videoId;
		this.playlistId = playlistId;
	}

	@Override
	public void run() {
		boolean doLoop = false;
		boolean retried = false;
		// A retry happens only through continue with doLoop already true, because continue in a
		// do-while re-checks the condition; retried allows one refresh per run.
		do{
		try {
			NetHttpTransport transport = new NetHttpTransport();
			JacksonFactory jfactory = new JacksonFactory();
			GoogleCredential credential = new GoogleCredential();
			credential.setAccessToken(playlistManager.accessToken);
			// The client is rebuilt on every pass so a retry uses the token just stored in
			// playlistManager.accessToken.
			YouTube youTube = YouTubeClient.builder(transport, jfactory,
					credential).setApplicationName("w2mtube")
					.build();
			ResourceId id = new ResourceId();
			id.setKind("youtube#video");
			id.setVideoId(videoId);
			PlaylistItemSnippet pis = new PlaylistItemSnippet();
			pis.setPlaylistId(playlistId);
			pis.setResourceId(id);
			PlaylistItem item = new PlaylistItem();
			item.setSnippet(pis);
			YouTube.PlaylistItems.Insert pii = youTube.playlistItems().insert(
					"snippet", item);
			pii.setKey(playlistManager.preferences.getString("youtube_apikey"));
			PlaylistItem result = pii.execute();
			doLoop = false;
			if (result != null) {
				Message msg = playlistManager.handler.obtainMessage();
				msg.what = 1000;
				playlistManager.handler.sendMessage(msg);
			} else {
				Message msg = playlistManager.handler.obtainMessage();
				msg.what = 602;
				playlistManager.handler.sendMessage(msg);
			}

		} catch (IOException e) {
			e.printStackTrace();
			if(e instanceof GoogleJsonResponseException){
				GoogleJsonResponseException te = (GoogleJsonResponseException) e;
				// Prefers the code in the parsed error body and falls back to the HTTP status when
				// the response carries no details.
				int errorCode = te.getDetails() != null ? te.getDetails().getCode() : te.getStatusCode();
				Log.e("MyTube", "Devon errorCode--->"+errorCode);
				// A 401 refreshes the token and retries once, provided the auth service returns a
				// non-null token.
				if(errorCode==401 && !retried){
					retried = true;
					playlistManager.accessToken = playlistManager.oauthService.refreshAccessToken();
					if(playlistManager.accessToken==null)
						doLoop = false;
					else {
						doLoop = true;
						continue;
					}
				}
				if(errorCode==403 && te.getDetails() != null && te.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")){
					ITubeApplication.rotateApiKeyAndClientId();
					Message msg = playlistManager.handler.obtainMessage();
					msg.what = 101;
					playlistManager.handler.sendMessage(msg);
					return;
				}
			}
			// Every failure that neither retried nor hit the quota branch ends here with 602,
			// including plain network IOExceptions.
			Message msg = playlistManager.handler.obtainMessage();
			msg.what = 602;
			playlistManager.handler.sendMessage(msg);
			doLoop = false;

		}}while(doLoop);
	}
}
