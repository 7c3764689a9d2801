/*
 * Shows three city-filtered lists (beauty, dresser, salon) as pages of a ViewPager under a
 * three-tab title bar. The city name starts from the SettingUtils cache. It can be replaced by a
 * city picked in CityListActivity, which comes back through onActivityResult and is saved back to
 * the cache. It is also checked again on every onResume. Each change is pushed to all three
 * fragments through updateData. Tab taps and page swipes end in the same title-bar state: the
 * selected tab's text in font_ee with its underline shown, and the other two in font_dark with
 * their underlines gone.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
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
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.main.beauty.BeautyListPresenter;
import cn.com.zallazo.nguser.ui.activity.dresser.SearchActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.fragment.BeautyListFragment;
import cn.com.zallazo.nguser.ui.fragment.DresserListFragment;
import cn.com.zallazo.nguser.ui.fragment.SalonListFragment;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

public class BeautyActivity extends BaseActivity {


    ViewPager viewpagerContainer;
    TextView tvLeft;
    TextView tvLeftLine;
    TextView tvRight;
    TextView tvRightLine;
    TextView tvCenter;
    TextView tvCenterLine;
    /**
     * The city shared by the location label, the search screen and all three fragments. Each place
     * that changes it also updates those consumers.
     */
    String cityName;
    private TextView tvLocation;
    private BeautyListFragment mBeautyListFragment;
    private SalonListFragment mSalonListFragment;
    /**
     * Intent extra key for the page to open; start writes it and onCreate reads it.
     */
    private static final String TAB_NUM = "tabNum";
    /**
     * Request code for the city picker. onActivityResult only acts on a result carrying this code.
     */
    private static final int CITY = 5;
    private static final String EXTRA_CITY = "City";
    /**
     * Default page index when the intent has no tab extra. Index 0 is mBeautyListFragment in
     * fragments.
     */
    public static final int TAB_DRESSER = 0;
    private DresserListFragment mDresserListFragment;
    /**
     * Pager pages in tab order: 0 beauty (left), 1 dresser (center), 2 salon (right). The adapter
     * serves exactly these instances.
     */
    private Fragment fragments[];

    /**
     * Opens the screen on page tabNum, which should be 0, 1 or 2 to match the fragments array.
     */
    public static void start(Context context, int tabNum) {
        Intent intent = new Intent(context, BeautyActivity.class);
        intent.putExtra(TAB_NUM, tabNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty);
        // If the extra is missing this falls back to 0, the first page.
        int tabNum = getIntent().getIntExtra(TAB_NUM, TAB_DRESSER);
        cityName = SettingUtils.instance().getCityName();//从缓存获取城市名称
        // Pages the fragment manager restored, after a rotation, are the ones the pager shows, so
        // they are reused; the others are made new.
        FragmentManager fm = getSupportFragmentManager();
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form, so
        // position 0 here must match index 0 in fragments.
        mBeautyListFragment = (BeautyListFragment) fm.findFragmentByTag(
                "android:switcher:" + R.id.viewpager_container + ":0");
        if (mBeautyListFragment == null) {
            mBeautyListFragment = BeautyListFragment.newInstance(cityName);
        }
        mSalonListFragment = (SalonListFragment) fm.findFragmentByTag(
                "android:switcher:" + R.id.viewpager_container + ":2");
        if (mSalonListFragment == null) {
            mSalonListFragment = SalonListFragment.newInstance(cityName);
        }
        mDresserListFragment = (DresserListFragment) fm.findFragmentByTag(
                "android:switcher:" + R.id.viewpager_container + ":1");
        if (mDresserListFragment == null) {
            mDresserListFragment = DresserListFragment.newInstance(cityName);
        }

        // Only the beauty list fragment gets a presenter here, and the presenter is not kept in a
        // field.
        new BeautyListPresenter(mBeautyListFragment);
        fragments = new Fragment[]{mBeautyListFragment, mDresserListFragment, mSalonListFragment};
        // Must run before the pager calls below, because initView is what assigns
        // viewpagerContainer.
        initView();
        // With three pages, a limit of 2 keeps every page attached, so updateData calls reach
        // fragments that stay alive while off screen.
        viewpagerContainer.setOffscreenPageLimit(2);
        viewpagerContainer.setAdapter(new BeautyViewPagerAdapter(
                getSupportFragmentManager()));
        // Set after the adapter, so the page exists; a change of page runs the listener registered
        // in initView, which updates the title bar.
        viewpagerContainer.setCurrentItem(tabNum);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty city from App takes effect first and reloads all three lists.
        String name = App.getInstance().getCityName();
        if (!TextUtils.isEmpty(name)) {
            cityName = name;
            tvLocation.setText(cityName);
            mBeautyListFragment.updateData(cityName);
            mSalonListFragment.updateData(cityName);
            mDresserListFragment.updateData(cityName);
        }
        // The cached city then wins over anything else. For example, if App gives "A" and the
        // cache holds "B", the first block loads "A", this check sees "A" differ from "B", and the
        // lists are reloaded with "B". This second block also resets pageIndex to 0; the first
        // block does not.
        String cityName2 = SettingUtils.instance().getCityName();
        if (!cityName.equals(cityName2)) {
            cityName = cityName2;//选中城市
            tvLocation.setText(cityName);
            cityName = cityName2;//选中城市
            pageIndex = 0;
            tvLocation.setText(cityName);
            mBeautyListFragment.updateData(cityName);
            mSalonListFragment.updateData(cityName);
            mDresserListFragment.updateData(cityName);
        }
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_beauty_back);
        LinearLayout rlSearchBox = (LinearLayout) findViewById(R.id.ll_beauty_search_box);
        ImageView ivOrders = (ImageView) findViewById(R.id.iv_beauty_orders);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the current city under the "City" key.
                Intent intent = new Intent(BeautyActivity.this, SearchActivity.class);
                intent.putExtra(EXTRA_CITY, cityName);
                startActivity(intent);
            }
        });
        ivOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order list opens only when a non-empty token is present; otherwise the user
                // is sent to login.
                if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    Intent intent = OrderListActivity.newInstance(BeautyActivity.this, 0);
                    startActivity(intent);
                } else {
                    toLogin();
                }
            }
        });

        viewpagerContainer = (ViewPager) findViewById(R.id.viewpager_container);
        // The callbacks use tvLeft, tvCenter and tvRight, which are assigned further down. This
        // works because no page is selected before setCurrentItem in onCreate, after initView has
        // returned.
        this.viewpagerContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 2 are handled explicitly; any other position gets the center-tab
                // styling.
                if (position == 0) {
                    tvLeft.setTextColor(getResources().getColor(R.color.font_ee));
                    tvLeftLine.setVisibility(View.VISIBLE);
                    tvRight.setTextColor(getResources().getColor(R.color.font_dark));
                    tvRightLine.setVisibility(View.GONE);
                    tvCenter.setTextColor(getResources().getColor(R.color.font_dark));
                    tvCenterLine.setVisibility(View.GONE);
                } else if (position == 2) {
                    viewpagerContainer.setCurrentItem(2);
                    tvRight.setTextColor(getResources().getColor(R.color.font_ee));
                    tvRightLine.setVisibility(View.VISIBLE);
                    tvLeft.setTextColor(getResources().getColor(R.color.font_dark));
                    tvLeftLine.setVisibility(View.GONE);
                    tvCenter.setTextColor(getResources().getColor(R.color.font_dark));
                    tvCenterLine.setVisibility(View.GONE);
                } else {
                    viewpagerContainer.setCurrentItem(1);
                    tvRight.setTextColor(getResources().getColor(R.color.font_dark));
                    tvRightLine.setVisibility(View.GONE);
                    tvLeft.setTextColor(getResources().getColor(R.color.font_dark));
                    tvLeftLine.setVisibility(View.GONE);
                    tvCenter.setTextColor(getResources().getColor(R.color.font_ee));
                    tvCenterLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        LinearLayout llRight = (LinearLayout) findViewById(R.id.ll_beauty_titlebar_right);
        tvLeft = (TextView) findViewById(R.id.tv_beauty_titlebar_left);
        tvLeftLine = (TextView) findViewById(R.id.tv_beauty_titlebar_left_line);
        // Each underline is sized to its tab's text width, as measured by Utils.getViewWidth.
        tvLeftLine.setWidth(Utils.getViewWidth(tvLeft));
        LinearLayout llLeft = (LinearLayout) findViewById(R.id.ll_beauty_titlebar_left);
        tvRight = (TextView) findViewById(R.id.tv_beauty_titlebar_right);
        tvRightLine = (TextView) findViewById(R.id.tv_beauty_titlebar_right_line);
        tvRightLine.setWidth(Utils.getViewWidth(tvRight));
        //定位
        tvLocation = (TextView) findViewById(R.id.tv_dresser_location);
        tvLocation.setText(cityName);
        tvLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picked city comes back through onActivityResult under request code CITY.
                Intent intent = new Intent(BeautyActivity.this, CityListActivity.class);
                intent.putExtra("CityJ", "1");
                BeautyActivity.this.startActivityForResult(intent,
                        CITY);
            }
        });

        // A tap moves the pager and styles the tabs directly; a swipe reaches the same styling
        // through onPageSelected.
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpagerContainer.setCurrentItem(2);
                tvRight.setTextColor(getResources().getColor(R.color.font_ee));
                tvRightLine.setVisibility(View.VISIBLE);
                tvLeft.setTextColor(getResources().getColor(R.color.font_dark));
                tvLeftLine.setVisibility(View.GONE);
                tvCenter.setTextColor(getResources().getColor(R.color.font_dark));
                tvCenterLine.setVisibility(View.GONE);

            }
        });

        llLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvLeft.setTextColor(getResources().getColor(R.color.font_ee));
                tvLeftLine.setVisibility(View.VISIBLE);
                tvRight.setTextColor(getResources().getColor(R.color.font_dark));
                tvRightLine.setVisibility(View.GONE);
                viewpagerContainer.setCurrentItem(0);
                tvCenter.setTextColor(getResources().getColor(R.color.font_dark));
                tvCenterLine.setVisibility(View.GONE);
            }
        });

        tvCenter = (TextView) findViewById(R.id.tv_beauty_titlebar_center);
        tvCenterLine = (TextView) findViewById(R.id.tv_beauty_titlebar_center_line);
        tvCenterLine.setWidth(Utils.getViewWidth(tvCenter));
        LinearLayout llCenter = (LinearLayout) findViewById(R.id.ll_beauty_titlebar_center);
        llCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpagerContainer.setCurrentItem(1);
                tvRight.setTextColor(getResources().getColor(R.color.font_dark));
                tvRightLine.setVisibility(View.GONE);
                tvLeft.setTextColor(getResources().getColor(R.color.font_dark));
                tvLeftLine.setVisibility(View.GONE);
                tvCenter.setTextColor(getResources().getColor(R.color.font_ee));
                tvCenterLine.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows a login-required toast, then opens LoginActivity with the redirect_type extra set to
     * "redirect_type_restore".
     */
    final void toLogin() {
        showShortToast(getString(R.string.login_required));
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("redirect_type", "redirect_type_restore");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled, belong to another request or carry no data leave the city
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == CITY) {
            if (data != null) {
                cityName = data.getStringExtra("city_name");//选中城市
                // Saving to the cache lets the next onResume find cityName equal to the cached
                // value, so it does not reload the lists a second time.
                SettingUtils.instance().saveCityName(cityName);
                tvLocation.setText(cityName);
                mBeautyListFragment.updateData(cityName);
                mSalonListFragment.updateData(cityName);
                mDresserListFragment.updateData(cityName);
            }
        }

    }

    /**
     * FragmentPagerAdapter calls getItem only for positions that have no fragment under their tag
     * yet, so the instances restored in onCreate and the ones it serves stay the same objects.
     */
    private class BeautyViewPagerAdapter extends FragmentPagerAdapter {

        BeautyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position must be within 0 to 2; it indexes the fragments array built in
            // onCreate.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

}
