package com.dalnodex.pumpkincarriagecustom.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zallazo.nguser.utils.XLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 作品详情页的请求: each call runs on the caller's worker thread, signs its parameters like every
 * older request, and answers the reply's data as maps (null when the request or reply fails).
 */
public class OperateJsonData {

	private static final String WORKS_PATH = "/zallazo/app/cli/works/";
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

	/** 作品详情 */
	public static Map<String, Object> getWorkDetailWithId(String workId, String token, int type) {
		Map<String, String> params = params(token);
		params.put("workId", workId);
		return asMap(get("getWorksDetail", params));
	}

	/** 作品评价数: data holds evaluationCount. */
	public static Map<String, Object> getWorkEvaluationCount(String workId) {
		Map<String, String> params = params(null);
		params.put("workId", workId);
		return asMap(get("getEvaluationCount", params));
	}

	/** 作品点赞数: data holds loverCount. */
	public static Map<String, Object> getWorkLoverCount(String workId) {
		Map<String, String> params = params(null);
		params.put("workId", workId);
		return asMap(get("getLoverCount", params));
	}

	/** 推荐作品: the given parameters (count, ...) and the page. */
	public static List<Map<String, Object>> listRecommandWorks(Context context, Map<String, String> map, int page) {
		Map<String, String> params = params(null);
		params.putAll(map);
		params.put("pageIndex", String.valueOf(page));
		return asList(get("listRecommandWorks", params));
	}

	/** 作品评价列表, one page. */
	public static List<Map<String, Object>> listWorkEvaluation(String workId, String token, int page) {
		Map<String, String> params = params(token);
		params.put("workId", workId);
		params.put("pageIndex", String.valueOf(page));
		return asList(get("listWorkEvaluation", params));
	}

	/** 点赞用户列表, one page. */
	public static List<Map<String, Object>> listWorkLover(String workId, int page) {
		Map<String, String> params = params(null);
		params.put("workId", workId);
		params.put("pageIndex", String.valueOf(page));
		return asList(get("listWorkLover", params));
	}

	/** 收藏 (action 1) or 取消收藏 (action 2) a work; data holds status ("1" = done). */
	public static Map<String, Object> collectOrCancelWork(String workId, String token, String type, int action) {
		Map<String, String> params = params(token);
		params.put("workId", workId);
		params.put("type", type);
		return asMap(get(action == 1 ? "collectWork" : "cancelCollectWork", params));
	}

	/** 点赞 (action 1, "add") or 取消点赞 (action 2, "delete"); data holds status ("1" = done). */
	public static Map<String, Object> workPraiseNumAddORSub(String workId, String token, String operate, int action) {
		Map<String, String> params = params(token);
		params.put("workId", workId);
		params.put("operate", operate);
		return asMap(get(action == 1 ? "praiseWork" : "cancelPraiseWork", params));
	}

	private static Map<String, String> params(String token) {
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(token)) {
			params.put("accessToken", token);
		}
		params.put("app_id", Constants.app_id);
		params.put("nonce", Constants.nonce);
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		return params;
	}

	/** GETs the signed request and answers the reply's data, or null. */
	private static Object get(String name, Map<String, String> params) {
		StringBuilder url = new StringBuilder(Utils.getServerPath() + WORKS_PATH + name + "?");
		for (Map.Entry<String, String> e : params.entrySet()) {
			url.append(e.getKey()).append("=").append(e.getValue()).append("&");
		}
		url.append("sign=").append(Utils.calSign(params));
		try (Response response = client.newCall(new Request.Builder().url(url.toString()).build()).execute()) {
			if (!response.isSuccessful()) {
				return null;
			}
			return JSON.parseObject(response.body().string()).get("data");
		} catch (Exception e) {
			XLog.e("OperateJsonData", name + " failed: " + e);
			return null;
		}
	}

	private static Map<String, Object> asMap(Object data) {
		return data instanceof JSONObject ? (JSONObject) data : null;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> asList(Object data) {
		if (!(data instanceof List)) {
			return null;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object item : (List<Object>) data) {
			if (item instanceof Map) {
				list.add((Map<String, Object>) item);
			}
		}
		return list;
	}
}
