// Stand-in for Android's legacy Apache HTTP org.apache.http.HttpResponse (the legacy library is not
// on the Robolectric class path): afinal's AjaxCallBack hands it over; the app reads none of it.
package org.apache.http;

public interface HttpResponse {
}
