// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo), which no registry serves: the platform's name.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
