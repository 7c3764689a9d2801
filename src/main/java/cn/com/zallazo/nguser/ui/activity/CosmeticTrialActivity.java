/*
 * Hosts two swipeable tabs of cosmetic trials, all trials and the user's own, in a ViewPager fed
 * by a FragmentPagerAdapter. Tapping a tab header and swiping both go through setViewShow, which
 * moves the text color and underline to the selected tab. Selecting the user's tab without a login
 * token sets isForceRedirect and opens LoginActivity. On each resume without a token the pager
 * goes back to the all-trials tab.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.ui.fragment.AllCosmeticTrialFragment;
import cn.com.zallazo.nguser.ui.fragment.BaseFragment;
import cn.com.zallazo.nguser.ui.fragment.MyCosmeticTrialFragment;

import java.util.ArrayList;
import java.util.List;

public class CosmeticTrialActivity extends BaseActivity {

    /**
     * Tab indices; they match the order in which initData adds the fragments.
     */
    private static final int ALL_COSMETIC_TRIAL = 0;
    private static final int MY_COSMETIC_TRIAL = 1;

    ViewPager vpCosmeticTrial;
    private LinearLayout llAllCosmetic;
    private LinearLayout llMyCosmetic;
    private TextView tvAllCosmetic;
    private TextView tvMyCosmetic;
    private View viewAll;
    private View viewMy;
    /**
     * Set when the user's tab opened the login screen; exposed through the accessors below and
     * never cleared in this class.
     */
    boolean isForceRedirect = false;

    public static Intent newInstance(Activity activity) {
        return new Intent(activity, CosmeticTrialActivity.class);
    }

    public boolean isForceRedirect() {
        return isForceRedirect;
    }

    public void setForceRedirect(boolean forceRedirect) {
        isForceRedirect = forceRedirect;
    }

    private CosmeticTrialAdapter cosmeticTrialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cosmetic_trial);
        // initData must come before initView, which hands the adapter built here to the pager.
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String token = AccountManager.instance().getToken();
        // Covers returning from the login screen without signing in, so the user's tab is not left
        // on screen.
        if (TextUtils.isEmpty(token)) {
            vpCosmeticTrial.setCurrentItem(ALL_COSMETIC_TRIAL);
        }
    }

    private void initData() {
        AllCosmeticTrialFragment allCosmeticTrialFragment = AllCosmeticTrialFragment.newInstance();
        MyCosmeticTrialFragment myCosmeticTrailFragment = MyCosmeticTrialFragment.newInstance();
        List<BaseFragment> lists = new ArrayList<>();
        lists.add(allCosmeticTrialFragment);
        lists.add(myCosmeticTrailFragment);
        cosmeticTrialAdapter = new CosmeticTrialAdapter(getSupportFragmentManager(), lists);
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.left);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getString(R.string.cosmetic_trial_active));
        llAllCosmetic = (LinearLayout) findViewById(R.id.ll_all_cosmetic_trial);
        llMyCosmetic = (LinearLayout) findViewById(R.id.ll_my_cosmetic_trial);
        tvAllCosmetic = (TextView) findViewById(R.id.tv_all_cosmetic_trial);
        tvMyCosmetic = (TextView) findViewById(R.id.tv_my_cosmetic_trial);
        viewAll = findViewById(R.id.view_all_cosmetic_trial);
        viewMy = findViewById(R.id.view_my_cosmetic_trial);
        vpCosmeticTrial = (ViewPager) findViewById(R.id.vp_cosmetic_trial);
        vpCosmeticTrial.setAdapter(cosmeticTrialAdapter);
    }

    private void initListener() {
        llAllCosmetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setViewShow is called here as well as in onPageSelected, so the header updates
                // as soon as the tab is tapped.
                setViewShow(ALL_COSMETIC_TRIAL);
                vpCosmeticTrial.setCurrentItem(ALL_COSMETIC_TRIAL);
            }
        });
        llMyCosmetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewShow(MY_COSMETIC_TRIAL);
                vpCosmeticTrial.setCurrentItem(MY_COSMETIC_TRIAL);
            }
        });
        vpCosmeticTrial.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setViewShow(position);
                // The login screen opens on each selection of this tab while no token exists, with
                // the "redirect_type" extra set.
                if (MY_COSMETIC_TRIAL == position) {
                    String token = AccountManager.instance().getToken();
                    if (TextUtils.isEmpty(token)) {
                        isForceRedirect = true;
                        Intent intent = new Intent(CosmeticTrialActivity.this, LoginActivity.class);
                        intent.putExtra("redirect_type", "redirect_type_restore");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Indices other than the two tab constants leave the header unchanged.
     */
    final void setViewShow(int n) {
        switch (n) {
            case ALL_COSMETIC_TRIAL:
                tvAllCosmetic.setTextColor(getResources().getColor(R.color.font_ee));
                tvMyCosmetic.setTextColor(getResources().getColor(R.color.font_dimdark));
                viewAll.setVisibility(View.VISIBLE);
                viewMy.setVisibility(View.INVISIBLE);
                break;
            case MY_COSMETIC_TRIAL:
                tvAllCosmetic.setTextColor(getResources().getColor(R.color.font_dimdark));
                tvMyCosmetic.setTextColor(getResources().getColor(R.color.font_ee));
                viewAll.setVisibility(View.INVISIBLE);
                viewMy.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the fragments given at construction; their list order sets the page indices, and
     * getCount is the list's size, two as built in initData.
     */
    private class CosmeticTrialAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> list;

        public CosmeticTrialAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
