// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg.WXWebpageObject), which no registry serves: a shared link.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        this.webpageUrl = url;
    }
}
