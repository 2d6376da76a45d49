package com.cyledex.video;

import android.webkit.WebView;

import java.io.IOException;

public interface VideoParser {
	ResponseStream parse(String url) throws IOException;

	ResponseStream parse(WebView webView) throws IOException;

	void release();
}
