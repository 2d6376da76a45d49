/*
 * Fetches one page of the signed-in user's playlists through the YouTube Data API on an executor
 * thread. The page is chosen by PlaylistManager's pageToken, which the task replaces with the
 * response's next-page token, so repeated runs walk forward page by page. Results go to the
 * manager's handler as message 102, carrying the item list and total count. Failures send 101, the
 * same code the quota branch sends, and a 401 refreshes the token into the manager and retries.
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
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.cyledex.itube.app.ITubeApplication;

import java.io.IOException;
import java.util.List;

class LoadPlaylistsTask implements Runnable {
	final PlaylistManager playlistManager;
	LoadPlaylistsTask(PlaylistManager playlistManager){
		this.playlistManager = playlistManager;
	}
	@Override
	public void run() {
		int noOfAttempts = 0;
		boolean doLoop = false;
		do {
		try {
			NetHttpTransport transport = new NetHttpTransport();
			JacksonFactory jfactory = new JacksonFactory();
			GoogleCredential credential = new GoogleCredential();
			credential.setAccessToken(playlistManager.accessToken);
			playlistManager.youTube = YouTubeClient.builder(transport, jfactory, credential).setApplicationName("w2mtube").build();
			YouTube.Playlists.List playlistRequest = playlistManager.youTube.playlists().list("snippet,contentDetails");
			playlistRequest.setMine(true);
			playlistRequest.setKey(playlistManager.preferences.getString("youtube_apikey"));
			// The page size is PlaylistManager.MAX_RESULTS, which is 25.
			playlistRequest.setMaxResults(PlaylistManager.MAX_RESULTS);
			Log.e("MyTube_Tablet", "Devon mPageToke--->"+playlistManager.pageToken);
			playlistRequest.setPageToken(playlistManager.pageToken);
			PlaylistListResponse listResponse = playlistRequest.execute();
			
			List<Playlist> items = listResponse.getItems();
			// Stored before the message is sent, so a load started in response to it requests the
			// following page.
			playlistManager.pageToken = listResponse.getNextPageToken();
			Message msg = playlistManager.handler.obtainMessage();
			msg.what = 102;
			// obj holds this page's playlists; arg1 holds the total across all pages, not the size
			// of this page.
			msg.obj = items;
			msg.arg1 = listResponse.getPageInfo().getTotalResults();
			playlistManager.handler.sendMessage(msg);
			doLoop = false;
		} catch (IOException e) {
			e.printStackTrace();
			// Cleared first so that every branch that does not continue ends the loop.
			doLoop = false;
			if(e instanceof GoogleJsonResponseException){
				GoogleJsonResponseException te = (GoogleJsonResponseException) e;
				int errorCode = te.getDetails().getCode();
				Log.e("MyTube", "Devon errorCode--->"+errorCode);
				if(errorCode==401){
					playlistManager.accessToken = playlistManager.oauthService.refreshAccessToken();
					if(playlistManager.accessToken==null)
						doLoop = false;
					else{
						doLoop = true;
						// Trace: the first three 401s raise noOfAttempts to 1, 2 and 3 and retry;
						// the fourth still refreshes the token, reaches 4, stops looping and falls
						// through to 101.
						noOfAttempts++;
						// retry with the refreshed token, at most 3 times
						if(noOfAttempts > 3)
							doLoop = false;
						else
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
			msg.what = 101;
			playlistManager.handler.sendMessage(msg);
		}}while(doLoop);
	
	}
}
