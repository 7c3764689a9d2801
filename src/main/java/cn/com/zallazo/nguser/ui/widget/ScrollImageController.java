/*
 * Turns a list of ad entities into slide views and hands them to ImageScroll.start together with
 * the layout, pager and indicator resources. Each slide is an image loaded through Universal Image
 * Loader with its title laid over it. The controller holds only the activity used to create views
 * and the shared loader.
 */
package cn.com.zallazo.nguser.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ScrollImageEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewpager广告轮播图
 * 
 * 
 */
public class ScrollImageController {

	private Activity activity;

	public ScrollImageController(Activity parentActivity) {
		this.activity = parentActivity;

		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Field initializers run before the constructor body, so this null does not overwrite the
	 * loader set there.
	 */
	private ImageLoader imageLoader = null;

	/**
	 * 图片的点击事件
	 */
	class ImageOnclickListener implements OnClickListener {

		ImageOnclickListener() {
		}

		ImageOnclickListener(String string) {
			name = string;
		}

		String name;

		public void onClick(View v) {
			// TODO 轮播图点击
		}
	}

	/** 图片广告轮播的封装 */
	public void initViewPagerImage(List<ScrollImageEntity> adList, ImageScroll imageScrollActivity, LinearLayout container) {
		List<View> imageList = new ArrayList<View>();
		// Null or empty input returns without starting the scroller, leaving the container
		// untouched.
		if (adList == null || adList.size() <= 0) {
			return;
		}

		for (int i = 0; i < adList.size(); i++) {
			RelativeLayout adlayout = new RelativeLayout(activity);
			ImageView localImageView = new ImageView(activity);
			TextView textView = new TextView(activity);
			// The fixed ids let params2 refer to the image as id 1. Each slide is its own layout,
			// so repeating the ids per slide stays valid.
			localImageView.setId(1);
			textView.setId(2);
			LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// -1 equals RelativeLayout.TRUE.
			params1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(15);
			textView.setBackgroundResource(R.drawable.white_trans_shape);
			textView.setGravity(Gravity.CENTER_VERTICAL);

			imageLoader.displayImage(adList.get(i).getImageUrl(), localImageView);
			localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			adlayout.addView(localImageView, params1);
			textView.setText("   " + adList.get(i).getTitle() + "   ");
			LayoutParams params2 = new LayoutParams(220, 80);
			params2.addRule(RelativeLayout.BELOW, 1);
			// The -110 top margin pulls the 80-tall label up over the image: its top sits 110
			// above the image bottom, so its bottom ends 30 above it.
			params2.setMargins(30, -110, 0, 30);
			adlayout.addView(textView, params2);
			imageList.add(adlayout);
			localImageView.setOnClickListener(new ImageOnclickListener(adList.get(i).getTitle()));
		}
		imageScrollActivity.start(activity, imageList, 4000, container, R.layout.scroll_item, R.id.viewpager, R.drawable.diandian_unclick, R.drawable.diandian_click,
				true, true);

	}

}
