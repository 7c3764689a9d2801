package cn.com.zallazo.nguser.utils.alipayutil;

import android.text.TextUtils;

/**
 * The answer of Alipay's PayTask.pay, a string of key={value} parts joined by ";", for example
 * "resultStatus={9000};memo={};result={...}". Only resultStatus is read.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
