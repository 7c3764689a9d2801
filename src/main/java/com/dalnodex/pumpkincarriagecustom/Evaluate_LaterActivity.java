/*
 * Shows a finished review read-only: onCreate takes the extras Bundle from the launching Intent,
 * and init copies the reviewer photo, the four star ratings, the review text and the time into the
 * injected views. Up to four photo URLs fill fixed thumbnail slots through DisPlayImg, and
 * getImgWidth resizes those slots to squares once layout has measured the first one. Tapping a
 * thumbnail opens BrowsePicturesActivity at that photo's index with the whole URL list. The views
 * must be injected and the Bundle and PhotoUrl read before init runs, since init and the click
 * handler use them.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import cn.com.zallazo.nguser.utils.bitmapUtils;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import cn.com.zallazo.nguser.ui.activity.order.BrowsePicturesActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;

public class Evaluate_LaterActivity extends BaseActivity
			  implements View.OnClickListener {
	/**
	 * Holds the launching Intent in onCreate and is then reused for each Intent sent from onClick.
	 */
	private Intent intent;
	/**
	 * Photo URLs from the "PhotoList" extra; null when that extra is absent, which init checks
	 * before use.
	 */
	private List<String> PhotoUrl;
	private Bundle bundle;
	
	@ViewInject(parentId =R.id.Work_USerOrderPay_topbar,value =R.id.left)
	private ImageView topbar_left;
	@ViewInject(parentId=R.id.Work_USerOrderPay_topbar,value=R.id.title)
	private TextView topbar_text;
	@ViewInject(R.id.com_headview)
	private RoundImageView com_headview;
	@ViewInject(R.id.IsV)
	private ImageView IsV;
	@ViewInject(R.id.ratingbar_time)
	private RatingBar ratingbar_time;
	@ViewInject(R.id.ratingbar_describe)
	private RatingBar ratingbar_describe;
	@ViewInject(R.id.ratingbar_Proficiency)
	private RatingBar ratingbar_Proficiency;
	@ViewInject(R.id.ratingbar_attitude)
	private RatingBar ratingbar_attitude;
	@ViewInject(R.id.Evaluate_content)
	private TextView Evaluate_content;
	@ViewInject(R.id.Time_display)
	private TextView Time_display;
	@ViewInject(R.id.IMG_Box)
	private LinearLayout IMG_Box;
	@ViewInject(R.id.gallry_gridview)
	private GridView mGridView;
	
	/**
	 * The four fixed thumbnail slots, filled in order by DisPlayImg and mapped to list indexes 0
	 * to 3 in onClick.
	 */
	@ViewInject(R.id.loading_pic_1)
	ImageView loading_pic_1;
	@ViewInject(R.id.loading_pic_2)
	ImageView loading_pic_2;
	@ViewInject(R.id.loading_pic_3)
	ImageView loading_pic_3;
	@ViewInject(R.id.loading_pic_4)
	ImageView loading_pic_4;
	
	
	@OnClick(R.id.left)
	private void back(View view){
		finish();
	}
	
	/**图片设置**/
	private void DisPlayImg(List<String> PhotoUrl){
		// Fills one slot per URL in list order and hides the unused slots with INVISIBLE rather
		// than GONE, so the filled ones keep their place in the row; for example two URLs load
		// slots 1 and 2 and hide 3 and 4.
		switch (PhotoUrl.size()) {
		case 0:
			// An empty list hides the whole photo row.
			IMG_Box.setVisibility(View.GONE);
			break;
		case 1:
			IMG_Box.setVisibility(View.VISIBLE);   //设置显示
			bitmapUtils.getUtils().display(loading_pic_1,PhotoUrl.get(0));
			loading_pic_2.setVisibility(View.INVISIBLE);
			loading_pic_3.setVisibility(View.INVISIBLE);
			loading_pic_4.setVisibility(View.INVISIBLE);
			break;
		case 2:
			IMG_Box.setVisibility(View.VISIBLE);   //设置显示
			bitmapUtils.getUtils().display(loading_pic_1,PhotoUrl.get(0));
			bitmapUtils.getUtils().display(loading_pic_2,PhotoUrl.get(1));
			loading_pic_3.setVisibility(View.INVISIBLE);
			loading_pic_4.setVisibility(View.INVISIBLE);
			break;
		case 3:
			IMG_Box.setVisibility(View.VISIBLE);   //设置显示
			bitmapUtils.getUtils().display(loading_pic_1,PhotoUrl.get(0));
			bitmapUtils.getUtils().display(loading_pic_2,PhotoUrl.get(1));
			bitmapUtils.getUtils().display(loading_pic_3,PhotoUrl.get(2));
			loading_pic_4.setVisibility(View.INVISIBLE);
			break;
		case 4:
			IMG_Box.setVisibility(View.VISIBLE);   //设置显示
			bitmapUtils.getUtils().display(loading_pic_1,PhotoUrl.get(0));
			bitmapUtils.getUtils().display(loading_pic_2,PhotoUrl.get(1));
			bitmapUtils.getUtils().display(loading_pic_3,PhotoUrl.get(2));
			bitmapUtils.getUtils().display(loading_pic_4,PhotoUrl.get(3));
			break;
		}
	}
	

	private void getImgWidth(final View parentView){
		
		// A view's width is only known after layout, so the size is applied from a global layout
		// callback instead of directly.
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes this run once; otherwise the layout change
				// made below would trigger it again.
				parentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width = parentView.getWidth();
				// Each slot becomes a square as wide as the measured view, e.g. a width of 200
				// gives four 200x200 slots.
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
				// The first three slots share these params with a 5 px right margin as a gap; the
				// last gets margin-free params so the row ends flush.
				layoutParams.setMargins(0, 0, 5, 0);
				android.widget.LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, width);
				loading_pic_1.setLayoutParams(layoutParams);
				loading_pic_2.setLayoutParams(layoutParams);
				loading_pic_3.setLayoutParams(layoutParams);
				loading_pic_4.setLayoutParams(layoutParams1);
			}
		});
		
	}
	
	private void init(){
		topbar_text.setText("评价");
		topbar_left.setVisibility(View.VISIBLE);
		com_headview.setImageUrl(bundle.getString("DresserPhoto"));
		// The marker stays visible for any value other than the exact string "0", including a
		// missing key.
		if("0".equals(bundle.getString("IsV"))){
			IsV.setVisibility(View.INVISIBLE);
		}else{
			IsV.setVisibility(View.VISIBLE);
		}
		// Ratings arrive as strings and are parsed here, e.g. "4.5" sets four and a half stars.
		ratingbar_time.setRating(Float.parseFloat(bundle.getString("ratingbar_time")));
		ratingbar_describe.setRating(Float.parseFloat(bundle.getString("ratingbar_describe")));
		ratingbar_Proficiency.setRating(Float.parseFloat(bundle.getString("ratingbar_Proficiency")));
		ratingbar_attitude.setRating(Float.parseFloat(bundle.getString("ratingbar_attitude")));
		Evaluate_content.setText("“" +bundle.getString("Evaluate_content")+"”");
		Time_display.setText(bundle.getString("Time"));
	
		// Only the first slot is measured; its width is applied to all four.
		getImgWidth(loading_pic_1);  //设置图片大小
		
        //如果集合中有数据
		Log.e("集合的大小",(PhotoUrl == null ? 0 : PhotoUrl.size())+"");
		Log.e("集合的数据",String.valueOf(PhotoUrl));
		if(PhotoUrl != null && PhotoUrl.size()>0){
			// A first entry equal to the text "null" is treated as having no photos.
			if(!"null".equals(PhotoUrl.get(0))){
				DisPlayImg(PhotoUrl);  //设置图片			
			}else{
				IMG_Box.setVisibility(View.GONE);
			}						
		}else{
			IMG_Box.setVisibility(View.GONE);
		}
		
		//绑定子控件的点击事件
		
		loading_pic_1.setOnClickListener(this);
		loading_pic_2.setOnClickListener(this);
		loading_pic_3.setOnClickListener(this);
		loading_pic_4.setOnClickListener(this);
	}
	
	/**子控件点击事件**/
	@Override
	public void onClick(View v) {
		// Each slot opens the viewer at its own index with the full list; the cast holds because
		// getStringArrayList yields an ArrayList, which is Serializable.
		switch(v.getId()){
		case R.id.loading_pic_1:
			intent = new Intent(this, BrowsePicturesActivity.class);
			intent.putExtra("pagerPosition", 0);
			intent.putExtra("list", (Serializable)PhotoUrl);
			startActivity(intent);
			break;
		case R.id.loading_pic_2:
			intent = new Intent(this, BrowsePicturesActivity.class);
			intent.putExtra("pagerPosition", 1);
			intent.putExtra("list", (Serializable)PhotoUrl);
			startActivity(intent);
			break;
		case R.id.loading_pic_3:
			intent = new Intent(this, BrowsePicturesActivity.class);
			intent.putExtra("pagerPosition", 2);
			intent.putExtra("list", (Serializable)PhotoUrl);
			startActivity(intent);
			break;
		case R.id.loading_pic_4:
			intent = new Intent(this, BrowsePicturesActivity.class);
			intent.putExtra("pagerPosition", 3);
			intent.putExtra("list", (Serializable)PhotoUrl);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject so the annotated fields can find their
		// views.
		setContentView(R.layout.activity_evaluate__later);
		ViewUtils.inject(this);
		intent = getIntent();
		bundle = intent.getExtras();
		// Read before init because both init and onClick use it.
		PhotoUrl = bundle.getStringArrayList("PhotoList");
		init();
	}

}
