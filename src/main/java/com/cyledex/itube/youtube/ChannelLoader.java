/*
 * Fetches one channel by id, with snippet, contentDetails and statistics, on an executor thread.
 * It posts the Channel to the ChannelFetcher's handler as message 100 in obj.
 */
package com.cyledex.itube.youtube;

import android.os.Message;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;

import java.io.IOException;
import java.util.List;

class ChannelLoader implements Runnable {

    final ChannelFetcher fetcher;
    private final String channelId;
    ChannelLoader(ChannelFetcher fetcher,String channelId){

        this.fetcher=fetcher;
        this.channelId=channelId;
    }
    @Override
    public void run() {

        try {

            NetHttpTransport httpTransport = new com.google.api.client.http.javanet.NetHttpTransport();
            JacksonFactory jsonFactory = new JacksonFactory();
            // Overwrites the fetcher's shared client. ChannelRequestInitializer adds no timeouts,
            // unlike the other initializers in this package.
            fetcher.youTube = YouTubeClient.builder(httpTransport, jsonFactory,
                    new ChannelRequestInitializer(this))
                    .setApplicationName("w2mtube")
                    .build();

            YouTube.Channels.List channelRequest = fetcher.youTube.channels().list("snippet,contentDetails,statistics");
            channelRequest.setKey(fetcher.preferenceService.getString("youtube_apikey"));
            channelRequest.setId(channelId);
            ChannelListResponse mChannelListResponse = channelRequest.execute();
            List<Channel> channelList = mChannelListResponse.getItems();

            // Only the first item is sent. An empty or null list posts nothing, and so does an
            // IOException below, so in those cases the handler gets no message at all.
            if(null!=channelList && channelList.size()!=0){
                Message message=fetcher.handler.obtainMessage();
                message.obj=channelList.get(0);
                message.what= 100;
                fetcher.handler.sendMessage(message);
            }

        }catch (IOException e){

            e.printStackTrace();

        }


    }
}
