/*
 * Shows a profile screen with a top bar, a round head image and a processed copy of the same
 * bundled drawable as a background. onCreate sets the layout, xUtils injects the annotated view
 * fields, and only then does InitView configure them. The background ImageView is handed to the
 * DampView, and the left top-bar button closes the screen.
 */
package com.dalnodex.pumpkincarriagecustom.teacher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.util.PicUtil;
import com.dalnodex.pumpkincarriagecustom.view.DampView;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 化妆师活动
 */

public class DresserActivity extends Activity{
	
	/**
	 * These three views are looked up inside the top bar layout, not the whole screen.
	 */
	@ViewInject(parentId=R.id.DresserDetails_topbar,value=R.id.left)
	private ImageView mtv_back;
	
	@ViewInject(parentId=R.id.DresserDetails_topbar,value=R.id.right)
	private ImageView mtv_star;
	
	@ViewInject(parentId=R.id.DresserDetails_topbar,value=R.id.title)
	private TextView mtv_title;
	
	@ViewInject(R.id.DresserDetails_dampview)
	private DampView mDampView;

	@ViewInject(R.id.DresserDetails_myinfo)
	private RelativeLayout mlayout_info;

	@ViewInject(R.id.DresserDetails_myinfoflag)
	private ImageView ming_flag;
	
	
	

	@ViewInject(R.id.DresserDetails_headimg)
	private RoundImageView me_headimg;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dresser);
		// Must follow setContentView so the ids resolve, and must precede InitView, which
		// dereferences every injected field.
		ViewUtils.inject(this);
		InitView();
	}
	
	private void InitView(){
		mtv_back.setVisibility(View.VISIBLE);
		mtv_star.setVisibility(View.VISIBLE);
		mtv_star.setImageResource(R.drawable.topbar_collection_btn);
		mtv_title.setText("李明作品");
		// Gives the DampView the same ImageView that receives the processed bitmap below.
		mDampView.setImageView(ming_flag);
		me_headimg.setImageResource(R.drawable.cj);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cj);
		// SDK levels above 16 use PicUtil.conversion with 23; level 16 and below use
		// PicUtil.fastblur with 30.
		if(Build.VERSION.SDK_INT > 16){
			ming_flag.setImageBitmap(PicUtil.conversion(DresserActivity.this, bitmap, 23));
		}else{
			ming_flag.setImageBitmap(PicUtil.fastblur(DresserActivity.this, bitmap, 30));
		}
	}
	
	/**
	 * xUtils binds this handler to clicks on the R.id.left view during injection.
	 */
	@OnClick({R.id.left})
	private void back(View view) {
		finish();
	}

}
