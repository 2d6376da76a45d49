package com.cyledex.factory;

import android.content.Context;

import com.cyledex.video.VideoParser;
import com.cyledex.youtube.AbstractYoutubeParser;
import com.cyledex.youtube.YoutubeStreamParser;

public class ParserFactory {
	public static final String YOUKU = "youku";
	public static final String YOUTUBE = "youtube";
	public static final String IQIYI="iqiyi";


	public static VideoParser create(Context context,String type) {
		VideoParser parser=null;
		if (YOUTUBE.equalsIgnoreCase(type)) {
			parser = new AbstractYoutubeParser(new YoutubeStreamParser(context));
		} 

		return parser;
	}

}
