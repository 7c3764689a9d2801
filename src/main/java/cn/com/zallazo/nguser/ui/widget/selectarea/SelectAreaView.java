/*
 * Runs a three-level picker for province, city and district, laid out as a LinearLayout whose
 * child views come from an inflated layout. Once inflation finishes, it wires the buttons and tab
 * labels and fills a pager with three list pages, one for each level. Callers supply each level's
 * data through bindProvinces, bindCity and bindDistrict, or all levels at once through
 * bindAddress. A tap on a list row comes back through onItemClick, which stores the id and name,
 * resets the lower levels and asks the listener for the next level's list. The confirm button
 * passes the three ids and a formatted address to the listener only when every level has been
 * chosen.
 */
package cn.com.zallazo.nguser.ui.widget.selectarea;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.business.bean.City;
import cn.com.zallazo.nguser.mall.business.bean.District;
import cn.com.zallazo.nguser.mall.business.bean.Province;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Acts as the click listener for its own buttons and tab labels, and as the item listener for all
 * three list pages.
 */
public class SelectAreaView extends LinearLayout implements View.OnClickListener,
        SelectAreaRecyclerView.OnItemClickListener {

    /**
     * Each tab index also serves as a pager position, an index into the page list and a multiplier
     * for the indicator's offset.
     */
    private static final int TAB_PROVINCE = 0;
    private static final int TAB_CITY = 1;
    private static final int TAB_AREA = 2;

    private Context mContext;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvArea;
    private RelativeLayout mIndicator;
    SelectAreaNoScrollViewPager mViewPager;
    private List<SelectAreaRecyclerView> mSelectAreaRVvires;
    private ViewPagerAdapter mPagerAdapter;
    /**
     * One third of the screen width. The indicator spans one tab and slides by this amount for
     * each tab.
     */
    private float mIndicatorLength;
    private MaterialProgressBar mProgressBar;
    private OnSelectAreaViewListener mOnSelectAreaViewListener;
    /**
     * -1 marks a level that has not been chosen yet; the confirm check in onClick depends on this
     * value.
     */
    private long mProvinceId = -1, mCityId = -1, mDistrictId = -1;
    private String mProvinceName, mCityName, mDistrictName;

    private SelectAreaProvinceAdapter mProvinceAdapter;
    private SelectAreaCityAdapter mCityAdapter;
    private SelectAreaDistrictAdapter mDistrictAdapter;

    public SelectAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public SelectAreaView(Context context) {
        this(context, null);
    }

    public SelectAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView runs here and not in the constructor because findViewById can only find the
        // child views after inflation has finished.
        initView();
    }

    private void initView() {
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        tvProvince = (TextView) findViewById(R.id.tv_area_province);
        tvCity = (TextView) findViewById(R.id.tv_area_city);
        tvArea = (TextView) findViewById(R.id.tv_area_area);
        mIndicator = (RelativeLayout) findViewById(R.id.rv_indicator);
        mViewPager = (SelectAreaNoScrollViewPager) findViewById(R.id.viewpager);
        mProgressBar = (MaterialProgressBar) findViewById(R.id.progress_bar);

        // For example, on a screen 1080 pixels wide the indicator is 360 pixels wide, so the
        // district tab starts at 720.
        mIndicatorLength = DensityUtils.getScreenWidth(mContext) / 3.0F;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
        layoutParams.width = (int) mIndicatorLength;
        mIndicator.setLayoutParams(layoutParams);

        //设置监听
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvProvince.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvArea.setOnClickListener(this);

        //初始化ViewPager内容
        mSelectAreaRVvires = new ArrayList<>();
        SelectAreaRecyclerView onView;
        // Exactly three pages are created, one per tab constant; rebindListener relies on this
        // count.
        for (int i = 0; i < 3; i++) {
            onView = (SelectAreaRecyclerView) LayoutInflater.from(mContext)
                    .inflate(R.layout.view_selectarea_recyclerview, mViewPager, false);
            onView.setOnItemClickListener(this);
            mSelectAreaRVvires.add(onView);
        }

        mPagerAdapter = new ViewPagerAdapter(mSelectAreaRVvires);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mOnSelectAreaViewListener != null) {
                    mOnSelectAreaViewListener.cancel();
                }
                break;
            case R.id.tv_sure:
                if (mOnSelectAreaViewListener != null) {
                    // If any level is still -1, a hint is shown and sure is skipped. With no
                    // listener set, nothing is checked or shown at all.
                    if (mProvinceId == -1 || mCityId == -1 || mDistrictId == -1) {
                        Toast.makeText(mContext.getApplicationContext(),
                                mContext.getString(R.string.mall_select_complete_message), Toast.LENGTH_LONG).show();
                        break;
                    }
                    // The format resource receives the province, city and district names in that
                    // order.
                    mOnSelectAreaViewListener.sure(mProvinceId, mCityId, mDistrictId,
                            String.format(mContext.getString(R.string.mall_address_format_string),
                                    mProvinceName, mCityName, mDistrictName));
                }
                break;
            case R.id.tv_area_province:
                selectIndex(TAB_PROVINCE);
                break;
            case R.id.tv_area_city:
                selectIndex(TAB_CITY);
                break;
            case R.id.tv_area_area:
                selectIndex(TAB_AREA);
                break;
        }
    }

    /**
     * Resets all three tab labels to font_4c and then colors the chosen one font_ee. Any index
     * other than 0 or 1 is treated as the district tab.
     */
    private void selectIndex(int index) {
        clearTabColor();
        if (index == TAB_PROVINCE) {
            tvProvince.setTextColor(ResourcesCompat.getColor(mContext.getApplicationContext().getResources(),
                    R.color.font_ee, mContext.getApplicationContext().getTheme()));
        } else if (index == TAB_CITY) {
            tvCity.setTextColor(ResourcesCompat.getColor(mContext.getApplicationContext().getResources(),
                    R.color.font_ee, mContext.getApplicationContext().getTheme()));
        } else {
            tvArea.setTextColor(ResourcesCompat.getColor(mContext.getApplicationContext().getResources(),
                    R.color.font_ee, mContext.getApplicationContext().getTheme()));
        }
        setViewPagerCurrentItem(index);
        animateIndicator(index);
    }

    private void animateIndicator(int targetPage) {
        // Slides the indicator over 200 ms to targetPage times the tab width, for example to 360
        // pixels for tab 1 on a screen 1080 pixels wide.
        mIndicator.animate().
                translationX(targetPage * mIndicatorLength).
                setDuration(200).
                start();
    }

    private void setViewPagerCurrentItem(int targetPage) {
        if (mViewPager != null) {
            // Scrolling is enabled only so that setCurrentItem can move the pager, and it is
            // disabled again 400 ms later.
            mViewPager.setCanScroll(true);
            mViewPager.setCurrentItem(targetPage);
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCanScroll(false);
                }
            }, 400);
        }
    }

    private void clearTabColor() {
        tvProvince.setTextColor(ResourcesCompat.getColor(mContext.getApplicationContext().getResources(),
                R.color.font_4c, mContext.getApplicationContext().getTheme()));
        tvCity.setTextColor(ResourcesCompat.getColor(mContext.getApplicationContext().getResources(),
                R.color.font_4c, mContext.getApplicationContext().getTheme()));
        tvArea.setTextColor(ResourcesCompat.getColor(mContext.getApplicationContext().getResources(),
                R.color.font_4c, mContext.getApplicationContext().getTheme()));
    }

    /**
     * On the first call this creates the province adapter and attaches it to page 0; later calls
     * put the new list into the same adapter. It also moves the pager to that page, but it does
     * not recolor the tabs or move the indicator.
     */
    public void bindProvinces(List<Province> provinceList) {
        rebindListener(TAB_PROVINCE);
        setViewPagerCurrentItem(TAB_PROVINCE);
        if (mProvinceAdapter == null) {
            mProvinceAdapter = new SelectAreaProvinceAdapter(provinceList);
            mProvinceAdapter.setEnableLoadMore(false);
            mPagerAdapter.bindData(mProvinceAdapter, TAB_PROVINCE);
        } else {
            mProvinceAdapter.setNewData(provinceList);
            mProvinceAdapter.notifyDataSetChanged();
        }
    }

    public void bindCity(List<City> cityList) {
        rebindListener(TAB_CITY);
        setViewPagerCurrentItem(TAB_CITY);
        if (mCityAdapter == null) {
            mCityAdapter = new SelectAreaCityAdapter(cityList);
            mCityAdapter.setEnableLoadMore(false);
            mPagerAdapter.bindData(mCityAdapter, TAB_CITY);
        } else {
            mCityAdapter.setNewData(cityList);
            mCityAdapter.notifyDataSetChanged();
        }
    }

    public void bindDistrict(List<District> districtList) {
        rebindListener(TAB_AREA);
        setViewPagerCurrentItem(TAB_AREA);
        if (mDistrictAdapter == null) {
            mDistrictAdapter = new SelectAreaDistrictAdapter(districtList);
            mDistrictAdapter.setEnableLoadMore(false);
            mPagerAdapter.bindData(mDistrictAdapter, TAB_AREA);
        } else {
            mDistrictAdapter.setNewData(districtList);
            mDistrictAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets this view again as the item listener of the given page. The size check prevents a call
     * from failing before initView has built the three pages.
     */
    private void rebindListener(int tabIndex) {
        //重新设置监听事件
        if (mSelectAreaRVvires != null && mSelectAreaRVvires.size() == 3) {
            mSelectAreaRVvires.get(tabIndex).setOnItemClickListener(this);
        }
    }

    /**
     * Restores a saved address. It fills all three pages, stores the ids, then searches each list
     * for its id to set the name, the tab label and the adapter's selected row. If an id is not in
     * its list, the id is still stored, but that level's name and label keep their earlier values.
     */
    public void bindAddress(List<Province> provinces, List<City> cities, List<District> districts,
                            long provinceId, long cityId, long districtId) {
        hideProcessBar();
        bindProvinces(provinces);
        // Each bind call moves the pager, so the district page is showing after these three calls.
        // None of the lists may be null, because the loops below call size() on them.
        bindCity(cities);
        bindDistrict(districts);
        mProvinceId = provinceId;
        mCityId = cityId;
        mDistrictId = districtId;
        // All tab colors are reset to font_4c and no tab is highlighted; only the indicator is
        // moved to the district tab at the end.
        clearTabColor();
        for (int i = 0; i < provinces.size(); i++) {
            if (provinceId == provinces.get(i).getProvinceId()) {
                mProvinceName = provinces.get(i).getProvinceName();
                tvProvince.setText(mProvinceName);
                tvCity.setVisibility(View.VISIBLE);
                if (mProvinceAdapter != null) {
                    mProvinceAdapter.setSelectedPosition(i);
                }
                break;
            }
        }
        for (int i = 0; i < cities.size(); i++) {
            if (cityId == cities.get(i).getCityId()) {
                mCityName = cities.get(i).getCityName();
                tvCity.setText(mCityName);
                tvArea.setVisibility(View.VISIBLE);
                if (mCityAdapter != null) {
                    mCityAdapter.setSelectedPosition(i);
                }
                break;
            }
        }
        for (int i = 0; i < districts.size(); i++) {
            if (districtId == districts.get(i).getDistrictId()) {
                mDistrictName = districts.get(i).getDistrictName();
                tvArea.setText(mDistrictName);
                if (mDistrictAdapter != null) {
                    mDistrictAdapter.setSelectedPosition(i);
                }
                break;
            }
        }
        animateIndicator(2);
    }

    public void showProcessBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProcessBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemClick(int targetPage, long id, String name, int tabIndex) {
        clearTabColor();
        if (tabIndex == TAB_PROVINCE) {
            mProvinceId = id;
            mCityId = -1;
            mDistrictId = -1;
            mProvinceName = name;
            tvProvince.setText(name);
            tvCity.setText(R.string.mall_please_select);
            tvCity.setVisibility(View.VISIBLE);
            tvArea.setVisibility(View.INVISIBLE);
            selectIndex(TAB_CITY);
            if (mOnSelectAreaViewListener != null) {
                mOnSelectAreaViewListener.selectProvince(id);
            }
        } else if (tabIndex == TAB_CITY) {
            // Choosing a city clears only the district, switches to the district tab and asks the
            // listener for that city's districts.
            mCityId = id;
            mDistrictId = -1;
            mCityName = name;
            tvCity.setText(name);
            tvArea.setText(R.string.mall_please_select);
            tvArea.setVisibility(View.VISIBLE);
            selectIndex(TAB_AREA);
            if (mOnSelectAreaViewListener != null) {
                mOnSelectAreaViewListener.selectCity(id);
            }
        } else if (tabIndex == TAB_AREA) {
            mDistrictId = id;
            mDistrictName = name;
            tvArea.setText(name);

        }
    }

    public void setOnSelectAreaViewListener(OnSelectAreaViewListener onSelectAreaViewListener) {
        mOnSelectAreaViewListener = onSelectAreaViewListener;
    }

    /**
     * Serves the three fixed page views. Each view is its own key object, so isViewFromObject
     * compares them by equality. instantiateItem adds the kept instance back to the pager, and
     * destroyItem removes it without discarding it.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<SelectAreaRecyclerView> views;

        private ViewPagerAdapter(List<SelectAreaRecyclerView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        /**
         * Gives a list adapter to the page at position; the position is the same as the tab index.
         */
        private void bindData(BaseQuickAdapter adapter, int position) {
            views.get(position).bindAdapter(adapter, position);
        }
    }

    /**
     * sure receives the three chosen ids and the formatted address. selectProvince and selectCity
     * report the chosen id so that the next level's list can be loaded.
     */
    public interface OnSelectAreaViewListener {
        void sure(long provinceId, long cityId, long districtId, String address);
        void cancel();
        void selectProvince(long provinceId);
        void selectCity(long cityId);
    }
}
