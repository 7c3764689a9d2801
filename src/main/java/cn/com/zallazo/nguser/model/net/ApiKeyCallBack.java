/*
 * Passes the result of a request sent by NetworkConnection.apiFileCall to that connection's
 * listener, tagged with the apiKey given at construction. The listener is read when the response
 * arrives, so after gc the result is dropped.
 */
package cn.com.zallazo.nguser.model.net;

import net.tsz.afinal.http.AjaxCallBack;

class ApiKeyCallBack extends AjaxCallBack<String> {

    final NetworkConnection networkConnection;
    final int apiKey;

    ApiKeyCallBack(NetworkConnection networkConnection, int apiKey) {
        super();
        this.networkConnection = networkConnection;
        this.apiKey = apiKey;
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Only the message string reaches the listener; the Throwable is not passed on.
        if (this.networkConnection.apiCallBack != null) {
            this.networkConnection.apiCallBack.apiCallOnFailure(this.apiKey, strMsg);
        }
    }

    @Override
    public void onSuccess(String jsonData) {
        if (this.networkConnection.apiCallBack != null) {
            this.networkConnection.apiCallBack.apiCallOnSuccess(this.apiKey, jsonData);
        }
    }

}
