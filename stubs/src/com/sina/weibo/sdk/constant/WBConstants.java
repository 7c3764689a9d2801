// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.constant.WBConstants), which no registry serves.
package com.sina.weibo.sdk.constant;

public interface WBConstants {
    interface ErrorCode {
        int ERR_OK = 0;
        int ERR_CANCEL = 1;
        int ERR_FAIL = 2;
    }
}
