/*
 * Starts payments through two SDKs. WxPay copies the server-issued WeChat fields into a PayReq and
 * sends it when WeChat is installed and supported, and otherwise shows a toast. AliPay does not
 * pay by itself: it returns a Runnable that calls PayTask.pay, which blocks, and then posts the
 * raw result string to a CustomHandler. That handler parses the status and calls exactly one
 * AlipayListener method. The result therefore arrives on the thread that called AliPay, while the
 * payment runs wherever the Runnable is executed.
 */
package cn.com.zallazo.nguser.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.utils.alipayutil.PayResult;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

/**
 * 支付工具类
 */
public class PayUtil {


    /**
     * WeChat payment
     */
    public static void WxPay(Context context, Pay pay) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        msgApi.registerApp(pay.weixin.appId);
        // Both checks must pass. If WeChat is missing or its API is unsupported, only a toast
        // appears and no request is sent.
        boolean isPayOk = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();

        if (isPayOk) {
            // Every field is copied unchanged from pay.weixin; the server's packag value fills
            // packageValue.
            PayReq request = new PayReq();
            request.appId = pay.weixin.appId;
            request.partnerId = pay.weixin.partnerId;
            request.prepayId = pay.weixin.prepayId;
            request.packageValue = pay.weixin.packag;
            request.nonceStr = pay.weixin.nonceStr;
            request.timeStamp = pay.weixin.timestamp;
            request.sign = pay.weixin.sign;
            msgApi.sendReq(request);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.mall_pay_no_install_weixin), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The only message code CustomHandler acts on; any other what value is ignored.
     */
    private static final int TYPE_ALIPAY_RESULT = 0;

    public interface AlipayListener {
        void onPaySuccess();
        void onPayError();
        void onPayWaitForSure();
    }

    /**
     * It is built with the no-argument Handler constructor, so it delivers on the Looper of the
     * thread that called AliPay.
     */
    static class CustomHandler extends Handler {

        /**
         * The context is held weakly. Once it is collected, a late result is dropped and no
         * listener method runs.
         */
        private WeakReference<Context> contextWeakReference;
        private AlipayListener mListener;

        private CustomHandler(Context  context, @NonNull AlipayListener listener) {
            contextWeakReference = new WeakReference<>(context);
            mListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (contextWeakReference.get() == null || mListener == null) {
                return;
            }
            switch (msg.what) {
            case TYPE_ALIPAY_RESULT: {
                // msg.obj is the unparsed string from PayTask.pay. A null status fails both equals
                // checks and ends in onPayError.
                PayResult payResult = new PayResult((String)msg.obj);
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    mListener.onPaySuccess();
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        mListener.onPayWaitForSure();
                    } else {
                        // 其他值判断为支付失败
                        mListener.onPayError();
                    }
                }
                break;
            }
            default:
                break;
            }
        }
    }

    /**
     * Call this on a thread with a Looper, such as the main thread, since the handler binds there.
     * Run the returned Runnable elsewhere, because PayTask.pay blocks until the payment flow ends.
     */
    public static Runnable AliPay(final Activity activity, final Pay pay, @NonNull AlipayListener listener) {

        final CustomHandler handler = new CustomHandler(activity, listener);

        return new Runnable() {
            @Override
            public void run() {
                WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
                PayTask payTask = new PayTask(activityWeakReference.get());
                String payInfo = pay.alipay;
                // Blocks until Alipay returns its result string, which is forwarded as is for
                // CustomHandler to parse.
                String result = payTask.pay(payInfo, true);
                Message alipayMsg = new Message();
                alipayMsg.what = TYPE_ALIPAY_RESULT;
                alipayMsg.obj = result;

                handler.sendMessage(alipayMsg);
            }
        };
    }

}
