/*
 * Creates a private playlist with the given title and description through the YouTube Data API on
 * an executor thread. It builds the client from PlaylistManager's access token and stores it in
 * the manager's static youTube field. It reports 200 once execute returns without throwing, 201 on
 * failure and 101 after a quota rotation, all through the manager's handler. A 401 triggers one
 * token refresh, which is written back into the manager before the request is repeated.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistSnippet;
import com.google.api.services.youtube.model.PlaylistStatus;
import com.cyledex.itube.app.ITubeApplication;

import java.io.IOException;

class CreatePlaylistTask implements Runnable {
	final PlaylistManager playlistManager;
	private final String title;
	private final String description;
	CreatePlaylistTask(PlaylistManager playlistManager, String title, String description) {
		this.title = title;
		this.description = description;
		this.playlistManager = playlistManager;
	}
	@Override
	public void run() {
		boolean doLoop = false;
		boolean retried = false;
		// Looping needs doLoop to be true at continue, because continue in a do-while goes
		// straight to the condition check.
		do {
		try {
			NetHttpTransport transport = new NetHttpTransport();
			JacksonFactory jfactory = new JacksonFactory();
			GoogleCredential credential = new GoogleCredential();
			credential.setAccessToken(playlistManager.accessToken);
			// Rebuilt on each pass so the repeated request carries the refreshed token.
			playlistManager.youTube = YouTubeClient.builder(transport, jfactory, credential).setApplicationName("w2mtube").build();
			PlaylistSnippet playlistSnippet = new PlaylistSnippet();
		    playlistSnippet.setTitle(title);
		    playlistSnippet.setDescription(description); 
		    // Set the playlist to be private
		    PlaylistStatus playlistStatus = new PlaylistStatus();
		    playlistStatus.setPrivacyStatus("private");	
		    
		    Playlist youTubePlaylist = new Playlist();
	    	youTubePlaylist.setSnippet(playlistSnippet);
	    	youTubePlaylist.setStatus(playlistStatus);
	    	// The part string names both snippet and status, so the private privacy setting is
	    	// sent along with the title and description.
	    	YouTube.Playlists.Insert playlistInsertCommand = playlistManager.youTube.playlists().insert("snippet,status", youTubePlaylist);
	    	playlistInsertCommand.setKey(playlistManager.preferences.getString("youtube_apikey"));
	        // The returned playlist is not inspected; returning without an exception is treated as
	        // success.
	        playlistInsertCommand.execute();
	    	Message msg = playlistManager.handler.obtainMessage();
			msg.what = 200;
			playlistManager.handler.sendMessage(msg);
			doLoop = false;
		} catch (IOException e) {
			e.printStackTrace();
			if(e instanceof GoogleJsonResponseException){
				GoogleJsonResponseException te = (GoogleJsonResponseException) e;
				int errorCode = te.getDetails().getCode();
				Log.e("MyTube", "Devon errorCode--->"+errorCode);
				// A 401 here refreshes the token and retries once, provided the auth service
				// returns a non-null token.
				if(errorCode==401 && !retried){
					playlistManager.accessToken = playlistManager.oauthService.refreshAccessToken();
					if(playlistManager.accessToken==null)
						doLoop = false;
					else {
						// retried is set only once a non-null token arrives; a null token ends the
						// loop and falls through to 201.
						retried = true;
						doLoop = true;
						continue;
					}
				}
				if(errorCode==403 && te.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")){
					ITubeApplication.rotateApiKeyAndClientId();
					Message msg = playlistManager.handler.obtainMessage();
					msg.what = 101;
					playlistManager.handler.sendMessage(msg);
					return;
				}
			}
			Message msg = playlistManager.handler.obtainMessage();
			msg.what = 201;
			playlistManager.handler.sendMessage(msg);
			doLoop = false;
			}
		}while(doLoop);
	}
}
