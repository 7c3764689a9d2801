// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.BaseResponse), which no registry serves:
// the outcome of a share (WBConstants.ErrorCode).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
