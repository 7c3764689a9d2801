package com.dalnodex.pumpkincarriagecustom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 图片模糊: the blurred backgrounds behind the profile heads.
 */
public class PicUtil {

	/**
	 * Blurs with RenderScript (API 17 and up); the radius is kept within 1..25.
	 */
	public static Bitmap conversion(Context context, Bitmap bitmap, int radius) {
		Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		RenderScript rs = RenderScript.create(context);
		Allocation in = Allocation.createFromBitmap(rs, output);
		Allocation out = Allocation.createTyped(rs, in.getType());
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		blur.setRadius(Math.max(1, Math.min(25, radius)));
		blur.setInput(in);
		blur.forEach(out);
		out.copyTo(output);
		rs.destroy();
		return output;
	}

	/**
	 * Blurs in Java, for any API: a box blur of the given radius, across then down.
	 */
	public static Bitmap fastblur(Context context, Bitmap bitmap, int radius) {
		Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return output;
		}
		int w = output.getWidth();
		int h = output.getHeight();
		int[] pix = new int[w * h];
		output.getPixels(pix, 0, w, 0, 0, w, h);
		pix = boxBlur(pix, w, h, radius, 1, w);
		pix = boxBlur(pix, h, w, radius, w, 1);
		output.setPixels(pix, 0, w, 0, 0, w, h);
		return output;
	}

	/** Averages each pixel with its neighbours within radius along one direction (step). */
	private static int[] boxBlur(int[] src, int length, int lines, int radius, int step, int lineStep) {
		int[] dst = new int[src.length];
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int c = src[base + k * step];
					a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
				}
				dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return dst;
	}
}
