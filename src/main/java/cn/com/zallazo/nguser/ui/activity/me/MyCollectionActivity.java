/*
 * Hosts three collection tabs (posts, beauty, seed) in a ViewPager and adds a manage mode for
 * deleting selected items. Tapping a tab header switches pages. onPageSelected records whichTab,
 * recolors the headers and underlines, and shows or hides the delete button. The manage toggle
 * flips isManageModeOn and passes it to each fragment that is added, while the delete button asks
 * only the current tab's fragment to remove its selected items. enableDelButton, hideDelButton,
 * clearSelections and setDelBtnShow are public, so the button can also be driven from outside the
 * activity.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderFragmentAdapter;
import cn.com.zallazo.nguser.ui.fragment.CollectionBeautyFragment;
import cn.com.zallazo.nguser.ui.fragment.CollectionPostFragment;
import cn.com.zallazo.nguser.ui.fragment.CollectionSeedFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {
	/**
	 * These indexes match the order the fragments are added to the pager and the positions used by
	 * the header clicks.
	 */
	public static final int TAB_POST_INDEX = 0;
	public static final int TAB_BEAUTY_INDEX = 1;
	public static final int TAB_SEED_INDEX = 2;
	private final String TAG = MyCollectionActivity.class.getCanonicalName();
	private OrderFragmentAdapter adapter;
	private List<Fragment> fragments;
	private ViewPager viewPager;
	/**
	 * Starts at 0 and changes only in onPageSelected; it decides which fragment delItem and the
	 * manage toggle act on.
	 */
	private int whichTab;
	private CollectionPostFragment postFragment;
	private CollectionBeautyFragment beautyFragment;
	private CollectionSeedFragment seedFragment;
	/**
	 * Set only through startManageMode; onPageSelected, hideDelButton, clearSelections and
	 * onBackPressed read it.
	 */
	private boolean isManageModeOn=false;
	private ImageView ming_back;
	private TextView mtv_title;
	private TextView tvManage;
	private LinearLayout llPost,llBeauty,llSeed;
	private TextView tvPostTab,tvBeautyTab,tvSeedTab;
	private View underlinePost,underlineBeauty,underlineSeed;
	private Button btnDel;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// Must run before initview, which adds the three fragments to this list.
		initData();
		initview();
	}
	

	private void initData() {
		fragments = new ArrayList<Fragment>();
	}

	private void initview() {
		ming_back = (ImageView) findViewById(R.id.left);
		ming_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyCollectionActivity.this.finish();
			}
		});
		
		btnDel = (Button) findViewById(R.id.btn_collection_del);
		btnDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delItem();
			}
		});
		// The button starts gray and cannot be clicked until enableDelButton(true) is called.
		this.enableDelButton(false);
		
		tvManage = (TextView) findViewById(R.id.right);
		tvManage.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Toggles the mode first. If the current tab is empty, the button that
				// startManageMode has just made visible is hidden again.
				startManageMode(!isManageModeOn);
				switch (whichTab) {
				// hide the del button when the current tab has no items
				case TAB_POST_INDEX:
					if(postFragment.getIsEmpty())
						btnDel.setVisibility(View.INVISIBLE);
					break;
				case TAB_BEAUTY_INDEX:
					if(beautyFragment.getIsEmpty())
						btnDel.setVisibility(View.INVISIBLE);
					break;
				case TAB_SEED_INDEX:
					if(seedFragment.getIsEmpty())
						btnDel.setVisibility(View.INVISIBLE);
					break;
				}
			}
		});
		mtv_title = (TextView) findViewById(R.id.title);

		ming_back.setVisibility(View.VISIBLE);
		mtv_title.setText(getString(R.string.my_collection_title));
		llPost=(LinearLayout) findViewById(R.id.ll_collection_post_tab);
		llBeauty=(LinearLayout) findViewById(R.id.ll_collection_beauty_tab);
		llSeed=(LinearLayout) findViewById(R.id.ll_collection_seed_tab);
		llPost.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {					
				viewPager.setCurrentItem(0);
			}
		});
		llBeauty.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View view) {					
				viewPager.setCurrentItem(1);
			}
		});
		llSeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(2);
			}
		});
		tvPostTab=(TextView) findViewById(R.id.tv_collection_post_tab);
		tvBeautyTab=(TextView) findViewById(R.id.tv_collection_beauty_tab);
		tvSeedTab=(TextView) findViewById(R.id.tv_collection_seed_tab);
		underlinePost=findViewById(R.id.underline_post_tab);
		underlineBeauty=findViewById(R.id.underline_collection_beauty_tab);
		underlineSeed=findViewById(R.id.underline_collection_seed_tab);
		viewPager = (ViewPager) findViewById(R.id.viewpager_collection);
		
		tvPostTab.setTextColor(getResources().getColor(R.color.theme_green));
		underlinePost.setVisibility(View.VISIBLE);
		
		postFragment = CollectionPostFragment.newInstance();
		beautyFragment = CollectionBeautyFragment.newInstance();
		seedFragment = CollectionSeedFragment.newInstance();
		fragments.add(postFragment);
		fragments.add(beautyFragment);	
		fragments.add(seedFragment);

		adapter = new OrderFragmentAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page retained, so all three fragments stay
		// attached while the user switches tabs.
		viewPager.setOffscreenPageLimit(2);			
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {			
			@Override
			public void onPageSelected(int position) {
				whichTab=position;
				// Visibility is first reset from the mode, then hidden again below when the newly
				// selected tab is empty.
				if(isManageModeOn){
					tvManage.setText(R.string.cancel);
					btnDel.setVisibility(View.VISIBLE);
				}else{
					tvManage.setText(R.string.manage);
					btnDel.setVisibility(View.INVISIBLE);
				}
				switch (position) {
				case TAB_POST_INDEX:
					tvPostTab.setTextColor(getResources().getColor(R.color.theme_green));
					tvBeautyTab.setTextColor(getResources().getColor(R.color.font_somber));
					tvSeedTab.setTextColor(getResources().getColor(R.color.font_somber));
					underlinePost.setVisibility(View.VISIBLE);
					underlineBeauty.setVisibility(View.INVISIBLE);
					underlineSeed.setVisibility(View.INVISIBLE);
					postFragment.changeDelStatus();
					if(postFragment.getIsEmpty())
						btnDel.setVisibility(View.INVISIBLE);
					break;
				case TAB_BEAUTY_INDEX:
					tvPostTab.setTextColor(getResources().getColor(R.color.font_somber));
					tvBeautyTab.setTextColor(getResources().getColor(R.color.theme_green));
					tvSeedTab.setTextColor(getResources().getColor(R.color.font_somber));
					underlinePost.setVisibility(View.INVISIBLE);
					underlineBeauty.setVisibility(View.VISIBLE);
					underlineSeed.setVisibility(View.INVISIBLE);					
					beautyFragment.changeDelStatus();
					if(beautyFragment.getIsEmpty())
						btnDel.setVisibility(View.INVISIBLE);
					break;
				case TAB_SEED_INDEX:
					tvPostTab.setTextColor(getResources().getColor(R.color.font_somber));
					tvBeautyTab.setTextColor(getResources().getColor(R.color.font_somber));
					tvSeedTab.setTextColor(getResources().getColor(R.color.theme_green));
					underlinePost.setVisibility(View.INVISIBLE);
					underlineBeauty.setVisibility(View.INVISIBLE);
					underlineSeed.setVisibility(View.VISIBLE);
					seedFragment.changeDelStatus();	
					if(seedFragment.getIsEmpty())
						btnDel.setVisibility(View.INVISIBLE);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {				
			}
		});
		// whichTab is still 0 here; the post header's starting highlight is set directly above.
		viewPager.setCurrentItem(whichTab);
		
	}
	
	private void delItem() {
		// Only the visible tab's fragment deletes, and isAdded skips a fragment that is not
		// attached yet.
		switch (whichTab) {
		case TAB_POST_INDEX:
			if (postFragment != null && postFragment.isAdded()) {
				postFragment.delSelectedItems();
			}
			break;

		case TAB_BEAUTY_INDEX:
			if (beautyFragment != null && beautyFragment.isAdded()) {
				beautyFragment.delSelectedItems();
			}
			break;
		case TAB_SEED_INDEX:
			if(seedFragment != null && seedFragment.isAdded()){
				seedFragment.delSelectedItems();
			}
		}

	}

	/* set the state of del button */
	public void enableDelButton(boolean isEnabled) {
		// The clickable flag follows isEnabled in both branches; the background is green when
		// enabled and gray when not.
		if (isEnabled) {
			btnDel.setBackgroundResource(R.drawable.bg_raised_btn_green);
			btnDel.setClickable(isEnabled);
		} else {
			btnDel.setBackgroundResource(R.drawable.bg_raised_btn_gray);
			btnDel.setClickable(isEnabled);
		}
	}

	/* hide the del button */
	public void hideDelButton() {
		// Does nothing in manage mode, where the button must stay visible.
		if (!isManageModeOn) {
			btnDel.setVisibility(View.INVISIBLE);
		}
	}

	/* clear selections */
	public void clearSelections() {
		// Clears selections in all three tabs, not just the current one; startManageMode(false)
		// relies on this when leaving manage mode.
		if (!isManageModeOn) {
			btnDel.setVisibility(View.INVISIBLE);
		}
		beautyFragment.clearSelections();
		postFragment.clearSelections();
		seedFragment.clearSelections();
	}
	public void startManageMode(boolean isManageMode){
		// The flag must be set before the post, beauty and seed ManagerMode calls, because each
		// passes it to its fragment.
		isManageModeOn = isManageMode;
		if(isManageModeOn){
			tvManage.setText(R.string.cancel);
			btnDel.setVisibility(View.VISIBLE);
		}else{
			tvManage.setText(R.string.manage);
			btnDel.setVisibility(View.INVISIBLE);
			clearSelections();
		}
		postManagerMode();
		beautyManagerMode();
		seedManagerMode();
	}

	public interface OnItemSelected {
		public void OnItemSelected();

		public void OnItemUnselected();
	}

	@Override
	public void onBackPressed() {
		// In manage mode, back leaves that mode instead of closing the screen.
		if(isManageModeOn){
			startManageMode(false);
		}else{
			super.onBackPressed();
		}
	}
	public void setDelBtnShow()
	{
		// Hides the button regardless of manage mode, unlike hideDelButton.
		btnDel.setVisibility(View.INVISIBLE);
	}
	
	public void postManagerMode(){
		// Skips a fragment not yet attached, so a toggle before the pager attaches it does not
		// reach it.
		if(postFragment != null && postFragment.isAdded()){
			postFragment.startManageMode(isManageModeOn);
		}
	}
	public void beautyManagerMode(){
		if(beautyFragment != null && beautyFragment.isAdded()){
			beautyFragment.startManageMode(isManageModeOn);
		}
	}
	public void seedManagerMode(){
		if(seedFragment != null &&seedFragment.isAdded()){
			seedFragment.startManageMode(isManageModeOn);
		}
	}
}
