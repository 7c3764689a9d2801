/*
 * Shows the coupon-receiving layout with only its top-bar back arrow wired up: onCreate injects
 * the views and shows the arrow, and tapping it finishes the activity.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.receivecoupons)
public class ReceiveCouponsAty extends BaseActivity {
    @ViewInject(parentId = R.id.receivecoupon_topbar, value = R.id.left)
    private ImageView ming_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before ming_back is used, or the field is still null.
        ViewUtils.inject(this);
        ming_back.setVisibility(View.VISIBLE);

    }

    @OnClick(value = R.id.left, parentId = R.id.receivecoupon_topbar)
    private void backClick(View v) {
        finish();
    }
}
