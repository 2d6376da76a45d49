/*
 * Loads one page of videos from one of the signed-in user's special playlists. A pass lists the
 * user's channel to find the playlist id and lists up to ten playlist items from the owner's saved
 * page token. It records each video's item id in the owner's map, then fetches those videos'
 * details and posts the list as PLAYLIST_LOADED_WHAT. No channel, no items or a 404 posts
 * PLAYLIST_EMPTY_WHAT. A 401 refreshes the token and repeats the pass, a quota 403 rotates the key
 * and posts 101, and other failures post PLAYLIST_ERROR_WHAT.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelContentDetails;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PlaylistVideosTask implements Runnable {

    final  PlaylistManager2 owner;
    private final int playlistType;

    PlaylistVideosTask(PlaylistManager2 owner, int playlistType) {
        this.owner = owner;
        this.playlistType = playlistType;
    }

    @Override
    public void run() {
        // Counts refresh attempts only, and every other outcome ends the loop after one pass.
        int retriesCount = 0;
        boolean retry = false;


        do {
            try {

                // Rebuilt on each pass so ids from a failed attempt do not carry into a retry.
                List<String> videoIds =  new ArrayList<String>();
                GoogleCredential credential = new GoogleCredential();
                credential.setAccessToken(owner.accessToken);
                // Built on each pass with the owner's current token, so a retry after a refresh
                // sends the new one.
                YouTube youtube = YouTubeClient.builder(new NetHttpTransport(), new JacksonFactory(), credential).setApplicationName("w2mtube").build();
                // get playlist Id from the channel
                YouTube.Channels.List listChannelsRequest = youtube.channels().list("contentDetails");
                listChannelsRequest.setMine(true);
                listChannelsRequest.setKey(owner.preferenceService.getString("youtube_apikey"));
                // Only contentDetails is needed, and the mask limits the channel response to that.
                listChannelsRequest.setFields("items/contentDetails,nextPageToken,pageInfo");
                ChannelListResponse listResponse =listChannelsRequest.execute();
                List<Channel> channelList = listResponse.getItems();

                // With no channel the caller is told the playlist is empty.
                if(channelList!=null && channelList.size()>0){
                    String playlistId = null;
                    // Only the first channel's related playlists are used, and an unknown type
                    // leaves playlistId null.
                    ChannelContentDetails.RelatedPlaylists relatedPlaylists=channelList.get(0).getContentDetails().getRelatedPlaylists();
                    switch(playlistType)
                    {
                        case PlaylistManager2.HISTORY_PLAYLIST:
                            playlistId=relatedPlaylists.getWatchHistory();
                            break;
                        case PlaylistManager2.FAVORITES_PLAYLIST:
                            playlistId=relatedPlaylists.getFavorites();
                            break;
                        case PlaylistManager2.WATCH_LATER_PLAYLIST:
                            playlistId=relatedPlaylists.getWatchLater();
                            break;
                        case PlaylistManager2.LIKES_PLAYLIST:
                            playlistId=relatedPlaylists.getLikes();
                            break;
                        case PlaylistManager2.UPLOADS_PLAYLIST:
                            playlistId=relatedPlaylists.getUploads();
                            break;
                        default:

                    }
                    // 播放列表中video item 对应的snippet和contentDetails part
                    YouTube.PlaylistItems.List playlistVideosRequest=youtube.playlistItems().list("contentDetails,snippet");
                    //获取youtube
                    YouTube.Videos.List videoRequest=youtube.videos().list("id,snippet");
                    // The videos request is created before the item request runs, but its part
                    // list is replaced with snippet, statistics and contentDetails just before it
                    // executes.
                    videoRequest.setKey(owner.preferenceService.getString("youtube_apikey"));
                    playlistVideosRequest.setPlaylistId(playlistId);
                    Log.i("MyTube", "Kestrel retrievePlaylists mPlaylistId--->" + playlistId);
                    playlistVideosRequest.setKey(owner.preferenceService.getString("youtube_apikey"));
                    // Pages hold up to ten items, which keeps the following videos request within
                    // its own limit of ten results.
                    playlistVideosRequest.setMaxResults(10L);
                    // A null token, whether on the first call or after the last page, fetches the
                    // first page.
                    if (owner.nextPageToken != null) {
                        playlistVideosRequest.setPageToken(owner.nextPageToken);
                    }
                    //从playlist中获取videos
                    PlaylistItemListResponse playlistResponse=playlistVideosRequest.execute();
                    List<PlaylistItem> playlistVideoItems=playlistResponse.getItems();
                    // Saved before the items are processed, so it is updated even if the videos
                    // request then fails. It is null when this is the last page.
                    owner.nextPageToken = playlistResponse.getNextPageToken();


                    for(int i=0;i<playlistVideoItems.size();i++)
                    {
                        PlaylistItem item=playlistVideoItems.get(i);
                        String nextItemId=item.getId();
                        String videoId=item.getContentDetails().getVideoId();
                        // Keyed by video id, so a video that is already mapped gets the newer item
                        // id, and that is the id PlaylistItemDeleteTask later deletes.
                        owner.videoIdToItemId.put(videoId, nextItemId);
                        videoIds.add(videoId);
                    }
                    // An empty page, for example from a playlist with no items, posts
                    // PLAYLIST_EMPTY_WHAT without sending a videos request.
                    if(videoIds.size()!=0)
                    {
                        videoRequest.setPart("snippet,statistics,contentDetails");
                        // videoIds也就是查询时的id参数，多个id用,分隔
                        videoRequest.setMaxResults(10L);
                        videoRequest.setKey(owner.preferenceService.getString("youtube_apikey"));
                        // All ids on the page go into one request, so a single call returns
                        // details for the whole page.
                        videoRequest.setId(FormatUtils.joinWithComma(videoIds));
                        VideoListResponse videoListResponse=videoRequest.execute();
                        List<Video> videolistResult=videoListResponse.getItems();
                        Log.i("MyTube", "Kestrel videolistResult size--->" + videolistResult.size());
                        Message message = owner.handler.obtainMessage();
                        message.what = owner.PLAYLIST_LOADED_WHAT;
                        // The handler receives the list from the videos response as obj.
                        message.obj = videolistResult;
                        owner.handler.sendMessage(message);

                    }
                    else
                    {
                        Message message = owner.handler.obtainMessage();
                        message.what = owner.PLAYLIST_EMPTY_WHAT;
                        owner.handler.sendMessage(message);
                    }

                }
                else
                {
                    Message message = owner.handler.obtainMessage();
                    message.what = owner.PLAYLIST_EMPTY_WHAT;
                    owner.handler.sendMessage(message);
                }

                retry=false;
            }
            catch (IOException io) {
                retry=false;
                io.printStackTrace();
                if(io instanceof GoogleJsonResponseException)
                {
                    GoogleJsonResponseException e=(GoogleJsonResponseException)io;
                    int errorCode=e.getDetails().getCode();
                    Log.e("MyTube", "Kestrel errorCode--->"+errorCode);
                    // Retries up to three times on 401 with a refreshed token. The whole pass
                    // reruns, including the channel lookup, and a fourth 401 posts
                    // PLAYLIST_ERROR_WHAT.
                    if(errorCode==401)
                    {
                        owner.accessToken = owner.oauthService.refreshAccessToken();
                        retry = owner.accessToken != null;
                        retriesCount++;
                        if (retry && retriesCount <= 3) {
                            continue;
                        }
                    }else if(errorCode==404)
                    {
                        // A 404 is treated as an empty playlist and ends the task without a retry.
                        Message message = owner.handler.obtainMessage();
                        message.what = owner.PLAYLIST_EMPTY_WHAT;
                        owner.handler.sendMessage(message);
                        return;
                    }else if(errorCode==403&&e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))
                    {
                        // Quota exhaustion rotates the key and client id, posts 101 and skips the
                        // generic error.
                        ApiKeyManager.rotateApiKeyAndClientId();
                        Message message = owner.handler.obtainMessage();
                        message.what = 101;
                        owner.handler.sendMessage(message);
                        return;
                    }

                }

                // Reached for IOExceptions that are not API errors, unhandled API codes, other
                // 403s and a 401 that could not be retried.
                Message message = owner.handler.obtainMessage();
                message.what = owner.PLAYLIST_ERROR_WHAT;
                owner.handler.sendMessage(message);


            }


        }while(retry&&retriesCount<=3);
    }

}
