/*
 * Edits the signed-in user's profile and submits every field in one update request. getUserInfo
 * loads the profile, and setUserInfo fills the form and the shared fields photoUrl, sex, skinStr,
 * skinProblemStr, summary and phoneNum. Pickers, dialogs and child activities then change those
 * fields. Save sends the update directly when the phone matches the stored one; otherwise an SMS
 * code is checked first, and its success reply sends the update. NetworkConnection replies come
 * back through apiOnSuccess and apiOnFailure, keyed by APIKey. When the screen is opened with
 * redirect_type "complete_user_info", leaving it logs out, and a successful save opens
 * MainActivity.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfo;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.gson.model.CodeOnlyModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.main.me.activity.SummaryMeActivity;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.mall.address.activity.AddressManageActivity;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.AddressManagementActivity;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.SkinProblemActivity;
import cn.com.zallazo.nguser.ui.adapter.SkinDialogAdapter;
import cn.com.zallazo.nguser.ui.widget.ScreenInfo;
import cn.com.zallazo.nguser.ui.widget.WheelMain;
import cn.com.zallazo.nguser.utils.ImageUtil;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.wx.wheelview.widget.WheelView;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener, TakePhoto result listener and permission InvokeListener, so
 * camera, album and permission callbacks all come back to this instance.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = MyInfoActivity.class.getSimpleName();
    private ImageView mimg_wselect, mimg_mselect;
    private SimpleDraweeView ming_head;
    TextView mtv_birthday;
    Button btnSave;
    TextView tvSkin;
    AlertDialog dialog;
    /**
     * Parses the "yyyy-MM-dd" text returned by the date wheel back into selectTime when a birthday
     * is confirmed.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // 1990-01-01 00:00 (UTC+8)
    long selectTime = 631123200000L;
    /**
     * Requests made through net report back to apiOnSuccess or apiOnFailure, with the APIKey
     * passed as the first argument used to tell them apart.
     */
    NetworkConnection net = new NetworkConnection(this);
    private Gson gson = new Gson();
    private File file;
    private File file_small;
    EditText medt_name, medt_phone;
    EditText etCode;
    String birthday;
    /**
     * These fields hold the values sent by updateUserInfo. sex is "1" after tapping the woman row
     * and "0" after the man row, and it stays null until the profile loads or the user taps one of
     * them.
     */
    String photoUrl, nickName, sex = null,
            phone;
    private TextView mtv_adressnum;
    /**
     * Value of the redirect_type extra. "complete_user_info" makes back navigation send a logout
     * request and sends a successful save on to MainActivity.
     */
    private String firstflag;
    private Intent intent;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private static final int REQUEST_CODE_ADDRESS_NUM = 1111;
    private static final int REQUEST_CODE_SKIN_TYPES = 2222;
    private static final int REQUEST_CODE_SUMMARY = 3333;
    /**
     * Remaining countdown seconds. The countdown thread decrements it, and the handler resets it
     * to 60 when the countdown ends.
     */
    int seconds = 60;
    Button btGetCode;
    /**
     * isFilter makes sure the nickname InputFilter is installed only once. isFocus limits the
     * 15-character cut in the name watcher to edits made while the field has focus.
     */
    boolean isFilter = false;
    boolean isFocus = false;
    private TextView tvSkinProblem;
    String skinStr, skinProblemStr, summary;
    private TextView tvSummary;
    RelativeLayout rlMessageVerification;
    /**
     * Kept so onDestroy can interrupt a countdown that is still running.
     */
    private Thread countdownThread;
    /**
     * Phone number loaded from the server. The phone watcher compares typed text with it to decide
     * whether the SMS code row is needed.
     */
    String phoneNum;
    WheelMain wheelMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        // The views must be looked up before getUserInfo's asynchronous reply reaches setUserInfo,
        // which writes into them.
        initView();
        intent = getIntent();
        firstflag = intent.getStringExtra("redirect_type");
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting makes the thread's wait(1000) throw, which ends the loop without sending
        // the final 1011 message.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // Drops 1010/1011 messages that are still queued, so none of them updates the button after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        ImageView ming_back = (ImageView) findViewById(R.id.left);
        TextView mtv_title = (TextView) findViewById(R.id.title);
        ming_head = (SimpleDraweeView) findViewById(R.id.coach_headview);
        RelativeLayout rl_info_birthday = (RelativeLayout) findViewById(R.id.birthday_layout);
        RelativeLayout rl_info_garder = (RelativeLayout) findViewById(R.id.garder_layout);
        mtv_birthday = (TextView) findViewById(R.id.info_birthday);
        RelativeLayout rl_info_address_mgr = (RelativeLayout) findViewById(R.id.rl_info_address_mgr);
        btnSave = (Button) findViewById(R.id.info_save_btn);
        medt_name = (EditText) findViewById(R.id.info_name);
        mtv_adressnum = (TextView) findViewById(R.id.info_addressnum);

        // Opens address management for a result; onActivityResult shows the returned addressNum in
        // mtv_adressnum.
        rl_info_address_mgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AddressManagementActivity.newInstance(MyInfoActivity.this);
                startActivityForResult(intent, REQUEST_CODE_ADDRESS_NUM);
            }
        });
        // Checks run in this order: avatar URL present, nickname non-empty, phone format valid if
        // a phone was entered, then whether the phone changed. nickName, phone and birthday are
        // stored in fields because the code-verification reply later reuses them to send the same
        // update.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickName = medt_name.getText().toString().trim();
                if (TextUtils.isEmpty(photoUrl)) {
                    showShortToast(getString(R.string.my_info_upload_avatar));
                } else if (TextUtils.isEmpty(nickName)) {
                    showShortToast(getString(R.string.my_info_no_nickname_err));
                } else {
                    phone = medt_phone.getText().toString().trim();
                    birthday = mtv_birthday.getText().toString();
                    // An empty phone skips the format check and goes on to verification().
                    if (!TextUtils.isEmpty(phone) && !Utils.validateMobileNumber(phone))
                        showShortToast(getString(R.string.order_phone_number_format_invalid));
                    else if (verification(phone)) {
                        if (Utils.isNetworkOn()) {
                            net.updateUserInfo(APIKey.KEY_UPDATE_USER_INFO, AccountManager.instance().getToken(), nickName, sex, birthday, photoUrl, phone, skinStr, skinProblemStr, summary);
                        } else {
                            showShortToast(R.string.network_down);
                        }
                    } else {
                        String verificationCode = etCode.getText().toString();
                        if (TextUtils.isEmpty(verificationCode)){
                            showShortToast(getString(R.string.order_get_phone_code));
                        } else {
                            verCode(verificationCode, phone);
                        }
                    }
                }
            }
        });
        ming_back.setOnClickListener(this);
        rl_info_garder.setOnClickListener(this);
        ming_head.setOnClickListener(this);
        rl_info_birthday.setOnClickListener(this);
        ming_back.setVisibility(View.VISIBLE);
        mtv_title.setText(getString(R.string.my_info_title));
        RelativeLayout woman = (RelativeLayout) findViewById(R.id.iv_womenrb);
        mimg_wselect = (ImageView) findViewById(R.id.iv_redselect2);
        RelativeLayout man = (RelativeLayout) findViewById(R.id.iv_manrb);
        mimg_mselect = (ImageView) findViewById(R.id.iv_redselect1);
        // The woman row shows the mimg_wselect mark and sets sex to "1"; the man row below shows
        // mimg_mselect and sets "0".
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageShow(1);
                sex = "1";
            }
        });
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageShow(2);
                sex = "0";
            }
        });
        // Greys the save button while the name is empty. While the field is focused, text longer
        // than 15 characters is cut back to its first 15 with the cursor at the end; for example,
        // pasting 20 characters keeps 15. The setText call re-enters this method at length 15, so
        // it does not loop. Text set while the field is unfocused, such as the loaded nickname, is
        // not cut.
        medt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (medt_name.getText().toString().length() <= 0) {
                    btnSave.setBackgroundResource(R.color.bg_gray);
                    btnSave.setTextColor(getResources().getColor(R.color.font_white));
                } else {
                    btnSave.setBackgroundResource(R.color.white);
                    btnSave.setTextColor(getResources().getColor(R.color.font_ee));
                }

                if (isFocus) {
                    if (medt_name.length() > 15) {
                        String newContent = medt_name.getText().toString().substring(0, 15);
                        medt_name.setText(newContent);
                        medt_name.setSelection(15);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Installs NickNameFilter(15, this) the first time the field gains focus; isFilter keeps
        // later focus changes from replacing the filters again.
        medt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isFocus = hasFocus;
                if (hasFocus) {
                    if (!isFilter) {
                        isFilter = true;
                        medt_name.setFilters(new InputFilter[]{new NickNameFilter(15, MyInfoActivity.this)});
                    }
                }
            }
        });

        etCode = (EditText) findViewById(R.id.et_my_info_code);
        btGetCode = (Button) findViewById(R.id.bt_my_info_code);
        btGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        rlMessageVerification = (RelativeLayout) findViewById(R.id.rl_my_info_message_verification);
        medt_phone = (EditText) findViewById(R.id.info_phone);
        // Hides the SMS code row when the typed number equals phoneNum or is not a valid mobile
        // number, and shows it for any valid, different number. Before the profile loads, phoneNum
        // is null, so equals is false and only validity decides.
        medt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = medt_phone.getText().toString();
                if (phone.equals(phoneNum) || !Utils.validateMobileNumber(phone)) {
                    rlMessageVerification.setVisibility(View.GONE);
                } else {
                    rlMessageVerification.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        RelativeLayout skinTypeLayout = (RelativeLayout) findViewById(R.id.skin_layout);
        RelativeLayout skinProblemLayout = (RelativeLayout) findViewById(R.id.skin_problem_layout);
        tvSkin = (TextView) findViewById(R.id.info_skin_right);
        tvSkinProblem = (TextView) findViewById(R.id.info_skin_problem_right);
        // Opens the wheel dialog; confirming it copies the selected skin type into skinStr and
        // tvSkin.
        skinTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skinDialog();
            }
        });
        skinProblemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current skinProblemStr to the picker. The list it returns is joined
                // with spaces in onActivityResult.
                Intent intent = SkinProblemActivity.newInstance(MyInfoActivity.this, skinProblemStr);
                startActivityForResult(intent, REQUEST_CODE_SKIN_TYPES);
            }
        });

        RelativeLayout rlShopping = (RelativeLayout) findViewById(R.id.rl_shopping_address);
        rlShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened without a result code, so nothing on this screen is refreshed when it
                // returns.
                AddressManageActivity.start(MyInfoActivity.this, false);
            }
        });

        //个性签名
        RelativeLayout rlSummary = (RelativeLayout) findViewById(R.id.summary_layout);
        tvSummary = (TextView) findViewById(R.id.info_summary);
        rlSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current summary. The edited text comes back as the "back_data" extra
                // under REQUEST_CODE_SUMMARY.
                Intent intent = SummaryMeActivity.newInstance(MyInfoActivity.this, summary);
                startActivityForResult(intent, REQUEST_CODE_SUMMARY);
            }
        });
    }

    /**
     * Sends the phone and code for checking. A success reply with code 0 sends the profile update
     * from apiOnSuccess; a non-zero code or a failure shows the wrong-code toast.
     */
    final void verCode(String code, String phone) {
        if (Utils.isNetworkOn()) {
            net.checkPhoneCode(APIKey.KEY_VERIFY_CODE, phone, code);
        } else {
            showShortToast(R.string.network_down);
        }
    }

    /**
     * Compares the typed phone with the one stored in UserInfoManager and returns true when no SMS
     * check is needed. Both empty gives true. Both equal to X gives true, and X against Y gives
     * false. Stored empty with a typed number gives false through phone.equals. A stored number
     * with the field cleared matches none of the inner branches, so it returns true.
     */
    final boolean verification(String phone) {
        boolean whether = true;
        String savePhone = UserInfoManager.instance().getPhoneNum();
        if (!TextUtils.isEmpty(savePhone) || !TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(savePhone) && !TextUtils.isEmpty(phone)) {
                whether = savePhone.equals(phone);
            } else if (TextUtils.isEmpty(savePhone) && !TextUtils.isEmpty(phone)) {
                whether = phone.equals(savePhone);
            } else if (TextUtils.isEmpty(savePhone) || !TextUtils.isEmpty(phone)) {
                whether = false;
            }
        }
        return whether;
    }

    /**
     * The button stays unclickable from the request until a non-zero reply or a failure for 1001,
     * or the end of the countdown (1011), enables it again. This prevents repeated code
     * requests.
     */
    final void getCode() {
        String mobile = medt_phone.getText().toString();
        if (TextUtils.isEmpty(mobile))
            showShortToast(getString(R.string.input_phone_number));
        else {
            if (!Utils.validateMobileNumber(mobile))
                showShortToast(getString(R.string.order_phone_number_format_invalid));
            else {
                // The reply arrives in apiOnSuccess under KEY_GET_CODE, which starts the countdown
                // when code is "0".
                net.getPhoneCode(APIKey.KEY_GET_CODE, mobile);
                btGetCode.setClickable(false);

            }
        }
    }

    /**
     * Each step waits one second, sends 1010 with the current seconds value, then decrements it.
     * Starting at 60, the first message shows 60 after one second and the last shows 1 after about
     * 60 seconds; then 1011 is sent. wait is called on the Runnable's own monitor, which the
     * synchronized block must hold.
     */
    private void startTime() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (seconds > 0) {
                        synchronized (this) {
                            wait(1000);
                        }
                        Message msg = Message.obtain();
                        msg.what = 1010;
                        msg.arg1 = seconds;
                        // Goes through the handler because the button may only be changed on the
                        // UI thread.
                        handler.sendMessage(msg);// 发送消息到父线程中，处理消息
                        seconds--;
                    }
                    Message msg = Message.obtain();
                    msg.what = 1011;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
        // Only the most recent thread is kept; onDestroy interrupts it.
        countdownThread = thread;
    }

    /**
     * The handler is created while the activity is constructed, so it is bound to the main looper.
     * The countdown thread's messages therefore touch the button on the UI thread. It shows the
     * seconds value carried in msg.arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1010:
                    btGetCode.setText(String.format(getString(R.string.time_countdown), msg.arg1));
                    btGetCode.setBackgroundResource(R.drawable.bg_verification_btn_gray);
                    btGetCode.setTextColor(getResources().getColor(R.color.font_dimgray));
                    break;
                case 1011:
                    btGetCode.setClickable(true);
                    btGetCode.setText(getString(R.string.reacquire));
                    btGetCode.setBackgroundResource(R.drawable.bg_verification_btn);
                    btGetCode.setTextColor(getResources().getColor(R.color.font_ee));
                    // Resetting here lets the next startTime count from 60 again.
                    seconds = 60;
                    break;
            }
        }

    };

    /**
     * 1 shows the mimg_wselect mark, and any other value shows mimg_mselect; the two marks are
     * never visible together.
     */
    final void setImageShow(int flag) {
        switch (flag) {
            case 1:
                mimg_wselect.setVisibility(View.VISIBLE);
                mimg_mselect.setVisibility(View.GONE);
                break;
            default:
                mimg_wselect.setVisibility(View.GONE);
                mimg_mselect.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * In the complete-user-info flow a logout request is sent first. finish runs right away and
     * does not wait for the logout reply.
     */
    private void backClick() {
        if (!TextUtils.isEmpty(firstflag)) {
            if (firstflag.equals("complete_user_info")) {
                logOut();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(firstflag)) {
            if (firstflag.equals("complete_user_info")) {
                logOut();
            }
        }
        // Same logout rule as backClick, for the system back key.
        super.onBackPressed();
    }

    private void logOut() {
        if (Utils.isNetworkOn()) {
            net.Logout(APIKey.KEY_LOGOUT, AccountManager.instance().getToken());
        } else {
            showShortToast(R.string.network_down);
        }
    }

    /**
     * Opens a date wheel preset from selectTime. Calendar.MONTH is zero-based and is passed to
     * initDateTimePicker unchanged. The dialog cannot be cancelled by back or by touching outside
     * it, so only its two buttons close it.
     */
    private void timeClick() {
        LayoutInflater.from(this);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_pick_time);
        LinearLayout timePickerContainer = (LinearLayout) dialog.findViewById(R.id.ll_time_picker);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timePickerContainer, true);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(selectTime));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        dialog.setCancelable(false);
        Button btn_sure_pick_time = (Button) dialog.findViewById(R.id.btn_sure_pick_time);
        Button btn_cancle_pick_time = (Button) dialog.findViewById(R.id.btn_cancle_pick_time);
        btn_sure_pick_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Storing the parsed date makes the next opening start at the chosen day. If
                    // parsing fails, selectTime keeps its old value, but the label still shows the
                    // wheel text.
                    selectTime = dateFormat.parse(wheelMain.getTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                mtv_birthday.setText(wheelMain.getTime());
            }
        });
        btn_cancle_pick_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Shows a bottom sheet with camera and album choices. The content is set after show() because
     * AlertDialog installs its own layout when first shown, which would replace content set
     * earlier.
     */
    private void headviewClick() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mydialogstyle);
        dialog.show();
        window.setContentView(R.layout.genderlayout);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                // Each pick uses a new external-storage file named with the current time in
                // milliseconds, so earlier avatars are not overwritten.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/zallazo/user_info/" + System.currentTimeMillis()
                        + ".jpg");
                // Limits are 100 * 1024 = 102400 bytes and 800 pixels; the crop output is 320 x
                // 320.
                CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024)
                        .setMaxPixel(800).create();
                CropOptions options = new CropOptions.Builder().setOutputX(320).setOutputY(320).setWithOwnCrop(true).create();
                // From Android N (API 24) on, the camera path gets the compress config; below it,
                // it gets the crop options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ImageUtil.onPickByTakeClick(getTakePhoto(), file, config);
                } else {
                    ImageUtil.onPickByTakeClick(getTakePhoto(), file, options);
                }
            }
        });
        window.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/zallazo/user_info/" + System.currentTimeMillis()
                        + ".jpg");
                CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024)
                        .setMaxPixel(800).create();
                CropOptions options = new CropOptions.Builder().setOutputX(320).setOutputY(320).setWithOwnCrop(false).create();
                // From Android N (API 24) on, the album path passes only the TakePhoto instance;
                // below it, it also passes the file, compress config and crop options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ImageUtil.onPickBySelectClick(getTakePhoto());
                } else {
                    ImageUtil.onPickBySelectClick(getTakePhoto(), file, config, options);
                }
            }
        });

    }

    /**
     * Created once and reused. Binding through TakePhotoInvocationHandler routes permission checks
     * to invoke() before each TakePhoto call, and results come back to takeSuccess, takeFail and
     * takeCancel.
     */
    final TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so camera and album returns reach takeSuccess. The
        // request codes below are handled only on RESULT_OK.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADDRESS_NUM:
                    // The count defaults to 0 when the extra is missing.
                    mtv_adressnum.setText("" + data.getIntExtra("addressNum", 0));
                    break;

                case REQUEST_CODE_SKIN_TYPES:
                    ArrayList<String> skinProblemList = data.getStringArrayListExtra("skinTypes");
                    skinProblemStr = listToString(skinProblemList);
                    tvSkinProblem.setText(skinProblemStr);
                    break;

                case REQUEST_CODE_SUMMARY:
                    summary = data.getStringExtra("back_data");
                    tvSummary.setText(summary);
                    break;
            }

        }
    }


    /**
     * Uploads on an io thread and handles the result on the main thread. Until onNext runs,
     * photoUrl still holds the previous URL, so a save pressed in the meantime sends that one. On
     * error it keeps that value.
     */
    private void uploadPicToService(File mTempFile) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            OtherModel.getInstance().uploadPhoto(mTempFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<APIResponse<UploadImageResponse>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showShortToast(R.string.post_upload_pic_failed);
                        }

                        @Override
                        public void onNext(APIResponse<UploadImageResponse> response) {
                            photoUrl = response.data.getUrl();
                        }
                    });

        }
    }

    /**
     * Handles successful replies to requests made through net, chosen by the APIKey in what. Each
     * branch parses result as JSON or through Gson and checks its code field.
     */
    @Override
    public void apiOnSuccess(int what, String result) {
        JSONObject response;
        switch (what) {
            case APIKey.KEY_GET_CODE:// 发送验证码
                try {
                    response = new JSONObject(result);
                    if (response.getString("code").equals("0")) {
                        showShortToast(getString(R.string.verification_code_sent_already));
                        // The countdown starts only once the server has accepted the request, so
                        // the button stays unclickable until the countdown ends.
                        startTime();
                        response.getJSONObject("data").getString("code");
                    } else {
                        btGetCode.setClickable(true);
                        showShortToast(response.getJSONObject("data").getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case APIKey.KEY_VERIFY_CODE:// 验证验证码
                try {
                    response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) { //验证成功
                        // Uses the nickName, sex, birthday, phone and other fields captured when
                        // Save was pressed.
                        net.updateUserInfo(APIKey.KEY_UPDATE_USER_INFO, AccountManager.instance().getToken(), nickName, sex, birthday, photoUrl, phone, skinStr, skinProblemStr, summary);
                    } else {
                        showShortToast(getString(R.string.order_code_wrong));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case APIKey.KEY_UPDATE_PIC: // 上传图像
                try {
                    response = new JSONObject(result);
                    if (response.getString("code").equals("0")) {
                        photoUrl = response.getJSONObject("data").getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // On code 0 the typed phone is stored locally, and the screen closes either into
            // MainActivity (first-time completion) or with RESULT_OK for the caller. A non-zero
            // code does nothing in this method.
            case APIKey.KEY_UPDATE_USER_INFO:// 保存用户信息
                CodeOnlyModel mm = gson.fromJson(result, CodeOnlyModel.class);
                if (mm.getCode() == 0) {
                    saveUserInfo();
                    showShortToast(getString(R.string.submitted_successfully));
                    if (!TextUtils.isEmpty(firstflag) && firstflag.equals("complete_user_info")) {
                        intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
                break;

            case APIKey.KEY_LOGOUT: // 登出接口
                try {
                    response = new JSONObject(result);
                    // Only a code of "0" clears the local settings and stored user info and closes
                    // the screen.
                    if (response.getString("code").equals("0")) {
                        SettingUtils.getInstance(this).cleanAllRecord();
                        UserInfoManager.instance().clearAll();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 账户信息保存本地,电话成功提交服务器
     */
    private void saveUserInfo() {
        String phone = medt_phone.getText().toString();
        // An empty field skips the save, so a previously stored number stays in UserInfoManager.
        if (!TextUtils.isEmpty(phone))
            UserInfoManager.instance().savePhoneNum(phone);
    }

    /**
     * Handles failed requests by key. A failed code request only re-enables the button, so no
     * countdown runs.
     */
    @Override
    public void apiOnFailure(int what, String msg) {
        switch (what) {
            case APIKey.KEY_GET_CODE:// 发送验证码失败
                btGetCode.setClickable(true);
                break;
            case APIKey.KEY_VERIFY_CODE:// 验证码错误
                showShortToast(R.string.order_code_wrong);
                break;
            case APIKey.KEY_UPDATE_USER_INFO: // 个人信息提交失败
                // The failure body is parsed as ErrorMessageModel. An error text containing the
                // my_info_nick_occupied string opens the conflict dialog; any other non-empty
                // error is shown as a toast, and an empty one shows nothing.
                ErrorMessageModel model = gson.fromJson(msg, ErrorMessageModel.class);
                String error = model.getData().getError();
                if (!TextUtils.isEmpty(error)) {
                    if (error.contains(getResources().getString(R.string.my_info_nick_occupied))) {
                        showNickNameConflictDialog();
                    } else {
                        showShortToast(error);
                    }
                }
                break;
        }
    }

    private void showNickNameConflictDialog() {
        // The reply can arrive while the activity is closing, and showing a dialog then is
        // skipped.
        if (!isFinishing()) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mydialogstyle);
            window.setBackgroundDrawable(new BitmapDrawable());
            dialog.show();
            window.setContentView(R.layout.dialog_points_hint);
            // The dialog is 80% of the screen width; for example, 1080 px gives 864.
            window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            TextView tvPointsUserRole = (TextView) window.findViewById(R.id.tv_points_user_role);
            tvPointsUserRole.setText(R.string.nick_conflict_error);
            window.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Clearing the name also runs the name watcher, which greys the save button
                    // until a new nickname is typed.
                    medt_name.setText("");
                    sj.keyboard.utils.EmoticonsKeyboardUtils.openSoftKeyboard(medt_name);
                }
            });
        }
    }

    /**
     * Shared listener for the back arrow, birthday row and avatar, dispatched by view id; other
     * ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                backClick();
                break;
            case R.id.birthday_layout:
                timeClick();
                break;
            case R.id.coach_headview:
                headviewClick();
                break;
            default:
                break;
        }

    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        if (image != null) {
            String originalPath = image.getOriginalPath();
            if (!TextUtils.isEmpty(originalPath)) {
                ImageLoader2.load("file://" + originalPath, ming_head);
                uploadPicToService(new File(originalPath));
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {
        getResources().getString(R.string.msg_operation_canceled);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets PermissionManager handle the result together with the invokeParam kept by invoke(),
        // so it can act on the TakePhoto call that was waiting for this permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The parameter is stored only when the check answers WAIT, so onRequestPermissionsResult
        // has the pending call available.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Shows a full-width bottom dialog with the skin-type wheel. wheelView must be assigned before
     * initWheelView, which configures that field. Cancel leaves skinStr unchanged.
     */
    final void skinDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        window.setContentView(R.layout.dialog_me_fragment_skin);
        window.setLayout(DensityUtils.getScreenWidth(this), WindowManager.LayoutParams.WRAP_CONTENT);
        wheelView = (WheelView) window.findViewById(R.id.wheel_view);
        initWheelView();
        Button btnCancel = (Button) window.findViewById(R.id.bt_skin_cancel);
        Button btnSure = (Button) window.findViewById(R.id.bt_skin_sure);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skinStr = wheelView.getSelectionItem().toString();
                tvSkin.setText(skinStr);
                dialog.dismiss();
            }
        });

    }

    WheelView wheelView;

    private void initWheelView() {
        // Copies the skin_types resource array into a list for the wheel. The selected item is
        // drawn at size 18, and the others at alpha 0.2.
        String[] skinType = getResources().getStringArray(R.array.skin_types);
        List<String> skinTypes = new ArrayList<>();
        for (int i = 0; i < skinType.length; i++) {
            skinTypes.add(skinType[i]);
        }
        wheelView.setWheelAdapter(new SkinDialogAdapter(this)); // 文本数据源
        wheelView.setWheelData(skinTypes);  // 数据集合
        wheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = getResources().getColor(R.color.font_ee);
        style.textColor = getResources().getColor(R.color.font_3a);
        style.selectedTextSize = 18;
        style.holoBorderColor = getResources().getColor(R.color.divider_color);
        style.textAlpha = 0.2f;
        wheelView.setStyle(style); // 设置风格
    }

    /**
     * Joins the items with single spaces and no trailing space; for example, ["a", "b"] gives "a
     * b", and an empty list gives "".
     */
    private String listToString(ArrayList<String> skinTypeList) {
        String string = "";
        for (int i = 0; i < skinTypeList.size(); i++) {
            if (i == skinTypeList.size() - 1) {
                string += skinTypeList.get(i);
            } else {
                string += skinTypeList.get(i) + " ";
            }
        }
        return string;
    }

    /**
     * A load error shows a toast. photoUrl then stays empty, and saving stops at the upload-avatar
     * prompt.
     */
    private void getUserInfo() {
        // Runs the request on an io thread and delivers the result on the main thread, where
        // setUserInfo updates the views.
        OtherModel.getInstance().getUserInfo(AccountManager.instance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showShortToast(R.string.network_down);
                    }

                    @Override
                    public void onNext(APIResponse<UserInfo> response) {
                        // A null response is skipped, leaving the form empty.
                        if (response != null) {
                            setUserInfo(response.data);
                        }
                    }
                });
    }

    /**
     * Copies the server profile into the views and the shared fields that Save sends. skinStr and
     * skinProblemStr are assigned even when empty, so an unchanged form sends back what the server
     * returned.
     */
    final void setUserInfo(UserInfo userInfo) {
        ImageLoader2.load(userInfo.getProfile(), ming_head);
        photoUrl = userInfo.getProfile();
        // The int sex is turned into a string; "0" selects the man mark, and any other value
        // selects the woman mark.
        sex = String.valueOf(userInfo.getSex());
        int addressNum = userInfo.getAddressNum();
        medt_name.setText(userInfo.getNickName());
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            String birthdayStr = userInfo.getBirthday();
            // Presets the birthday picker to the stored date; when no birthday is stored,
            // selectTime keeps its default.
            selectTime = TimeUtils.stringToDate(birthdayStr, "yyyy-MM-dd").getTime();
            mtv_birthday.setText(birthdayStr);
        } else {
            mtv_birthday.setHint(getString(R.string.select_birthday));
        }
        if (!TextUtils.isEmpty(userInfo.getPhoneNum())) {
            // phoneNum is set before the text so the phone watcher sees an equal number and keeps
            // the code row hidden.
            phoneNum = userInfo.getPhoneNum();
            medt_phone.setText(userInfo.getPhoneNum());
        }
        if (!TextUtils.isEmpty(userInfo.getPhoneNum())) {
            // Stores the phone that verification() later compares against, together with the user
            // role.
            UserInfoManager.instance().savePhoneNum(userInfo.getPhoneNum());
            UserInfoManager.instance().saveUserRole(userInfo.getUserRole());
        }
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("0"))
                setImageShow(2);
            else
                setImageShow(1);
        }
        mtv_adressnum.setText(String.valueOf(addressNum));

        skinStr = userInfo.getSkinType();
        if (!TextUtils.isEmpty(skinStr)) {
            tvSkin.setText(skinStr);
        }
        skinProblemStr = userInfo.getSkinProblem();
        if (!TextUtils.isEmpty(skinProblemStr)) {
            tvSkinProblem.setText(skinProblemStr);
        }
        // An empty summary leaves the summary field as it was.
        if (!TextUtils.isEmpty(userInfo.getSummary())){
            summary = userInfo.getSummary();
            tvSummary.setText(userInfo.getSummary());
        }
    }
}
