/*
 * Shows on a map the point whose coordinates arrive in the starting intent, and turns them into an
 * address with AMap's GeocodeSearch. onCreate sets up the MapView first, then init creates the
 * map's two markers and the search object, reads the extras and starts a reverse lookup. The reply
 * comes back asynchronously to onRegeocodeSearched, which moves the camera and the red marker to
 * the point and shows the address. getLatlon runs the opposite lookup from an address name and
 * answers in onGeocodeSearched. The MapView receives each lifecycle call forwarded from the
 * activity.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.utils.AMapUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class GeocoderActivity extends BaseActivity implements
		OnGeocodeSearchListener {

	private ImageView ivBack;
	private TextView tvTitle;

	private String addressName;
	private AMap aMap;
	private MapView mapView;
	private GeocodeSearch geocoderSearch;
	/**
	 * Created in init; the null check in dismissDialog covers a call made before that.
	 */
	private ProgressDialog progDialog = null;// 进度框
	
	private Marker geoMarker;
	private Marker regeoMarker;
	
	private LatLonPoint latLonPoint;
	private double longitude;
	private double lattitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geocoder);
		// The MapView must be found and given onCreate before init asks it for the map.
		initView(savedInstanceState);
		init();
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The markers are added only when the map is first obtained: hue 240 for the
		// forward-lookup marker, red for the reverse one.
		if (aMap == null) {
			aMap = mapView.getMap();
			geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
			regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.defaultMarker(
							BitmapDescriptorFactory.HUE_RED)));
		}
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		progDialog = new ProgressDialog(this);
		
		// The intent must carry extras; a missing longitude or lattitude key reads as 0.0 through
		// getDouble.
		Bundle bundle = this.getIntent().getExtras();
		longitude = bundle.getDouble("longitude");
		lattitude = bundle.getDouble("lattitude");
		
		// LatLonPoint takes latitude first, then longitude.
		latLonPoint = new LatLonPoint(lattitude, longitude);
		getAddress(latLonPoint);
	}
	/**
	 * 初始化View控件
	 * @param bundle
	 */
	private void initView(Bundle bundle) {
		mapView = (MapView) findViewById(R.id.id_map);
		mapView.onCreate(bundle);// 此方法必须调用
		ivBack = (ImageView)findViewById(R.id.id_header_back);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GeocoderActivity.this.finish();
			}
		});
		
		tvTitle = (TextView)findViewById(R.id.id_header_title);
		tvTitle.setText(GeocoderActivity.this.getResources().getString(R.string.activity_geocoder_map));
	}

	/**
	 * 隐藏进度条
	 */
	@Override
	public void dismissDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * 响应逆地理编码
	 */
	public void getAddress(LatLonPoint latLonPoint) {
		// The spinner stays up until one of the two search callbacks dismisses it.
		showDialog();
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				"autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	/**
	 * 响应地理编码
	 */
	public void getLatlon(final String name) {
		showDialog();
		GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}

	/**
	 * 显示进度条对话框
	 */
	public void showDialog() {
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		// Cancelable, so back closes the spinner; the lookup keeps running and its callback still
		// moves the map.
		progDialog.setCancelable(true);
		progDialog.setMessage("正在获取地址");
		progDialog.show();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		dismissDialog();
		// rCode 0 means a reply came back; 27 and 32 are shown with the network and key error
		// strings, and any other code is formatted into error_other.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {

				// Only the first match is used, and both the camera and the blue marker move to it
				// at zoom level 15.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
				geoMarker.setPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()));
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
				showShortToast(addressName);
			} else {
				showShortToast(R.string.no_result);
			}
		} else if (rCode == 27) {
			showShortToast(R.string.error_network);
		} else if (rCode == 32) {
			showShortToast(R.string.error_key);
		} else {
			showShortToast(String.format(this.getResources().getString(R.string.error_other),rCode));
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress()+"附近";

				// The camera and marker use the queried point, not a point from the result, at
				// zoom level 15.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15));
				regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
				showShortToast(addressName);
				
			} else {
				showShortToast(R.string.no_result);
			}

		} else if (rCode == 27) {
			showShortToast(R.string.error_network);
		} else if (rCode == 32) {
			showShortToast(R.string.error_key);
		} else {
			showShortToast(String.format(this.getResources().getString(R.string.error_other),rCode));
		}
	}

	@Override
	protected void onDestroy() {
		// The progress dialog is closed before teardown so it does not outlive the activity's
		// window.
		dismissDialog();
		super.onDestroy();
		// The MapView is destroyed with the activity; onResume, onPause and onSaveInstanceState
		// below forward to it in the same way.
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
