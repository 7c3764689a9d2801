/*
 * Shows four intro pages in a ViewPager and, from a button on the last page, moves on to
 * HomePagerAty. The pages are inflated once into imgs, and the adapter adds and removes those same
 * View objects as the user swipes. A settings flag is saved as soon as the screen opens.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.zallazo.nguser.R;

import cn.com.zallazo.nguser.utils.SettingUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.guidepager)
public class GuidePagerAty extends Activity {
	@ViewInject(R.id.guidepager_vp)
	private ViewPager mViewPager;
	
	Intent intent;
	List<View> imgs = new ArrayList<View>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The flag is saved when the guide opens, not when the user reaches the end.
		SettingUtils.getInstance(this).saveValue("setting_guideflag", true);//显示引导页
		LayoutInflater inflater = LayoutInflater.from(this);
		 View img1 =inflater.inflate(R.layout.guideimg, null);
		 View img2=inflater.inflate(R.layout.guideimgtwo, null);
		 View img3=inflater.inflate(R.layout.guideimgthree, null);
		 View img4=inflater.inflate(R.layout.guideimgfour, null);
		 imgs.add(img1);
		 imgs.add(img2);
		 imgs.add(img3);
		 imgs.add(img4);
		 mViewPager.setAdapter(new PagerAdapter() {
			 private LayoutInflater inflater =getLayoutInflater();
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
			
			@Override
			public int getCount() {
				return imgs.size();
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View new_view = imgs.get(position);
				// A View can have only one parent, so a page still attached from an earlier pass
				// is detached before it is added again.
				ViewGroup parent = (ViewGroup) new_view.getParent();
				if(parent!=null){
					parent.removeAllViews();//先删除所有的view
				}
				container.addView(new_view);
				return new_view;
			}
			
			@Override
			public boolean isViewFromObject(View arg0, Object obj) {
				// instantiateItem returns the page View itself, so identity of view and key is the
				// whole test.
				return arg0.equals(obj);
			}
		 });
		Button Img=(Button) img4.findViewById(R.id.guide_inapp);
		 Img.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				intent=new Intent(GuidePagerAty.this, HomePagerAty.class);
				startActivity(intent);
				// Finishing removes the guide from the back stack, so Back from the home screen
				// does not return here.
				finish();
			}
		});
	}
}
