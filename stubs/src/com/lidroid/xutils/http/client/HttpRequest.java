// Stand-in for xUtils 2 (com.lidroid.xutils.http.client.HttpRequest), which no registry serves:
// only its HttpMethod names are called.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }
}
