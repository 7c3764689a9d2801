/*
 * Runs the form where a signed-in user applies for a cosmetic trial, and prefills it from the
 * server. onCreate binds the views, reads the launch extras, wires the listeners, and then
 * requests the user's saved details. The radio listeners and the prefill set two fields, sexFlage
 * and skinType, and the submit request reads both. A shared text watcher enables the submit view
 * only while name, phone, WeChat and address are all non-empty. The click handler then checks the
 * phone number and sends commitApply. If the reply carries data, the screen opens
 * ApplyTrialNextActivity and closes itself.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.trail.CosmeticTrialModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.ApplyTrialResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrailUserInfoResponse;
import cn.com.zallazo.nguser.ui.ApplyTrialNextActivity;
import cn.com.zallazo.nguser.utils.Utils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 领取化妆品
 */
public class ApplyTrialActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvPost;

    EditText etName;
    EditText etAge;
    EditText etPhone;
    EditText etWechat;
    EditText etAddress;
    EditText etMessage;

    private RadioGroup rgSex;
    RadioButton rbGirl;
    RadioButton rbBoy;
    private RadioGroup rgSkin;
    private RadioButton rbType1;
    private RadioButton rbType2;
    private RadioButton rbType3;
    private RadioButton rbType4;
    private RadioButton rbType5;
    RadioButton[] radioButtons;

    /**
     * Holds 0 for the girl button and 1 for the boy button, as set by the sex listener. It is sent
     * to the server as the string "0" or "1". It starts at 0 to match the girl drawable that
     * initData shows as chosen.
     */
    int sexFlage = 0;
    /**
     * Holds the visible, trimmed label of the chosen skin-type button, not an index. The label is
     * sent to the server, and prefill matches the server's value against these labels.
     */
    private String skinType;

    private String cosmeticId;
    String title;
    String shareImg;
    String shareContent;
    int reportId;

    /**
     * The extra keys here must match the ones initData reads. reportId falls back to 0 there when
     * the extra is absent.
     */
    public static Intent newInstance(Context context, String cosmeticId, String title, String shareImg, String shareContent, int reportId) {
        Intent intent = new Intent(context, ApplyTrialActivity.class);
        intent.putExtra("cosmeticId", cosmeticId);
        intent.putExtra("title", title);
        intent.putExtra("shareImg", shareImg);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("reportId", reportId);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_trial);
        initView();
        initData();
        initListener();

        // Runs after initView and initData, because its callback writes into the bound views and
        // reads radioButtons.
        getCosmeticTrialUserInfo();
    }

    private void initView() {

        ivBack = (ImageView) findViewById(R.id.left);
        tvTitle = (TextView) findViewById(R.id.title);
        findViewById(R.id.right);
        tvPost = (TextView) findViewById(R.id.tv_apply_trial_post);

        etName = (EditText) findViewById(R.id.et_apply_trial_name);
        etAge = (EditText) findViewById(R.id.et_apply_trial_age);
        etPhone = (EditText) findViewById(R.id.et_apply_trial_phone);
        etWechat = (EditText) findViewById(R.id.et_apply_trial_wechat);
        etAddress = (EditText) findViewById(R.id.rg_apply_trial_address);
        etMessage = (EditText) findViewById(R.id.rg_apply_trial_message);

        rgSex = (RadioGroup) findViewById(R.id.rg_apply_trial_sex);
        rbGirl = (RadioButton) findViewById(R.id.rg_apply_trial_girl);
        rbBoy = (RadioButton) findViewById(R.id.rg_apply_trial_boy);
        rgSkin = (RadioGroup) findViewById(R.id.rg_apply_trial_skin);
        rbType1 = (RadioButton) findViewById(R.id.rg_apply_trial_type1);
        rbType2 = (RadioButton) findViewById(R.id.rg_apply_trial_type2);
        rbType3 = (RadioButton) findViewById(R.id.rg_apply_trial_type3);
        rbType4 = (RadioButton) findViewById(R.id.rg_apply_trial_type4);
        rbType5 = (RadioButton) findViewById(R.id.rg_apply_trial_type5);

    }

    private void initData() {

        cosmeticId = getIntent().getStringExtra("cosmeticId");
        title = getIntent().getStringExtra("title");
        shareImg = getIntent().getStringExtra("shareImg");
        shareContent = getIntent().getStringExtra("shareContent");
        reportId = getIntent().getIntExtra("reportId", 0);

        // The title always comes from a string resource; the "title" extra is only passed on to
        // the next screen.
        tvTitle.setText(getResources().getString(R.string.apply_trail_title));
        rbBoy.setButtonDrawable(R.drawable.icon_sex_unchoice);
        rbGirl.setButtonDrawable(R.drawable.icon_sex_choiced);
        // Submit stays disabled until a text watcher finds all four required fields filled.
        tvPost.setEnabled(false);

        radioButtons = new RadioButton[]{rbType1, rbType2, rbType3, rbType4, rbType5};
        // Gives skinType a default of the first button's label, so a submit still sends a skin
        // type when the user never taps one.
        skinType = radioButtons[0].getText().toString().trim();
    }


    private void initListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = etName.getText().toString().trim();
                String age = etAge.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String wechat = etWechat.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                String message = etMessage.getText().toString().trim();
                // Only the message falls back to a default text. Age can be sent empty, because no
                // watcher covers it.
                if (TextUtils.isEmpty(message)) {
                    message = getResources().getString(R.string.apply_trial_message);
                }
                // When the phone fails Utils.validateMobileNumber, only a toast is shown and no
                // request is made.
                if (!Utils.validateMobileNumber(phone)) {
                    showShortToast(getResources().getString(R.string.apply_trial_phone));
                } else {
                    getCosmeticTrialDetails(name, age, phone, wechat, address, message);
                }
            }
        });

        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the girl button counts as boy, so only two values are
                // possible.
                if (checkedId == rbGirl.getId()) {
                    sexFlage = 0;
                    rbBoy.setButtonDrawable(R.drawable.icon_sex_unchoice);
                    rbGirl.setButtonDrawable(R.drawable.icon_sex_choiced);
                } else {
                    sexFlage = 1;
                    rbBoy.setButtonDrawable(R.drawable.icon_sex_choiced);
                    rbGirl.setButtonDrawable(R.drawable.icon_sex_unchoice);
                }
            }
        });

        rgSkin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each skin button id to its position in radioButtons. That order is fixed in
                // initData as type1 to type5, so type3 selects index 2.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rg_apply_trial_type1:
                        setRadioButton(0);
                        break;
                    case R.id.rg_apply_trial_type2:
                        setRadioButton(1);
                        break;
                    case R.id.rg_apply_trial_type3:
                        setRadioButton(2);
                        break;
                    case R.id.rg_apply_trial_type4:
                        setRadioButton(3);
                        break;
                    case R.id.rg_apply_trial_type5:
                        setRadioButton(4);
                        break;
                }
            }
        });

        // One watcher per field, but each instance checks all four fields. The order in which the
        // user fills them does not matter. Age and message have no watcher.
        etName.addTextChangedListener(new EditTextWatcher());
        etPhone.addTextChangedListener(new EditTextWatcher());
        etWechat.addTextChangedListener(new EditTextWatcher());
        etAddress.addTextChangedListener(new EditTextWatcher());
    }

    /**
     * get userInfo
     */
    private void getCosmeticTrialUserInfo() {
        // The request runs on the io scheduler and is delivered on the main thread, because onNext
        // writes to views. The subscription is handed to addSubscribe.
        addSubscribe(CosmeticTrialModel.getInstance()
                .getCosmeticTrialUserInfo(AccountManager.instance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<CosmeticTrailUserInfoResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is only printed, so the form stays blank and the user
                        // can still fill it by hand.
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(APIResponse<CosmeticTrailUserInfoResponse> responseAPIResponse) {
                        CosmeticTrailUserInfoResponse response = responseAPIResponse.data;
                        // Prefill happens only when the server reports getIsFirstApply() as 0. The
                        // setText calls fire the text watchers, so a complete prefill can enable
                        // submit without typing.
                        if (response != null && response.getIsFirstApply() == 0) {
                            etName.setText(response.getRealName());
                            etAge.setText(String.valueOf(response.getAge()));
                            etPhone.setText(String.valueOf(response.getPhoneNum()));
                            etAddress.setText(response.getAddress());
                            etWechat.setText(response.getWechat());
                            // A server sex of 0 selects the boy button and sexFlage 1, and any
                            // other value selects girl and 0. Checking a button also fires the
                            // rgSex listener, which sets the same flag and drawables again.
                            if (response.getSex() == 0) {
                                sexFlage = 1;
                                rbGirl.setChecked(false);
                                rbBoy.setChecked(true);
                            } else {
                                sexFlage = 0;
                                rbGirl.setChecked(true);
                                rbBoy.setChecked(false);
                            }

                            // Compares the server's skin type with each button's trimmed label. A
                            // match calls setRadioButton for that index. With no match, skinType
                            // keeps its earlier value.
                            for (int i = 0; i < radioButtons.length; i++) {
                                if (response.getSkinType().equals(radioButtons[i].getText().toString().trim())) {
                                    setRadioButton(i);
                                }
                            }
                        }
                    }

                }));
    }

    /**
     * 提交申请领取产品
     *
     * @param name
     * @param age
     * @param phone
     * @param wechat
     * @param address
     * @param message
     */
    final void getCosmeticTrialDetails(String name, String age, String phone, String wechat,
                                       String address, String message) {
        // Sends sexFlage and skinType as they stand at click time, along with the trimmed form
        // values. cosmeticId comes from the launch intent.
        addSubscribe(CosmeticTrialModel.getInstance()
                .commitApply(cosmeticId, AccountManager.instance().getToken(), name,
                        String.valueOf(sexFlage), age, phone, wechat, skinType, address, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<ApplyTrialResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed submit is logged. The user stays on the form and is told
                        // through the app's error handling.
                        e.printStackTrace();
                        CoreErrorUtil.handleError(ApplyTrialActivity.this, e, null);
                    }

                    @Override
                    public void onNext(APIResponse<ApplyTrialResponse> responseAPIResponse) {
                        ApplyTrialResponse response = responseAPIResponse.data;
                        // A null data payload leaves the user on the form.
                        if (response != null) {
                            // Passes the reply's details to the next screen, together with the
                            // title and share extras that this screen received unchanged. The
                            // literal 0 is passed as given.
                            startActivity(ApplyTrialNextActivity.newInstance(
                                    ApplyTrialActivity.this, String.valueOf(response.getCosmeticId()),
                                    response.getCosmeticImg(), response.getName(),
                                    response.getApplyTime(), response.getCosmeticStatus(),
                                    response.getApplyStatus(), response.getApplyResult(),
                                    0, title, shareImg, shareContent, reportId));
                            // Closing this screen keeps Back on the next screen from returning to
                            // a form that was already submitted.
                            finish();
                        }
                    }
                }));
    }

    /**
     * Sets the chosen index to white text on theme orange, and every other button to font_ee text
     * on white. The chosen button's label is stored in skinType. For example, type 4 highlights
     * rbType5 and stores its label. An index outside 0 to 4 greys every button and leaves skinType
     * unchanged.
     */
    final void setRadioButton(int type) {
        for (int i = 0; i < radioButtons.length; i++) {
            if (i == type) {
                skinType = radioButtons[i].getText().toString().trim();
                radioButtons[i].setTextColor(getResources().getColor(R.color.white));
                radioButtons[i].setBackgroundColor(getResources().getColor(R.color.theme_orange));
            } else {
                radioButtons[i].setTextColor(getResources().getColor(R.color.font_ee));
                radioButtons[i].setBackgroundColor(getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * Only onTextChanged does work, and by then the edited field already holds its new text. The
     * other two callbacks are empty.
     */
    private class EditTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String name = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String wechat = etWechat.getText().toString().trim();
            String address = etAddress.getText().toString().trim();
            // All four fields are read fresh on every change, so clearing any one of them disables
            // submit again.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
                    || TextUtils.isEmpty(wechat) || TextUtils.isEmpty(address)) {
                tvPost.setEnabled(false);
                tvPost.setBackgroundColor(getResources().getColor(R.color.font_light_grey));
            } else {
                // The enabled state and the background colour change together, so grey always
                // means disabled and orange means enabled.
                tvPost.setEnabled(true);
                tvPost.setBackgroundColor(getResources().getColor(R.color.theme_orange));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
