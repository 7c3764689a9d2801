// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which no registry serves.
// WeChat is a service that is not rebuilt. Every request is recorded in SENT. As WeChat would, the
// answer comes back through the app's <package>.wxapi.WXPayEntryActivity / WXEntryActivity when
// the app has one (intent extras read by handleIntent), else to the handler last given to
// handleIntent: a share answers ERR_OK; a payment and a sign-in answer ERR_USER_CANCEL (unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives an IWXAPI that never contacts WeChat: sendReq records each request in SENT and builds an
 * answer intent, sent to the app's entry activity if one resolves, else posted to the handler last
 * given to handleIntent, which rebuilds the response.
 */
public class WXAPIFactory {
    /** Every request sent to WeChat, oldest first. */
    public static final List<BaseReq> SENT = new ArrayList<>();

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // Set by every handleIntent call, even one that returns false; until the first call,
            // an answer with no entry activity is dropped.
            private IWXAPIEventHandler lastHandler;

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                int errCode = req.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX
                        ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                final Intent answer = new Intent().putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, errCode).putExtra(EXTRA_TRANSACTION, req.transaction);
                String entry = req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? "WXPayEntryActivity" : "WXEntryActivity";
                answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry);
                if (context.getPackageManager().resolveActivity(answer, 0) != null) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(answer);
                } else if (lastHandler != null) {
                    final IWXAPIEventHandler handler = lastHandler;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            handleIntent(answer, handler);
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                lastHandler = handler;
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE) || handler == null) {
                    return false;
                }
                int type = intent.getIntExtra(EXTRA_TYPE, 0);
                BaseResp resp = type == ConstantsAPI.COMMAND_PAY_BY_WX ? new PayResp()
                        : type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp() : new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
