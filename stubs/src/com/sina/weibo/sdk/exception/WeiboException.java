// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.exception.WeiboException), which no registry
// serves: an error reported to the SDK's listeners.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
