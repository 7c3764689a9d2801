/*
 * Shows a dresser's user evaluations on two swipeable pages, a beauty page at index 0 and a salon
 * page at index 1, each built for the dresser id from the launch Intent. A custom two-tab bar
 * above the pager mirrors the selected page. The active tab gets the font_ee colour and a visible
 * underline, and the other tab gets font_dark and a hidden underline. Swipes restyle the tabs
 * through the page-change listener, while taps restyle them directly and also move the pager. An
 * analytics event is reported once per onCreate.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.ui.fragment.UserEvaluateBeautyFragment;
import cn.com.zallazo.nguser.ui.fragment.UserEvaluateSalonFragment;
import cn.com.zallazo.nguser.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class UserEvaluateActivity extends BaseActivity {

    /**
     * Built once in onCreate before the adapter is attached; its order fixes the page indices that
     * the tab styling relies on.
     */
    private Fragment[] fragments;
    TextView tvLeft;
    TextView tvLeftLine;
    TextView tvRight;
    TextView tvRightLine;
    ViewPager viewpagerContainer;

    private long dresserId;

    /**
     * Stores the id in a Bundle under "dresserId", which onCreate reads back with getLongExtra.
     */
    public static Intent newInstance(Context context, long dresserId){
        Intent intent = new Intent(context, UserEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("dresserId", dresserId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_evaluate);

        // When the extra is absent the id falls back to 58.
        dresserId = getIntent().getLongExtra("dresserId", 58);

        fragments = new Fragment[]{
                UserEvaluateBeautyFragment.newInstance(dresserId),
                UserEvaluateSalonFragment.newInstance(dresserId)
        };

        // initView must run before setAdapter, because it looks up the pager that the adapter is
        // attached to.
        initView();
        viewpagerContainer.setAdapter(new UserEvaluatePagerAdapter(getSupportFragmentManager()));
        viewpagerContainer.setCurrentItem(0);

        // Reports the "zallazo_dresser_evaluation" event with dresserId and userId as strings.
        umengStatistic();
    }

    private void umengStatistic() {
        Map<String, String> map = new HashMap<>();
        map.put("dresserId", String.valueOf(this.dresserId));
        map.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_dresser_evaluation", map);
    }

    private void initView() {
        ImageView left = (ImageView) findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("用户评价");
        title.setVisibility(View.VISIBLE);

        viewpagerContainer = (ViewPager) findViewById(R.id.viewpager_container);
        // The listener uses tab fields that are assigned further down in this method; it only runs
        // on a page change, which happens after initView has assigned them.
        viewpagerContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions match the fragments array: 0 highlights the left tab and 1 highlights
                // the right tab.
                switch (position) {
                    case 0:
                        tvLeft.setTextColor(getResources().getColor(R.color.font_ee));
                        tvLeftLine.setVisibility(View.VISIBLE);
                        tvRight.setTextColor(getResources().getColor(R.color.font_dark));
                        tvRightLine.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewpagerContainer.setCurrentItem(1);
                        tvRight.setTextColor(getResources().getColor(R.color.font_ee));
                        tvRightLine.setVisibility(View.VISIBLE);
                        tvLeft.setTextColor(getResources().getColor(R.color.font_dark));
                        tvLeftLine.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LinearLayout llBeautyRight = (LinearLayout) findViewById(R.id.ll_beauty_titlebar_right);
        tvLeft = (TextView) findViewById(R.id.tv_beauty_titlebar_left);
        tvLeftLine = (TextView) findViewById(R.id.tv_beauty_titlebar_left_line);
        // Each underline is sized to the measured width of its tab text, as returned by
        // Utils.getViewWidth.
        tvLeftLine.setWidth(Utils.getViewWidth(tvLeft));
        LinearLayout llBeautyLeft = (LinearLayout) findViewById(R.id.ll_beauty_titlebar_left);
        tvRight = (TextView) findViewById(R.id.tv_beauty_titlebar_right);
        tvRightLine = (TextView) findViewById(R.id.tv_beauty_titlebar_right_line);
        tvRightLine.setWidth(Utils.getViewWidth(tvRight));

        // A tap moves to page 1 and restyles at once; if the page actually changes, onPageSelected
        // applies the same styling a second time, which gives the same result.
        llBeautyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpagerContainer.setCurrentItem(1);
                tvRight.setTextColor(getResources().getColor(R.color.font_ee));
                tvRightLine.setVisibility(View.VISIBLE);
                tvLeft.setTextColor(getResources().getColor(R.color.font_dark));
                tvLeftLine.setVisibility(View.GONE);
            }
        });

        // Styles first and then moves to page 0, so the tab bar is correct even when the pager is
        // already on page 0 and no page-change callback fires.
        llBeautyLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLeft.setTextColor(getResources().getColor(R.color.font_ee));
                tvLeftLine.setVisibility(View.VISIBLE);
                tvRight.setTextColor(getResources().getColor(R.color.font_dark));
                tvRightLine.setVisibility(View.GONE);
                viewpagerContainer.setCurrentItem(0);
            }
        });
    }

    class UserEvaluatePagerAdapter extends FragmentPagerAdapter {

        public UserEvaluatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position; getCount reports the array length,
            // so the pager has exactly two pages.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
