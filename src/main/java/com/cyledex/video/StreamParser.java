package com.cyledex.video;

import java.io.IOException;

public interface StreamParser {
	boolean parse(ResponseStream videoStream) throws IOException;
}
