/*
 * Settings screen that opens the password, feedback, rule, term and about pages and handles
 * logout. Password change and feedback need a stored access token; without one the user is sent to
 * MainActivity and both this activity and HomePagerAty.instance are finished. Logout with a token
 * has two stages: request 1317 goes to the server, and only a response whose code is "0" starts
 * the chat SDK logout, whose callback clears the stored token, user info and saved phone and
 * address values, then returns to MainActivity. The token is read once in onCreate and used by
 * every click handler.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.easemob.EMCallBack;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.HomePagerAty;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import com.dalnodex.pumpkincarriagecustom.MyApplication;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置界面
 */
@ContentView(R.layout.setting)
public class SettingAty extends BaseActivity {
    @ViewInject(parentId = R.id.setting_topbar, value = R.id.left)
    private ImageView ming_back;
    @ViewInject(parentId = R.id.setting_topbar, value = R.id.title)
    private TextView mtv_title;
    @ViewInject(R.id.setting_changepassword)
    private RelativeLayout mlayout_changePsd;
    @ViewInject(R.id.feetback_layout)
    private RelativeLayout mlayout_feedback;
    @ViewInject(R.id.setting_rule)
    private RelativeLayout mlayout_rule;
    @ViewInject(R.id.setting_term)
    private RelativeLayout mlayout_term;
    @ViewInject(R.id.setting_about)
    private RelativeLayout mlayout_about;
    @ViewInject(R.id.setting_logout)
    private Button mbtn_logoff;
    /**
     * Read once in onCreate; the click handlers test this copy, not the stored setting.
     */
    private String token;
    /**
     * Cast from getApplicationContext in onCreate; its user info is set to null on every logout
     * path.
     */
    MyApplication myapp;
    private NetworkRequest request = new NetworkRequest(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
        myapp = (MyApplication) getApplicationContext();
        token = SettingUtils.getInstance(this).getValue("access_token", null);
    }

    private void initView() {
        ming_back.setVisibility(View.VISIBLE);
        mtv_title.setText("设置");
    }

    @OnClick(value = R.id.left, parentId = R.id.setting_topbar)
    private void backClick(View v) {
        finish();
    }

    Intent intent;

    @OnClick(R.id.setting_changepassword)
    private void changepasswordClick(View v) {
        // Empty covers both null and ""; the login redirect finishes this screen and the home
        // screen.
        if (TextUtils.isEmpty(token)) {
            showShortToast("请先登录");
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            HomePagerAty.instance.finish();
        } else {
            intent = new Intent(this, ModifyPassWordAty.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.feetback_layout)
    private void feetbackClick(View v) {
        if (TextUtils.isEmpty(token)) {
            showShortToast("请先登录");
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            HomePagerAty.instance.finish();
        } else {
            intent = new Intent(this, FeedBackAty.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.setting_rule)
    private void ruleClick(View v) {
        // Rule, term and about pages open with or without a token.
        intent = new Intent(this, RuleAty.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_term)
    private void termClick(View v) {
        intent = new Intent(this, TermAty.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_about)
    private void aboutClick(View v) {
        intent = new Intent(this, AboutAppAty.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_logout)
    private void logoffClick(View v) {
        // With no token the local state is still cleared and the app returns to MainActivity
        // without contacting the server; CLEAR_TOP finishes any activities above an existing
        // MainActivity in the task.
        if (TextUtils.isEmpty(token)) {
            showShortToast("你还未登录");
            SettingUtils.getInstance(this).saveValue("access_token", null);
            myapp.setUserInfo(null);
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            HomePagerAty.instance.finish();
            finish();
        } else {
            // With a token, local state is cleared after the server logout (1317) succeeds,
            // whether or not the chat logout succeeds.
            request.Logout(1317, token);
        }
    }

    @Override
    public void apiOnSuccess(int requestCode, String json) {
        super.apiOnSuccess(requestCode, json);
        switch (requestCode) {
            case 1317:
                XLog.e("messi", "注销返回=" + json);
                try {
                    JSONObject objInfo = new JSONObject(json);
                    // getString also turns a numeric code into text, so 0 and "0" both match; a
                    // missing code throws JSONException, which is printed and leaves the user
                    // logged in, as does any nonzero code.
                    String code = objInfo.getString("code");
                    if (code.equals("0")) {
                        MyApplication.getInstance().logout(new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                XLog.e("messi", "退出环信成功!");
                                // Posting to the UI thread lets startActivity and finish run there
                                // whichever thread calls onSuccess.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes the token, the user info and the phone and three
                                        // address values saved for this user before navigating.
                                        SettingUtils.getInstance(SettingAty.this).saveValue("access_token", null);
                                        myapp.setUserInfo(null);
                                        SettingUtils.getInstance(SettingAty.this).saveValue("setting_coachphone", null);
                                        SettingUtils.getInstance(SettingAty.this).saveValue("setting_useraddress_town", null);
                                        SettingUtils.getInstance(SettingAty.this).saveValue("setting_useraddress_area", null);
                                        SettingUtils.getInstance(SettingAty.this).saveValue("setting_useraddress_details", null);
                                        intent = new Intent(SettingAty.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        // The home screen and this one are finished only after
                                        // MainActivity has been started.
                                        HomePagerAty.instance.finish();
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }

                            @Override
                            public void onError(int code, String message) {
                                // On a chat logout error a log line is written and the local
                                // state is still cleared, since the server session has ended.
                                XLog.e("messi", "退出环信error!");
                                // Calls onSuccess directly, so its runOnUiThread post applies here
                                // too.
                                onSuccess();
                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void apiOnFailure(int requestCode, String message) {
        // A failed 1317 leaves the token and user info untouched, so the user stays logged in.
        super.apiOnFailure(requestCode, message);
    }

}
