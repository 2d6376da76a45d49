/*
 * Adds one video to one of the signed-in user's special playlists. Each pass first lists the
 * user's channel, reading only contentDetails, to find the playlist id for the requested type. It
 * then inserts a playlistItems entry that points at the video and posts ADD_PLAYLIST_OK_WHAT with
 * the type in arg1. A missing channel, a null insert result or an unhandled error posts 602, and a
 * full playlist posts 603. A 401 refreshes the owner's token and repeats both requests.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelContentDetails;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemSnippet;
import com.google.api.services.youtube.model.ResourceId;

import java.io.IOException;
import java.util.List;

class PlaylistInsertTask implements Runnable {

    final PlaylistManager2 owner;
    /**
     * One of the PlaylistManager2 playlist constants. It selects the related playlist and is
     * echoed back in arg1 of the result.
     */
    private final int playlistType;
    private final String videoId;

    PlaylistInsertTask(PlaylistManager2 owner, int playlistType, String videoId) {
        this.owner = owner;
        this.playlistType = playlistType;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        int retriesCount = 0;
        boolean retry = false;
        do {
            // Counts 401 retries only, and any other error ends the task after one pass.
            try {
                GoogleCredential credential = new GoogleCredential();
                // The token is read from the owner when the pass starts, so the token used is the
                // one most recently stored by a manager call or by a refresh here.
                credential.setAccessToken(owner.accessToken);
                YouTube youtube = YouTubeClient.builder(new NetHttpTransport(), new JacksonFactory(), credential).setApplicationName("w2mtube").build();
                YouTube.Channels.List listChannelsRequest = youtube.channels().list("contentDetails");
                listChannelsRequest.setMine(true);
                listChannelsRequest.setKey(owner.preferenceService.getString("youtube_apikey"));
                // The field mask trims the channel response to the content details, which is the
                // only part read below.
                listChannelsRequest.setFields("items/contentDetails,nextPageToken,pageInfo");
                ChannelListResponse listResponse = listChannelsRequest.execute();
                List<Channel> channelList = listResponse.getItems();

                String playlistId = null;
                // Without a channel no insert is made and 602 is sent.
                if (channelList != null && channelList.size() > 0) {
                    // The related playlists hold the ids of the channel's special lists, and only
                    // the first channel's are used.
                    ChannelContentDetails.RelatedPlaylists relatedPlaylists = channelList.get(0).getContentDetails().getRelatedPlaylists();
                    switch (playlistType) {
                        case PlaylistManager2.HISTORY_PLAYLIST:
                            playlistId = relatedPlaylists.getWatchHistory();
                            break;
                        case PlaylistManager2.FAVORITES_PLAYLIST:
                            playlistId = relatedPlaylists.getFavorites();
                            break;
                        case PlaylistManager2.WATCH_LATER_PLAYLIST:
                            playlistId = relatedPlaylists.getWatchLater();
                            break;
                        case PlaylistManager2.LIKES_PLAYLIST:
                            playlistId = relatedPlaylists.getLikes();
                            break;
                        case PlaylistManager2.UPLOADS_PLAYLIST:
                            playlistId = relatedPlaylists.getUploads();
                            break;
                        // An unknown type leaves playlistId null, and the insert is still sent
                        // with it.
                        default:

                    }

                    ResourceId resourceId = new ResourceId();
                    // The resource id tells the API that the new item refers to a video with this
                    // id.
                    resourceId.setKind("youtube#video");
                    resourceId.setVideoId(videoId);

                    PlaylistItemSnippet playlistItemSnippet = new PlaylistItemSnippet();
                    playlistItemSnippet.setPlaylistId(playlistId);
                    playlistItemSnippet.setResourceId(resourceId);

                    PlaylistItem playlistItem = new PlaylistItem();
                    playlistItem.setSnippet(playlistItemSnippet);

                    // Only the snippet part is sent, carrying the playlist id and the video
                    // resource.
                    YouTube.PlaylistItems.Insert playlisItemsInsertCommand = youtube.playlistItems().insert("snippet", playlistItem);
                    playlisItemsInsertCommand.setKey(owner.preferenceService.getString("youtube_apikey"));
                    PlaylistItem returnedPlaylistItem = playlisItemsInsertCommand.execute();
                    if (returnedPlaylistItem != null) {
                        Message message = owner.handler.obtainMessage();
                        message.what = owner.ADD_PLAYLIST_OK_WHAT;
                        // arg1 carries the playlist type so a shared handler can tell which list
                        // changed.
                        message.arg1 = playlistType;
                        owner.handler.sendMessage(message);
                    } else {
                        Message message = owner.handler.obtainMessage();
                        message.what = 602;
                        message.arg1 = playlistType;
                        owner.handler.sendMessage(message);
                    }

                } else {
                    Message message = owner.handler.obtainMessage();
                    message.what = 602;
                    message.arg1 = playlistType;
                    owner.handler.sendMessage(message);
                }

                retry = false;
            } catch (IOException e) {
                retry = false;
                // Obtained before the error is classified, but sent only on the fall-through path
                // at the end.
                Message message = owner.handler.obtainMessage();
                e.printStackTrace();
                if (e instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException apiException = (GoogleJsonResponseException) e;
                    GoogleJsonError details = apiException.getDetails();
                    int errorCode = details.getCode();
                    Log.e("MyTube", "Kestrel errorCode--->" + errorCode);
                    if (errorCode == 401) {

                        owner.accessToken = owner.oauthService.refreshAccessToken();
                        retry = owner.accessToken != null;
                        // Allows up to three refreshed retries. Counts 1 to 3 continue, while a
                        // fourth 401 posts 602 and the loop ends.
                        retriesCount++;
                        if (retry && retriesCount <= 3) {
                            continue;
                        }
                    } else if (errorCode == 403 && "playlistContainsMaximumNumberOfVideos".equals(details.getErrors().get(0).getReason())) {
                        Log.e("MyTube", "Kestrel error" + details.getErrors());
                        Message playlistFullMessage = owner.handler.obtainMessage();
                        // Unlike the other results, this message sets no playlist type in arg1.
                        playlistFullMessage.what = 603;
                        owner.handler.sendMessage(playlistFullMessage);
                        return;
                    }
                }
                message.what = 602;
                owner.handler.sendMessage(message);
            }

        } while (retry && retriesCount <= 3);

    }
}
