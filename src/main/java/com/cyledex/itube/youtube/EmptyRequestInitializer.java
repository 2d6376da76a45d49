/*
 * Supplies an HttpRequestInitializer that leaves every request unchanged, so requests built with
 * it carry no credential and depend on the key set on each request.
 */
package com.cyledex.itube.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

class EmptyRequestInitializer implements HttpRequestInitializer {

	final PlaylistItemTask task;
	
	EmptyRequestInitializer(PlaylistItemTask task) {
		this.task = task;
	}
	
	@Override
	public void initialize(HttpRequest request) throws IOException {
	}

}
