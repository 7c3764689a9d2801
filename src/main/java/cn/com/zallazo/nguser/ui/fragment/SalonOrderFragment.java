/*
 * Hosts three salon order tabs (ongoing, to-comment and finished) as a ViewPager of
 * SalonOrderListFragment pages, each given its tab index 0, 1 or 2 under the "orderWhichTab"
 * argument. Tapping a tab header refreshes that page and then moves the pager to it.
 * MyPagerChangeListener restyles the headers whenever the page changes, whether by tap or by
 * swipe. showBadge lets callers set the count bubbles on the first two headers.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.adapter.OrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SalonOrderFragment extends BaseFragment {
	private RelativeLayout btnOngoing, btnComment,
			btnFinished;
	private Button btnOngingBadge, btnCommentBadge;
	private TextView tvOngoingTab, tvCommentTab, tvFinishedTab;
	private View underlineOngoing, underlineComment,
			underlineFinished;
	ViewPager viewpager;

	SalonOrderListFragment mOngingFragment;
	SalonOrderListFragment mCommentFragment;
	SalonOrderListFragment mFinishedFragment;

	/**
	 * Page list handed to OrderFragmentAdapter; its order defines the pager positions 0, 1 and 2
	 * that the tab click handlers and onPageSelected rely on.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	public static SalonOrderFragment newInstance() {
		return new SalonOrderFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	private void initViews(View view) {
		btnOngoing = (RelativeLayout) view
				.findViewById(R.id.rl_order_ongoing_tab);
		btnComment = (RelativeLayout) view
				.findViewById(R.id.rl_order_comment_tab);
		btnFinished = (RelativeLayout) view
				.findViewById(R.id.rl_order_finished_tab);
		btnOngingBadge = (Button) view.findViewById(R.id.btn_order_onging_badge);
		btnCommentBadge = (Button) view.findViewById(R.id.btn_order_comment_badge);
		viewpager = (ViewPager) view.findViewById(R.id.vp_order);
		btnOngoing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The refresh runs before the page switch, so the list reloads even when this tab
				// is already the selected one.
				mOngingFragment.refresh();

				viewpager.setCurrentItem(0);
			}
		});
		btnComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCommentFragment.refresh();
				viewpager.setCurrentItem(1);
			}
		});
		btnFinished.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFinishedFragment.refresh();
				viewpager.setCurrentItem(2);
			}
		});
		tvOngoingTab = (TextView) view.findViewById(R.id.tv_order_ongoing_tab_title);
		tvCommentTab = (TextView) view.findViewById(R.id.tv_order_comment_tab_title);
		tvFinishedTab = (TextView) view.findViewById(R.id.tv_order_finished_tab_title);
		underlineOngoing = view.findViewById(R.id.underline_ongoing_tab);
		underlineComment = view.findViewById(R.id.underline_comment_tab);
		underlineFinished = view.findViewById(R.id.underline_finished_tab);
		// Initial selected style for page 0. onPageSelected only fires on later page changes, so
		// without this no header would look selected at start.
		tvOngoingTab.setTextColor(getResources().getColor(R.color.font_ee));
		underlineOngoing.setVisibility(View.VISIBLE);

		mOngingFragment = new SalonOrderListFragment();
		mCommentFragment = new SalonOrderListFragment();
		mFinishedFragment = new SalonOrderListFragment();

		Bundle bundle1 = new Bundle();
		bundle1.putInt("orderWhichTab",0);

		Bundle bundle2 = new Bundle();
		bundle2.putInt("orderWhichTab",1);

		Bundle bundle3 = new Bundle();
		bundle3.putInt("orderWhichTab",2);

		mOngingFragment.setArguments(bundle1);
		mCommentFragment.setArguments(bundle2);
		mFinishedFragment.setArguments(bundle3);
		// Clearing first keeps the list at exactly three pages if the view is created again for
		// the same fragment instance.
		fragments.clear();
		fragments.add(mOngingFragment);
		fragments.add(mCommentFragment);
		fragments.add(mFinishedFragment);

		// The child fragment manager ties the pages' lifecycle to this fragment rather than to the
		// activity.
		FragmentManager fm = getChildFragmentManager();
		OrderFragmentAdapter adapter = new OrderFragmentAdapter(
				fm, fragments);
		viewpager.setAdapter(adapter);
		// With a limit of 3, all three pages stay created while switching, so each tab's list
		// keeps its loaded data.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setOnPageChangeListener(new MyPagerChangeListener());

	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * requestType 0 drives the ongoing badge and 1 drives the comment badge; any other value is
	 * ignored, so the finished tab has no badge. When bShow is true the badge text is the count
	 * (for example, badge 3 shows "3"); when it is false the count is not used.
	 */
	public void showBadge(boolean bShow, int badge, int requestType) {
		if(requestType ==0){
			if (bShow) {
				btnOngingBadge.setVisibility(View.VISIBLE);
				btnOngingBadge.setText(String.valueOf(badge));
			} else {
				btnOngingBadge.setVisibility(View.GONE);
			}
		}else if(requestType ==1){
			if (bShow) {
				btnCommentBadge.setVisibility(View.VISIBLE);
				btnCommentBadge.setText(String.valueOf(badge));
			} else {
				btnCommentBadge.setVisibility(View.GONE);
			}

		}
	}

	private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int position) {
			// All three headers are reset to the unselected colour and hidden underline first.
			// Afterwards exactly one is highlighted for positions 0 to 2, and none for any other
			// position.
			underlineOngoing.setVisibility(View.GONE);
			underlineComment.setVisibility(View.GONE);
			underlineFinished.setVisibility(View.GONE);

			tvOngoingTab.setTextColor(getResources().getColor(
					R.color.font_somber));
			tvCommentTab.setTextColor(getResources().getColor(
					R.color.font_somber));
			tvFinishedTab.setTextColor(getResources().getColor(
					R.color.font_somber));

			switch (position) {
				case 0:
					tvOngoingTab.setTextColor(getResources().getColor(
							R.color.font_ee));
					underlineOngoing.setVisibility(View.VISIBLE);
					break;
				case 1:
					underlineComment.setVisibility(View.VISIBLE);
					tvCommentTab.setTextColor(getResources().getColor(

							R.color.font_ee));
					break;
				case 2:
					underlineFinished.setVisibility(View.VISIBLE);
					tvFinishedTab.setTextColor(getResources().getColor(

							R.color.font_ee));
					break;
			}

		}
	}

}
