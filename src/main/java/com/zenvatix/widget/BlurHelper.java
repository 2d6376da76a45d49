package com.zenvatix.widget;

import android.content.Context;
import android.graphics.Bitmap;

/** Box blur for the blurred header / footer strips of the live-blur lists. */
public class BlurHelper {
	private static final int RADIUS = 8;
	/** Output bitmap per strip (1 header, 2 footer), reused while the strip keeps its size. */
	private final Bitmap[] outputs = new Bitmap[3];

	public BlurHelper(Context context) {
	}

	public Bitmap blur(Bitmap source, int strip) {
		int w = source.getWidth(), h = source.getHeight();
		Bitmap out = outputs[strip];
		if (out == null || out.getWidth() != w || out.getHeight() != h) {
			if (out != null)
				out.recycle();
			out = outputs[strip] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		blurLines(pixels, w, h, 1, w);
		blurLines(pixels, h, w, w, 1);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages each pixel with its RADIUS neighbours on each side along lines of len pixels. */
	private static void blurLines(int[] pixels, int len, int lines, int step, int lineStep) {
		int[] line = new int[len];
		for (int k = 0; k < lines; k++) {
			for (int j = 0; j < len; j++)
				line[j] = pixels[k * lineStep + j * step];
			for (int j = 0; j < len; j++) {
				int a = 0, r = 0, g = 0, b = 0, from = Math.max(0, j - RADIUS), to = Math.min(len - 1, j + RADIUS);
				for (int d = from; d <= to; d++) {
					int c = line[d];
					a += c >>> 24;
					r += (c >> 16) & 255;
					g += (c >> 8) & 255;
					b += c & 255;
				}
				int n = to - from + 1;
				pixels[k * lineStep + j * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}

	public void release() {
		for (int i = 0; i < outputs.length; i++) {
			if (outputs[i] != null)
				outputs[i].recycle();
			outputs[i] = null;
		}
	}
}
