/*
 * Shows a form for consignee, phone, area and street address, and on save hands the values to the
 * presenter to add or update an address. The presenter answers through the show callbacks, each of
 * which releases the screen lock taken before its request. The area dialog fills level by level:
 * opening it loads provinces, choosing a province loads its cities, choosing a city loads its
 * districts, and sure stores the three ids. The default flag is a local 0 or 1 toggle that is sent
 * with the save.
 */
package cn.com.zallazo.nguser.mall.address.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.address.presenter.AddOrModifyAddressContract;
import cn.com.zallazo.nguser.mall.address.presenter.AddOrModifyAddressPresenter;
import cn.com.zallazo.nguser.mall.business.bean.Addresses;
import cn.com.zallazo.nguser.mall.business.bean.City;
import cn.com.zallazo.nguser.mall.business.bean.District;
import cn.com.zallazo.nguser.mall.business.bean.Province;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.widget.selectarea.SelectAreaDialog;
import cn.com.zallazo.nguser.ui.widget.selectarea.SelectAreaView;
import cn.com.zallazo.nguser.utils.Utils;

import java.util.List;

/**
 * 新增或编辑收货地址. Type 0 adds an address, type 1 edits the one passed in; the area comes from
 * the province / city / district picker.
 */
public class AddOrModifyAddressActivity extends BaseActivity implements AddOrModifyAddressContract.View,
        SelectAreaView.OnSelectAreaViewListener {

    /**
     * Extra keys: start writes them and onCreate reads them back.
     */
    private static final String TYPE = "type";
    private static final String ADDRESS = "address";

    @BindView(R.id.left)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile_phone_number)
    EditText etMobilePhoneNumber;
    @BindView(R.id.iv_right_click)
    ImageView ivRightClick;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.iv_set_default_address)
    ImageView ivSetDefaultAddress;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;

    private AddOrModifyAddressContract.Presenter mPresenter;
    private SelectAreaDialog mAreaDialog;
    private Addresses mAddress;
    /**
     * Ids from the picker or from the loaded address; a district id of 0 means no area yet, and
     * save rejects it.
     */
    private long mProvinceId;
    private long mCityId;
    private long mDistrictId;
    /**
     * 1 marks the address as default and 0 does not; a new address starts at 0.
     */
    private int mIsDefault;

    public static void start(Context context, int type, Addresses address) {
        Intent intent = new Intent(context, AddOrModifyAddressActivity.class);
        intent.putExtra(TYPE, type);
        // onCreate reads this back with getSerializableExtra and casts it to Addresses.
        intent.putExtra(ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_address);
        ButterKnife.bind(this);
        // The instance is not kept here: mPresenter is set only when the presenter calls
        // setPresenter, and that must happen before the detail request below uses it.
        new AddOrModifyAddressPresenter(this);
        mAddress = (Addresses) getIntent().getSerializableExtra(ADDRESS);
        // Editing needs both type 1 and an address; type 1 with a null address falls back to
        // adding.
        if (getIntent().getIntExtra(TYPE, 0) == 1 && mAddress != null) {
            mTitle.setText(R.string.mall_address_modify_title);
            // The screen stays locked until showDetailAddress or showError releases it.
            lockScreen(false);
            // Only the id comes from the passed address; the form is filled from the server's
            // answer.
            mPresenter.getUserAddressDetail(AccountManager.instance().getToken(), mAddress.addressId);
        } else {
            // Clearing it makes save add rather than update, even when an address was passed with
            // type 0.
            mAddress = null;
            mTitle.setText(R.string.mall_address_add_title);
        }
        showDefault();
    }

    @OnClick({R.id.left, R.id.iv_right_click, R.id.tv_area, R.id.iv_set_default_address,
            R.id.tv_save_address, R.id.ll_set_default_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.iv_right_click:
            case R.id.tv_area:
                if (mAreaDialog == null) {
                    mAreaDialog = new SelectAreaDialog(this, this);
                }
                // The dialog is reused between openings, but provinces are requested again each
                // time, and the progress bar stays until showAllProvinces or showError hides it.
                mAreaDialog.show();
                mAreaDialog.showProcessBar();
                mPresenter.getAllProvinces();
                break;
            case R.id.iv_set_default_address:
            case R.id.ll_set_default_address:
                // Flips 1 to 0; any other value, including 0, becomes 1.
                mIsDefault = mIsDefault == 1 ? 0 : 1;
                showDefault();
                break;
            case R.id.tv_save_address:
                save();
                break;
            default:
                break;
        }
    }

    private void showDefault() {
        ivSetDefaultAddress.setImageResource(mIsDefault == 1 ? R.drawable.icon_circle_orange_selected
                : R.drawable.icon_circle_orange_no_selected);
    }

    /**
     * Checks run in this order (name, phone, area, street address) and only the first failure is
     * shown.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etMobilePhoneNumber.getText().toString().trim();
        String detail = etDetailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showCenteredToast(R.string.mall_address_input_name);
        } else if (!Utils.validateMobileNumber(phone)) {
            showCenteredToast(R.string.mall_address_input_phone);
        } else if (mDistrictId == 0) {
            showCenteredToast(R.string.mall_address_select_area);
        } else if (TextUtils.isEmpty(detail)) {
            showCenteredToast(R.string.mall_address_input_detail);
        } else {
            lockScreen(false);
            String token = AccountManager.instance().getToken();
            // mAddress is null when adding; when editing it supplies the id of the address to
            // update.
            if (mAddress == null) {
                mPresenter.addUserAddress(token, name, phone, mProvinceId, mCityId, mDistrictId, detail, mIsDefault);
            } else {
                mPresenter.updateUserAddress(token, mAddress.addressId, name, phone, mProvinceId, mCityId,
                        mDistrictId, detail, mIsDefault);
            }
        }
    }

    @Override
    public void showAddSuccess() {
        // Releases the lock taken in save before closing.
        releaseScreen();
        finish();
    }

    @Override
    public void showUpdateSuccess() {
        releaseScreen();
        finish();
    }

    @Override
    public void showDetailAddress(Addresses address) {
        releaseScreen();
        // The screen is released first, so a null answer leaves the form unchanged but usable.
        if (address == null) {
            return;
        }
        etName.setText(address.consignee);
        etMobilePhoneNumber.setText(address.contact);
        tvArea.setText(address.area);
        etDetailAddress.setText(address.address);
        mProvinceId = address.provinceId;
        mCityId = address.cityId;
        mDistrictId = address.districtId;
        // The loaded flag replaces the local toggle, and showDefault redraws the mark.
        mIsDefault = address.isDefault;
        showDefault();
    }

    @Override
    public void showAllProvinces(List<Province> provinces) {
        // Answers are ignored if no dialog has been opened.
        if (mAreaDialog != null) {
            mAreaDialog.hideProcessBar();
            mAreaDialog.bindProvinces(provinces);
        }
    }

    @Override
    public void showAllCitiesInProvince(List<City> cities) {
        if (mAreaDialog != null) {
            mAreaDialog.hideProcessBar();
            mAreaDialog.bindCity(cities);
        }
    }

    @Override
    public void showAllDistrictsInCity(List<District> districts) {
        if (mAreaDialog != null) {
            mAreaDialog.hideProcessBar();
            mAreaDialog.bindDistrict(districts);
        }
    }

    @Override
    public void sure(long provinceId, long cityId, long districtId, String address) {
        mProvinceId = provinceId;
        mCityId = cityId;
        mDistrictId = districtId;
        tvArea.setText(address);
        if (mAreaDialog != null) {
            mAreaDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        if (mAreaDialog != null) {
            mAreaDialog.dismiss();
        }
    }

    @Override
    public void selectProvince(long provinceId) {
        // The progress bar stays until showAllCitiesInProvince or showError hides it.
        mAreaDialog.showProcessBar();
        mPresenter.getAllCitiesInProvince(provinceId);
    }

    @Override
    public void selectCity(long cityId) {
        // The progress bar stays until showAllDistrictsInCity or showError hides it.
        mAreaDialog.showProcessBar();
        mPresenter.getAllDistrictsInCity(cityId);
    }

    @Override
    public void setPresenter(AddOrModifyAddressContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        // Hides the dialog's progress bar too, since a failed province, city or district request
        // has no other path that would hide it.
        if (mAreaDialog != null) {
            mAreaDialog.hideProcessBar();
        }
        CoreErrorUtil.handleError(this, e, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
