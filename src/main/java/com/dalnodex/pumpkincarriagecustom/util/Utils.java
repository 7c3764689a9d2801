package com.dalnodex.pumpkincarriagecustom.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Map;

/**
 * The older screens' helpers: the current app's Utils (encryption, getPresentTime, ...) with the
 * request sign and the star rows of the earlier version.
 */
public class Utils extends cn.com.zallazo.nguser.utils.Utils {

	//签名用的密钥 (the same key as NetworkRequest)
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	/**
	 * 签名: the parameters but sign, sorted by name, as name=value&..., then the key, MD5.
	 */
	public static String calSign(Map<String, String> map) {
		if (map == null) {
			return "";
		}
		Object[] keys = map.keySet().toArray();
		Arrays.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (Object key : keys) {
			if ("sign".equalsIgnoreCase((String) key)) {
				continue;
			}
			sb.append(key).append("=").append(map.get(key)).append("&");
		}
		if (sb.length() == 0) {
			return "";
		}
		return encryption(sb.toString() + SIGN_KEY);
	}

	/**
	 * 设置化妆师星级: the stars fill from the right, level 2 shows stars 4 and 5.
	 */
	public static void star_num(int starLevel, ImageView star1, ImageView star2, ImageView star3,
			ImageView star4, ImageView star5) {
		ImageView[] stars = {star1, star2, star3, star4, star5};
		for (int i = 0; i < stars.length; i++) {
			stars[i].setVisibility(i >= stars.length - starLevel ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * 设置评价星级: the stars fill from the left, level 2 shows stars 1 and 2.
	 */
	public static void star_num_End(int starLevel, ImageView star1, ImageView star2, ImageView star3,
			ImageView star4, ImageView star5) {
		ImageView[] stars = {star1, star2, star3, star4, star5};
		for (int i = 0; i < stars.length; i++) {
			stars[i].setVisibility(i < starLevel ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Makes the view as high as the screen is wide (a square cover in a one-column list).
	 */
	public static void SetSquare(View view) {
		int width = view.getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, width);
		}
		params.height = width;
		view.setLayoutParams(params);
	}
}
