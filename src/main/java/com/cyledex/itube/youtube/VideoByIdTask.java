/*
 * Fetches statistics, snippet and content details for a list of video ids on a worker thread and
 * posts them as message 201. It uses the searcher's existing client rather than building one. The
 * searcher's page token is sent when it is set and is then replaced by the response's next token.
 * arg1 tells the handler whether more pages follow, and a quota error rotates the key and posts
 * 101 instead.
 */
package com.cyledex.itube.youtube;

import android.os.Message;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.List;

class VideoByIdTask implements Runnable
{
	final YouTubeSearcher owner;
	private final List videoIds;

	VideoByIdTask(YouTubeSearcher owner, List videoIds)
	{
		this.owner = owner;
		this.videoIds = videoIds;
	}

	@Override
	public void run()
	{
		try
		{
			// Uses owner.youtube as it stands, so the searcher must have built its client before
			// this task runs.
			YouTube.Videos.List videosListByIdRequest = owner.youtube.videos().list("id," + "snippet");
			videosListByIdRequest.setKey(owner.preferenceService.getString("youtube_apikey"));
			videosListByIdRequest.setPart("snippet,statistics,contentDetails");
			String videoIdsStr = FormatUtils.joinWithComma(videoIds);
			videosListByIdRequest.setId(videoIdsStr);
            // A null token is not sent. After the last page the stored token becomes null, so the
            // next run asks for the first page again.
            if (owner.pageToken!=null)
            {
                videosListByIdRequest.setPageToken(owner.pageToken);
            }
		    VideoListResponse videoListResponse = videosListByIdRequest.execute();
			// The token is updated before arg1 is chosen below, so arg1 reflects this response.
			owner.pageToken = videoListResponse.getNextPageToken();
			List<Video> videoList = videoListResponse.getItems();
			YouTubeSearcher.LOG.debug("searchByVideoid videoResultList size:"+videoList.size()+"searchByVideoidtoken:"+ owner.pageToken);
			Message message = owner.handler.obtainMessage();
			message.what = 201;
			// arg1: 2 = more pages follow, 1 = last page, 3 = failure
			if (owner.pageToken!=null)
			{
				message.arg1 = 2;
			}
			else
			{
				message.arg1 = 1;
			}
			message.obj = videoList;
			owner.handler.sendMessage(message);
		}
		catch (GoogleJsonResponseException e)
		{
			// A 403 with quotaExceeded rotates the key and sends 101; any other JSON error sends 201
			// with arg1 set to 3, like an IO failure.
			int errorCode = e.getDetails().getCode();
			if (errorCode == 403 && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))
			{
				ApiKeyManager.rotateApiKeyAndClientId() ;
				Message message = owner.handler.obtainMessage();
				message.what = 101;
				owner.handler.sendMessage(message);
			}
			else
			{
				Message message = owner.handler.obtainMessage();
				message.what = 201;
				message.arg1 = 3;
				owner.handler.sendMessage(message);
			}
		}
		catch (IOException e)
		{
			// An IO failure is reported as 201 with arg1 set to 3 and is not treated as a quota
			// problem.
			Message message = owner.handler.obtainMessage();
			message.what = 201;
			message.arg1=3;
			owner.handler.sendMessage(message);
			YouTubeSearcher.LOG.error("searchByVideoid IOException ", e);
		}
	}
}
