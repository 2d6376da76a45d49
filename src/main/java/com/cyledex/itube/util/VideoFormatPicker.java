/*
 * Picks a stream format for playback by comparing each stream's resolution with the screen size,
 * with both taken in landscape orientation. It returns the first format in list order that fits
 * strictly inside the screen, or the last entry if none fits, and null for an empty list. A parse
 * failure falls back to the first entry.
 */
package com.cyledex.itube.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

import com.cyledex.video.StreamInfo;

import org.apache.log4j.Logger;

public class VideoFormatPicker {

	private static Logger LOG = Logger.getLogger("YoutubeUtil");

	/**
	 * get the fit video quality for device.
	 */
	public static String pickVideoFormat(List<StreamInfo> list, Context context) {

		String reFormat = null;

		if (list == null || list.size() < 1) {
			return reFormat;
		}

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		try {
			// Swaps the values so width holds the longer side, matching h for the stream below.
			if (width < height) {
				int temp = width;
				width = height;
				height = temp;
			}

			for (StreamInfo si : list) {
				String format = si.getFormat();
				// The resolution is read from the second comma-separated field, so
				// "mp4,1280x720,hd" gives "1280x720".
				String res = format.substring(format.indexOf(",") + 1);
				res = res.substring(0, res.indexOf(","));

				String[] sizes = res.split("x");
				long dw = Long.parseLong(sizes[0].trim());
				long dh = Long.parseLong(sizes[1].trim());
				long ds = dw * dh;

				// h ends up as the longer stream side and w as the shorter.
				long h = dw;
				long w = dh;
				if (dw > dh) {
					h = dw;
					w = dh;
				} else {
					h = dh;
					w = dw;
				}
				// Both sides must be strictly smaller than the screen, so a 1280x720 stream is
				// skipped on a 1280x720 screen; the first stream in list order that fits wins.
				if (width > h && height > w) {
					reFormat = format;
					break;
				}
			}

			// No stream fit the screen, so the last entry in the list is used.
			if (reFormat == null) {
				reFormat = list.get(list.size() - 1).getFormat();
			}

		} catch (Throwable e) {
			LOG.error("getVideoFormat error", e);
			// A missing comma or x, or a size that is not a number, ends up here, and the first
			// entry is used instead.
			reFormat = list.get(0).getFormat();
		}
		LOG.debug("getVideoFormat return:" + reFormat);
		return reFormat;
	}
}
