// Stand-in for afinal (net.tsz.afinal.http.AjaxCallBack), which no registry serves:
// hears the result of a FinalHttp request on the main thread.
package net.tsz.afinal.http;

import org.apache.http.HttpResponse;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    /** FinalHttp calls this one; it hands on to {@link #onSuccess(Object)}. */
    public void onSuccess(T t, HttpResponse response) {
        onSuccess(t);
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
