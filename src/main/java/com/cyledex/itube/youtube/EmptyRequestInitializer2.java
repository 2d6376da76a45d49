/*
 * A request initializer tied to a searcher whose initialize hook leaves each request it receives
 * unchanged.
 */
package com.cyledex.itube.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

class EmptyRequestInitializer2 implements HttpRequestInitializer
{
	final YouTubeSearcher owner;

	EmptyRequestInitializer2(YouTubeSearcher owner)
	{
		this.owner = owner;
	}

	@Override
	public void initialize(HttpRequest request) throws IOException
	{
		// requests keep the library defaults
	}
}
