package com.cyledex.itube.util;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/**
	 * GET of url with the params as query string; the body on 200, else null.
	 */
	public static String fetch(String url, List<NameValuePair> params) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(
					new HttpGet(url + "?" + URLEncodedUtils.format(params, HTTP.UTF_8)));
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
