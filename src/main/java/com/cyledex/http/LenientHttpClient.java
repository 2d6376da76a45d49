package com.cyledex.http;

import android.content.Context;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpProtocolParams;

/**
 * The plain HTTP client behind ProxyHttpClient; close() releases its connections.
 */
public class LenientHttpClient extends DefaultHttpClient {

	public LenientHttpClient(Context context) {
		HttpProtocolParams.setUserAgent(getParams(), HttpClientFactory.USER_AGENT);
	}

	/** Downloads run on several threads at once, so connections come from a thread-safe pool. */
	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		return new ThreadSafeClientConnManager(getParams(), super.createClientConnectionManager().getSchemeRegistry());
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}
