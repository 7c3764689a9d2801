/*
 * A screen for entering a booking address: the user picks a city and area through CityListActivity
 * and types a detailed address, and the three values go back to the calling screen. onCreate loads
 * the layout, binds the views through xUtils, reads three prefill values from the launching
 * intent, then calls init(). init() fills the fields and sets up keyboard handling. The picked
 * city and area come back through onActivityResult, and the submit button returns the address with
 * result code 1.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.CityListActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Work_UserOrderTimeActivity extends BaseActivity{
	@ViewInject(parentId = R.id.Work_USerOrder_topbar, value = R.id.title) private TextView topbar_text;
	@ViewInject(parentId = R.id.Work_USerOrder_topbar, value = R.id.left) private ImageView topbar_left;
	@ViewInject(R.id.Box_Address) private LinearLayout Box_Address;
	@ViewInject(R.id.CityName_Box) private LinearLayout CityName_Box;
	@ViewInject(R.id.subscribe_Address) private EditText subscribe_Address;
	@ViewInject(R.id.UserOrder_btn) private Button UserOrder_btn;
	@ViewInject(R.id.subscribe_address1) private TextView subscribe_address1;
	@ViewInject(R.id.subscribe_address2) private TextView subscribe_address2;
	
	private InputMethodManager manager;
	private Intent activityIntent;
	/**
	 * Prefill values set in onCreate from intent extras. Any of them is null if the caller did not
	 * supply that extra.
	 */
	private String Text_adress_town, Text_adress_area, Text_adress_detail;
	
	/**
	 * 跳转到城市选择
	 */
	private final int KEY_TO_ITEM = 1000;
	/**
	 * Opens the city picker with extra "CityJ" set to "2". The chosen city and area come back in
	 * onActivityResult under KEY_TO_ITEM.
	 */
	@OnClick(R.id.CityName_Box)
	private void SelectCity(View view){
		
		Intent intent;
		intent = new Intent(this, CityListActivity.class);
		intent.putExtra("CityJ", "2");
		startActivityForResult(intent, KEY_TO_ITEM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick (any result other than RESULT_OK) leaves both address labels as they
		// were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case KEY_TO_ITEM:
				subscribe_address1.setText(data.getStringExtra("city_name"));
				subscribe_address2.setText(data.getStringExtra("area_name"));
				break;

			default:
				break;
			}
		}
	}
	
	private void init(){
		manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		topbar_text.setText("预约地址");
		topbar_left.setVisibility(View.VISIBLE);
		// Each prefill is skipped only when it equals its placeholder text. Putting the constant
		// first keeps a null extra from throwing, but a null is not equal to the placeholder, so
		// it is still passed to setText.
		if (!"地址".equals(Text_adress_detail))
			subscribe_Address.setText(Text_adress_detail);
		if (!"请填写".equals(Text_adress_town))
			subscribe_address1.setText(Text_adress_town);
		if (!"详细".equals(Text_adress_area))
			subscribe_address2.setText(Text_adress_area);
		
		// Tapping the address box toggles the soft keyboard: it shows the keyboard if hidden and
		// hides it if shown.
		Box_Address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		      	imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		
		subscribe_Address .setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the Send action is consumed here. Other actions return false, so the
				// editor's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					hideKeyboard();
					handled = true;
				}
				return handled;
			}
		});
	}
	
	final void hideKeyboard(){
		// Uses the manager set in init(), so it must not be called before init() runs. It does
		// nothing when the window's soft input mode is exactly STATE_HIDDEN.
		if( getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN )
		{
			// With no focused view there is no window token to hide the keyboard from.
			if( getCurrentFocus()!=null )
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@OnClick(R.id.UserOrder_btn)
	private void address_btn(View v){
		// Rejects a blank detail field and also the literal hint text, so the detail address must
		// be real input before submitting.
		if (!TextUtils.isEmpty(subscribe_Address.getText().toString()) && !"请输入详细地址".equals(subscribe_Address.getText().toString())) {
			Intent intent = new Intent();
			intent.putExtra("Address_Town", subscribe_address1.getText().toString());
			intent.putExtra("Address_Area", subscribe_address2.getText().toString());
			intent.putExtra("Address_Details", subscribe_Address.getText().toString());
			// The result code is 1, not RESULT_OK (-1), so the caller must check for 1 to read the
			// extras.
			setResult(1, intent);
			this.finish();
		}else {
			showShortToast("详细地址需要填写哦，不然化妆师找不到你哦");
		}
		
	}
	@OnClick(R.id.left)
	private void back(View v){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work__user_order_time);
		// Injection must come before init(), which uses the injected views.
		ViewUtils.inject(this);
		
		activityIntent = getIntent();
		Text_adress_town = activityIntent.getStringExtra("Text_adress_town");
		Text_adress_area = activityIntent.getStringExtra("Text_adress_area");
		Text_adress_detail = activityIntent.getStringExtra("Text_adress_detail");
		
		// Called after the extras are read, because init() uses them to fill the fields.
		init();
	}
	
}
