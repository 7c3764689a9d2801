/*
 * Full-screen guide that moves through images on each tap, then closes with RESULT_OK after
 * recording through SettingUtils that the guide was seen. The Intent extra orderWhichTab picks the
 * set: 0 shows three pages and hides the salon guide, 1 shows one page and hides the discovery
 * guide.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.utils.SettingUtils;

/**
 * ClassName:UserGuideActivity <br/>
 * Function: 界面引导 <br/>
 */
public class UserGuideActivity extends BaseActivity {

	ImageView ivSlidePage;
	/**
	 * Taps so far; the click handler compares it with each set's page count.
	 */
	int slideIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guide);

		ivSlidePage = (ImageView) findViewById(R.id.ivSlidePage);

		// A missing extra defaults to 0, the three-page set.
		final int tabIndex = getIntent().getIntExtra("orderWhichTab", 0);
		if (tabIndex == 0) {// 预约分页
			ivSlidePage.setBackgroundResource(R.drawable.animate_waterfall_loading_1);
		} else if (tabIndex == 1) {// 发现分页
			ivSlidePage.setBackgroundResource(R.drawable.guide_discovery_page_1);
		}

		// each click shows the next guide page, the last one closes the guide
		ivSlidePage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slideIndex++;
				if (tabIndex == 0 && slideIndex == 1) {
					ivSlidePage
							.setBackgroundResource(R.drawable.animate_waterfall_loading_2);
				} else if (tabIndex == 0 && slideIndex == 2) {
					ivSlidePage
							.setBackgroundResource(R.drawable.animate_waterfall_loading_3);
				} else if (tabIndex == 0 && slideIndex == 3) {
					SettingUtils.instance().hideGuideForSalon();
					setResult(Activity.RESULT_OK);
					finish();
				} else if (tabIndex == 1 && slideIndex == 1) {
					SettingUtils.instance().hideGuideForDiscovery();
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		});
	}

	/**
	 * Back is ignored, so the guide can only be left by tapping through it.
	 */
	@Override
	public void onBackPressed() {
	}
}
