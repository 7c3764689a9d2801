// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.WeiboMessage), which no registry serves.
package com.sina.weibo.sdk.api;

public final class WeiboMessage {
    public BaseMediaObject mediaObject;
}
