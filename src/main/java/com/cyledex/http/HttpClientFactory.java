/*
 * Builds an HTTP client: a LenientHttpClient wrapped in ProxyHttpClient, so a proxy route is
 * chosen for each request.
 */
package com.cyledex.http;

import android.content.Context;

public class HttpClientFactory {

	public final static String USER_AGENT = "WallF Android Client";
	
	public static ProxyHttpClient createClient(Context context) {
		LenientHttpClient httpClient = new LenientHttpClient(context);
		
		return new ProxyHttpClient(httpClient, context);
	}
}
