/*
 * Uploads one image file to a fixed photo server through afinal's FinalHttp and reports the
 * outcome to an APICallBack. Uploads builds signed form parameters and passes them to apiCall with
 * the POST code 5050 and the file path. apiCall attaches the file, picks GET or POST by the method
 * code, and relays the HTTP result with the caller's apiKey.
 */
package com.dalnodex.pumpkincarriagecustom.network;

import android.util.Log;

import com.dalnodex.pumpkincarriagecustom.util.Constants;
import cn.com.zallazo.nguser.ui.widget.gallery.utils.ImageUtil;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import cn.com.zallazo.nguser.utils.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UploadImagesRequest {
	/**
	 * Receiver of results; when null, outcomes are silently dropped.
	 */
	APICallBack apiCallBack;
	private static final String TAG = UploadImagesRequest.class.getSimpleName();

	public static final String Imgname = "file";

	/**
	 * Seconds since the epoch, fixed when the instance is built; Uploads computes its own fresh
	 * value instead.
	 */
	private String timestamp = Long.toString(getTime() / 1000);

	public UploadImagesRequest(APICallBack apiCallBack) {
		this.apiCallBack = apiCallBack;
	}

	private long getTime() {
		return System.currentTimeMillis();

	}

	public void Uploads(int apiKey, File file) {
		AjaxParams params = new AjaxParams();
		List<String> strings = new ArrayList<String>();
		params.put("app_id", Constants.app_id);
		params.put("nonce", Constants.nonce);
		// Seconds, not milliseconds; the same string goes into both the parameters and the signed
		// text so the two match.
		String ts = Long.toString(getTime() / 1000);
		params.put("timestamp", ts);
		strings.add("app_id=" + Constants.app_id + "&");
		strings.add("nonce=" + Constants.nonce + "&");
		strings.add("timestamp=" + ts + "&");

		// Sorting the full "key=value&" strings orders them by key: app_id, nonce, timestamp.
		java.util.Collections.sort(strings);
		String yuanshi = strings.toString();
		String xiegang = yuanshi.replace(",", "");
		// Example: "[app_id=A&, nonce=N&, timestamp=T&]" loses its commas, the substring drops "["
		// and the final "&]", and spaces go, giving "app_id=A&nonce=N&timestamp=T"; commas or
		// spaces inside values are stripped too.
		String zuizhong = xiegang
				.substring(1, xiegang.length() - 2)
				.replace(",", "").replaceAll(" ", "");
		XLog.e(TAG, "zuizhong=" + zuizhong);
		// The signed text is the joined pairs plus "&" and a fixed suffix, hashed by
		// Utils.encryption.
		String astr = zuizhong + "&";
		String good = astr + "SIGN_SALT_PLACEHOLDER";
		params.put("sign", Utils.encryption(good));
		apiCall("/uploadserver/app/image/uploads", params, apiKey, 5050,file.getPath());
	}

	public void apiCall(String urlStr, AjaxParams params, final int apiKey,
			int method, String localPath) {
		FinalHttp http = new FinalHttp();
		http.configTimeout(10000);
		urlStr = "http://photos.example" + urlStr;

		if (null != localPath) {
			File file = new File(localPath);
			try {
				FileInputStream inputStream = new FileInputStream(file);
				String imgName = file.getName();
				// Extension is the text after the last dot, so "a.b.jpg" gives "jpg"; with no dot,
				// lastIndexOf is -1 and the whole name is used.
				String endFix = imgName.substring(
						imgName.lastIndexOf(".") + 1, imgName.length());
				String mimeType = ImageUtil.getMimeTypeByFile(endFix);
				// The sent name is millis_uuid plus the original extension, so it does not depend
				// on the local file name.
				imgName = "" + new Date().getTime() + "_"
						+ UUID.randomUUID().toString() + ".";
				Log.e("selvatia", "imgName + endFix====" + imgName + endFix
						+ "******" + endFix);
				Log.e("selvatia", "mimeType====" + mimeType);
				params.put(Imgname, inputStream, imgName + endFix, mimeType);
			} catch (FileNotFoundException e) {
				XLog.e("selvatia",
						"upload file exception:" + e.toString());
				if (apiCallBack != null) {
					apiCallBack.apiOnFailure(apiKey, e.toString());
				}
				// A missing file reports failure and returns before any request is sent.
				return;
			}
		}

		// Relays afinal's outcome to apiCallBack with the apiKey captured from this call.
		AjaxCallBack<String> callBack = new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, String strMsg) {
				if (apiCallBack != null) {
					apiCallBack.apiOnFailure(apiKey, strMsg);
				}
			}

			@Override
			public void onSuccess(String t) {
				if (apiCallBack != null) {
					apiCallBack.apiOnSuccess(apiKey, t);
				}
			}
		};

		// 3030 sends GET and 5050 sends POST; any other code sends nothing and no callback fires.
		switch (method) {
		case 3030:
			if (null != params) {
				http.get(urlStr, params, callBack);
			} else {
				http.get(urlStr, callBack);
			}
			break;

		case 5050:
			if (null != params) {
				Log.e("selvatia","params.toString()====" +
						params.toString());
				Log.e("Hubery", urlStr + params.toString());
				http.post(urlStr, params, callBack);
			} else {
				http.post(urlStr, callBack);
			}
			break;

		default:
			break;
		}
	}

}
