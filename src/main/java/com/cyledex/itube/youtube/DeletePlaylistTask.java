/*
 * Deletes one playlist by ID through the YouTube Data API on an executor thread. It uses
 * PlaylistManager's token, API key and handler, and stores the built client in the manager's
 * static youTube field. Success sends 400; a 401 refreshes the token into the manager and retries
 * once; a quota 403 rotates keys and sends 101.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.cyledex.itube.app.ITubeApplication;

import java.io.IOException;

class DeletePlaylistTask implements Runnable {
	final PlaylistManager playlistManager;
	private final String playlistId;
	DeletePlaylistTask(PlaylistManager playlistManager, String playlistId) {
		this.playlistId = playlistId;
		this.playlistManager = playlistManager;
	}
	@Override
	public void run() {
		boolean doLoop = false;
		boolean retried = false;
		// continue in this do-while re-checks doLoop, so doLoop is set true before it to repeat
		// the delete.
		do{
		try {
			NetHttpTransport transport = new NetHttpTransport();
			JacksonFactory jfactory = new JacksonFactory();
			GoogleCredential credential = new GoogleCredential();
			credential.setAccessToken(playlistManager.accessToken);
			playlistManager.youTube = YouTubeClient.builder(transport, jfactory, credential).setApplicationName("w2mtube").build();
			YouTube.Playlists.Delete playlistDeleteRequest = playlistManager.youTube.playlists().delete(playlistId);
			playlistDeleteRequest.setKey(playlistManager.preferences.getString("youtube_apikey"));
			// Nothing is read from the response; reaching the next line means the delete was
			// accepted.
			playlistDeleteRequest.execute();
			doLoop = false;
			Message msg = playlistManager.handler.obtainMessage();
			msg.what = 400;
			playlistManager.handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			if(e instanceof GoogleJsonResponseException){
				GoogleJsonResponseException te = (GoogleJsonResponseException) e;
				int errorCode = te.getDetails().getCode();
				Log.e("MyTube", "Devon errorCode--->"+errorCode);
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
				// A 404 sends message 404 but does not return, so the common path below also sends
				// 201, giving two messages.
				if(errorCode == 404){
					Message msg = playlistManager.handler.obtainMessage();
					msg.what = 404;
					playlistManager.handler.sendMessage(msg);
				}
				if(errorCode==403 && te.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")){
					ITubeApplication.rotateApiKeyAndClientId();
					Message msg = playlistManager.handler.obtainMessage();
					msg.what = 101;
					playlistManager.handler.sendMessage(msg);
					return;
				}
			}
			// Non-JSON IOExceptions, a second 401, a failed refresh and other codes all end with
			// 201.
			Message msg = playlistManager.handler.obtainMessage();
			msg.what = 201;
			playlistManager.handler.sendMessage(msg);
			doLoop = false;
		}}while(doLoop);
	}
}
