/*
 * Suggests places as the user types, limited to the city given in the city extra, and returns the
 * chosen one to the caller. Each text change sends a new input-tips request, and its reply
 * replaces the list. Tapping a tip that has coordinates starts a reverse geocode, and its callback
 * supplies the district and business areas before returning. A tip without coordinates, or a tap
 * on the empty hint, returns at once. Every path that returns a place ends in
 * returnIndexWithResult.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.adapter.AddressSearchAdapter;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class AddressSearchActivity extends BaseActivity implements
		TextWatcher, GeocodeSearch.OnGeocodeSearchListener {

	AddressSearchAdapter keywordApater;
	EditText mEditTextCloudData;
	PullToRefreshListView mSearchResultListview;

	GeocodeSearch geocoderSearch;
	ImageView ivCancelInput;

	TextView tvEmpty;
	String address;

	List<Tip> tipList;
	private String cityCode;

	public static Intent newInstance(Context thiz, String city) {
		Intent intent = new Intent(thiz, AddressSearchActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putString("city", city);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		setContentView(R.layout.activity_address_search_list);
		Bundle bundle = getIntent().getExtras();
		cityCode = bundle.getString("city");
		setUpInteractiveControls();
	}

	private void setUpInteractiveControls() {
		// tipList is still null here; the adapter is handed the new list each time tips arrive or
		// the input is cleared.
		keywordApater = new AddressSearchAdapter(this, tipList);
		ivCancelInput = (ImageView) findViewById(R.id.iv_search_clear);
		ivCancelInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mEditTextCloudData.setText("");
				ivCancelInput.setVisibility(View.GONE);
				// 还没有返回过提示时列表为空
				if (tipList != null) {
					tipList.clear();
				}
				keywordApater.setList(tipList);
				keywordApater.notifyDataSetChanged();
			}
		});
		// The clear icon starts hidden; onTextChanged shows it only while the field holds text.
		ivCancelInput.setVisibility(View.GONE);

		mEditTextCloudData = (EditText) findViewById(R.id.et_search_keywords);
		mEditTextCloudData.setHint(getResources().getString(
				R.string.keyword_search_address));
		mEditTextCloudData.addTextChangedListener(this);
		mSearchResultListview = (PullToRefreshListView) findViewById(R.id.lv_search_result);
		mSearchResultListview.setMode(PullToRefreshBase.Mode.DISABLED);

		mSearchResultListview.getRefreshableView()
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Any change in scroll state hides the keyboard and moves focus from the
						// search field to the list.
						hideSoftKeyboard();
						mEditTextCloudData.clearFocus();
						mSearchResultListview.setFocusable(true);
						mSearchResultListview.setFocusableInTouchMode(true);
						mSearchResultListview.requestFocus();
					}
				});
		mSearchResultListview.setAdapter(keywordApater);
		mSearchResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The lock is released in onRegeocodeSearched; the branch without a point finishes
				// the activity instead.
				lockScreen(true);
				// List positions are one higher than tip indexes, so position 1 reads tipList[0].
				// The street text is the district followed by the name; district X and name Y give
				// XY.
				address = tipList.get(position - 1).getDistrict()
						+ tipList.get(position - 1).getName();
				LatLonPoint llp = tipList.get(position - 1).getPoint();
				if (llp != null) {
					// Reverse geocodes the tip's point with a radius of 200 in AMap coordinates.
					// The answer arrives in onRegeocodeSearched, which reuses the address stored
					// above.
					RegeocodeQuery query = new RegeocodeQuery(llp, 200,
							GeocodeSearch.AMAP);
					geocoderSearch.getFromLocationAsyn(query);
				} else {
					// With no coordinates, returns at once with the district as the area and an
					// empty business area.
					returnIndexWithResult(address, tipList.get(position - 1)
							.getDistrict(), "");
				}
			}
		});

		ImageView back_btn = (ImageView) findViewById(R.id.iv_search_up);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AddressSearchActivity.this.finish();
			}
		});

		tvEmpty = (TextView) findViewById(R.id.tv_search_empty_hint);
		// With no place found, the typed words themselves are taken as the street address.
		tvEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String typed = mEditTextCloudData.getText().toString().trim();
				// Blank or spaces-only input is ignored, so the hint does nothing until something
				// is typed.
				if (!TextUtils.isEmpty(typed)) {
					returnIndexWithResult(typed, "", "");
				}
			}
		});
	}

	final void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditTextCloudData.getWindowToken(), 0);
	}

	/**
	 * Sets RESULT_OK with address, area_name and biz_name, then finishes; callers pass empty
	 * strings for the parts they lack.
	 */
	final void returnIndexWithResult(String address, String areaName,
			String bizName) {
		Intent data = new Intent();
		data.putExtra("address", address);
		data.putExtra("area_name", areaName);
		data.putExtra("biz_name", bizName);
		setResult(RESULT_OK, data);
		AddressSearchActivity.this.finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear icon follows the raw length, so spaces alone show it, while the query uses the
		// trimmed text.
		if (s.toString().length() != 0) {
			ivCancelInput.setVisibility(View.VISIBLE);
		} else {
			ivCancelInput.setVisibility(View.GONE);
		}
		String newText = s.toString().trim();
		// setCityLimit(true) keeps tips inside cityCode. A new Inputtips request is made on every
		// change, and each reply replaces the list in the order replies arrive.
		InputtipsQuery inputquery = new InputtipsQuery(newText, cityCode);
		inputquery.setCityLimit(true);
		Inputtips inputTips = new Inputtips(this, inputquery);
		inputTips
				.setInputtipsListener(new Inputtips.InputtipsListener() {
					/**
					 * listview返回数据
					 *
					 * @param tips
					 *            为输入结果提示信息
					 * @param rCode
					 *            为返回码
					 */
					@Override
					public void onGetInputtips(List<Tip> tips, int rCode) {
						if (rCode == 1000) {// 正确返回
							// Only a 1000 reply updates the screen. An empty result shows the hint
							// that lets the typed text be used as the address, and other codes
							// leave the old list in place.
							if (tips.isEmpty()) {
								tvEmpty.setVisibility(View.VISIBLE);
							} else {
								tvEmpty.setVisibility(View.GONE);
							}
							tipList = tips;
							keywordApater.setList(tipList);
							keywordApater.notifyDataSetChanged();
						}
					}
				});
		inputTips.requestInputtipsAsyn();
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		// 地址到经纬度的正向查询在这里不使用
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

		// Released before the code is checked, so every outcome unlocks the screen.
		releaseScreen();

		if (rCode == 1000) {
			if (regeocodeResult != null
					&& regeocodeResult.getRegeocodeAddress() != null
					&& regeocodeResult.getRegeocodeAddress()
							.getFormatAddress() != null) {

				List<BusinessArea> list = regeocodeResult
						.getRegeocodeAddress().getBusinessAreas();
				StringBuilder sb = new StringBuilder();
				// Joins the business area names with commas, then drops the last comma: areas A
				// and B build "A,B," and become "A,B". With no areas the string stays empty, and
				// the isEmpty check skips the substring.
				for (BusinessArea ba : list) {
					sb.append(ba.getName()).append(",");
				}
				String bizNames = sb.toString();
				if (!TextUtils.isEmpty(bizNames)) {
					bizNames = bizNames.substring(0, bizNames.length() - 1);
				}
				returnIndexWithResult(address, regeocodeResult
						.getRegeocodeAddress().getDistrict(), bizNames);
			} else {
				showShortToast(R.string.no_result);
			}
		} else if (rCode == 27) {
			showShortToast(R.string.error_network);
		} else if (rCode == 32) {
			showShortToast(R.string.error_key);
		} else {
			showShortToast(String.format(
					getResources().getString(R.string.error_other), rCode));
		}
	}
}
