/*
 * Request initializer handed to the YouTube client built in ListChannelVideosTask; initialize
 * leaves every outgoing request exactly as the request objects configured it.
 */
package com.cyledex.itube.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

class ListChannelVideosInitializer implements HttpRequestInitializer {
	final ListChannelVideosTask owner;
	ListChannelVideosInitializer(ListChannelVideosTask searchVideosTask){
		owner= searchVideosTask;
	}

	@Override
	public void initialize(HttpRequest request) throws IOException {
	}
	
}
