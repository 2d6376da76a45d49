package com.cyledex.itube.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlStatusChecker {

	/**
	 * The HTTP status of a GET of url, or -1 when it cannot be fetched.
	 */
	public static int getStatusCode(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				return conn.getResponseCode();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return -1;
		}
	}
}
