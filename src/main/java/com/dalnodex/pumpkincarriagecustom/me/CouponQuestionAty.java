/*
 * Shows a static text page. It fills the shared legacy text layout with the coupon question title
 * and body from string resources. The view with id left closes the screen.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.BaseActivity;

/**
 * 优惠券常见问题, opened from the coupon list.
 */
public class CouponQuestionAty extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_page_legacy);
		((TextView) findViewById(R.id.title)).setText(R.string.legacy_coupon_question_title);
		((TextView) findViewById(R.id.tv_text_page_content)).setText(R.string.legacy_coupon_question_content);
		// Finishing returns to whichever screen opened this one.
		findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
