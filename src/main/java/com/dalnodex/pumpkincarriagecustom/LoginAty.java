/*
 * Login screen: it checks that the phone and password fields are filled, then sends a login
 * request tagged with code 1004, and the result arrives in apiOnSuccess or apiOnFailure. On code 0
 * it saves the access token and starts an Easemob chat login with the IM account from the
 * response. It then opens either the profile screen or the home pager without waiting for the chat
 * login. When the chat login succeeds, it loads conversations and seeds the contact list with one
 * entry. On code 1 it shows the server's error text.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import cn.com.zallazo.nguser.chat.User;
import cn.com.zallazo.nguser.chat.UserDao;
import com.dalnodex.pumpkincarriagecustom.me.MyInfoAty;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.AccountPasing;
import cn.com.zallazo.nguser.utils.ActvityUtils;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.login)
public class LoginAty extends BaseActivity {

    @ViewInject(parentId = R.id.login_topbar, value = R.id.title)
    private TextView mtv_title;
    @ViewInject(R.id.login_phone)
    private EditText medt_phone;
    @ViewInject(R.id.login_psd)
    private EditText medt_psd;
    @ViewInject(R.id.login_submit)
    private Button mbtn_login;
    @ViewInject(R.id.login_forgetv)
    private TextView mtv_forget;

    private Intent intent;
    /**
     * Responses for requests sent through this object are matched by request code in the api
     * callbacks below.
     */
    private NetworkRequest request = new NetworkRequest(this);
    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mtv_title.setText("登录");
        ActvityUtils.activityList.add(this);
    }


    @OnClick(R.id.login_forgetv)
    private void forgetClick(View v) {
        intent = new Intent(this, ForgetPsdAty.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_submit)
    private void loginClick(View v) {
        final String phone = medt_phone.getText().toString();
        String psd = medt_psd.getText().toString();
        // Checks the phone first, so only one toast shows at a time; text made only of spaces
        // passes both checks.
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请填写手机号");
        } else if (TextUtils.isEmpty(psd)) {
            showShortToast("请填写密码");
        } else {
            // The 1004 here must match the case labels in apiOnSuccess and apiOnFailure.
            request.Logon(1004, phone, psd);
        }
    }

    @Override
    public void apiOnSuccess(int requestCode, final String response) {
        super.apiOnSuccess(requestCode, response);
        switch (requestCode) {
            case 1004:
                XLog.e("net", "登录返回");
                AccountPasing pasing = gson.fromJson(response, AccountPasing.class);
                // A code other than 0 or 1 gives no feedback at all.
                if (pasing.getCode() == 0) {
                    showShortToast("登录成功");
                    final String imAccount = pasing.getData().getImAccount();
                    final String imPassword = pasing.getData().getImPassword();
                    // LoadAty reads this same access_token key on the next launch to skip straight
                    // to HomePagerAty.
                    SettingUtils.getInstance(this).saveValue("access_token", pasing.getData().getAccessToken());
                    //开始登陆环信
                    EMChatManager.getInstance().login(imAccount, imPassword, new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            Log.e("messi", "登录环信成功!");
                            EMChatManager.getInstance().loadAllConversations();
                            // Runs only after the chat login succeeds; conversations load first,
                            // then the contact list is rebuilt.
                            initializeContacts();
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.e("messi", "登录环信失败!");
                        }
                    });
                    // Only the exact string "0" opens MyInfoAty; any other value goes to the home
                    // pager.
                    if (pasing.getData().getIsUserInfoEnough().equals("0")) {//0未完善，1已完善
                        intent = new Intent(this, MyInfoAty.class);
                    } else {
                        intent = new Intent(this, HomePagerAty.class);
                    }
                    // LoginAty is not finished here, so it stays on the back stack under the new
                    // screen.
                    startActivity(intent);
                } else if (pasing.getCode() == 1) {
                    try {
                        // The error text is read straight from data.error in the raw JSON; if
                        // parsing fails, only a stack trace is printed and no toast appears.
                        JSONObject data = new JSONObject(response);
                        JSONObject d = data.getJSONObject("data");
                        String msg = d.getString("error");
                        showShortToast(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     *初始化聊天联系人列表
     */
final void initializeContacts(){
    // Keyed by username, and the key here matches the username set below.
    Map<String,User> userlist = new HashMap<String,User>();
    // user"申请与通知"
    User newFriends = new User();
    newFriends.setUsername("item_new_friends");
    newFriends.setNick("申请与通知");
    userlist.put("item_new_friends", newFriends);
    // Replaces the app's contact list with this single entry, then persists the same users through
    // UserDao.
    MyApplication.getInstance().setContactList(userlist);
    UserDao dao = new UserDao(LoginAty.this);
    // 保存所有用户
    dao.saveContactList(new ArrayList<User>(userlist.values()));

}

    @Override
    public void apiOnFailure(int requestCode, String response) {
        super.apiOnFailure(requestCode, response);
        switch (requestCode) {
            case 1004:
                // A failed login is only logged, and no message is shown to the user.
                XLog.e("net", "失败的登录返回=" + response);
                break;
        }
    }
}
