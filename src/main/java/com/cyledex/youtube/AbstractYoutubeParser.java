package com.cyledex.youtube;

import android.webkit.WebView;

import com.cyledex.video.ResponseStream;
import com.cyledex.video.StreamParser;
import com.cyledex.video.VideoParser;
import com.cyledex.fetch.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AbstractYoutubeParser implements VideoParser {
	public static final String TAG = "AbstractYoutubeParser";
	List<StreamParser> parsers = new ArrayList<StreamParser>();

	public AbstractYoutubeParser(StreamParser... streamParser) {

		if (streamParser != null) {
			for (StreamParser parser : streamParser) {
				parsers.add(parser);
			}
		}

	}

	/** for parse the video url, *parse the loaded url 
	 * @param url maybe is url or video id 
	 * @throws IOException */
	@Override
	public ResponseStream parse(String url) throws IOException {
		String videoUrl = url;
		String videoId=videoUrl;
		if(isUrl(url)){
			videoId=extractVideoId(url);
		}else{
			videoUrl="http://m.youtube.com/watch?v="+url;
		}
		if (!"".equals(videoId)) {
			ResponseStream videoStream = new ResponseStream();
			videoStream.setUrl(videoUrl);
			videoStream.setVideoId(videoId);
			String thumbnail = "https://i.ytimg.com/vi/" + videoId
					+ "/default.jpg";
			videoStream.setThumbnail(thumbnail);
			for (StreamParser streamParser : parsers) {
				boolean result = streamParser.parse(videoStream);
				if (result) {
					if (!videoStream.getStreams().isEmpty()) {
						return videoStream;
					}
				}
			}
		} else {
			AppLog.warn(TAG,"not found video id from url");
		}
		return null;

	}

	@Override
	public ResponseStream parse(WebView webView) throws IOException {
		String pageURL = webView.getUrl();
		return parse(pageURL);

	}

	private String extractVideoId(String str) {
		String videoId = "";

		String patternStr = ".\\.youtube\\.com\\/watch\\?v=([^&#]+)";
		Pattern pattern = Pattern.compile(patternStr);

		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			videoId = matcher.group(1);
		}else {
				videoId = "";
			
		}

		return videoId;
	}

	private boolean isUrl(String str) {
			String urlPatternString = "^((https|http|ftp)\\://)";
			Pattern urlPattern = Pattern.compile(urlPatternString);
			Matcher urlMatcher = urlPattern.matcher(str);
		return urlMatcher.find();
	}


	@Override
	public void release() {

	}

}
