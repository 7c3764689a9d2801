/*
 * Shows one place on an AMap map, centred and marked at the longitude and lattitude extras, with a
 * back icon and a fixed title. The map view is created in onCreate, and onResume, onPause,
 * onSaveInstanceState and onDestroy forward the same lifecycle calls to it, as the MapView
 * requires.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AddressMarkerActivity extends BaseActivity {
	private MapView mapView;
	private AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_marker);
		initView(savedInstanceState);
		init();
	}

	private void initView(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.mv_salon_beauty_details_map);
		mapView.onCreate(savedInstanceState);
		// 初始化左侧返回按钮和标题
		ImageView ivLeft = (ImageView) findViewById(R.id.left);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(getResources().getString(
				R.string.beauty_details_map_address));
	}

	/**
	 * Missing coordinate extras read as 0.0. The null check on aMap means the map, marker and
	 * camera are set up once per activity instance.
	 */
	private void init() {
		Bundle bundle = getIntent().getExtras();
		double lng = bundle.getDouble("longitude");
		double lat = bundle.getDouble("lattitude");
		if (aMap == null) {
			aMap = mapView.getMap();
			// 禁止地图旋转
			aMap.getUiSettings().setRotateGesturesEnabled(false);
			// 禁止俯仰手势
			aMap.getUiSettings().setTiltGesturesEnabled(false);
			// 添加marker
			MarkerOptions markerOption = new MarkerOptions();
			// Anchoring at 0.5, 0.5 puts the centre of the icon, not its bottom edge, on the
			// point.
			markerOption.anchor(0.5f, 0.5f);
			markerOption.icon(BitmapDescriptorFactory
					.defaultMarker(0.0f));// 设置图标
			Marker marker = aMap.addMarker(markerOption);
			LatLng midLatlng = new LatLng(lat, lng);
			// Zoom 15 with bearing and tilt both 0 gives a flat, north-up view, and it stays that
			// way because rotate and tilt gestures are turned off above.
			CameraUpdate cameraUpate = CameraUpdateFactory
					.newCameraPosition(new CameraPosition.Builder()
							.target(midLatlng).zoom(15).bearing(0).tilt(0)
							.build());
			aMap.animateCamera(cameraUpate);
			marker.setPosition(midLatlng);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
