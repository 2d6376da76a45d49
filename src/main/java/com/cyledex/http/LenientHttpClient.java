package com.cyledex.http;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * The plain HTTP client behind ProxyHttpClient; close() releases its connections.
 */
public class LenientHttpClient extends DefaultHttpClient {

	public LenientHttpClient(Context context) {
		HttpProtocolParams.setUserAgent(getParams(), HttpClientFactory.USER_AGENT);
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}
