/*
 * Lists the signed-in user's saved addresses. When opened with from_pick set, it also lets the
 * user choose one and hands it back to the caller. The list is fetched in onResume, so it reloads
 * each time the screen returns, including after AddressEditActivity closes. Add, update and delete
 * replies share one success path that fetches the list again. Each request locks the screen, and
 * apiOnSuccess or apiOnFailure, matched by request key, releases it. What the caller receives
 * depends on how the screen closes: by the title-bar back icon, by a list pick, or by the system
 * back button.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.AddressListModel;
import cn.com.zallazo.nguser.gson.model.CodeOnlyModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.adapter.AddressManagementAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.daimajia.swipe.util.Attributes;

import java.util.List;

public class AddressManagementActivity extends BaseActivity {
	private ListView listView;
	private TextView tvEmpty;

	private AddressManagementAdapter adapter;

	private String provinceId;
	private int provinceName;

	String address;
	String detail;
	String cityName;
	String areaName;
	int cityId;
	int addressId;

	/**
	 * True when the screen was opened to choose an address; it decides whether the back icon and
	 * list taps return data to the caller.
	 */
	boolean pickAddrMode;
	String cityCodeBeijing = "010";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manager);
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getAddressList();
	}

	public static Intent newInstance(Activity activity) {
		return new Intent(activity, AddressManagementActivity.class);
	}

	public static Intent newInstance(Activity activity, boolean fromPick) {
		return newInstance(activity).putExtra("from_pick", fromPick);
	}

	/**
	 * Private base for the public overloads, holding only the city and area extras; the overloads
	 * chain from_pick and the address fields onto it under the keys initData reads.
	 */
	private static Intent newInstance(Activity activity, String cityName,
			String areaName, int cityId, int areaId) {
		Intent intent = new Intent(activity, AddressManagementActivity.class);
		intent.putExtra("city_name", cityName);
		intent.putExtra("area_name", areaName);
		intent.putExtra("city_id", cityId);
		intent.putExtra("area_id", areaId);
		return intent;
	}

	public static Intent newInstance(Activity activity, String cityName,
			String areaName, int cityId, int areaId, boolean fromPick) {
		return newInstance(activity, cityName, areaName, cityId, areaId)
				.putExtra("from_pick", fromPick);
	}

	public static Intent newInstance(Activity activity, String cityName,
			String areaName, int cityId, int areaId, boolean fromPick,
			int addrId, String address, String detail, int beautyCityId) {
		return newInstance(activity, cityName, areaName, cityId, areaId)
				.putExtra("from_pick", fromPick).putExtra("address_id", addrId)
				.putExtra("address", address).putExtra("detail", detail)
				.putExtra("beauty_city_id", beautyCityId);
	}

	/**
	 * Reads the extras written by the newInstance overloads; missing values fall back to null
	 * strings, cityId 1, addressId 0 and pick mode off.
	 */
	private void initData() {
		cityName = getIntent().getStringExtra("city_name");
		areaName = getIntent().getStringExtra("area_name");
		getIntent().getIntExtra("beauty_city_id", 0);
		cityId = getIntent().getIntExtra("city_id", 1);
		getIntent().getIntExtra("area_id", 0);
		addressId = getIntent().getIntExtra("address_id", 0);
		address = getIntent().getStringExtra("address");
		detail = getIntent().getStringExtra("detail");
		pickAddrMode = getIntent().getBooleanExtra("from_pick", false);
	}

	private void initView() {
		RelativeLayout rlAddBtn;
		ImageView ivLeft;
		TextView tvTitle;

		ivLeft = (ImageView) findViewById(R.id.left);
		tvTitle = (TextView) findViewById(R.id.title);
		tvEmpty = (TextView) findViewById(R.id.tv_addr_mgr_empty_hint);

		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In pick mode this icon returns the address the screen was opened with as
				// RESULT_OK, or empty address and detail strings if a delete has succeeded since.
				if (!pickAddrMode) {
					finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra("address_id", addressId);
					intent.putExtra("city_id", cityId);
					intent.putExtra("city_name", cityName);
					intent.putExtra("area_name", areaName);
					intent.putExtra("address", address);
					intent.putExtra("detail", detail);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});

		tvTitle.setText(getString(R.string.addr_manage_title));
		listView = (ListView) findViewById(R.id.lv_addr_mgr);

		rlAddBtn = (RelativeLayout) findViewById(R.id.rl_addr_mgr_btn_box);
		rlAddBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the editor for a new address: id 0, the current city, no address or
				// contact fields, and cityCodeBeijing as the city code; the last argument is 0
				// here while editAddress passes 1.
				Intent intent = AddressEditActivity.newInstance(
						AddressManagementActivity.this, 0, cityId, cityName,
						null, null, null, null, null, 1, cityCodeBeijing, 0);
				startActivity(intent);
			}
		});
		adapter = new AddressManagementAdapter(this, pickAddrMode);
		listView.setAdapter(adapter);
		// Single mode lets only one swiped row stay open at a time.
		adapter.setMode(Attributes.Mode.Single);
	}

	/**
	 * Sends the list request only when the network is up; offline it shows a toast and leaves the
	 * list and the screen lock as they were.
	 */
	private void getAddressList() {
		if (Utils.isNetworkOn()) {
			lockScreen(true);
			net.getAddressList(APIKey.KEY_GET_ADDRESS_LIST,
					AccountManager.instance().getToken());
		} else {
			showShortToast(R.string.network_down);
		}
	}

	private void addAddress(String addressName, String detailAddress,
			String contactName, String contactPhone, String region, int cityId) {
		if (Utils.isNetworkOn()) {
			lockScreen(true);
			net.addAddress(APIKey.KEY_ADD_ADDRESS,
					AccountManager.instance().getToken(), addressName,
					detailAddress, contactName, contactPhone, region, cityId);
		} else {
			showShortToast(R.string.network_down);
		}
	}

	private void updateAddress(String addressName, String detailAddress,
			String contactName, String contactPhone, String region,
			String contact_id, int cityId) {
		if (Utils.isNetworkOn()) {
			lockScreen(true);
			net.updateAddress(APIKey.KEY_UPDATE_ADDRESS,
					AccountManager.instance().getToken(), addressName,
					detailAddress, contactName, contactPhone, region,
					contact_id, cityId);
		} else {
			showShortToast(R.string.network_down);
		}
	}

	private void deleteAddress(int address_id) {
		if (Utils.isNetworkOn()) {
			lockScreen(true);
			net.deleteAddress(APIKey.KEY_DEL_ADDRESS,
					AccountManager.instance().getToken(),
					String.valueOf(address_id));
		} else {
			showShortToast(R.string.network_down);
		}
	}

	/**
	 * Public so that code holding this activity can delete a row by its address id.
	 */
	public void delAddress(int id) {
		deleteAddress(id);
	}

	public void editAddress(int id, int booking_city_id, String address,
			String detail, String zone, String businessArea, String user,
			String phone, int default_flag, String cityCode) {
		Intent intent = AddressEditActivity.newInstance(
				AddressManagementActivity.this, id, booking_city_id, address,
				detail, zone, businessArea, user, phone, default_flag,
				cityCode, 1);
		startActivity(intent);
	}

	/**
	 * Outside pick mode a tap does nothing; in pick mode it stores the chosen address and detail,
	 * returns the full row including biz_name as RESULT_OK, and closes.
	 */
	public void onAddrSelected(int id, int cityId, String cityName,
			String areaName, String bizName, String address, String detail) {
		if (pickAddrMode) {
			this.address = address;
			this.detail = detail;
			Intent intent = new Intent();
			intent.putExtra("address_id", id);
			intent.putExtra("city_id", cityId);
			intent.putExtra("city_name", cityName);
			intent.putExtra("area_name", areaName);
			intent.putExtra("biz_name", bizName);
			intent.putExtra("address", address);
			intent.putExtra("detail", detail);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void apiOnSuccess(int requestCode, String response) {
		switch (requestCode) {
		case APIKey.KEY_GET_ADDRESS_LIST:
			releaseScreen();
			AddressListModel resAddrList = gson.fromJson(response,
					AddressListModel.class);
			// Code 0 means success; any other code is parsed again from the same response as an
			// error body, and its message is shown.
			if (resAddrList.getCode() == 0) {
				List<AddressListModel.AddressList> list = resAddrList.getData();
				// A null or empty list switches to the empty hint and records 0 addresses.
				// Otherwise the adapter data is replaced, together with the current addressId, and
				// the count is recorded; for example, three rows give addressNum 3.
				if (list == null || list.isEmpty()) {
					tvEmpty.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);

					setAddressNum(0);
				} else {
					tvEmpty.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					adapter.updateDateset(list, addressId);
					setAddressNum(list.size());
				}
			} else {
				ErrorMessageModel resError = gson.fromJson(response,
						ErrorMessageModel.class);
				showShortToast(resError.getData().getError());
				tvEmpty.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			break;
		case APIKey.KEY_ADD_ADDRESS:
		case APIKey.KEY_UPDATE_ADDRESS:
		case APIKey.KEY_DEL_ADDRESS:
			CodeOnlyModel resAdd = gson
					.fromJson(response, CodeOnlyModel.class);
			// On success the screen stays locked while the list is fetched again, and the list
			// reply releases it; on failure it is released here.
			if (resAdd.getCode() == 0) {
				lockScreen(true);
				getAddressList();
				// After a delete, address and detail are emptied, so a later pick-mode back
				// returns no stale street text.
				if (requestCode == APIKey.KEY_DEL_ADDRESS) {
					address = "";
					detail = "";
				}
			} else {
				ErrorMessageModel resError = gson.fromJson(response,
						ErrorMessageModel.class);
				releaseScreen();
				showShortToast(resError.getData().getError());
			}
			break;
		}
	}

	@Override
	public void apiOnFailure(int requestCode, String response) {
		// A failed request only unlocks the screen; the list and the empty hint keep their last
		// state.
		releaseScreen();
	}

	/**
	 * Each list load stores the count as a RESULT_OK result. It reaches the caller only when the
	 * screen closes through finish, because the system back button replaces it.
	 */
	private void setAddressNum(int num) {
		Intent intent = new Intent();
		intent.putExtra("addressNum", num);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onBackPressed() {
		// The system back button returns RESULT_CANCELED with no data, replacing any count or pick
		// result set earlier.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
