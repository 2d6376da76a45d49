package com.cyledex.fetch;

import android.content.Context;

import com.cyledex.http.HttpClientFactory;
import com.cyledex.http.ProxyHttpClient;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.params.HttpParams;

public class UrlFetcher {
	public static final String TAG = "FetchUrl";

	public static String fetch(Context context, String url) throws IOException {
		AppLog.debug(TAG,"doFetch: trying url " + url);

		// urls without a scheme get an http: prefix
		return download(context, url!=null&&!url.startsWith("http") ? "http:" + url : url);

	}

	private static String download(Context context,String url) throws IOException {
		HttpGet req = new HttpGet(url);

		ProxyHttpClient client = HttpClientFactory.createClient(context);

		HttpParams httpParameters = client.getParams();
		int timeoutConnection = 15000;
		httpParameters.setParameter("http.connection.timeout", timeoutConnection);
		BasicResponseHandler responseHandler = new BasicResponseHandler();
		String html;
		try {
			
			html = client.execute(req, responseHandler);
		}catch (IOException e) {
			throw e;
		} finally {
			client.closeDelegate();
		}

		return html;
	}

}
