/*
 * Pairs the login presenter's operations with the callbacks its view receives. Each presenter call
 * starts one request whose result comes back through a View method. Within LoginPresenter, only
 * logon ever calls loginFailed, and updatePushInfo reports nothing back.
 */
package cn.com.zallazo.nguser.main.login;

import cn.com.zallazo.nguser.gson.model.AccountModel;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface LoginContract {

    interface Presenter extends BasePresenter {
        void logon(String phoneNum,String passWord);
        void wechatLogin(String accessToken,String unionid,String openid);
        void weiboLogin(String accessToken,String uid,String sysAccessToken);

        void updatePushInfo(String accessToken,String pushChannelId,String deviceId);
    }

     interface View extends BaseView<Presenter> {
        void loginFailed();
        void loginSuccess(AccountModel accountModel);
        void wechatLoginSuccess(AccountModel accountModel);
        void weiboLoginSuccess(AccountModel accountModel);
     }

}
