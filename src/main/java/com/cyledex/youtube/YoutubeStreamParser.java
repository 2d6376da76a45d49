package com.cyledex.youtube;

import android.content.Context;
import android.util.SparseArray;

import com.cyledex.video.ResponseStream;
import com.cyledex.video.StreamInfo;
import com.cyledex.video.StreamParser;
import com.cyledex.fetch.AppLog;
import com.cyledex.fetch.UrlFetcher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeStreamParser implements StreamParser {
	static final String TAG = "YoutubeParserMethod";
	static final String INFO_URL_PREFIX = "http://www.youtube.com/get_video_info?eurl=http%3A%2F%2Fkej.tw%2F&sts=1586&video_id=";
	SparseArray<String> itagNames = new SparseArray<String>();
	private Context context;

	public YoutubeStreamParser(Context context) {
		this.context = context.getApplicationContext();
		initItagNames();
	}

	private void initItagNames() {
		itagNames.clear();
		itagNames.put(17, "3GP, 176 x 144, Stereo 44KHz AAC");
		itagNames.put(36, "3GP, 320 x 240, Stereo 44KHz AAC");
		itagNames.put(18, "MP4(H.264), 640 x 360, Stereo 44KHz AAC");
		itagNames.put(22, "MP4(H.264), 1280 x 720, Stereo 44KHz AAC");
		itagNames.put(83, "MP4(H.264), 854 x 240, Stereo 44KHz AAC");		
		itagNames.put(43, "WEBM, 640 x 360");
		

	}

	/**
	 * Fetches the video info for the stream's video id and fills title,
	 * length, thumbnail and the list of streams into the given object.
	 * 
	 * @param videoStream
	 *            holds the video id and receives the parsed info
	 * @return true if a stream map with several entries was found
	 * @throws IOException
	 */
	@Override
	public boolean parse(ResponseStream videoStream) throws IOException {
		boolean result=false;
		String linkComposer;
		linkComposer = INFO_URL_PREFIX + videoStream.getVideoId();
		String doParse = UrlFetcher.fetch(this.context, linkComposer);
		parseTitle(doParse,videoStream);
		parseLength(doParse, videoStream);
		parseThumbnail(doParse,videoStream);
		List<StreamInfo> streamInfos ;
		Pattern comPattern = Pattern.compile("url_encoded_fmt_stream_map=(.*?)(&|$)");

		Matcher comMatcher = comPattern.matcher(doParse);
		if (comMatcher.find()) {
			linkComposer = comMatcher.group(1);
		} else {
			AppLog.warn(TAG,"not found url_encoded_fmt_stream_map=");
			return result;
		}
		
		try {
			linkComposer = URLDecoder.decode(linkComposer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			AppLog.warn(TAG,"doParse ="+linkComposer+" ;reason===>>>>"+e.toString());
		}
		String patternStr = ",";
		Pattern pattern = Pattern.compile(patternStr);

		comMatcher = pattern.matcher(linkComposer);
		if (!comMatcher.find()) {
			return result;
		}
		String[] sizeQualityArray = linkComposer.split(patternStr);
		streamInfos = new ArrayList<StreamInfo>(sizeQualityArray.length);
		result = true;
		
		for (int i = 0; i < sizeQualityArray.length; i++) {
			StreamInfo streamInfo=new StreamInfo();
			parseUrl(sizeQualityArray[i],streamInfo);
			parseItag(sizeQualityArray[i],streamInfo);
			parseType(sizeQualityArray[i],streamInfo);
			
			if(streamInfo.getName()!=null){
				streamInfos.add(streamInfo);
			}
		}
		
		videoStream.setStreams(streamInfos);

		return result;
	}
	private void parseThumbnail(String parseStr,ResponseStream videoStream) {
		String linkComposer="";
		String patternStr = "thumbnail_url=(.+?)(&|$)";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher comMatcher = pattern.matcher(parseStr);
		if (comMatcher.find()) {
			linkComposer = comMatcher.group(1);
		
			try {
				linkComposer = URLDecoder.decode(linkComposer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				AppLog.error(TAG,e.toString());
			}
			videoStream.setThumbnail(linkComposer);
		}
	}
	private void parseLength(String parseStr,ResponseStream videoStream) {
		String patternStr = "length_seconds=(.+?)(&|$)";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher comMatcher = pattern.matcher(parseStr);
		int length=0;
		if (comMatcher.find()) {
			String linkComposer = comMatcher.group(1);
			length=Integer.parseInt(linkComposer);
		} 
		videoStream.setLength(length);
	}

	private void parseType(String parseStr, StreamInfo streamInfo) {
		String patternStr = "type=(.+?)(&|$)";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher comMatcher = pattern.matcher(parseStr);
		if (comMatcher.find()) {
			String linkComposer = comMatcher.group(1);
			try {
				linkComposer = URLDecoder.decode(linkComposer, "UTF-8");
				
				if(linkComposer.contains(";")){
					String[] paraArr = linkComposer.split(";");
					linkComposer=paraArr[0];
					streamInfo.setType(linkComposer);
					parseCodecs(paraArr[1], streamInfo);
				}else{
					streamInfo.setType(linkComposer);
					
				}
					
				
			} catch (UnsupportedEncodingException e) {
				AppLog.warn(TAG,"linkComposer ="+linkComposer+" ;reason===>>>>"+e.toString());
			}
		
		} 
	}

	private void parseCodecs(String parseStr, StreamInfo streamInfo) {
		
		String patternStr = "codecs=\\\"(.+?)\\\"";
		Pattern pattern = Pattern.compile(patternStr);;
		Matcher comMatcher = pattern.matcher(parseStr);
		if(comMatcher.find()){
			String linkComposer = comMatcher.group(1);
			streamInfo.setCodecs(linkComposer);
		}
		
	}

	private void parseUrl(String parseStr, StreamInfo streamInfo) {
		String patternStr = "url=(.+?)(&|$)";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher comMatcher = pattern.matcher(parseStr);
		String linkComposer =null;
		if (comMatcher.find()) {
			linkComposer = comMatcher.group(1);
		} 
		
		try {
			linkComposer = URLDecoder.decode(linkComposer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			AppLog.warn(TAG,"linkComposer ="+linkComposer+" ;reason===>>>>"+e.toString());
		}
		String signature="";
		patternStr = "sig=(.+?)(&|$)"; 
		pattern = Pattern.compile(patternStr);
		comMatcher = pattern.matcher(parseStr);
		if (comMatcher.find()) {
			String linkComposerTemp = comMatcher.group(1);
			signature="signature="+linkComposerTemp;
		}else{
			patternStr = "s=(.+?)(&|$)";
			pattern = Pattern.compile(patternStr);
			comMatcher = pattern.matcher(parseStr);
			if (comMatcher.find()) {
				String linkComposerTemp = comMatcher.group(1);
				signature="signature="+decodeSignature(linkComposerTemp);
			}
		}


		streamInfo.setUrl(linkComposer+"&"+signature);
	}

	private void parseItag(String parseStr, StreamInfo streamInfo) {
		String itagName = null;
		String patternStr = "itag=([0-9]{1,3})(&|$)";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher comMatcher = pattern.matcher(parseStr);
		if (comMatcher.find()) {
			int itag=Integer.parseInt(comMatcher.group(1));
			itagName = itagNames.get(itag);
			streamInfo.setItag(itag);;
		} 
		streamInfo.setName(itagName);
	}

	private void parseTitle(String parseStr,ResponseStream videoStream) {
		String patternStr = "title=(.+?)(&|$)";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher comMatcher = pattern.matcher(parseStr);
		String findVideoFilenameBase="";
		if (comMatcher.find()) {
			findVideoFilenameBase = comMatcher.group(1);
		} 
		
		try {
			findVideoFilenameBase = URLDecoder.decode(findVideoFilenameBase, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			AppLog.warn(TAG,"findVideoFilenameBase ="+findVideoFilenameBase+" ;reason===>>>>"+e.toString());
		}
		videoStream.setTitle(findVideoFilenameBase);
	}

    /**
     * Applies transformation to the signature.
     */
    private static String decodeSignature(String sign) {
    	String result=null;
        if (sign != null) {
            char[] charArr = sign.toCharArray();
            // Swap chars
            char swapped = charArr[0];
            charArr[0] = charArr[52];
            charArr[52] = swapped;
            swapped = charArr[83];
            charArr[83] = charArr[62];
            charArr[62] = swapped;
            
            String temp=new String(charArr);
            StringBuilder sb=new StringBuilder(temp);
            sb.delete(0, 3);
            sb.reverse();
            sb.delete(0, 3);
            
            result= sb.toString();
        }
        return result;
    }

}
