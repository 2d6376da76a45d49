/*
 * Request initializer handed to the YouTube client built in SearchChannelsTask; initialize leaves
 * every outgoing request exactly as configured.
 */
package com.cyledex.itube.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

class SearchChannelsInitializer implements HttpRequestInitializer {
	final SearchChannelsTask owner;
	SearchChannelsInitializer(SearchChannelsTask searchVideosTask){
		owner= searchVideosTask;
	}

	@Override
	public void initialize(HttpRequest request) throws IOException {
	}
	
}
