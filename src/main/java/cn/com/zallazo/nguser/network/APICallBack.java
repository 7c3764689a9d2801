/*
 * Callbacks for a request identified by apiId: success with JSON, optionally with a code, or
 * failure.
 */
package cn.com.zallazo.nguser.network;

public interface APICallBack {

    void apiCallOnSuccess(int apiId, String json);
    void apiCallOnSuccess(int apiId, String json,int code);

    void apiCallOnFailure(int apiId, String json);

}
