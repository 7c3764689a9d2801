/*
 * Three-tab order screen built on a ViewPager of three OrderListFragment pages. Each page learns
 * which list to show from the int argument "orderWhichTab" (0, 1 or 2). Tapping a tab header
 * refreshes that page and then switches the pager to it, while the page-change listener restyles
 * the headers so only the selected one gets the highlight colour and underline. Badge counts for
 * the first two tabs are pushed in from outside through showBadge. All views and child fragments
 * are built in initViews from onViewCreated, so the tab handlers and showBadge depend on that
 * having run.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class BeautyOrderFragment extends BaseFragment {

    public static final String TAG = BeautyOrderFragment.class.getSimpleName();

    /**
     * Pages are indexed 0, 1 and 2 in the same order as the fragments list and the orderWhichTab
     * values.
     */
    ViewPager viewpager;

    OrderListFragment mOngingFragment;
    OrderListFragment mCommentFragment;
    OrderListFragment mFinishedFragment;

    private Button btnOngingBadge;
    private Button btnCommentBadge;

    private TextView tvOngoingTab;
    private TextView tvCommentTab;
    private TextView tvFinishedTab;

    private View underlineOngoing;
    private View underlineComment;
    private View underlineFinished;

    /**
     * Backing list for the adapter; initViews clears it before refilling, so a recreated view does
     * not pile up extra pages.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public static BeautyOrderFragment newInstance() {
        BeautyOrderFragment fragment = new BeautyOrderFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout parameters are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View contentView) {
        RelativeLayout rlOngoingTab = (RelativeLayout) contentView.findViewById(R.id.rl_order_ongoing_tab);
        RelativeLayout rlCommentTab = (RelativeLayout) contentView.findViewById(R.id.rl_order_comment_tab);
        RelativeLayout rlFinishedTab = (RelativeLayout) contentView.findViewById(R.id.rl_order_finished_tab);

        btnOngingBadge = (Button) contentView.findViewById(R.id.btn_order_onging_badge);
        btnCommentBadge = (Button) contentView.findViewById(R.id.btn_order_comment_badge);

        tvOngoingTab = (TextView) contentView.findViewById(R.id.tv_order_ongoing_tab_title);
        tvCommentTab = (TextView) contentView.findViewById(R.id.tv_order_comment_tab_title);
        tvFinishedTab = (TextView) contentView.findViewById(R.id.tv_order_finished_tab_title);

        underlineOngoing = contentView.findViewById(R.id.underline_ongoing_tab);
        underlineComment = contentView.findViewById(R.id.underline_comment_tab);
        underlineFinished = contentView.findViewById(R.id.underline_finished_tab);

        viewpager = (ViewPager) contentView.findViewById(R.id.vp_order);

        rlOngoingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a header reloads its list even when that page is already the current
                // one.
                mOngingFragment.refresh();
                viewpager.setCurrentItem(0);
            }
        });

        rlCommentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCommentFragment.refresh();
                viewpager.setCurrentItem(1);
            }
        });

        rlFinishedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFinishedFragment.refresh();
                viewpager.setCurrentItem(2);
            }
        });

        // 默认选择待服务tab并设置样式
        tvOngoingTab.setTextColor(getResources().getColor(R.color.font_ee));
        // The initial look is set by hand because onPageSelected is not reported for the starting
        // page 0.
        underlineOngoing.setVisibility(View.VISIBLE);

        // init fragments
        mOngingFragment = new OrderListFragment();
        mCommentFragment = new OrderListFragment();
        mFinishedFragment = new OrderListFragment();

        Bundle destroyOrderBundle = new Bundle();
        // Each value tells its OrderListFragment which list to show. 0, 1 and 2 must match the
        // positions used by setCurrentItem and onPageSelected.
        destroyOrderBundle.putInt("orderWhichTab", 0);
        Bundle commentOrderBundle = new Bundle();
        commentOrderBundle.putInt("orderWhichTab", 1);
        Bundle finishOrderBundle = new Bundle();
        finishOrderBundle.putInt("orderWhichTab", 2);

        mOngingFragment.setArguments(destroyOrderBundle);
        mCommentFragment.setArguments(commentOrderBundle);
        mFinishedFragment.setArguments(finishOrderBundle);

        fragments.clear();
        fragments.add(mOngingFragment);
        fragments.add(mCommentFragment);
        fragments.add(mFinishedFragment);

        // init adapter


        OrderFragmentAdapter orderFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), fragments);
        // The adapter uses the child fragment manager, which nests the pages under this fragment's
        // lifecycle.
        viewpager.setAdapter(orderFragmentAdapter);
        // A limit of 3 exceeds the two pages besides the current one, so all three lists stay
        // alive and switching tabs never destroys one.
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
     * type 0 targets the first tab's badge and 1 the second; any other type, including 2, does
     * nothing. When show is false the count is ignored. Calling this before initViews throws
     * NullPointerException because the buttons are still null.
     */
    public void showBadge(boolean show, int badgeCnt, int type) {
        if (type == 0) {
            if (show) {
                btnOngingBadge.setVisibility(View.VISIBLE);
                btnOngingBadge.setText(String.valueOf(badgeCnt));
            } else {
                btnOngingBadge.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            if (show) {
                btnCommentBadge.setVisibility(View.VISIBLE);
                btnCommentBadge.setText(String.valueOf(badgeCnt));
            } else {
                btnCommentBadge.setVisibility(View.GONE);
            }
        }
    }

    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pageSelected) {
            // All three headers are reset to the unselected look first and only the selected page
            // is highlighted; an index outside 0 to 2 leaves all three unselected.
            underlineOngoing.setVisibility(View.GONE);
            underlineComment.setVisibility(View.GONE);
            underlineFinished.setVisibility(View.GONE);

            tvOngoingTab.setTextColor(getResources().getColor(R.color.font_somber));
            tvCommentTab.setTextColor(getResources().getColor(R.color.font_somber));
            tvFinishedTab.setTextColor(getResources().getColor(R.color.font_somber));
            switch (pageSelected) {
                case 0:
                    tvOngoingTab.setTextColor(getResources().getColor(R.color.font_ee));
                    underlineOngoing.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    underlineComment.setVisibility(View.VISIBLE);
                    tvCommentTab.setTextColor(getResources().getColor(R.color.font_ee));
                    break;
                case 2:
                    underlineFinished.setVisibility(View.VISIBLE);
                    tvFinishedTab.setTextColor(getResources().getColor(R.color.font_ee));
                    break;
                default:
                    break;
            }
        }

    }
}
