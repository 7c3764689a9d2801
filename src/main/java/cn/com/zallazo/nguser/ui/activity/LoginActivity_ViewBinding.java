/*
 * ButterKnife binding for LoginActivity: the constructor looks up fourteen views in the given root
 * by id and stores each in its matching activity field. unbind nulls those fields and drops the
 * target, so the pair must be used as bind once, then unbind at most once.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class, naming the quoted field in the message, so a layout change breaks
        // binding at once.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'ivLogo'", ImageView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.iv_login_close, "field 'btnClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_login_acount, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
        target.tvForgot = Utils.findRequiredViewAsType(source, R.id.tv_login_forgot_password, "field 'tvForgot'", TextView.class);
        target.btnWechat = Utils.findRequiredViewAsType(source, R.id.btn_login_wechat, "field 'btnWechat'", ImageView.class);
        target.btnWeibo = Utils.findRequiredViewAsType(source, R.id.btn_login_weibo, "field 'btnWeibo'", ImageView.class);
        target.ivDeletePhone = Utils.findRequiredViewAsType(source, R.id.iv_deletephone, "field 'ivDeletePhone'", ImageView.class);
        target.ivDeletePsd = Utils.findRequiredViewAsType(source, R.id.iv_deletepsd, "field 'ivDeletePsd'", ImageView.class);
        target.rlEye = Utils.findRequiredViewAsType(source, R.id.rl_layout_eye, "field 'rlEye'", RelativeLayout.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field lets the activity stop holding views of a layout that is going
        // away.
        target.ivLogo = null;
        target.btnClose = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.tvRegister = null;
        target.tvForgot = null;
        target.btnWechat = null;
        target.btnWeibo = null;
        target.ivDeletePhone = null;
        target.ivDeletePsd = null;
        target.rlEye = null;
        target.ivEye = null;

        // Dropping the target makes any later unbind call fail the check above.
        this.target = null;
    }
}
