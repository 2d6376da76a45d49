/*
 * Fetches autocompletion suggestions for one query and hands them to the owner's handler. run
 * requests the /complete/search path on the suggest host with the query and the API key stored in
 * the owner's preferences. It then parses the JSON reply into a list of strings and posts it as a
 * SUGGESTIONS_MESSAGE whose obj is that list.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.cyledex.config.NetworkConfig;
import com.cyledex.itube.util.HttpUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

class FetchSuggestionsTask implements Runnable {
	final YouTubeSearcher2 owner;
	private final String query;
	FetchSuggestionsTask(YouTubeSearcher2 owner,String query){
		this.owner=owner;
		this.query=query;
	}

	@Override
	public void run() {
		try {
			List<String> stringList = new ArrayList<String>();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client", "youtube"));
			params.add(new BasicNameValuePair("q", query));
			params.add(new BasicNameValuePair("ds", "yt"));
			params.add(new BasicNameValuePair("hjson", "t"));
			params.add(new BasicNameValuePair("ie", "utf8"));
			params.add(new BasicNameValuePair("oe", "utf8"));
			params.add(new BasicNameValuePair("alt", "json"));
			params.add(new BasicNameValuePair("key", owner.preferences.getString("youtube_apikey")));
			String result = HttpUtils.fetch(NetworkConfig.suggestHost() + "/complete/search", params);
			Log.d("MyTube", "Dev result--->"+ result);
			// A null result skips parsing, so no message is sent for this query.
			if (result != null) {
				JSONArray jsonarray = new JSONArray(result);
				// Element 1 of the top-level array holds the suggestions, and each entry is itself
				// an array whose element 0 is the text. For ["ca",[["cat",0],["car",0]]] the list
				// becomes [cat, car].
				JSONArray jsonsuggestionarray = (JSONArray) jsonarray.get(1);
				for (int i = 0; i < jsonsuggestionarray.length(); i++) {
					JSONArray jsonarraysuggestions = (JSONArray) jsonsuggestionarray.get(i);
					stringList.add((String) jsonarraysuggestions.get(0));
				}
				// An empty list sends nothing, so the handler only receives non-empty suggestion
				// lists from this task.
				if (stringList != null && stringList.size() != 0) {
					Message msg = owner.handler.obtainMessage(YouTubeSearcher2.SUGGESTIONS_MESSAGE);
					msg.obj = stringList;
					owner.handler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed, and the handler gets no message, just as with a null
			// reply.
			e.printStackTrace();
		}
		
	}

}
