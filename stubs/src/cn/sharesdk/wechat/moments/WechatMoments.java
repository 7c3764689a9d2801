// Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), which no registry serves: the platform's name.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
