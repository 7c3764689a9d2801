/*
 * Shows whether the signed-in account is bound to a phone, WeChat and Weibo, and lets the user
 * bind a missing one. Each onResume asks the server for the bind relationship, and
 * setBindViewStatus styles each button from the reply. A tap records the chosen kind in BIND_TYPE
 * and opens a confirm dialog. Confirming either opens the phone-binding screen or starts a
 * ShareSDK authorization. The authorization listener sends the platform id to the server, and a
 * bind reply triggers a fresh status query. net and gson come from BaseActivity.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.BindRelationshipModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * 账号绑定设置 : 分别绑定手机, 微信, 微博(查询绑定情况, 判断是否已经绑定)
 */

public class AccountBindSetting extends BaseActivity {
    private static final int PHONE_BIND = 0;
    private static final int WEIXIN_BIND = 1;
    private static final int WEIBO_BIND = 2;
    /**
     * Static, so it is shared by every instance and holds the last tapped kind. The initial -1
     * matches no case, so confirming before any tap only dismisses the dialog.
     */
    static int BIND_TYPE = -1;

    private TextView tvPhoneBind;
    private TextView tvWeixinBind;
    private TextView tvWeiboBind;
    private Platform pf;
    AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind_setting);
        initView();

    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.bind_setting));
        ((ImageView) findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountBindSetting.this.finish();
            }
        });
        tvPhoneBind = (TextView) findViewById(R.id.tv_phone_bind);
        tvPhoneBind.setClickable(false);
        tvPhoneBind.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                BIND_TYPE = PHONE_BIND;
                bindAccountDialog();
            }
        });
        tvWeixinBind = (TextView) findViewById(R.id.tv_weixin_bind);
        tvWeixinBind.setClickable(false);
        tvWeixinBind.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                BIND_TYPE = WEIXIN_BIND;
                bindAccountDialog();
            }
        });
        tvWeiboBind = (TextView) findViewById(R.id.tv_weibo_bind);
        tvWeiboBind.setClickable(false);
        tvWeiboBind.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                BIND_TYPE = WEIBO_BIND;
                bindAccountDialog();
            }
        });
    }

    /**
     * 获取绑定关系
     */
    private void getBindRelationship() {
        // The screen stays locked until a reply arrives; both apiOnFailure and apiOnSuccess call
        // releaseScreen.
        lockScreen(true);
        net.getBindRelationship(APIKey.KEY_BIND_RELATIONSHIP, AccountManager.instance().getToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume refreshes the buttons after returning from the phone-binding
        // screen.
        getBindRelationship();
    }

    @Override
    protected void apiOnFailure(int request_code, String errorString) {
        super.apiOnFailure(request_code, errorString);
        releaseScreen();
        // The failure text is read as an ErrorMessageModel, and its error message is shown for
        // either request code.
        ErrorMessageModel errorBean = gson.fromJson(errorString, ErrorMessageModel.class);
        showShortToast(errorBean.getData().getError());
    }

    @Override
    protected void apiOnSuccess(int request_code, String response) {
        super.apiOnSuccess(request_code, response);
        // Both request codes parse into BindRelationshipModel; for a bind reply only the code is
        // checked.
        BindRelationshipModel model = null;
        releaseScreen();
        switch (request_code) {
            case APIKey.KEY_BIND_RELATIONSHIP:
                model = gson.fromJson(response, BindRelationshipModel.class);
                if (model.getCode() == 0) {
                    BindRelationshipModel.DataBean dataBean = model.getData();
                    setBindViewStatus(dataBean.getIsPhoneBinded(), tvPhoneBind);
                    setBindViewStatus(dataBean.getIsWeixinBinded(), tvWeixinBind);
                    setBindViewStatus(dataBean.getIsWeiboBinded(), tvWeiboBind);
                }
                break;
            case APIKey.KEY_ACCOUNT_BIND:
                model = gson.fromJson(response, BindRelationshipModel.class);
                if (model.getCode() == 0) {
                    showShortToast(getResources().getString(R.string.bind_successful));
                }
                // Runs whatever the code was, so the buttons always show the server's current
                // state after a bind attempt.
                getBindRelationship();//重新获取绑定状态
                break;
        }
    }

    /**
     * 根据绑定状态设置点击效果
     */
    private void setBindViewStatus(int isBinded, TextView tvBind) {
        // Only 0 counts as unbound; any other value is drawn as already bound and made
        // non-clickable.
        if (isBinded == 0) {
            tvBind.setClickable(true);
            tvBind.setText(getResources().getString(R.string.bind_text));
            tvBind.setBackgroundResource(R.drawable.bg_dresser_follow);
            tvBind.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
        } else {
            tvBind.setClickable(false);
            tvBind.setText(getResources().getString(R.string.already_bind));
            tvBind.setBackgroundResource(R.drawable.bg_dresser_unfollow);
            tvBind.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }


    /**
     * 进行绑定提示
     */
    final void bindAccountDialog() {
        Window window;
        // A new dialog is built on each tap and replaces the one held in the field.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        // The custom layout is set after show(), once the dialog window exists, and it replaces
        // the default AlertDialog content.
        window.setContentView(R.layout.dialog_account_bind);
        //设置黑色遮罩的宽度为屏幕宽度的0.8倍
        window.setLayout((int)(DensityUtils.getScreenWidth(this)* 0.8), -2);

        window.findViewById(R.id.tv_cancel_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_confirm_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (BIND_TYPE){
                case PHONE_BIND:
                    AccountBindSetting.this.startActivity(PhoneNumBindOneActivity.newInstance(AccountBindSetting.this));
                    break;
                case WEIXIN_BIND:
                    loginWithWechat();
                    break;
                case WEIBO_BIND:
                    loginWithSina();
                    break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 通过新浪授权
     */
    final void loginWithSina() {
        loginWithPlatform(SinaWeibo.NAME);
    }

    /**
     * 通过微信授权
     */
    final void loginWithWechat() {
        loginWithPlatform(Wechat.NAME);
    }

    private void loginWithPlatform(String name) {
        pf = ShareSDK.getPlatform(name);
        // A stored valid authorization is removed first, so the user must authorize again and the
        // callback reports the account just chosen.
        if (pf.isAuthValid()) {
            pf.removeAccount(true);
        }
        pf.setPlatformActionListener(loginLinstener);
        pf.SSOSetting(false);
        // Asks for the current user's info; this starts authorization, and the result comes back
        // through loginLinstener.
        pf.showUser(null);
    }

    /**
     * 新浪/微信授权回调
     */
    private PlatformActionListener loginLinstener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Only WeChat is checked by name; any other platform is treated as Weibo and sends the
            // PlatformDb user id.
            String name = platform.getName();
            PlatformDb db = platform.getDb();
            if (name.equals(Wechat.NAME)) {
                // For WeChat, the "unionid" entry of the platform's stored data is the id sent to
                // the server.
                loginWechatNext(db.get("unionid"));
            } else {
                loginSinaNext(db.getUserId());
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            showShortToast(String.format(getString(R.string.weibo_auth_exception),
                    throwable.getMessage()));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            showShortToast(getString(R.string.deauthorize));
        }
    };

    /**
     * 微信授权之后, 再向服务器发送授权申请
     *
     * @param unionid 微信授权之后，返回的uid
     */
    final void loginWechatNext(String unionid) {
        // "2" is sent as the type for WeChat and "3" for Weibo in loginSinaNext; the last two
        // arguments are empty strings in both.
        net.bindAccount(APIKey.KEY_ACCOUNT_BIND, AccountManager.instance().getToken(), "2", unionid, "", "");
    }

    /**
     * 微博授权之后, 再向服务器发送授权申请
     *
     * @param sinaid 新浪授权之后，返回的uid
     */
    final void loginSinaNext(String sinaid) {
        net.bindAccount(APIKey.KEY_ACCOUNT_BIND, AccountManager.instance().getToken(), "3", sinaid, "", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pf != null) {
            // Detaching the listener stops a late authorization result from calling back into this
            // destroyed activity.
            pf.setPlatformActionListener(null);
        }
    }
}
