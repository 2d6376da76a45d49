/*
 * Request initializer handed to the YouTube client built in SearchPlaylistsTask; its initialize
 * method leaves every outgoing request exactly as configured.
 */
package com.cyledex.itube.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

class SearchPlaylistsInitializer implements HttpRequestInitializer {
	final SearchPlaylistsTask owner;
	SearchPlaylistsInitializer(SearchPlaylistsTask searchVideosTask){
		owner= searchVideosTask;
	}

	@Override
	public void initialize(HttpRequest request) throws IOException {
	}
	
}
