/*
 * Screen where the user enters a reservation address made of a city, a district and a street. It
 * is started with the current three values as string extras and shows each one unless it equals
 * its placeholder prompt. The user picks city and district from CityListActivity, and on
 * confirmation the screen returns the three trimmed values under the same extra keys with
 * RESULT_OK. The confirm button and the keyboard's editor action both go through btnOrderClick,
 * which first checks that every part is filled. initView must run before init, which uses the
 * views that initView finds.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.CityListActivity;

public class PickAddressActivity extends BaseActivity {
    private LinearLayout llAddress, llCityName;
    private ImageView ivLeft;
    private EditText etAddressStreet;
    private TextView tvTitle, tvAddressCity, tvAddressDistrict;
    private Button btnOrder;
    private String strAddressCity, strAddressDistrict, strAddressStreet;
    //软键盘管理类
    private InputMethodManager manager;

    //请求码
    private final int KEY_TO_ITEM = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_address);
        // Any of the three values may be null when the caller omits it; a null fails the
        // placeholder comparisons in init, so setText receives null and the field shows empty.
        strAddressCity = getIntent().getStringExtra(
                "order_reservation_address_town");
        strAddressDistrict = getIntent().getStringExtra("order_reservation_address_district");
        strAddressStreet = getIntent().getStringExtra("order_reservation_address_street");

        initView();
        init();
    }

    private void initView() {
        btnOrder = (Button) findViewById(R.id.btn_order_details);
        btnOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnOrderClick();
            }
        });

        etAddressStreet = (EditText) findViewById(R.id.edittext_order_address);
        ivLeft = (ImageView) findViewById(R.id.left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.title);
        tvAddressCity = (TextView) findViewById(R.id.subscribe_address1);
        tvAddressDistrict = (TextView) findViewById(R.id.subscribe_address2);

        llAddress = (LinearLayout) findViewById(R.id.ll_order_address_box);
        llCityName = (LinearLayout) findViewById(R.id.CityName_Box);
        //点击跳转城市地区列表页面
        llCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickAddressActivity.this,
                        CityListActivity.class);
                // Opens the city picker with request code KEY_TO_ITEM; the chosen city and area
                // come back in onActivityResult.
                intent.putExtra("CityJ", "2");
                startActivityForResult(intent, KEY_TO_ITEM);
            }
        });
    }

    private void init() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tvTitle.setText(getString(R.string.time_reservation_address));
        ivLeft.setVisibility(View.VISIBLE);

        // An incoming value equal to its placeholder string is not copied, so the field keeps its
        // layout default instead of showing the prompt as real text.
        if (!getString(R.string.time_enter_address).equals(strAddressStreet)) {
            etAddressStreet.setText(strAddressStreet);
        }
        if (!getString(R.string.time_enter).equals(strAddressCity)) {
            tvAddressCity.setText(strAddressCity);
        }
        if (!getString(R.string.time_enter_details).equals(strAddressDistrict)) {
            tvAddressDistrict.setText(strAddressDistrict);
        }

        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown,
                // so each tap on the address box flips its state.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        //设置软键盘回车键监听
        etAddressStreet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Only a non-empty street triggers anything: the keyboard is hidden, and if a city
                // is already chosen the form is submitted through the same checks as the button.
                if (!TextUtils.isEmpty(v.getText().toString())) {
                    //隐藏软键盘
                    hideKeyboard();
                    if (TextUtils.isEmpty((tvAddressCity.getText().toString().trim()))) {
                    } else {
                        btnOrderClick();
                    }
                }
                // Returns true, which consumes the action, only for a hardware Enter key event;
                // for a soft keyboard action the event is null and false is returned.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }

        });

    }

    // 点击事件
    private void btnOrderClick() {
        // City and district are required together; if either is blank a toast asks for a choice
        // and nothing is returned to the caller.
        if (TextUtils.isEmpty(tvAddressDistrict.getText().toString().trim()) || TextUtils.isEmpty((tvAddressCity.getText().toString().trim()))) {
            // 提示请选择省市区
            showShortToast(R.string.city_choose);
            return;
        }
        //没有填写默认提示的字段就提示该项为必填项
        if (TextUtils.isEmpty(etAddressStreet.getText().toString().trim())
                || getString(R.string.order_input_detailed_address).equals(etAddressStreet.getText().toString())) {
            showShortToast(getString(R.string.order_reservation_address_required));
        } else {
            // The result keys match the extra keys read in onCreate, so the returned values can be
            // passed back in later to prefill the same fields.
            Intent intent = new Intent();
            intent.putExtra("order_reservation_address_town", tvAddressCity.getText().toString().trim());
            intent.putExtra("order_reservation_address_district", tvAddressDistrict.getText().toString().trim());
            intent.putExtra("order_reservation_address_street", etAddressStreet.getText().toString().trim());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    //隐藏软键盘
    private void hideKeyboard() {
        // Skips when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, and needs a
        // focused view to supply the window token; manager is set in init, so this must not run
        // before init.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer to the city picker request updates the fields; a cancelled pick
        // leaves the previous city and district shown.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case KEY_TO_ITEM:
                    tvAddressCity.setText(data.getStringExtra("city_name"));
                    tvAddressDistrict.setText(data.getStringExtra("area_name"));
                    break;

            }
        }
    }
}
