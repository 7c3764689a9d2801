/*
 * Shows orders in three tabs (ongoing, comment, finished), each a SalonOrderListFragment paged by
 * a ViewPager, under a title bar whose dropdown switches between two order types. onCreate reads
 * the type from the intent into the static filter and builds the dropdown adapter, then initView
 * wires the tabs, pager and indicator. Picking another type updates filter and reloads the
 * fragment at whichTab. Tab clicks and swipes update whichTab, refresh the matching fragment and
 * slide an indicator one third of the screen wide. getWhichTab and showBadge are public so other
 * code can read the current tab and set tab badges.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderFragmentAdapter;
import cn.com.zallazo.nguser.ui.adapter.OrderTypeAdapter;
import cn.com.zallazo.nguser.ui.fragment.SalonOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class SalonOrderListActivity extends BaseActivity {

	public static final String TAG = SalonOrderListActivity.class
			.getSimpleName();

	public static final int TYPE_BEAUTY = 0;
	public static final int TYPE_SALON = 1;

	/**
	 * Static, so it is shared by every instance of this activity and readable without a reference
	 * to one; it holds the selected dropdown position.
	 */
	public static int filter = 0;

	/**
	 * These indices must match the order in which initView adds the fragments, because whichTab is
	 * used directly as an index into fragments.
	 */
	public static final int TAB_ONGOING_INDEX = 0;
	public static final int TAB_COMMENT_INDEX = 1;
	public static final int TAB_FINISHED_INDEX = 2;

	/**
	 * Bundle key under which each fragment receives its tab index.
	 */
	public static final String KEY_WHICH_TAB = "orderWhichTab";
	public static final int ORDER_TYPE_BEAUTY = 0;
	public static final int ORDER_TYPE_SALON = 1;
	public static final String EXTRA_ORDER_TYPE = "orderType";

	private RelativeLayout titleBar;

	private RelativeLayout rlOngoingTab, rlCommentTab, rlFinishedTab;

	ImageView ivIndicator;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private OrderFragmentAdapter adapter;
	private ImageView ivUpBtn;
	private Button btnOngingBadge, btnCommentBadge;
    private LinearLayout llTitleBox;
    
    ViewPager viewpager;
    TextView tvTitle;
	ImageView ivDropdownIcon;
	/**
	 * Rebuilt on every filterOrders call; the listeners dismiss whichever window was created last.
	 */
	PopupWindow ppw;
	List<String> orderTypes;
	OrderTypeAdapter dropdownAdapter;
	String beautyType;
	int screenWidth;
	SalonOrderListFragment mOngingFragment, mCommentFragment, mFinishedFragment;
	/**
	 * Starts at 0, matching the pager's first page, and is written by tab clicks and
	 * onPageSelected.
	 */
	int whichTab;

	/**
	 * Calculate screen width etc. for set indicator's left margin and width
	 * later
	 */
	private void calculateIndicatorWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// The cast requires the indicator's parent to be a LinearLayout, otherwise this throws
		// ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivIndicator
				.getLayoutParams();
		// For a 1080 px wide screen the indicator becomes 360 px, one tab wide.
		lp.width = screenWidth / 3;
		ivIndicator.setLayoutParams(lp);
	}

	/**
	 * Inflates the type list into a full-screen focusable popup shown below the title bar and
	 * swaps the arrow icon while it is open.
	 */
	final void filterOrders() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.pop_pick_orders_type, null);
		ppw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		ListView lvItems = (ListView) view.findViewById(R.id.lv_items);
		lvItems.setAdapter(dropdownAdapter);
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The title is updated on every pick, but the list reloads only when the picked
				// position differs from the current selection.
				beautyType = orderTypes.get(position);
				tvTitle.setText(beautyType);
				if (position != dropdownAdapter.getSelectedIndex()) {
					// The list position itself becomes the new filter value.
					refreshViewByType(position);
					dropdownAdapter.select(position);
				}

				ivDropdownIcon.setImageResource(R.drawable.icon_dropdown);
				ppw.dismiss();
			}

		});

		ImageView ivEmptyPlace = (ImageView) view
				.findViewById(R.id.iv_empty_place);
		// Tapping the area outside the list closes the popup without changing the type.
		ivEmptyPlace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ivDropdownIcon.setImageResource(R.drawable.icon_dropdown);
				ppw.dismiss();
			}
		});
		// 设置POPUPWINDOW背景，如果不设置按返回键，获取焦点无法消失
		ppw.setBackgroundDrawable(new BitmapDrawable());
		// Covers dismissals that do not go through the click listeners, such as the back key or an
		// outside touch, so the arrow icon is always reset.
		ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				ivDropdownIcon.setImageResource(R.drawable.icon_dropdown);
			}
		});

		ppw.setOutsideTouchable(true); // 设置点击PopupWindow外面其他的区域，PopupWindow会消失
		ppw.setFocusable(true); // 设置PopupWindow是否获取焦点，一般设置true
		ppw.showAsDropDown(titleBar);
		// The icon reflects whether the window actually managed to show.
		if (ppw.isShowing()) {
			ivDropdownIcon.setImageResource(R.drawable.icon_pack_up);
		} else {
			ivDropdownIcon.setImageResource(R.drawable.icon_dropdown);
		}
	}

	private void initView() {
		titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		// title_bar
		ivUpBtn = (ImageView) findViewById(R.id.iv_btn);
		ivUpBtn.setVisibility(View.VISIBLE);
		ivUpBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		llTitleBox = (LinearLayout) findViewById(R.id.ll_title_box);
		llTitleBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				filterOrders();
			}
		} );
		tvTitle = (TextView) findViewById(R.id.tv_title);
		// Reads filter, so onCreate must set it from the intent before calling initView; a value
		// other than TYPE_BEAUTY shows the salon title.
		tvTitle.setText(filter == TYPE_BEAUTY ? getString(R.string.beauty_man)
				: getString(R.string.beauty_salon));
		ivDropdownIcon = (ImageView) findViewById(R.id.iv_dropdown_icon);

		// fragment_salon_order
		rlOngoingTab = (RelativeLayout) findViewById(R.id.rl_ongoing_tab);
		rlCommentTab = (RelativeLayout) findViewById(R.id.rl_comment_tab);
		rlFinishedTab = (RelativeLayout) findViewById(R.id.rl_finished_tab);

		btnOngingBadge = (Button) findViewById(R.id.btn_ongoing_dot);
		btnCommentBadge = (Button) findViewById(R.id.btn_comment_dot);

		rlOngoingTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// whichTab is set before setCurrentItem because onPageScrolled reads it while the
				// pager animates to the new page.
				whichTab = TAB_ONGOING_INDEX;

				mOngingFragment.refresh();
				viewpager.setCurrentItem(TAB_ONGOING_INDEX);
			}
		});
		rlCommentTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				whichTab = TAB_COMMENT_INDEX;

				mCommentFragment.refresh();
				viewpager.setCurrentItem(TAB_COMMENT_INDEX);
			}
		});
		rlFinishedTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				whichTab = TAB_FINISHED_INDEX;

				mFinishedFragment.refresh();
				viewpager.setCurrentItem(TAB_FINISHED_INDEX);
			}
		});

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		ivIndicator = (ImageView) findViewById(R.id.iv_indicator);

		// Must run after ivIndicator is looked up, since it resizes that view.
		calculateIndicatorWidth();
		// ViewPager初始化
		mOngingFragment = new SalonOrderListFragment();
		mCommentFragment = new SalonOrderListFragment();
		mFinishedFragment = new SalonOrderListFragment();

		// Each fragment gets its own Bundle so it knows which tab it serves.
		Bundle args0 = new Bundle();
		args0.putInt(KEY_WHICH_TAB, TAB_ONGOING_INDEX);

		Bundle args1 = new Bundle();
		args1.putInt(KEY_WHICH_TAB, TAB_COMMENT_INDEX);

		Bundle args2 = new Bundle();
		args2.putInt(KEY_WHICH_TAB, TAB_FINISHED_INDEX);

		mOngingFragment.setArguments(args0);
		mCommentFragment.setArguments(args1);
		mFinishedFragment.setArguments(args2);

		// Added in tab index order, so fragments.get(whichTab) returns the fragment of the current
		// tab.
		fragments.add(mOngingFragment);
		fragments.add(mCommentFragment);
		fragments.add(mFinishedFragment);

		adapter = new OrderFragmentAdapter(getSupportFragmentManager(),
				fragments);
		viewpager.setAdapter(adapter);
		// A limit of 3 covers both neighbours of any of the three pages, so no fragment is
		// destroyed while swiping.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setOnPageChangeListener(new MyPagerChangeListener());
	}

	/**
	 * The dropdown position is kept in filter, so the entries in R.array.order_types must be
	 * in TYPE_BEAUTY, TYPE_SALON order. Only the fragment on the current tab is refreshed.
	 */
	final void refreshViewByType(int filter) {
		// The parameter shadows the static field, hence the class-qualified assignment; the
		// fragment is then asked to reload with the arguments 0, 20 and true.
		SalonOrderListActivity.filter = filter;
		((SalonOrderListFragment) fragments.get(whichTab)).refreshViewByType(
				0, 20, true);
	}

	class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivIndicator
					.getLayoutParams();
			if (whichTab == TAB_ONGOING_INDEX && position == TAB_ONGOING_INDEX) {
				// With screenWidth 1080, whichTab 0, position 0 and offset 0.5, the margin is 0.5
				// * 360 + 0 = 180, halfway toward the second tab.
				lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + whichTab
						* (screenWidth / 3));
			} else if (whichTab == TAB_COMMENT_INDEX
					&& position == TAB_ONGOING_INDEX) {
				// Dragging back from tab 1: with offset 0.5 the margin is -(1 - 0.5) * 360 + 1 *
				// 360 = 180, the same spot reached from tab 0.
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / 3) + whichTab
						* (screenWidth / 3));
			} else if (whichTab == 1 && position == 1) {
				lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + whichTab
						* (screenWidth / 3));
			} else if (whichTab == 2 && position == 1) {
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / 3) + whichTab
						* (screenWidth / 3));
			}
			// In any other whichTab and position combination the margin is left as it was.
			ivIndicator.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps whichTab in step with swipes, so later type changes reload the visible
			// fragment.
			whichTab = position;
			switch (position) {
			case TAB_ONGOING_INDEX:

				mOngingFragment.refreshSilently();
				break;
			case TAB_COMMENT_INDEX:

				mCommentFragment.refreshSilently();
				break;
			case TAB_FINISHED_INDEX:

				mFinishedFragment.refreshSilently();
				break;
			}
		}
	}

	public int getWhichTab() {
		return whichTab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salon_order);
		// Defaults to 0, the beauty type, when the intent carries no extra.
		filter = getIntent().getIntExtra(EXTRA_ORDER_TYPE, 0);

		orderTypes = new ArrayList<String>();
		String[] ss = getResources().getStringArray(R.array.order_types);
		for (String s : ss) {
			orderTypes.add(s);
		}
		dropdownAdapter = new OrderTypeAdapter(this, orderTypes);
		// Any nonzero filter selects the second entry.
		dropdownAdapter.select(filter == 0 ? 0 : 1);
		// Runs after the dropdown adapter and filter are ready, since the title text and popup
		// depend on them.
		initView();
	}

	/**
	 * show badge on tab
	 * 
	 * @param flag
	 */
	public void showBadge(boolean flag, int count, int whichTab) {
		// The whichTab parameter shadows the field; 0 targets the ongoing badge, 1 the comment
		// badge, and any other value changes nothing because the finished tab has no badge. The
		// count is only written when flag is true.
		if (whichTab == 0) {
			if (flag) {
				btnOngingBadge.setVisibility(View.VISIBLE);
				btnOngingBadge.setText(String.valueOf(count));
			} else {
				btnOngingBadge.setVisibility(View.GONE);
			}
		} else if (whichTab == 1) {

			if (flag) {
				btnCommentBadge.setVisibility(View.VISIBLE);
				btnCommentBadge.setText(String.valueOf(count));
			} else {
				btnCommentBadge.setVisibility(View.GONE);
			}
		}
	}
}
