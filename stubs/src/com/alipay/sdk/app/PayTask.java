// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry serves: payment is a
// service that is not rebuilt, so every payment answers "cancelled by the user" (status 6001), unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
