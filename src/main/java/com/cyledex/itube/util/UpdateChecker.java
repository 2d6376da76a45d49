/*
 * Asks an update server for the latest app version and compares it with the installed version
 * code. fetchLatestVersion reads the update URL from the config service in WallManager, posts an
 * empty form through postForm, and parses the JSON reply with parseVersionInfo. It then sets
 * updateAvailable using isUpdateAvailable. Network, status and parse failures all end in null
 * instead of an exception. The request is blocking network I/O, so the call must run off Android's
 * main thread.
 */
package com.cyledex.itube.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cyledex.core.WallManager;
import com.cyledex.itube.service.ITubeConfigService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
	/**
	 * Holds one server reply; the parser fills the first four fields, and fetchLatestVersion sets
	 * updateAvailable afterwards.
	 */
	public static class VersionInfo {
		public String versionName;
		public int versionCode;
		public String appName;
		public String url;
		public boolean updateAvailable;
	}
	// 链接超时时间
	private static final int CONNECT_TIMEOUT = 15000;
	// 接收超时时间
	private static final int SOCKET_TIMEOUT = 15000;

	/**
	 * fetch latest version, return null if fetch fail, and returnt VersionInfo if success
	 */
	public static VersionInfo fetchLatestVersion(Context context){
		
		String updateUrl = ((ITubeConfigService)WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE")).getConfig().getUpdateUrl(); 
		
		// A null params list sends an empty POST body, and a null reply stands for a timeout, an
		// I/O error or a status other than 200.
		String responseJson = postForm(updateUrl, null);
		if(responseJson == null){
			return null;
		}
		VersionInfo versionInfo = parseVersionInfo(responseJson);
		if(versionInfo != null){
			boolean updateAvailable = isUpdateAvailable(context, versionInfo.versionCode);
			if(updateAvailable){
				versionInfo.updateAvailable = true;
			}else{
				versionInfo.updateAvailable = false;
			}		
		}else{
			return null;
		}
		return versionInfo;
	}
	
	/**
	 * True only when the server code is strictly greater than the installed one, so 13 against 12
	 * is true and 12 against 13 is false; if the package lookup fails the answer stays false.
	 */
	public static boolean isUpdateAvailable(Context context, int serverVersionCode){
		boolean updateAvailable = false;
		
        try{
        	PackageManager manager = context.getPackageManager();
       	 	PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
       	 	int localVersionCode = info.versionCode;
       	 	
       	 Log.e("Downloader", "serverVersionCode:"+serverVersionCode+"   localVersioinCode"+localVersionCode); 
       	 	
       	 	if(serverVersionCode>localVersionCode){     //不能用不等号，可能设备版本大于 Server版本，这样应该是无需更新
       	 		updateAvailable = true;
       	 		
       	 	}
       	 	
        }catch(PackageManager.NameNotFoundException e){
       	 e.printStackTrace();
        }
        return updateAvailable;
	}

	/**
	 * Parse update info of JSON string
	 */
	private static VersionInfo parseVersionInfo(String jsonString) {
		// All four keys, versionCode, versionName, url and app, are required; a missing key or
		// malformed JSON is caught and leaves the result null.
		VersionInfo versionInfo = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			int versionCode = json.getInt("versionCode");
			String versionName = json.getString("versionName");
			String url = json.getString("url");
			String app = json.getString("app");

			versionInfo = new VersionInfo();
			versionInfo.appName = app;
			versionInfo.versionCode = versionCode;
			versionInfo.versionName = versionName;
			versionInfo.url = url;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return versionInfo;
	}

	/**
	 * Post http form request.
	 *
	 * @param url    to access
	 * @param params form params
	 * @return string of response body
	 */
	private static String postForm(String url, final List<NameValuePair> params) {

		HttpPost request = null;
		String responseText = null;

		try {
			// Each call builds a new DefaultHttpClient with 15-second connect and read timeouts,
			// so no client or connection is shared between calls.
			request = new HttpPost(url);

			if (params != null) {
				request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}
			HttpClient client = new DefaultHttpClient();

			// set timeout for request
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SOCKET_TIMEOUT);

			HttpResponse response = client.execute(request);
			// Only status 200 reads the body as UTF-8; any other status, like every caught
			// exception, leaves responseText null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseText = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			}

		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return responseText;
	}
}
