/*
 * Hosts the order list: a tab bar over a pager with one OrdersFragment per entry of TAB_TITLES.
 * Each fragment is created with its tab index as the order status and gets its own
 * OrdersPresenter. The title bar's left button closes the screen.
 */
package cn.com.zallazo.nguser.mall.order.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.refund.GoodServicesListActivity;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

/**
 * 我的订单: one OrdersFragment per order type (全部、待付款、待发货、待收货、待评价). The type is
 * the tab index and is sent as it is with each page request. The title bar's right button opens
 * the after-sale applications.
 */
public class OrdersActivity extends BaseActivity {

    /**
     * The order of this array also fixes the page count and each tab's title, so reordering it
     * changes which status each tab requests.
     */
    private static final int[] TAB_TITLES = {R.string.orders_tab_all, R.string.orders_tab_unpaid,
            R.string.orders_tab_undelivered, R.string.orders_tab_unreceived, R.string.orders_tab_unevaluated};

    public static Intent newInstance(Context context) {
        return new Intent(context, OrdersActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        ((TextView) findViewById(R.id.title)).setText(R.string.orders_title);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // the user's after-sale applications
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodServicesListActivity.start(OrdersActivity.this);
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_orders);
        // With the limit equal to the page count, every fragment stays alive once created, so
        // switching tabs keeps each loaded list instead of rebuilding it.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the fragment manager has no fragment yet for this
                // position, so a fragment and its presenter are made once per tab.
                OrdersFragment fragment = OrdersFragment.newInstance(position);
                // The presenter is not stored here; the fragment it is given is the only place
                // that can keep it.
                new OrdersPresenter(fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // position indexes TAB_TITLES directly, which is safe because getCount returns
                // that array's length.
                return getString(TAB_TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tl_orders)).setupWithViewPager(viewPager);
    }
}
