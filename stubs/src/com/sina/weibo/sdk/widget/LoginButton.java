// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.widget.LoginButton), which no registry serves:
// a button whose click signs in through Weibo, which answers cancelled (see SsoHandler).
package com.sina.weibo.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * A click starts an SsoHandler sign-in only when setWeiboAuthInfo gave a listener and the context
 * is an Activity; otherwise clicks do nothing.
 */
public class LoginButton extends Button implements View.OnClickListener {
    private AuthInfo authInfo;
    private WeiboAuthListener listener;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setWeiboAuthInfo(AuthInfo authInfo, WeiboAuthListener listener) {
        this.authInfo = authInfo;
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        if (listener != null && getContext() instanceof Activity) {
            new SsoHandler((Activity) getContext(), authInfo).authorize(listener);
        }
    }
}
