/*
 * Reports the responses of NetworkConnection.apiCallTest to the connection's listener under the
 * apiKey given at construction, in the same way as ApiKeyCallBack. Nothing is delivered while the
 * connection's listener is null.
 */
package cn.com.zallazo.nguser.model.net;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpResponse;

class ApiKeyResponseCallBack extends AjaxCallBack<String> {

    final NetworkConnection networkConnection;
    final int apiKey;

    ApiKeyResponseCallBack(NetworkConnection networkConnection, int apiKey) {
        super();
        this.networkConnection = networkConnection;
        this.apiKey = apiKey;
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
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

    /**
     * The variant that also receives the HttpResponse adds no behaviour of its own and defers to
     * AjaxCallBack.
     */
    @Override
    public void onSuccess(String jsonData, HttpResponse httpResponse) {
        super.onSuccess(jsonData, httpResponse);
    }
}
