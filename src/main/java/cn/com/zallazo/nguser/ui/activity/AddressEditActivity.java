/*
 * Shows a form for adding a new address or editing an existing one, filled from the extras that
 * newInstance packs into the launching Intent. onCreate must run initData, then initView, then
 * updateViewByType: the views have to exist before they are filled, and type, cityName, address
 * and detail have to be read first. The user picks a city and a street in two child activities,
 * whose results update the shared fields in onActivityResult, and types the door detail directly.
 * Save sends an add or update request through the inherited net object. The apiOnSuccess and
 * apiOnFailure callbacks then toast the outcome and either finish or re-enable the button.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.CodeOnlyModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.utils.Utils;

public class AddressEditActivity extends BaseActivity{
    public static final String TAG = AddressEditActivity.class.getSimpleName();

    /**
     * Selects the title, whether the fields are prefilled, and which request the save button
     * sends.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;

    private static final String ADDRESS_MANAGE_TYPE = "manage_type";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * the city result from the street result.
     */
    private static final int REQUEST_CITY_NAME = 0;
    private static final int REQUEST_STREET = 1;
    /**
     * These fields start from the Intent extras, are replaced by child-activity results, and are
     * the values actually sent on save, not the text shown in the views.
     */
    int addressId;
    int cityId;
    String areaName;
    String bizName;
    String address;
    String detail;
    int provinceId;
    /*** 城市编码 ****/
    String cityCode;
    private String cityName;
    private String provinceName;

    int type;

    private TextView tvCityName;
    TextView tvAddress;
    EditText etDetail;
    Button btnSave;
    private TextView tvTitle;

    ImageView ivClear;

    /**
     * Starts true and is set false once the street or detail text is non-empty or a city or street
     * result arrives; nothing sets it back to true, so from then on leaving asks for confirmation.
     */
    boolean isDraftEmpty = true;

    /**
     * Every key written here must match the key read in initData; a missing type extra is read
     * back as TYPE_ADD.
     */
    public static Intent newInstance(Activity activity, int addressId, int cityId, String cityName, String areaName,
                                    String bizName, String address, String detail, /*** 添加城市信息需要 ****/ String provinceName, int provinceId, String cityCode,
                                /*** 新增还是修改类型 ****/ int type) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        intent.putExtra("address_id", addressId);
        intent.putExtra("city_id", cityId);
        intent.putExtra("city_name", cityName);
        intent.putExtra("area_name", areaName);
        intent.putExtra("biz_name", bizName);
        intent.putExtra("address", address);
        intent.putExtra("detail", detail);
        /*** 添加城市字段信息 ****/
        intent.putExtra("provinceId", provinceId);
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra(ADDRESS_MANAGE_TYPE, type);
        return intent;
    }

    /**
     * Receives focus when the keyboard closes, so the detail field loses its cursor.
     */
    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_address_edit);
        initData();
        initView();
        updateViewByType(type);
    }

    private void initData() {
        addressId = getIntent().getIntExtra("address_id", 0);
        // Missing extras fall back to address id 0, city id 1 and province id 0; missing strings
        // come back null.
        cityId = getIntent().getIntExtra("city_id", 1);
        cityName = getIntent().getStringExtra("city_name");
        areaName = getIntent().getStringExtra("area_name");
        bizName = getIntent().getStringExtra("biz_name");
        address = getIntent().getStringExtra("address");
        detail = getIntent().getStringExtra("detail");
        /*** 添加城市字段信息 ****/
        provinceId = getIntent().getIntExtra("provinceId", 0);
        provinceName = getIntent().getStringExtra("provinceName");
        cityCode = getIntent().getStringExtra("cityCode");
        type = getIntent().getIntExtra(ADDRESS_MANAGE_TYPE, TYPE_ADD);
    }

    private void initView() {
        // The content frame's first child is the root of activity_address_edit.
        rootView= ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        TextView tvLeft = (TextView) this.findViewById(R.id.left);
        tvTitle = (TextView) this.findViewById(R.id.title);
        // The back label goes through showCancelDialog so a non-empty draft is not discarded
        // without asking.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog();
            }
        });
        // 顶部切换_城市
        RelativeLayout rl_addr_mgr_city_box = (RelativeLayout) this.findViewById(R.id.rl_addr_mgr_city_box);
        tvCityName = (TextView) this.findViewById(R.id.tv_addr_mgr_city);
        // 第一块_小区
        LinearLayout ll_addr_mgr_choose_street_box = (LinearLayout) this.findViewById(R.id.ll_addr_mgr_choose_street_box);
        tvAddress = (TextView) this.findViewById(R.id.tv_addr_mgr_street);
        // 第二块_门牌号
        this.findViewById(R.id.ll_addr_mgr_detail_box);
        etDetail = (EditText) this.findViewById(R.id.et_addr_mgr_detail);
        // 第三块_保存
        btnSave = (Button) this.findViewById(R.id.btn_addr_mgr_save);
        ivClear= (ImageView) this.findViewById(R.id.iv_addr_edit_clear);
        // Clearing the text also fires the detail watcher, which hides the icon again for empty
        // text.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDetail.setText("");
                ivClear.setVisibility(View.GONE);
            }
        });
        // 按钮点击状态处理
        tvAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String tv_street = tvAddress.getText().toString();
                String et_detail = etDetail.getText().toString().trim();
                btnSave.setBackgroundResource((TextUtils.isEmpty(et_detail)
                        || TextUtils.isEmpty(tv_street)) ? R.drawable.bg_raised_btn_gray : R.drawable.bg_raised_btn_green);
                // 有内容
                if (!TextUtils.isEmpty(et_detail) || !TextUtils.isEmpty(tv_street)) {
                    isDraftEmpty = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Same colouring rule as the street watcher, plus the clear icon, which is shown only
        // while the trimmed detail is non-empty.
        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String tv_street = tvAddress.getText().toString();
                String et_detail = etDetail.getText().toString().trim();
                if(!TextUtils.isEmpty(et_detail)){
                    ivClear.setVisibility(View.VISIBLE);
                }else{
                    ivClear.setVisibility(View.GONE);
                }
                btnSave.setBackgroundResource((TextUtils.isEmpty(et_detail)
                        || TextUtils.isEmpty(tv_street)) ? R.drawable.bg_raised_btn_gray : R.drawable.bg_raised_btn_green);
                // 有内容
                if (!TextUtils.isEmpty(et_detail) || !TextUtils.isEmpty(tv_street)) {
                    isDraftEmpty = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Runs on every layout pass of the tree, including those caused by the soft keyboard
        // opening or closing. That lets the clear icon and focus follow the keyboard state.
        etDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With the keyboard hidden, the icon is hidden and focus moves to rootView, even
                // if the field holds text.
                if(!keyboardShown(etDetail.getRootView())){
                    ivClear.setVisibility(View.GONE);
                    etDetail.clearFocus();
                    rootView.requestFocus();
                    rootView.setFocusableInTouchMode(true);
                    rootView.setFocusable(true);
                }else{
                    if(!TextUtils.isEmpty(etDetail.getText().toString().trim())){
                        ivClear.setVisibility(View.VISIBLE);
                    }else{
                        ivClear.setVisibility(View.GONE);
                    }
                    etDetail.requestFocus();
                }
            }
        });
        // In edit mode the detail is filled later by updateViewByType, whose setText fires the
        // watcher that shows the icon; this covers text already present when initView runs.
        if(!TextUtils.isEmpty(etDetail.getText().toString().trim())){
            ivClear.setVisibility(View.VISIBLE);
        }
        // 列表点击跳转Activity
        rl_addr_mgr_city_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 跳转AllCityListActivity
                Intent intent = new Intent(AddressEditActivity.this, AllCityListActivity.class);
                // The picked city comes back with city_name, city_id, provinceName, provinceId and
                // cityCode, read in onActivityResult.
                intent.putExtra("CityJ", "1");
                startActivityForResult(intent, REQUEST_CITY_NAME);
            }
        });
        ll_addr_mgr_choose_street_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 跳转AddressSearchActivity
                Intent intent = AddressSearchActivity.newInstance(AddressEditActivity.this, cityCode);
                startActivityForResult(intent, REQUEST_STREET);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks a second submit while a request is outstanding. It
                // is re-enabled on each path that does not end the screen: empty fields here, no
                // network in addAddress or updateAddress, and apiOnFailure.
                btnSave.setEnabled(false);
                Utils.hideSoftKeyboard(AddressEditActivity.this, etDetail.getWindowToken());
                detail = etDetail.getText().toString().trim();
                // Validation uses the address field rather than tvAddress, so a street counts only
                // once it came from the Intent or a street result.
                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(detail)) {
                    if (type == TYPE_ADD) {
                        addAddress(String.valueOf(cityId), areaName, address, detail, bizName, provinceId);
                    } else if (type == TYPE_EDIT) {
                        updateAddress(addressId, cityId, areaName, address, detail, bizName, provinceId);
                    }
                } else {
                    btnSave.setEnabled(true);
                }
            }
        });
    }
    /**
     * Treats the keyboard as shown when the root view extends more than 200dp below the visible
     * window frame. For example, at density 3 the threshold is 600px, so a root bottom of 2000
     * with a frame bottom of 1200 gives a difference of 800, which counts as shown.
     */
    final boolean keyboardShown(View rootView){
        final int softKeyboardHeight = 200;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * metrics.density;
    }

    /**
     * An untouched draft closes at once; otherwise the confirm button finishes the screen and the
     * cancel listener does nothing in this code.
     */
    final void showCancelDialog() {
        if (isDraftEmpty) {
            finish();
        } else {
            CustomDialog customDialog = new CustomDialog(this, R.style.mystyle,
                    R.layout.customdialog, getString(R.string.addr_edit_cancel_title), "");
            // 这是设确定按钮的监听
            customDialog.setOnButtonSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // 这是设取消按钮的监听
            customDialog.setOnButtonCancleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });
            customDialog.show();
        }
    }

    /**
     * 根据类型修改界面
     */
    private void updateViewByType(int type) {
        // The label reads "province city"; with no city name it falls back to the addr_beijing
        // string, formatted into addr_all_city_beijing. cityId is not changed by this fallback.
        if (!TextUtils.isEmpty(cityName)) {
            tvCityName.setText(provinceName + " " + cityName);
        } else {
            cityName = getString(R.string.addr_beijing);
            String city = String.format(getString(R.string.addr_all_city_beijing), cityName);
            tvCityName.setText(city);
        }

        switch (type) {
            case TYPE_ADD:
                tvTitle.setText(getString(R.string.addr_edit_title_add));
                // Add mode starts with empty fields, so the button starts gray to match the
                // watchers' rule.
                btnSave.setBackgroundResource(R.drawable.bg_raised_btn_gray);
                break;
            case TYPE_EDIT:
                tvTitle.setText(getString(R.string.addr_edit_title_edit));
                // Prefilling fires the watchers, so in edit mode with a saved address isDraftEmpty
                // becomes false and leaving asks for confirmation even with no changes.
                tvAddress.setText(address);
                if (!TextUtils.isEmpty(detail)) {
                    etDetail.setText(detail);
                    // Puts the cursor after the existing text.
                    etDetail.setSelection(detail.length());
                }
                break;
        }
    }

    /**
     * The city id arrives here already as a String, while updateAddress converts both ids itself.
     */
    final void addAddress(String cityId, String areaName, String address, String detail, String bizName, int provinceId) {
        if (Utils.isNetworkOn()) {
            // The APIKey passed here comes back as the requestCode in apiOnSuccess or
            // apiOnFailure, which is how the reply is routed.
            this.net.addAddress(APIKey.KEY_ADD_ADDRESS, AccountManager.instance().getToken(),
                    cityId, areaName, address, detail, bizName, provinceId);
        } else {
            btnSave.setEnabled(true);
            this.showShortToast(R.string.network_down);
        }
    }


    final void updateAddress(int addressId, int cityId, String areaName, String address, String detail, String bizName, int provinceId) {
        if (Utils.isNetworkOn()) {
            this.net.updateAddress(APIKey.KEY_UPDATE_ADDRESS, AccountManager.instance().getToken(),
                    String.valueOf(addressId), String.valueOf(cityId), areaName, address, detail,bizName,provinceId);
        } else {
            btnSave.setEnabled(true);
            this.showShortToast(R.string.network_down);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no data leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CITY_NAME:
                    String oldCityName = cityName;
                    cityName = data.getStringExtra("city_name");
                    // A street belongs to its city, so choosing a different city clears street,
                    // area, business name and detail, both in the fields and on screen. For
                    // example, moving from city "A" to city "B" clears them, while picking "A"
                    // again keeps them.
                    if (!cityName.equals(oldCityName)) {
                        address = "";
                        areaName = "";
                        bizName = "";
                        detail = "";
                        tvAddress.setText(address);
                        etDetail.setText(detail);
                    }
                    // The same defaults as initData apply when the result lacks these extras.
                    cityId = data.getIntExtra("city_id", 1);
                    provinceName = data.getStringExtra("provinceName");
                    provinceId = data.getIntExtra("provinceId", 0);
                    tvCityName.setText(provinceName + " " + cityName);
                    cityCode = data.getStringExtra("cityCode");
                    break;

                case REQUEST_STREET:
                    address = data.getStringExtra("address");
                    areaName = data.getStringExtra("area_name");
                    bizName = data.getStringExtra("biz_name");
                    tvAddress.setText(address);
                    break;

                default:
                    break;
            }
            // Any accepted result with a non-empty city or street name marks the draft as
            // non-empty.
            if (!TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(address)) {
                isDraftEmpty = false;
            }
        }
    }

    @Override
    public void apiOnFailure(int requestCode, String string) {
        btnSave.setEnabled(true);
        showShortToast(requestCode == APIKey.KEY_UPDATE_ADDRESS ? R.string.addr_update_failed : R.string.addr_add_failed);
    }

    @Override
    public void apiOnSuccess(int requestCode, String string) {
        switch (requestCode) {
            case APIKey.KEY_ADD_ADDRESS:
                CodeOnlyModel addAddressResult = gson.fromJson(string, CodeOnlyModel.class);
                if (addAddressResult.getCode() == 0) {
                    showShortToast(R.string.addr_add_success);
                } else {
                    showShortToast(R.string.addr_add_failed);
                }
                this.finish();
                break;

            case APIKey.KEY_UPDATE_ADDRESS:
                CodeOnlyModel updateAddressResult = gson.fromJson(string, CodeOnlyModel.class);
                if (updateAddressResult.getCode() == 0) {
                    showShortToast(R.string.addr_update_success);
                } else {
                    showShortToast(R.string.addr_update_failed);
                }
                this.finish();
                break;

            case APIKey.KEY_DEL_ADDRESS:
                CodeOnlyModel delAddressResult = gson.fromJson(string, CodeOnlyModel.class);
                if (delAddressResult.getCode() == 0) {
                    showShortToast(R.string.addr_del_success);
                } else {
                    showShortToast(R.string.addr_del_failed);
                }
                this.finish();
                break;

            // Replies for other keys are ignored and the screen stays open.
            default:
                break;
        }
    }
}
