/*
 * Lazily creates one process-wide instance that holds a Retrofit LoginApis proxy. Each login call
 * is forwarded unchanged, except updatePushInfo, which fills two fields itself. Callers get an
 * Observable back and must subscribe to it to send the request.
 */
package cn.com.zallazo.nguser.main.login;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.gson.model.AccountModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

class LoginModel {

    private LoginApis loginApis;
    private static LoginModel loginModel;


    // 静态工厂方法
    public static LoginModel getInstance() {
        if (loginModel == null) {
            synchronized (LoginModel.class) {
                if (loginModel == null) {
                    loginModel = new LoginModel();
                }
            }
        }
        return loginModel;
    }

    private LoginModel() {
        this.loginApis = RetrofitHelper.createApi(LoginApis.class);
    }

    public rx.Observable<APIResponse<AccountModel>> login(String phoneNum, String password) {
        return loginApis.login(phoneNum, password);
    }

    rx.Observable<APIResponse<AccountModel>> wechatLogin(String accessTiken, String unionid, String openid) {
        return loginApis.wechatLogin(accessTiken, unionid, openid);
    }

    rx.Observable<APIResponse<AccountModel>> weiboLogin(String accessTiken, String uid, String sysAccessToken) {
        return loginApis.weiboLogin(accessTiken, uid, sysAccessToken);
    }

    rx.Observable<APIResponse> updatePushInfo(String accessTiken, String pushChannelId, String deviceId) {
        // deviceType is always sent as "0" and pushType as "1", so callers cannot choose them.
        return loginApis.updatePushInfo(accessTiken, "0", "1", pushChannelId, deviceId);
    }
}
