package cn.com.zallazo.nguser.utils;

import android.content.Context;

import cn.com.zallazo.nguser.app.App;

import com.easemob.EMCallBack;

/**
 * Session values of the chat screens (the signed-in user's avatar and info), kept beside App, which
 * is the application.
 */
public class MyApplication {

    public static Context applicationContext = App.applicationContext;

    private static MyApplication instance;

    private String infoHeadView;
    private String userInfo;

    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public String getInfoHeadView() {
        return infoHeadView;
    }

    public void setInfoHeadView(String infoHeadView) {
        this.infoHeadView = infoHeadView;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getCityName() {
        return SettingUtils.instance().getCityName();
    }

    /**
     * Ends the chat session: the kept user values are cleared, then the callback hears success.
     */
    public void logout(EMCallBack callBack) {
        infoHeadView = null;
        userInfo = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
