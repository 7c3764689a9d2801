/*
 * Shows a user's orders in three swipeable pages (ongoing, to be commented, finished), each an
 * OrderListFragment that is told its page index through the KEY_WHICH_TAB argument. Tapping a tab
 * header or swiping changes the page. The shared field whichTab records the current page, and
 * MyPagerChangeListener both slides the indicator bar under the headers and refreshes whichever
 * page becomes selected. calculateIndicatorWidth must run before any scrolling, because the scroll
 * math reads screenWidth, which it sets. Other code can set the numbers on the first two headers
 * through showBadge.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderFragmentAdapter;
import cn.com.zallazo.nguser.ui.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = OrderListActivity.class.getSimpleName();

	/**
	 * Argument key each page fragment receives, holding its page index 0, 1 or 2.
	 */
	public static final String KEY_WHICH_TAB = "orderWhichTab";

	/**
	 * Page indices in ViewPager order; they must match the order fragments are added in initView.
	 */
	public static final int TAB_ONGOING_INDEX = 0;
	public static final int TAB_COMMENT_INDEX = 1;
	public static final int TAB_FINISHED_INDEX = 2;

	private ViewPager viewpager;

	private TextView tv_title;
	private ImageView iv_left;

	private RelativeLayout rlOngoingTab; // 左标签
	private RelativeLayout rlCommentTab;
	private RelativeLayout rlFinishedTab;

	private Button btnOngingBadge;
	private Button btnCommentBadge;

	ImageView ivIndicator;

	private OrderFragmentAdapter adapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();;
	/**
	 * Index of the current page, written by tab clicks and by onPageSelected and read by the
	 * indicator math in onPageScrolled.
	 */
	int whichTab;

	OrderListFragment mOngingFragment;
	OrderListFragment mCommentFragment;
	OrderListFragment mFinishedFragment;

	/**
	 * Display width in pixels, set once by calculateIndicatorWidth; each tab and the indicator are
	 * one third of it.
	 */
	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		initView();
	}

	/**
	 * Sizes the indicator to one third of the screen width, for example 360 px on a 1080 px
	 * screen; the cast requires the indicator's parent to be a LinearLayout.
	 */
	private void calculateIndicatorWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivIndicator.getLayoutParams();
		lp.width = screenWidth / 3;
		ivIndicator.setLayoutParams(lp);
	}

	private void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.title_activity_order_list));

		rlOngoingTab = (RelativeLayout) findViewById(R.id.rlOngoingTab);
		rlCommentTab = (RelativeLayout) findViewById(R.id.rlCommentTab);
		rlFinishedTab = (RelativeLayout) findViewById(R.id.rlFinishedTab);

		btnOngingBadge = (Button) findViewById(R.id.btnOngingBadge);
		btnCommentBadge = (Button) findViewById(R.id.btnCommentBadge);
	
		rlOngoingTab.setOnClickListener(this);
		rlCommentTab.setOnClickListener(this);
		rlFinishedTab.setOnClickListener(this);

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		ivIndicator = (ImageView) findViewById(R.id.ivIndicator);
		// Runs before the pager listener is attached, so screenWidth is set before onPageScrolled
		// can use it.
		calculateIndicatorWidth();

		mOngingFragment = new OrderListFragment();
		mCommentFragment = new OrderListFragment();
		mFinishedFragment = new OrderListFragment();
		
		// Bundle values 0, 1 and 2 mirror TAB_ONGOING_INDEX, TAB_COMMENT_INDEX and
		// TAB_FINISHED_INDEX.
		Bundle ongoingBundle = new Bundle();
		ongoingBundle.putInt(KEY_WHICH_TAB, 0);
		Bundle commentBundle = new Bundle();
		commentBundle.putInt(KEY_WHICH_TAB, 1);
		Bundle finishBundle = new Bundle();
		finishBundle.putInt(KEY_WHICH_TAB, 2);
		
		mOngingFragment.setArguments(ongoingBundle);
		mCommentFragment.setArguments(commentBundle);
		mFinishedFragment.setArguments(finishBundle);

		fragments.add(mOngingFragment);
		fragments.add(mCommentFragment);
		fragments.add(mFinishedFragment);
		adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
		viewpager.setAdapter(adapter);
		// With three pages, a limit of 3 keeps every fragment alive, so the mOngingFragment,
		// mCommentFragment and mFinishedFragment references stay attached while paging.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setOnPageChangeListener(new MyPagerChangeListener(this));
	}
	
	/**
	 * Returns the last page index set by a tab click or page selection.
	 */
	public int getWhichTab() {
		return whichTab;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.rlOngoingTab:
			whichTab = TAB_ONGOING_INDEX;
			// The tapped tab's list is refreshed explicitly before the pager switches to it.
			mOngingFragment.refresh();
			viewpager.setCurrentItem(0);
			break;
		case R.id.rlCommentTab:
			whichTab = TAB_COMMENT_INDEX;
			mCommentFragment.refresh();
			viewpager.setCurrentItem(1);
			break;
		case R.id.rlFinishedTab:
			whichTab = TAB_FINISHED_INDEX;
			mFinishedFragment.refresh();
			viewpager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示右上角的圆点
	 * 
	 * @param show
	 *            显示或隐藏
	 * @param index
	 *            圆点上显示的数字
	 * @param tab
	 *            哪个tab
	 */
	public void showBadge(boolean show, int index, int tab) {
		// Only the ongoing and comment tabs have a badge; any other tab value, including
		// TAB_FINISHED_INDEX, changes nothing. index is the number shown on the badge.
		if (tab == TAB_ONGOING_INDEX) {
			if (show) {
				btnOngingBadge.setVisibility(View.VISIBLE);
				btnOngingBadge.setText(String.valueOf(index));
			} else {
				btnOngingBadge.setVisibility(View.GONE);
			}
		} else if (tab == TAB_COMMENT_INDEX) {
			if (show) {
				btnCommentBadge.setVisibility(View.VISIBLE);
				btnCommentBadge.setText(String.valueOf(index));
			} else {
				btnCommentBadge.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Moves the tab indicator while paging and refreshes the selected page
	 * 
	 */
	class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Same instance as the enclosing activity, so whichTab here is the field shared with
		 * onClick.
		 */
		final OrderListActivity activity;

		MyPagerChangeListener(OrderListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// nothing
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixles) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivIndicator.getLayoutParams();
			// leftMargin = offset × width/3 + whichTab × width/3. Swiping right from page 0 with
			// offset 0.5 on a 1080 px screen gives 180. Going back from page 1 while viewing page
			// 0 gives −(1 − 0.25) × 360 + 360 = 90. Combinations not listed leave the margin
			// unchanged.
			if (activity.whichTab == 0 && position == 0) {
				lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + activity.whichTab * (screenWidth / 3));
			} else if (activity.whichTab == 1 && position == 0) {
				lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + activity.whichTab
						* (screenWidth / 3));
			} else if (activity.whichTab == 1 && position == 1) {
				lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + activity.whichTab * (screenWidth / 3));
			} else if (activity.whichTab == 2 && position == 1) {
				lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + activity.whichTab
						* (screenWidth / 3));
			}
			ivIndicator.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int position) {
			// Records the new page before refreshing it, so later scroll callbacks compute the
			// margin from this page.
			activity.whichTab = position;
			switch (position) {
			case 0:
				mOngingFragment.refreshSilently();
				break;
			case 1:
				mCommentFragment.refreshSilently();
				break;
			case 2:
				mFinishedFragment.refreshSilently();
				break;
			default:
				break;
			}
		}
	}
}
