package com.cyledex.itube.youtube;

import com.cyledex.config.NetworkConfig;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.youtube.YouTube;

/**
 * Every client is built here so that requests go to NetworkConfig.youtubeRootUrl().
 */
public class YouTubeClient {

	public static YouTube.Builder builder(HttpTransport transport, JsonFactory jsonFactory,
			HttpRequestInitializer initializer) {
		return new YouTube.Builder(transport, jsonFactory, initializer).setRootUrl(NetworkConfig.youtubeRootUrl());
	}
}
