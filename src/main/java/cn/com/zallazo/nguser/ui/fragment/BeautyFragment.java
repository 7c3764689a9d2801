/*
 * Hosts a beauty list and a salon list as two pages of a ViewPager under a two-label title bar,
 * and keeps both pages filtered by the same city. onCreateView reuses child fragments the pager
 * has already registered, or creates them, and opens on the tab index taken from the host
 * MainActivity. Swiping or tapping a label switches the page and moves the highlight. Tapping the
 * location opens CityListActivity for a result. A city from onActivityResult, or the application's
 * stored city in onResume, is shown and passed to both pages through updateData.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.CityListActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.utils.MyApplication;
import cn.com.zallazo.nguser.utils.Utils;

public class BeautyFragment extends BaseFragment {

	public static final String TAG = BeautyFragment.class.getSimpleName();
	/**
	 * Request code for the city picker; onActivityResult acts only on this code, and only with
	 * RESULT_OK.
	 */
	private static final int CITY = 5;
	private TextView tvLocation;
	private TextView tvLeft;
	private TextView tvLeftLine;
	private TextView tvRight;
	private TextView tvRightLine;
	private LinearLayout llLeft;
	private LinearLayout llRight;
	private ViewPager viewpagerContainer;
	private BeautyListFragment mBeautyListFragment;
	private SalonFragment mSalonFragment;
	/**
	 * Pages in pager order, index 0 the beauty list and index 1 the salon list; the adapter reads
	 * this array directly for both getItem and getCount.
	 */
	private Fragment[] fragments;

	private String cityName;
	private MainActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_beauty, container, false);
		cityName = getString(R.string.dresser_fragment_city);
		// Pages the child manager already holds are reused; new pages start with the default city
		// string. onResume and onActivityResult later push a new city to both.
		FragmentManager childManager = getChildFragmentManager();
		// FragmentPagerAdapter tags the fragments it adds as "android:switcher:<pager
		// id>:<position>". After recreation, this lookup returns the restored pages instead of
		// building second copies that the pager would never show.
		mBeautyListFragment = (BeautyListFragment) childManager.findFragmentByTag(
				"android:switcher:" + R.id.viewpager_container + ":0");
		if (mBeautyListFragment == null) {
			mBeautyListFragment = BeautyListFragment.newInstance(cityName);
		}
		mSalonFragment = (SalonFragment) childManager.findFragmentByTag(
				"android:switcher:" + R.id.viewpager_container + ":1");
		if (mSalonFragment == null) {
			mSalonFragment = SalonFragment.newInstance(cityName);
		}
		fragments = new Fragment[] { mBeautyListFragment, mSalonFragment };
		initView(view);
		viewpagerContainer.setAdapter(new BeautyViewPagerAdapter(getChildFragmentManager()));
		// onAttach runs before onCreateView, so activity already holds the MainActivity here.
		viewpagerContainer.setCurrentItem(activity.getbTabIndex());
		return view;
	}

	private void initView(View view) {
		viewpagerContainer = (ViewPager) view.findViewById(R.id.viewpager_container);
		// The listener is set before the title views are looked up, but it reads them only when a
		// page is selected, after initView has finished.
		viewpagerContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					tvLeft.setTextColor(getResources().getColor(R.color.theme_green));
					tvLeftLine.setVisibility(View.VISIBLE);
					tvRight.setTextColor(getResources().getColor(R.color.font_dark));
					tvRightLine.setVisibility(View.GONE);
				}else if(position==1){
					viewpagerContainer.setCurrentItem(1);
					tvRight.setTextColor(getResources().getColor(R.color.theme_green));
					tvRightLine.setVisibility(View.VISIBLE);
					tvLeft.setTextColor(getResources().getColor(R.color.font_dark));
					tvLeftLine.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		llRight = (LinearLayout) view.findViewById(R.id.ll_beauty_titlebar_right);
		tvLeft = (TextView) view.findViewById(R.id.tv_beauty_titlebar_left);
		tvLeftLine = (TextView) view.findViewById(R.id.tv_beauty_titlebar_left_line);
		// Each underline is sized to the width of the label above it, as measured by
		// Utils.getViewWidth.
		tvLeftLine.setWidth(Utils.getViewWidth(tvLeft));
		llLeft = (LinearLayout) view.findViewById(R.id.ll_beauty_titlebar_left);
		tvRight = (TextView) view.findViewById(R.id.tv_beauty_titlebar_right);
		tvRightLine = (TextView) view.findViewById(R.id.tv_beauty_titlebar_right_line);
		tvRightLine.setWidth(Utils.getViewWidth(tvRight));
		tvLocation = (TextView) view.findViewById(R.id.tv_dresser_location);
		tvLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CityListActivity.class);
				intent.putExtra("CityJ", "1");
				// Started from the fragment, so the picker's result comes back to this fragment's
				// onActivityResult with request code CITY.
				startActivityForResult(intent, CITY);
			}
		});
		// Applies the same highlight as onPageSelected for position 1. setCurrentItem also fires
		// onPageSelected when the page actually changes, so the styling is applied either way.
		llRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewpagerContainer.setCurrentItem(1);
						tvRight.setTextColor(getResources().getColor(R.color.theme_green));
						tvRightLine.setVisibility(View.VISIBLE);
						tvLeft.setTextColor(getResources().getColor(R.color.font_dark));
						tvLeftLine.setVisibility(View.GONE);
					}
				});
		llLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tvLeft.setTextColor(getResources().getColor(R.color.theme_green));
						tvLeftLine.setVisibility(View.VISIBLE);
						tvRight.setTextColor(getResources().getColor(R.color.font_dark));
						tvRightLine.setVisibility(View.GONE);
						viewpagerContainer.setCurrentItem(0);
					}
				});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		this.activity = (MainActivity) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// activity is null only after onDestroy. An empty stored city leaves the shown city and
		// both pages untouched.
		if (activity != null) {
			String pickedCityName = MyApplication.getInstance().getCityName();
			if (!TextUtils.isEmpty(pickedCityName)) {
				cityName = pickedCityName;
				tvLocation.setText(cityName);
				mBeautyListFragment.updateData(cityName);
				mSalonFragment.updateData(cityName);
			}
		}
	}

	/**
	 * Does nothing while the view hierarchy does not exist, because the pager field is still null
	 * then.
	 */
	public void slideTab(int tab) {
		if (viewpagerContainer != null) {
			viewpagerContainer.setCurrentItem(tab);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Cancelled picks, other request codes and a null result intent all leave the city
			// unchanged.
			switch (requestCode) {
			case CITY:
				if (data != null) {
					cityName = data.getStringExtra("city_name");
					tvLocation.setText(cityName);
					mBeautyListFragment.updateData(cityName);
					mSalonFragment.updateData(cityName);
				}
				break;
			}
		}
	}

	/**
	 * The adapter keeps the pages it has created in the child manager under the switcher tags, so
	 * getItem runs only for positions it has not added yet.
	 */
	class BeautyViewPagerAdapter extends FragmentPagerAdapter {

		public BeautyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the host reference; onResume checks it for null before touching views or pages.
		activity = null;
	}
}
