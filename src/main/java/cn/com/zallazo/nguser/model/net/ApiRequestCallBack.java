/*
 * Passes the result of a request sent by NetworkConnection.apiCall to the connection's listener,
 * carrying the apiKey and the requestCode. The listener is looked up on each response, so once gc
 * has cleared it the result is dropped.
 */
package cn.com.zallazo.nguser.model.net;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpResponse;

class ApiRequestCallBack extends AjaxCallBack<String> {
    final NetworkConnection networkConnection;
    final int apiKey;
    /**
     * Every builder in NetworkConnection reaches apiCall with 0 in this slot; a different value
     * needs a direct call to the public apiCall.
     */
    final int requestCode;

    ApiRequestCallBack(NetworkConnection networkConnection, int apiKey, int requestCode) {
        super();
        this.networkConnection = networkConnection;
        this.apiKey = apiKey;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (this.networkConnection.apiCallBack != null) {
            this.networkConnection.apiCallBack.apiCallOnFailure(this.apiKey, strMsg);
        }
    }

    @Override
    public void onSuccess(String jsonData) {
        // Each success is reported twice, first without and then with the request code, so a
        // listener that acts in both methods handles one response twice.
        if (this.networkConnection.apiCallBack != null) {
            this.networkConnection.apiCallBack.apiCallOnSuccess(this.apiKey, jsonData);
            this.networkConnection.apiCallBack.apiCallOnSuccess(this.apiKey, jsonData, requestCode);
        }
    }

    @Override
    public void onSuccess(String jsonData, HttpResponse httpResponse) {
        super.onSuccess(jsonData, httpResponse);
    }

}
