/*
 * Splash screen: it starts the Baidu push service, then waits three seconds on a worker thread and
 * chooses the next screen from two saved settings before closing itself. If the guide flag is not
 * set, the app is treated as on first launch and shows the guide pages. Otherwise a stored access
 * token sends the user to HomePagerAty, and an empty one sends them to MainActivity.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zallazo.nguser.R;

import com.baidu.android.pushservice.PushManager;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.load)
public class LoadAty extends BaseActivity {
    /**
     * The worker thread in judgeInWhere sets this before startActivity uses it.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        openBaiduPush();
        judgeInWhere();
    }

    /**
     * 判断最终跳转去主页还是登录页
     */
    private void judgeInWhere() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Keeps the load layout on screen for 3000 ms before the settings are read.
                    Thread.sleep(3000);
                    String token = SettingUtils.getInstance(LoadAty.this).getValue("access_token", null);
                    // The default of false means a device with no saved flag is treated as on its
                    // first launch.
                    if (SettingUtils.getInstance(LoadAty.this).getValue("setting_guideflag", false)) {//不是第一次，进入时判断存用户令牌
                        if (TextUtils.isEmpty(token)) {
                            intent = new Intent(LoadAty.this, MainActivity.class);
                        } else {
                            intent = new Intent(LoadAty.this, HomePagerAty.class);
                        }

                    } else {//是第一次，进入引导页
                        intent = new Intent(LoadAty.this, GuidePagerAty.class);
                    }
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 打开百度推送
     */
    private void openBaiduPush() {
        PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        // Logs the connection and push state right after startWork, for diagnostics only.
        XLog.e("messi", "判断是否已经连接百度云=" + PushManager.isConnected(getApplicationContext()));
        XLog.e("messi", "判断是否能推送=" + PushManager.isPushEnabled(getApplicationContext()));
    }

}
