/*
 * Callbacks keyed by request id: success, success with an int code, failure.
 */
package cn.com.zallazo.nguser.model.net;

/**
 * 网络接口调用返回接口
 *
 */
public interface APICallBack {

	void apiCallOnSuccess(int requestID, String result);

	void apiCallOnSuccess(int requestID, String result, int code);

	void apiCallOnFailure(int requestID, String errorMsg);
    
}
