/*
 * Builds signed requests for the app's HTTP API, sends them through FinalHttp, and reports each
 * result to one APICallBack under an integer key chosen by the caller. Each public request method
 * fills an AjaxParams with its own fields plus app_id, nonce and a timestamp in seconds. It then
 * builds a signature over those same fields, stores it as "sign", and hands a path and a method
 * code to apiCall. Two signing routes exist: most methods build a sorted list of "key=value&"
 * strings and strip the list punctuation inline, while the others fill a HashMap and call calSign.
 * Both routes produce "k1=v1&...&kn=vn&" followed by SIGN_KEY, which is passed through
 * Utils.encryption. The request methods return nothing, so results arrive only later through the
 * listener, keyed by apikey.
 */
package com.dalnodex.pumpkincarriagecustom.network;

import android.text.TextUtils;
import android.util.Log;

import com.dalnodex.pumpkincarriagecustom.util.Constants;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import cn.com.zallazo.nguser.utils.XLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;

/**
 * 请求网络的主的方法
 */
public class NetworkRequest{

	//签名用的密钥
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	/**
	 * Listener for both the success and the failure path of every request sent by this instance.
	 * It may be null; responses are then still fetched but silently dropped by the null checks in
	 * the callbacks.
	 */
	APICallBack apiCallBack;
	/**
	 * One listener serves all calls made through this instance, so callers tell concurrent
	 * responses apart only by the apiKey they pass to each request method.
	 */
	public NetworkRequest(APICallBack apiCallBack){
		this.apiCallBack = apiCallBack;
	}
	/**
	 * 调用请求
	 * @param url  请求的URL
	 * @param params 请求所带的参数，数组，名称=值&名称2=值2&。。。。。
	 * @param apiKey 回调的key
	 * @param serverMethod 服务器请求方式，如3030=GET，5050=POST...
     */
	public void apiCall(String url,AjaxParams params,int apiKey,int serverMethod){
		// A new client is created for each call, so the 10000 timeout is set on this request's own
		// client and no client object is reused across calls.
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(10000);
		String requestUrl = "http://cli.service.example" + url;
		// The anonymous callback captures apiKey, so each request reports back with the key it was
		// started with, even when several requests are in flight at once.
		AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, String strMsg) {
				// Only the library's message string is forwarded on failure; the Throwable itself
				// is not passed to the listener.
				if(NetworkRequest.this.apiCallBack!=null)
					NetworkRequest.this.apiCallBack.apiOnFailure(apiKey, strMsg);
			}
			@Override
			public void onSuccess(String t) {
				// The response body arrives as a String and goes to the listener unparsed;
				// interpreting it is left to the listener.
				if(NetworkRequest.this.apiCallBack!=null)
					NetworkRequest.this.apiCallBack.apiOnSuccess(apiKey, t);
			}

			// This two-argument variant adds nothing of its own and simply defers to the base
			// class.
			@Override
			public void onSuccess(String t,HttpResponse httpResponse) {
				super.onSuccess(t, httpResponse);
			}
		};

		// Code 3030 sends a GET and 5050 sends a POST; these integers are the only link between
		// the request methods and the HTTP verb.
		switch (serverMethod){
			case 3030:
				if (params!=null) {
					// For GET, every parameter, sign included, is carried in the query string: the
					// text form of the AjaxParams is appended after "?".
					String strUrl=requestUrl+"?"+params.toString();
					Log.e("Hubery",strUrl);
					fh.get(strUrl, callBack);
				}else {
					// When params is null, the bare URL is requested with no query string.
					fh.get(requestUrl, callBack);
				}
				break;
			case 5050:
				if (params!=null) {
					Log.e("messi",requestUrl);
					// For POST, the parameters travel in the request body and the URL stays bare.
					fh.post(requestUrl, params, callBack);
				}else {
					fh.post(requestUrl, callBack);
				}
				break;
			// Any other code sends nothing and fires neither callback, so the listener never hears
			// back for that apiKey.
			default:
				break;
		}
	}
	
	/**
	 * Works exactly like apiCall, with the same callbacks and the same 3030/5050 dispatch, but
	 * targets the photos host; any change to one dispatch block has to be mirrored in the other.
	 */
	public void apiCall_Test(String url,AjaxParams params,int apiKey,int serverMethod){
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(10000);
		// Same concatenation rule as apiCall: the path must begin with "/".
		String requestUrl = "http://photos.service.example" + url;
		AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, String strMsg) {
				if(NetworkRequest.this.apiCallBack!=null)
					NetworkRequest.this.apiCallBack.apiOnFailure(apiKey, strMsg);
			}
			@Override
			public void onSuccess(String t) {
				if(NetworkRequest.this.apiCallBack!=null)
					NetworkRequest.this.apiCallBack.apiOnSuccess(apiKey, t);
			}

			@Override
			public void onSuccess(String t,HttpResponse httpResponse) {
				super.onSuccess(t, httpResponse);
			}
		};

		switch (serverMethod){
			case 3030:
				if (params!=null) {
					String strUrl=requestUrl+"?"+params.toString();
					Log.e("Hubery",strUrl);
					fh.get(strUrl, callBack);
				}else {
					fh.get(requestUrl, callBack);
				}
				break;
			case 5050:
				if (params!=null) {
					Log.e("Hubery_Pay",requestUrl);
					fh.post(requestUrl, params, callBack);
				}else {
					fh.post(requestUrl, callBack);
				}
				break;
			default:
				break;
		}
	}


	/**
	 * 检查token是否有效
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
     */
	public void checkAccessToken(int apikey,String accessToken){
		// params holds what is sent and paramList holds what is signed. The server can only match
		// the sign if both carry the same keys with the same values.
		AjaxParams params=new AjaxParams();
		// This is a raw list of Strings, so Collections.sort uses String natural order, comparing
		// whole "key=value&" entries character by character.
		ArrayList paramList = new ArrayList();//待签名数组
		params.put("accessToken", accessToken);//凭证
		params.put("app_id", Constants.app_id);  //app Id
		params.put("nonce", Constants.nonce);//随机串
		// getTime returns milliseconds, and dividing by 1000 gives whole seconds: 1700000000123
		// becomes "1700000000".
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		// Insertion order does not matter because the list is sorted before it is joined; the
		// trailing & on each entry becomes the separator between pairs.
		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		// After sorting, the list prints as "[accessToken=T&, app_id=A&, nonce=N&, timestamp=S&]",
		// where List.toString adds the brackets and the ", " separators.
		String urlRequest=paramList.toString();
		// Dropping the first character and the last two removes the "[" and the final "&]",
		// leaving "accessToken=T&, app_id=A&, nonce=N&, timestamp=S". The list is never empty
		// here; an empty list would print as "[]" and substring(1, 0) would throw.
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		// Removing commas and then spaces deletes the ", " separators, giving
		// "accessToken=T&app_id=A&nonce=N&timestamp=S". Commas and spaces inside any value are
		// dropped from the signed text too, while the value held in params keeps them.
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		// One more & joins the key, so the text becomes "...&timestamp=S&" followed by SIGN_KEY,
		// the same shape calSign produces.
		gotUrl+="&"+SIGN_KEY;
		// Utils.encryption turns the keyed text into the sign value; SIGN_KEY itself is never put
		// into params.
		String sign=Utils.encryption(gotUrl);

		// sign is added only after the signed text is built, so it is not part of the text it
		// signs.
		params.put("sign", sign); //签名

		// Sent as GET; the apikey given by the caller is the one the listener later receives.
		apiCall("/zallazo/app/cli/checkAccessToken", params, apikey, 3030);
	}

	/**
	 * 获取支持的城市code
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 */
	public void SupportedCity(int apikey,String accessToken){
		// Uses the same fields and the same list-route signing as checkAccessToken and differs
		// only in the path, so any change to the signing steps must be repeated in every copy.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();//待签名数组
		params.put("accessToken", accessToken);//凭证
		params.put("app_id", Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名

		apiCall("/zallazo/app/supportedCity", params, apikey, 3030);
	}

	/**
	 * 获取服务城市区域地址code
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param cityId  城市id
	 */
	public void CityArea(int apikey,String accessToken,String cityId){
		// cityId is added to both params and the signed list. Sorting places it between app_id and
		// nonce: accessToken, app_id, cityId, nonce, timestamp.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();//待签名数组
		params.put("accessToken", accessToken);//凭证
		params.put("cityId", cityId);
		params.put("app_id", Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("cityId="+cityId+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cityArea", params, apikey, 3030);
	}


	/**
	 * 首页顶部的作品列表 
	 * @param apikey
     */
	
	public void showreelhead(int apikey){
		// No token is involved: only app_id, nonce and timestamp are sent and signed, so the text
		// before the key is "app_id=A&nonce=N&timestamp=S".
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();//待签名数组
		params.put("app_id", Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cli/works/listHeadScroll", params, apikey, 3030);
	}
	

	
	/**
	 *查看所有作品List 
	 * @param accessToken  用户令牌，用以认证使用
	 * @param page 页号
	 * @param num 每页记录数
     */
	
	public void WorkList(int apikey,String accessToken,String page,String num){
		// Each optional field goes into params and into the signed list under the same non-empty
		// test, so a skipped field is absent from both and the sign still matches.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();//待签名数组
		// TextUtils.isEmpty treats null and "" alike; either one causes the request to be sent and
		// signed without accessToken.
		if(!TextUtils.isEmpty(accessToken)){
			params.put("accessToken", accessToken);//凭证
		}
		if(!TextUtils.isEmpty(page)){
			params.put("page", page);
		}
		if(!TextUtils.isEmpty(num)){
			params.put("num", num);
		}

		params.put("app_id", Constants.app_id);  //app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		if(!TextUtils.isEmpty(accessToken)){
			paramList.add("accessToken="+accessToken+"&");
		}
		if(!TextUtils.isEmpty(page)){
			paramList.add("page="+page+"&");
		}
		if(!TextUtils.isEmpty(num)){
			paramList.add("num="+num+"&");
		}
		// timestamp is added to the signed list after the optional fields, but sorting moves it
		// into its alphabetical place, after page and num.
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cli/works/listWorks", params, apikey, 3030);
	}

	/**
	 * 修改用户基本信息
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param nickName  呢称
	 * @param sex  性别
	 * @param birthday   生日
	 * @param district   区域地址code
	 * @param address   地址
	 * @param profile   个人简介
	 * @param phoneNum  手机号
     */
	
	public void upDataInfotoService(int apikey,String accessToken,String nickName,String sex,String birthday,String district,String address,String profile,String phoneNum){
		// Uses the HashMap route: every put into params is paired with a put into map, and calSign
		// later builds the sign from the map alone.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		// accessToken is put unconditionally. A null token goes into the map as a null value,
		// which calSign's StringBuilder writes as the text "null".
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);
		// Each profile field is sent and signed only when non-empty, so a caller can update a
		// subset of fields by passing null or "" for the rest.
		if(!TextUtils.isEmpty(nickName)){	
			params.put("nickName", nickName);
			map.put("nickName",nickName);
		}
		if(!TextUtils.isEmpty(sex)){
			params.put("sex", sex);
			map.put("sex",sex);
		}
		if(!TextUtils.isEmpty(phoneNum)){
			params.put("phoneNum", phoneNum);
			map.put("phoneNum",phoneNum);
		}
		if(!TextUtils.isEmpty(birthday)){
			params.put("birthday", birthday);
			map.put("birthday",birthday);
		}
		if(!TextUtils.isEmpty(district)){
			params.put("district", district);
			map.put("district",district);
		}
		if(!TextUtils.isEmpty(address)){
			params.put("address", address);
			map.put("address",address);
		}
		if(!TextUtils.isEmpty(profile)){
			params.put("profile", profile);
			map.put("profile",profile);
		}
		params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位
		map.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		// The sign is computed after the map is complete; a field put into params after this line,
		// or without its map twin, would not be covered by the sign.
		params.put("sign",calSign(map));
		// Sent as POST, so the profile fields travel in the request body rather than the URL.
		apiCall("/zallazo/app/cli/phoneUser/uploadUserInfo", params, apikey, 5050);
	}
	
	/**
	 * 获取个人基本信息 
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
     */
	
	public void obtainUserInfo(int apikey,String accessToken){
		// A token-only read on the list route; the signed text has the same four pairs as
		// checkAccessToken.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		 
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名
		
		apiCall("/zallazo/app/cli/personalInfo/getUserInfo", params, apikey, 3030);
	}

	/**
	 * 获取用户资料
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param idString  用户id
     */

	public void getUserProfile(int apikey,String accessToken,String idString){
		// idString and accessToken are put without an emptiness test, so they are always present
		// in both params and the map, even when null.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("idString", idString);
		map.put("idString",idString);
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);
		params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位
		map.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/user/getUserProfile", params, apikey, 3030);
	}
	

	/**
	 * 加载个人收藏列表  
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param page 页号
	 * @param num 每页记录数
     */
	
	public void userCollection(int apikey,String accessToken,String page,String num){
		// page and num are put without the emptiness test WorkList uses. A null argument reaches
		// the signed list as "page=null" through string concatenation.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		 params.put("page", page);
		 params.put("num", num);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("page="+ page +"&");
		paramList.add("num="+num+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名
		
		apiCall("/zallazo/app/cli/personalInfo/listCollection", params, apikey, 3030);
	}
	

	/**
	 * 加载感兴趣的化妆师列表
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param page 页号
	 * @param num 每页记录数
     */
	
	public void userAbsorbedTeacher(int apikey,String accessToken,String page,String num){
		// Uses the same fields and signing as userCollection and differs only in the path.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		 params.put("page", page);
		 params.put("num", num);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("page="+page+"&");
		paramList.add("num="+num+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名
		

		apiCall("/zallazo/app/cli/personalInfo/listInterestDresser", params, apikey, 3030);
	}
	

	/**
	 *加载个人优惠券列表   
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param page 页号
	 * @param num 每页记录数
     */
	
	public void userCoupon(int apikey,String accessToken,String page,String num){
		// Another copy of the userCollection field set, sent to the coupon list path.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		 params.put("page", page);
		 params.put("num", num);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("page="+page+"&");
		paramList.add("num="+num+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		
		params.put("sign", sign); //签名
		

		apiCall("/zallazo/app/cli/personalInfo/listCoupon", params, apikey, 3030);
	}


	/**
	 *加载系统消息
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param page 页号
	 * @param num 每页记录数
     */

	public void ListSystemMessage(int apikey,String accessToken,String page,String num){
		// Same paged, token-carrying list-route pattern as userCollection, sent to the system
		// message path.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		params.put("page", page);
		params.put("num", num);

		params.put("app_id", Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("page="+page+"&");
		paramList.add("num="+num+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名


		apiCall("/zallazo/app/cli/user/listSystemMessage", params, apikey, 3030);
	}

	/**
	 * 标记用户消息已读
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
     */

	public void MarkReaded(int apikey,String accessToken){
		// Map route with only the four common fields, sent as POST.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		// The timestamp is computed once into a local, so the sent value and the signed value are
		// the same string.
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/user/markReaded", params, apikey, 5050);


	}

	/**
	 * 加载个人所有订单
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param page 页号
	 * @param num 每页记录数
	 */
	
	public void getMyReservation(int apikey,String accessToken,String page,String num){
		// Paged, token-carrying list-route request for the user's reservations, sent as GET.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		params.put("page", page);
		params.put("num", num);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("page="+page+"&");
		paramList.add("num="+num+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cli/personalInfo/listReservation", params, apikey, 3030);
	}
	

	/**
	 * 获得某人的可预约的时间段  
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param dresserId 设计师id
     */
	
	public void TimeQuantum(int apikey,String accessToken,String dresserId){
		// dresserId sorts between app_id and nonce in the signed text: accessToken, app_id,
		// dresserId, nonce, timestamp.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		 params.put("dresserId", dresserId);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("dresserId="+dresserId+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名
		
		apiCall("/zallazo/app/cli/works/getReservationTimes", params, apikey, 3030);
	}

	/**
	 * 预约
	 * @param apikey
	 * @param accessToken 用户令牌，用以认证使用
	 * @param workId 作品id
	 * @param reservationTime 预约时间
	 * @param reservationAddress 预约地点
	 * @param phoneNum 电话
     */
	
	public void MyNeedSubscribe(int apikey,String accessToken,String workId,String reservationTime,String reservationAddress,String phoneNum){
		// All four reservation fields are optional and mirrored into the map. calSign sorts the
		// keys, so workId ends up last, after timestamp: ...phoneNum, reservationAddress,
		// reservationTime, timestamp, workId.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		 params.put("app_id", Constants.app_id);//app Id
		 map.put("app_id",Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		if(!TextUtils.isEmpty(workId)){	
			params.put("workId", workId);
			map.put("workId",workId);
		}
		if(!TextUtils.isEmpty(reservationTime)){
			params.put("reservationTime", reservationTime);
			map.put("reservationTime",reservationTime);
		}
		if(!TextUtils.isEmpty(reservationAddress)){
			params.put("reservationAddress", reservationAddress);
			map.put("reservationAddress",reservationAddress);
		}
		if(!TextUtils.isEmpty(phoneNum)){
			params.put("phoneNum", phoneNum);
			map.put("phoneNum",phoneNum);
		}
		// A single timestamp string is shared by params and the map, so the two values cannot
		// differ.
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);
		
		params.put("sign",calSign(map));

		apiCall("/zallazo/app/cli/works/getReservation", params, apikey, 5050);
	}
	
	/**
	 * 取消预约
	 * @param apikey
	 * @param accessToken 用户令牌，用以认证使用
	 * @param reservationId 预约id
     */
	
	public void CancleSubscribe(int apikey,String accessToken,String reservationId){
		// reservationId is sent and signed only when non-empty; otherwise only the common fields
		// reach the cancel path.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		 params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		if(!TextUtils.isEmpty(reservationId)){
			params.put("reservationId", reservationId);
			map.put("reservationId",reservationId);
		}
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);
		
		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/works/cancelReservation", params, apikey, 5050);
	}

	/**
	 * 支付预约
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param reservationId 预约id
	 * @param couponId 优惠券id
	 * @param payType  支付方式
     */

	public void PAY(int apikey,String accessToken,String reservationId,String couponId,String payType){
		// couponId and payType are optional like reservationId. Leaving couponId empty removes it
		// from both params and the map, so the signed keys become accessToken, app_id, nonce,
		// payType, reservationId, timestamp.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		 params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		if(!TextUtils.isEmpty(reservationId)){
			params.put("reservationId", reservationId);
			map.put("reservationId",reservationId);
		}
		if(!TextUtils.isEmpty(couponId)){
			params.put("couponId", couponId);
			map.put("couponId",couponId);
		}
		if(!TextUtils.isEmpty(payType)){
			params.put("payType", payType);
			map.put("payType",payType);
		}
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/works/payReservation", params, apikey, 5050);
	}
	

	/**
	 * 获取预约详情
	 * @param accessToken  用户令牌，用以认证使用
	 * @param reservationId 预约id
     */
	
	public void SubscribeDetails(int apikey,String accessToken,String reservationId){
		// Same map-route shape as CancleSubscribe, sent as POST to the details path.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		 params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		if(!TextUtils.isEmpty(reservationId)){
			params.put("reservationId", reservationId);
			map.put("reservationId",reservationId);
		}
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);
		
		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/works/reservationDetails", params, apikey, 5050);
		
	}
	

	
	/**
	 * 评论
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param reservationId 预约id
	 * @param onTimeEvaluation 守时评价
	 * @param descriptionEvaluation 描述预约值
	 * @param tecniqueEvaluation 技巧评价值
	 * @param serviceEvaluation 服务评价值
	 * @param evaluation 评价内容
	 * @param photos 效果图url的数组
     */
	
	public void Evaluate(int apikey,String accessToken,String reservationId,String onTimeEvaluation,String descriptionEvaluation,String tecniqueEvaluation,String serviceEvaluation,String evaluation,String photos){
		// Up to seven evaluation fields are each sent and signed only when non-empty. Because
		// calSign signs values as given, without the comma and space stripping of the list route,
		// free text in evaluation and photos is signed intact.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken", accessToken);
		
		 params.put("app_id", Constants.app_id);//app Id
		map.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce", Constants.nonce);//随机串
		if(!TextUtils.isEmpty(reservationId)){
			params.put("reservationId", reservationId );
			map.put("reservationId", reservationId);
		}
		if(!TextUtils.isEmpty(onTimeEvaluation)){
			params.put("onTimeEvaluation", onTimeEvaluation);
			map.put("onTimeEvaluation", onTimeEvaluation);
		}
		if(!TextUtils.isEmpty(descriptionEvaluation)){
			params.put("descriptionEvaluation", descriptionEvaluation );
			map.put("descriptionEvaluation", descriptionEvaluation);
		}
		if(!TextUtils.isEmpty(tecniqueEvaluation)){
			params.put("tecniqueEvaluation", tecniqueEvaluation);
			map.put("tecniqueEvaluation", tecniqueEvaluation);
		}
		if(!TextUtils.isEmpty(serviceEvaluation)){
			params.put("serviceEvaluation", serviceEvaluation);
			map.put("serviceEvaluation", serviceEvaluation);
		}
		if(!TextUtils.isEmpty(evaluation)){
			params.put("evaluation", evaluation);
			map.put("evaluation", evaluation);
		}
		
		if(!TextUtils.isEmpty(photos)){
			params.put("photos", photos);
			map.put("photos", photos);
		}
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);
		
		params.put("sign",calSign(map));

		apiCall("/zallazo/app/cli/works/evaluate", params, apikey, 5050);
	}
	

	/**
	 * 取消点赞  
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param workId 作品id
     */
	
	public void CancleDianZan(int apikey,String accessToken,String workId){
		// Sends the token and workId on the list route as GET; signed order: accessToken, app_id,
		// nonce, timestamp, workId.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		 params.put("workId", workId);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位
		
		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("workId="+ workId +"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		
		params.put("sign", sign); //签名


		apiCall("/zallazo/app/cli/works/cancelPraiseWork", params, apikey, 3030);
	}
	

	/**
	 * 点赞  
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param workId 作品id
     */

	public void DianZan(int apikey,String accessToken,String workId){
		// Identical in fields and signing to CancleDianZan and differs only in the path.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		 params.put("workId", workId);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位
		

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("workId="+ workId +"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名
		

		apiCall("/zallazo/app/cli/works/praiseWork", params, apikey, 3030);
	}
	
	
	/**
	 * 邀请有礼的邀请码   
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
     */
	
	public void obtainMyInvitationCode(int apikey,String accessToken){
		// A token-only list-route GET, with the same signed pairs as checkAccessToken.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名
		
		apiCall("/zallazo/app/cli/personalInfo/getInvitationCode", params, apikey, 3030);
	}
	
	
	/**
	 * 意见反馈详细 
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param opinionType  意见反馈类型
	 * @param feedbackContent  意见反馈内容
     */
	
	public void feedBackToService(int apikey,String accessToken,String opinionType,String feedbackContent){
		// opinionType and feedbackContent are put without an emptiness test. On this map route,
		// spaces and commas in feedbackContent stay in the signed text.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String, String>();
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		 params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		params.put("opinionType", opinionType);
		map.put("opinionType",opinionType);
		params.put("feedbackContent", feedbackContent);
		map.put("feedbackContent",feedbackContent);
		
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign", calSign(map));

		apiCall("/zallazo/app/cli/personalInfo/submitFeedback", params, apikey, 5050);
	}
	

	/**
	 * 查看服务条款
	 * @param apikey
     */
	
	public void getServiceTerm(int apikey){
		// No token is used; only the common fields are signed, via calSign, and sent as GET.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String, String>();
		 params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign",calSign(map));

		apiCall("/zallazo/app/cli/personalInfo/serviceInfo", params, apikey, 3030);
		
	}
	

 	/**
 	 * 使用规则
 	 * @param apikey
      */
 	
 	public void getRuleService(int apikey){
 		// Same fields and signing as getServiceTerm, sent to the rule path.
 		AjaxParams params=new AjaxParams();
 		Map<String,String> map=new HashMap<String, String>();
 		 params.put("app_id", Constants.app_id);//app Id
 		map.put("app_id",Constants.app_id);//app Id
 		 params.put("nonce", Constants.nonce);//随机串
 		map.put("nonce",Constants.nonce);//随机串
 		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
 		params.put("timestamp",timestamp);
 		map.put("timestamp",timestamp);

 		params.put("sign",calSign(map));
 		apiCall("/zallazo/app/cli/personalInfo/getRule", params, apikey, 3030);
 		
 	}
	
	
	/**
	 * 修改密码
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param oldPassword  旧密码
	 * @param newPassword  新密码
     */
	
	public void MeInfoChangePsd(int apikey,String accessToken,String oldPassword,String newPassword){
		// Both passwords are part of the signed list, so the sign binds the old and new values
		// together with the token. Sent as POST.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("oldPassword="+ oldPassword +"&");
		paramList.add("newPassword="+newPassword+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名
		

		apiCall("/zallazo/app/cli/personalInfo/resetPassword", params, apikey, 5050);
	}
 
	/**
	 * 获取忘记密码验证码，不需要认证
	 * @param apikey
	 * @param phoneNum  手机号
     */
	public void getForgetCode(int apikey,String phoneNum){
		// No token is used; phoneNum is signed between nonce and timestamp: app_id, nonce,
		// phoneNum, timestamp.
		AjaxParams params = new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("phoneNum", phoneNum);

		params.put("app_id", Constants.app_id);  //app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("phoneNum="+phoneNum+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		Log.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名
		apiCall("/zallazo/app/cli/phoneUser/getCodeForgot", params, apikey, 3030);

	}
	/**
	 * 获取验证码
	 * @param apikey
	 * @param phoneNum  手机号
     */
	public void getCode(int apikey,String phoneNum){
		// Has the same field set and signing as getForgetCode and differs only in the path.
		AjaxParams params = new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("phoneNum", phoneNum);

		params.put("app_id", Constants.app_id);  //app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("phoneNum="+phoneNum+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		Log.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cli/phoneUser/getCode", params, apikey, 3030);

	}
	/**
	 * 校验检验码是否正确，注册时使用
	 * @param apikey
	 * @param phoneNum  手机号
	 * @param code  验证码
     */
	public void checkRegisterCode(int apikey,String phoneNum,String code){
		// code sorts right after app_id, giving app_id, code, nonce, phoneNum, timestamp. Sent as
		// POST.
		AjaxParams params = new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("phoneNum", phoneNum);
		params.put("code", code);

		params.put("app_id", Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("phoneNum="+phoneNum+"&");
		paramList.add("code="+ code +"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		Log.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cli/phoneUser/checkRegisterCode", params, apikey, 5050);

	}
	/**
	 * 注册
	 * @param apikey
	 * @param phoneNum  手机号
	 * @param password  密码
	 * @param code     验证码
     */
	
	public void Create(int apikey,String phoneNum,String password,String code){
		// The signed order puts password before phoneNum because 'a' sorts before 'h': app_id,
		// code, nonce, password, phoneNum, timestamp.
		AjaxParams params = new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("phoneNum", phoneNum);
		 params.put("password", password);
		 params.put("code", code);
			
		 params.put("app_id", Constants.app_id);  //app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("phoneNum="+phoneNum+"&");
		paramList.add("password="+ password +"&");
		paramList.add("code="+code+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名


		apiCall("/zallazo/app/cli/phoneUser/create", params, apikey, 5050);
	}
/**
 * 重置密码 忘记密码
	 * @param apikey
	 * @param phoneNum  手机号
	 * @param newPassword  新密码
	 * @param code   验证码
     */

	public void ReCreate(int apikey,String phoneNum,String newPassword,String code){
		// newPassword sorts before nonce because 'e' sorts before 'o': app_id, code, newPassword,
		// nonce, phoneNum, timestamp.
		AjaxParams params = new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("phoneNum", phoneNum);
		params.put("newPassword", newPassword);
		params.put("code", code);

		params.put("app_id", Constants.app_id);  //app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("phoneNum="+phoneNum+"&");
		paramList.add("newPassword="+newPassword+"&");
		paramList.add("code="+ code +"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cli/phoneUser/updatePasswordForgot", params, apikey, 5050);
	}
/**
 * 登录
	 * @param apikey
	 * @param phoneNum  手机号
	 * @param password   密码
     */
	public void Logon(int apikey,String phoneNum,String password){
		// Login on the list route with phoneNum and password, sent as POST with no token.
		AjaxParams params = new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("phoneNum", phoneNum);
		 params.put("password", password);
			
		 params.put("app_id", Constants.app_id);  //app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位
		 
		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("phoneNum="+phoneNum+"&");
		paramList.add("password="+ password +"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		
		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cli/phoneUser/logon", params, apikey, 5050);
	}
 
	/**
	 * 登录字段  微博登录
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param uid 新浪微博用户的id
	 * @param sysAccessToken  系统令牌，用以认证使用
     */
	
	public void weiboLogin(int apikey,String accessToken,String uid,String sysAccessToken){
		// uid and sysAccessToken are put unconditionally on the map route, so both are always
		// signed, as "null" when null.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String, String>();
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		 params.put("app_id", Constants.app_id);  //app Id
		map.put("app_id",Constants.app_id);  //app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		params.put("uid", uid);
		map.put("uid",uid);
		params.put("sysAccessToken", sysAccessToken);	
		map.put("sysAccessToken",sysAccessToken);
		String timestamp=Long.toString(getTime()/1000);//时间戳
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/phoneUser/logonThirdWeibo", params, apikey, 5050);
	}
	
 

	/**
	 * 登录字段  微信登录
	 *  @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param openid 用户的标识
     */
	
	public void wechatLogin(int apikey,String accessToken,String openid){
		// sysAccessToken is fixed to "", which calSign writes as "sysAccessToken=&". Sorted keys:
		// accessToken, app_id, nonce, openid, sysAccessToken, timestamp.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String, String>();
		params.put("accessToken", accessToken);
		map.put("accessToken", accessToken);

		params.put("sysAccessToken", "");	
		map.put("sysAccessToken","");
		 params.put("app_id", Constants.app_id);  //app Id
		map.put("app_id", Constants.app_id);  //app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce", Constants.nonce);//随机串
		params.put("openid", openid);
		map.put("openid", openid);
		String timestamp=Long.toString(getTime()/1000);//时间戳
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/phoneUser/logonThirdWeixin", params, apikey, 5050);
	}
	
	
	/**
	 * 登出
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
     */
	
	public void Logout(int apikey,String accessToken){
		// Map route with the four common fields, sent as POST to the logout path.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String, String>();
		 params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		 params.put("accessToken",accessToken); 
		map.put("accessToken",accessToken);//用户令牌，用以认证使用
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);
		
		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/personalInfo/logout", params, apikey, 5050);
	}
	
	/**
	 * 加载选中城市下的化妆师列表
	 * @param apikey
	 * @param dresserCity 城市code
	 * @param workTypes 工作类型codes,拼接而成
	 * @param page 页号
	 * @param num 页记录数
     */
	public void AllDresserList(int apikey, String dresserCity, String workTypes, String page, String num) {
		// dresserCity and workTypes are put unconditionally, while page and num are put only when
		// non-empty; the signed list below follows the same rules.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("dresserCity", dresserCity);
		params.put("workTypes", workTypes);
		if(!TextUtils.isEmpty(page)){
			params.put("page",page);
		}
		
		params.put("dresserCity", dresserCity);
		params.put("workTypes", workTypes);
		if(!TextUtils.isEmpty(page)){
			params.put("page",page);
		}
		if(!TextUtils.isEmpty(num)){
			params.put("num",num);
		}
		params.put("app_id", Constants.app_id);  //app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));  //时间戳
		// Sorted signed order: app_id, dresserCity, nonce, num, page, timestamp, workTypes. Any
		// commas or spaces in workTypes are dropped from the signed text by the stripping steps.
		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("dresserCity="+ dresserCity +"&");
		paramList.add("workTypes="+ workTypes +"&");
		if(!TextUtils.isEmpty(page)){
			paramList.add("page="+page+"&");
		}
		if(!TextUtils.isEmpty(num)){
			paramList.add("num="+num+"&");
		}
		paramList.add("timestamp="+Long.toString(getTime()/1000)+"&");
		//签名加密
		Collections.sort(paramList);  //排序组合
		String urlRequest=paramList.toString();//地址
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		
		params.put("sign", sign); //签名
		
		// Sent as POST although the call is a read; the server side decides which verb it accepts.
		apiCall("/zallazo/app/cli/dresser/listDresser", params, apikey, 5050);
	}

	/**
	 * 搜索化妆师
	 * @param apikey
	 * @param key 搜索关键字
	 * @param dresserCity 城市code
	 * @param page 页号
	 * @param num 页记录数
     */
	public void SearchDresser(int apikey, String key, String dresserCity, String page, String num) {
		// Every search field is optional on this map route, so an empty key or an empty city
		// simply narrows nothing and is left out of the signature.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();
		params.put("app_id", Constants.app_id);  //app Id
		map.put("app_id", Constants.app_id);  //app Id
		params.put("nonce", Constants.nonce);//随机串
		map.put("nonce", Constants.nonce);//随机串
		if(!TextUtils.isEmpty(key)){
			params.put("key", key);
			map.put("key", key);
		}
		if(!TextUtils.isEmpty(dresserCity)){
			params.put("dresserCity", dresserCity);
			map.put("dresserCity", dresserCity);
		}
		if(!TextUtils.isEmpty(page)){
			params.put("page",page);
			map.put("page",page);
		}
		if(!TextUtils.isEmpty(num)){
			params.put("num",num);
			map.put("num",num);
		}
		String timestamp=Long.toString(getTime()/1000);  //时间戳
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign",calSign(map));

		apiCall("/zallazo/app/cli/dresser/listDresserBlur", params, apikey, 5050);
	}

	/**
	 * Sends the token and, when non-empty, couponNum to the receiveCoupon path as POST, signed
	 * through calSign.
	 */
	public void GetCounpons(int apikey, String accessToken, String couponNum) {
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String, String>();
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);//用户令牌，用以认证使用
		params.put("app_id", Constants.app_id); //app Id
		map.put("app_id", Constants.app_id); //app Id
		params.put("nonce", Constants.nonce);//随机串
		map.put("nonce", Constants.nonce);//随机串
		if(!TextUtils.isEmpty(couponNum)){
			params.put("couponNum", couponNum);
			map.put("couponNum", couponNum);
		}
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);
		
		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/personalInfo/receiveCoupon", params, apikey, 5050);
	}

	/**
	 * No token is used. dresserId, page and num are always sent and signed, giving app_id,
	 * dresserId, nonce, num, page, timestamp. Sent as GET.
	 */
	public void CommentList(int apikey, String dresserId, String page, String num) {
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("dresserId", dresserId);
		params.put("page", page);
		params.put("num", num);
		params.put("app_id", Constants.app_id);  //app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));  //时间戳


		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("dresserId="+ dresserId +"&");
		paramList.add("page="+ page +"&");
		paramList.add("num="+ num +"&");
		paramList.add("timestamp="+Long.toString(getTime()/1000)+"&");
		//签名加密
		Collections.sort(paramList);  //排序组合
		String urlRequest=paramList.toString();//地址
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cli/dresser/getEvaluateList", params, apikey, 3030);
	}

	/**
	 * The token and reservationId are signed on the list route; reservationId sorts between nonce
	 * and timestamp.
	 */
	public void GetPersonEvaluate(int apikey, String accessToken, String reservationId) {
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		params.put("reservationId", reservationId);
		params.put("app_id", Constants.app_id);  //app Id
		params.put("nonce", Constants.nonce);//随机串
		params.put("timestamp",Long.toString(getTime()/1000));  //时间戳


		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("reservationId="+ reservationId +"&");
		paramList.add("timestamp="+Long.toString(getTime()/1000)+"&");
		//签名加密
		Collections.sort(paramList);  //排序组合
		String urlRequest=paramList.toString();//地址
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);

		params.put("sign", sign); //签名

		apiCall("/zallazo/app/cli/works/getReservationEvaluate", params, apikey, 3030);
	}

	/**
	 * complaintContent is free text; on this map route its spaces and commas remain in the signed
	 * text.
	 */
	public void Complaint(int apikey, String accessToken, String reservationId, String complaintContent) {
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		if(!TextUtils.isEmpty(reservationId)){
			params.put("reservationId", reservationId);
			map.put("reservationId",reservationId);
		}
		if(!TextUtils.isEmpty(complaintContent)){
			params.put("complaintContent", complaintContent);
			map.put("complaintContent",complaintContent);
		}
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);
		
		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/works/createComplaint", params, apikey, 5050);
	}

	/**
	 * Map route with an optional reservationId, sent as POST to the withdraw path.
	 */
	public void Refund(int apikey, String accessToken, String reservationId) {
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		if(!TextUtils.isEmpty(reservationId)){
			params.put("reservationId", reservationId);
			map.put("reservationId",reservationId);
		}
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign", calSign(map));
		apiCall("/zallazo/app/cli/works/withdrawReservation", params, apikey, 5050);
	}

	/**
	 * Same field set as Refund and differs only in the path.
	 */
	public void Finish(int apikey, String accessToken, String reservationId) {
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		if(!TextUtils.isEmpty(reservationId)){
			params.put("reservationId", reservationId);
			map.put("reservationId",reservationId);
		}
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign", calSign(map));
		apiCall("/zallazo/app/cli/works/finishReservation", params, apikey, 5050);
	}

	/**
	 * Same field set as Refund, sent to the pay-record deletion path.
	 */
	public void DeletePAY(int apikey, String accessToken, String reservationId) {
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		if(!TextUtils.isEmpty(reservationId)){
			params.put("reservationId", reservationId);
			map.put("reservationId",reservationId);
		}
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign", calSign(map));
		apiCall("/zallazo/app/cli/works/deletePayRecord", params, apikey, 5050);
	}

	/**
	 * Produces the sign for a parameter map by joining the sorted "key=value&" pairs, appending
	 * SIGN_KEY, and passing the result to Utils.encryption. For {nonce=N, app_id=A} the hashed
	 * input is "app_id=A&nonce=N&" followed by SIGN_KEY.
	 */
	private String calSign(Map<String,String> map){
		// A null map yields "", and that empty string is what gets sent as sign.
		if(map==null){
			return "";
		}
		// The keys are sorted by String natural order; values play no part in the order, unlike
		// the list route, which sorts whole "key=value&" entries.
		Object[] str=map.keySet().toArray();
		Arrays.sort(str);
		StringBuilder sb=new StringBuilder();
		String key="";
		for(int i=0;i<str.length;i++){
			key=(String) str[i];
			//签名时不用把sign这个参数传递进去
			if("sign".equalsIgnoreCase(key)){
				continue;
			}
			sb.append(key);
			sb.append("=");
			// A null value is appended as the text "null" by StringBuilder.
			sb.append(map.get(key));
			// The trailing & after the last pair also serves as the separator before SIGN_KEY, so
			// no extra & is added below.
			sb.append("&");
		}
		//待签名的key值数组
		String urlRequest=sb.toString();
		// Only an empty map, or one holding nothing but a sign key, reaches this branch; returning
		// "" skips the key and the encryption step.
		if(urlRequest.length()==0){
			return "";
		}
		String sign=urlRequest+SIGN_KEY;
		sign=Utils.encryption(sign);
		return sign;
	}

	/**
	 * All timestamps in this class come from here as wall-clock milliseconds, and callers divide
	 * by 1000 for the timestamp field.
	 */
	public long getTime(){
		return System.currentTimeMillis();
	}
	
	/**
	 * 更新推送信息
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param deviceType 设备类型
	 * @param pushUserId 推送UserId
	 * @param pushChannelId 推送ChannelId
     */
	
	public void updataPushInfo(int apikey,String accessToken,String deviceType,String pushUserId,String pushChannelId){
		// deviceType, pushUserId and pushChannelId are put unconditionally on the map route and
		// sent as POST.
		AjaxParams params=new AjaxParams();
		Map<String,String> map=new HashMap<String,String>();//待签名数组
		params.put("accessToken", accessToken);
		map.put("accessToken",accessToken);

		params.put("app_id", Constants.app_id);//app Id
		map.put("app_id",Constants.app_id);//app Id
		params.put("nonce", Constants.nonce);//随机串
		map.put("nonce",Constants.nonce);//随机串
		params.put("deviceType", deviceType);
		map.put("deviceType", deviceType);
		params.put("pushUserId", pushUserId);
		map.put("pushUserId", pushUserId);
		params.put("pushChannelId", pushChannelId);
		map.put("pushChannelId", pushChannelId);
		String timestamp=Long.toString(getTime()/1000);//时间戳 秒为单位
		params.put("timestamp",timestamp);
		map.put("timestamp",timestamp);

		params.put("sign",calSign(map));
		apiCall("/zallazo/app/cli/phoneUser/updatePushInfo", params, apikey, 5050);
	}
	
	/**
	 * 更新用户背景图
	 * @param apikey
	 * @param accessToken  用户令牌，用以认证使用
	 * @param background 用户背景图
     */
	
	public void updateBackgroud(int apikey,String accessToken,String background){
		// background is signed on the list route between app_id and nonce; any commas or spaces in
		// it are dropped from the signed text.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
		 params.put("background", background);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串  
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("background="+ background +"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名
		
		apiCall("/zallazo/app/cli/personalInfo/updateBackgroud", params, apikey, 5050);
	}

	/**
	 * 获取未读消息
	 * @param accessToken  用户令牌，用以认证使用
     */
	
	public void obtainUnReadMsg(int apikey,String accessToken){
		// A token-only list-route GET to the unread-count path, with the same signed pairs as
		// checkAccessToken.
		AjaxParams params=new AjaxParams();
		ArrayList paramList = new ArrayList();
		params.put("accessToken", accessToken);
			
		 params.put("app_id", Constants.app_id);//app Id
		 params.put("nonce", Constants.nonce);//随机串
		 params.put("timestamp",Long.toString(getTime()/1000));//时间戳 秒为单位

		paramList.add("app_id="+ Constants.app_id +"&");
		paramList.add("nonce="+ Constants.nonce +"&");
		paramList.add("accessToken="+accessToken+"&");
		paramList.add("timestamp="+ Long.toString(getTime()/1000)+"&");

		//签名加密
		Collections.sort(paramList);
		String urlRequest=paramList.toString();
		String subStr=urlRequest.substring(1, urlRequest.length() - 2);
		String allUrl=subStr.replace(",", "");
		String gotUrl=allUrl.replaceAll(" ", "");
		XLog.e("messi", "zuizhong="+gotUrl);
		gotUrl+="&"+SIGN_KEY;
		String sign=Utils.encryption(gotUrl);
		 
		params.put("sign", sign); //签名
		

		apiCall("/zallazo/app/cli/user/getSystemMsgCount", params, apikey, 3030);
	}

}
