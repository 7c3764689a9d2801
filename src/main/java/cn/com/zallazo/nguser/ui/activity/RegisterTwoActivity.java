/*
 * Runs the second registration step: it collects a nickname, a password and an optional avatar,
 * then asks the server to create the account using the phone and code passed in by the previous
 * screen. Two text watchers enable the submit button, and sureClick checks the input again before
 * sending the create request. Choosing an avatar opens a dialog that hands off to TakePhoto.
 * takeSuccess then shows the image and uploads it, and a successful upload stores photoUrl. Only a
 * photoUrl stored before submitting goes into the create request. On success the token and user id
 * are saved, the earlier registration screen is told to close, and the profile screen opens.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.parsing.AccountPasing;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.me.MyInfoActivity;
import cn.com.zallazo.nguser.utils.ImageUtil;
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

import java.io.File;

import org.json.JSONObject;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener,TakePhoto.TakeResultListener,InvokeListener {

    public static final String TAG = RegisterTwoActivity.class.getSimpleName();
    /**
     * Sends the account-creation request; its results come back through apiOnSuccess and
     * apiOnFailure under KEY_CREATE.
     */
    private NetworkConnection request = new NetworkConnection(this);
    private Gson gson = new Gson();
    Button mbtn_sure; //下一步的按钮

    private SimpleDraweeView ivRegisterImg;//用户头像
    ImageView ivDeleteNick; //昵称删除框
    ImageView ivDeletePsd;//密码删除框
    ImageView ivRegisterEye; //眼睛的状态
    EditText etNick,etPsd; //昵称和密码编辑框
    /**
     * Stays false until the eye is first clicked; while false, the next click switches the
     * password to plain text.
     */
    boolean isHidden = false; //默认是显示眼睛

    /**
     * Stays null until an avatar upload returns code "0", so an account created without a
     * successful upload is sent a null photo URL.
     */
    private String photoUrl;  //头像地址
    private File file_small;
    private Intent intent;

    private String phone,code;
    /**
     * Holds the avatar-source dialog so its item listeners can cancel it; the nickname-conflict
     * dialog uses its own local variable instead.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The TakePhoto helper is created and given the saved state before the superclass runs, so
        // a capture in progress can be restored after the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registertwo);
        initview();

        // Read after initview, and used only when sureClick sends the create request.
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initview() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_register_two_title);
        ImageView ivleft = (ImageView) findViewById(R.id.iv_register_two_left);

        mbtn_sure = (Button) findViewById(R.id.submit_btn);
        etNick = (EditText) findViewById(R.id.et_register_nick);
        etPsd = (EditText) findViewById(R.id.et_register_password);

        //标题
        tvTitle.setText(getString(R.string.register_phone2));

        mbtn_sure.setOnClickListener(this);
        ivleft.setOnClickListener(this);
        // Starts disabled because both fields are empty until the text watchers see a nickname and
        // a password of at least six characters.
        mbtn_sure.setEnabled(false);

        //设置头像为默认的头像
        ivRegisterImg = (SimpleDraweeView) findViewById(R.id.iv_registerimg);
        //眼睛
        ivRegisterEye = (ImageView) findViewById(R.id.iv_registereye);
        //昵称或密码删除框
        ivDeleteNick = (ImageView) findViewById(R.id.iv_deletenick);
        ivDeletePsd = (ImageView) findViewById(R.id.iv_delete_registerpsd);

        ivDeleteNick.setVisibility(View.GONE);
        ivDeletePsd.setVisibility(View.GONE);

        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both lengths are read from the fields themselves, so this watcher also checks
                // the password field. Example: nickname "a" with password "abc123" (length 6)
                // enables the button.
                int length = etNick.getText().toString().length();
                int length2 = etPsd.getText().toString().length();
                if (length > 0) {
                    ivDeleteNick.setVisibility(View.VISIBLE);
                    // A non-empty nickname with a password shorter than six characters leaves the
                    // button in whatever state the password watcher last set.
                    if (length2 >= 6) {
                        mbtn_sure.setBackgroundResource(R.drawable.bg_login_btn);
                        mbtn_sure.setEnabled(true);
                    }
                } else {
                    ivDeleteNick.setVisibility(View.GONE);
                    mbtn_sure.setBackgroundResource(R.drawable.bg_res_negtive);
                    mbtn_sure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = etPsd.getText().toString().length();
                int length2 = etNick.getText().toString().length();
                if (length > 0) {
                    ivDeletePsd.setVisibility(View.VISIBLE);
                    // Example: password "abc12" (5) with any nickname keeps the button disabled,
                    // and typing a sixth character enables it once the nickname is non-empty.
                    if (length >= 6 && length2 > 0) {
                        mbtn_sure.setBackgroundResource(R.drawable.bg_login_btn);
                        mbtn_sure.setEnabled(true);
                    } else {
                        mbtn_sure.setBackgroundResource(R.drawable.bg_res_negtive);
                        mbtn_sure.setEnabled(false);
                    }
                } else {
                    // Emptying the password only hides its delete icon; the button state is
                    // decided solely in the non-empty branch above.
                    ivDeletePsd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //删除昵称
        ivDeleteNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNick.setText(null);
            }
        });
        //删除密码
        ivDeletePsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPsd.setText(null);
            }
        });


        ivRegisterEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the characters as typed, and
                // PasswordTransformationMethod masks them again, so each click flips between the
                // two.
                if (!isHidden) {
                    ivRegisterEye.setImageResource(R.drawable.icon_eye_open);
                    etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivRegisterEye.setImageResource(R.drawable.icon_eye_close);
                    etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                etPsd.postInvalidate(); //刷新当前控件，重新显示
                // After the transformation changes, the cursor is placed after the last character
                // so the user keeps typing at the end.
                Editable editable = etPsd.getText(); //获取文本
                if (editable instanceof Spannable) {
                    Spannable spanText = (Spannable) editable;
                    Selection.setSelection(spanText, editable.length()); //把光标定位到内容的最后
                }
            }
        });

        ivRegisterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置头像
                headviewClick();
            }
        });

        etNick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A delete icon is shown only while its field has focus and holds text, so at most
                // the focused field shows one.
                if (hasFocus) {
                    if (etNick.getText().toString().length() > 0) {
                        ivDeleteNick.setVisibility(View.VISIBLE);
                    } else {
                        ivDeleteNick.setVisibility(View.GONE);
                    }

                } else {
                    ivDeleteNick.setVisibility(View.GONE);
                }
            }
        });
        etPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etPsd.getText().toString().length() > 0) {
                        ivDeletePsd.setVisibility(View.VISIBLE);
                    } else {
                        ivDeletePsd.setVisibility(View.GONE);
                    }
                } else {
                    ivDeletePsd.setVisibility(View.GONE);
                }
            }
        });
    }



    /**
     * Checks run in order (nickname empty, nickname over 15 characters, password empty, password
     * length outside 6 to 20), and only the first failing check shows a toast. Example: a
     * 21-character password with a 3-character nickname stops at the length check.
     */
    private void sureClick() {
        String nick = etNick.getText().toString();
        String password = etPsd.getText().toString();

        //判断昵称
        if (TextUtils.isEmpty(nick)) {
            showShortToast(R.string.my_info_no_nickname_err);
        } else if (nick.length() > 15) {
            showShortToast(R.string.nick_verification_string);
        } else if (TextUtils.isEmpty(password)) {  //判断密码
            showShortToast(R.string.password_cannot_empty);
        } else if (password.length() < 6 || password.length() > 20) {  //判断密码的长度
            showShortToast(R.string.password_verification_string);
        } else {
            // The button stops taking clicks so the request cannot be sent twice; both KEY_CREATE
            // result branches make it clickable again.
            Utils.setViewClickabled(mbtn_sure, false);
            request.Create(APIKey.KEY_CREATE, phone,password,code,photoUrl,nick);

        }
    }



    private void showNickNameConflictDialog(){
        // Returns without showing anything when the activity is finishing, because a dialog cannot
        // be attached to a window that is going away.
        if (isFinishing()){
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());
        // The content view and layout are set after show(), once the dialog's window holds its
        // decor. Width is 80 percent of the screen, for example 864 pixels on a 1080-pixel-wide
        // screen.
        dialog.show();
        window.setContentView(R.layout.dialog_points_hint);
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_points_user_role = (TextView) window.findViewById(R.id.tv_points_user_role);
        tv_points_user_role.setText(R.string.nick_conflict_error);
        View tvKnow = window.findViewById(R.id.tv_know);
        // Closing the hint also clears the nickname and reopens the keyboard on that field, so the
        // user can type a new name at once.
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                etNick.setText("");
                EmoticonsKeyboardUtils.openSoftKeyboard(etNick);

            }
        });

    }

    @Override
    public void apiOnFailure(int requestCode, String result) {
        switch (requestCode) {
            case APIKey.KEY_CREATE:
                Utils.setViewClickabled(mbtn_sure, true);
                // Any non-empty error string in a valid response opens the nickname-conflict
                // dialog; other failures only make the button clickable again.
                if (Utils.validateResponse(result)){
                    ErrorMessageModel errorMessageModel = gson.fromJson(result, ErrorMessageModel.class);
                    if (!TextUtils.isEmpty(errorMessageModel.getData().getError())){
                        showNickNameConflictDialog();
                    }
                }


                break;
            case APIKey.KEY_UPDATE_PIC:
                // Undoes the lockScreen(true) from takeSuccess so the screen takes input again
                // after a failed upload.
                releaseScreen();

                break;
            default:
                break;
        }
    }

    @Override
    public void apiOnSuccess(int requestCode, String result) {
        switch (requestCode) {
            case APIKey.KEY_CREATE: //注册成功
                Utils.setViewClickabled(mbtn_sure, true);
                AccountPasing data = gson.fromJson(result, AccountPasing.class);
                // A non-zero code makes the button clickable again and leaves the user on this
                // screen with no message.
                if (data.getCode() == 0) {
                    //关闭登录和注册界面
                    RxBus.getDefault().post(new FinishActivityEvent(RegisterOneActivity.TAG));
                    // save information to local
                    AccountManager.instance().saveToken(data.getData().getAccessToken());
                    // The server returns the user id as a string, so it is converted to an int
                    // before it is stored.
                    UserInfoManager.instance().saveUserId(Integer.parseInt(data.getData().getUserId()));

                    Utils.umengStatistic(this, "zallazo_regist_success");
                    intent = new Intent(this, MyInfoActivity.class);
                    // Tells the profile screen it was opened to finish the new user's details.
                    intent.putExtra("redirect_type", "complete_user_info");
                    startActivity(intent);
                    RegisterTwoActivity.this.finish();

                }
                break;
            case APIKey.KEY_UPDATE_PIC:
                releaseScreen();
                try {
                    JSONObject jsObs = new JSONObject(result);
                    // The code is compared as the string "0". A missing key or malformed JSON is
                    // caught below and leaves photoUrl unchanged.
                    String errorCode = jsObs.getString("code");
                    if (errorCode.equals("0")){
                        JSONObject objData = jsObs.getJSONObject("data");
                        String imageurl = objData.getString("url");
                        photoUrl = imageurl; //赋值给上传到后台的photoURl

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register_two_left: //返回按钮按下的返回上一页
                finish();
                break;
            case R.id.submit_btn: //点击确定按钮
                sureClick();
                break;
            default:
                break;

        }

    }

    // 初始化拍照控件
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    public void takeSuccess(TResult result) {

        // The compressed file is preferred; the original is used only when there is no compressed
        // path. If neither path exists, the method returns before locking the screen.
        TImage image = result.getImage();
        if (image != null) {
            String compressPath = image.getCompressPath();
            String originalPath = image.getOriginalPath();
            if (TextUtils.isEmpty(compressPath) && TextUtils.isEmpty(originalPath)) {
                return;
            }
            if (!TextUtils.isEmpty(compressPath)) {
                File saveFile = new File(compressPath);
                // The screen stays locked until the upload result reaches releaseScreen in either
                // KEY_UPDATE_PIC branch.
                lockScreen(true);
                setPicToView(saveFile);
                upPicToService(saveFile);

            } else if (!TextUtils.isEmpty(originalPath)) {
                File saveFile = new File(originalPath);
                lockScreen(true);
                setPicToView(saveFile);
                upPicToService(saveFile);

            }
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {
        showShortToast(R.string.read_photo_fail);

    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Camera, gallery and crop results go to TakePhoto first, so takeSuccess, takeFail or
        // takeCancel can be called.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the permission check answers WAIT, the pending call is kept so
        // onRequestPermissionsResult can resume it once the user answers the system prompt.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result and the saved call back to TakePhoto, which either continues the
        // capture or reports the denial.
        PermissionManager.handlePermissionsResult(RegisterTwoActivity.this, type, invokeParam, this);
    }

    /**
     * Creates the helper on first use and wraps it in the invocation handler, so each TakePhoto
     * call goes through invoke for a permission check first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    // 选择头像来源：拍照或相册
    final void headviewClick() {
        // A bottom sheet with camera and gallery items. Tapping outside dismisses it, and each
        // item cancels it before starting its action.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mydialogstyle);
        dialog.show();
        window.setContentView(R.layout.genderlayout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View itemCamera = window.findViewById(R.id.item_popupwindows_camera);
        itemCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                // The capture is written under the external storage root, named by the current
                // time in milliseconds, so each capture gets a new file.
                final File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/zallazo/user_info/" + System.currentTimeMillis() + ".jpg");
                // Limits compression to 100 * 1024 = 102400 bytes and 800 pixels on the longer
                // side. From Android N on the camera result is compressed; below N it is cropped
                // instead to a 320 by 320 square with the library's own cropper.
                CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create();

                CropOptions cropOptions = new CropOptions.Builder().setOutputX(320).setOutputY(320).setWithOwnCrop(true).create();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ImageUtil.onPickByTakeClick(getTakePhoto(),tempFile,config);
                }else {
                    ImageUtil.onPickByTakeClick(getTakePhoto(),tempFile,cropOptions);
                }
            }
        });

        View itemPhoto = window.findViewById(R.id.item_popupwindows_Photo);
        itemPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                CompressConfig configLow = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create();
                // From Android N on the gallery pick passes no compression settings; below N it
                // uses the same 102400-byte, 800-pixel limits.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ImageUtil.onPickBySelectClick(getTakePhoto());
                } else {
                    ImageUtil.onPickBySelectClick(getTakePhoto(), configLow);
                }
            }
        });
    }

    private void upPicToService(File saveFile) {
        // The upload is tagged KEY_UPDATE_PIC, which the matching branches of apiOnSuccess and
        // apiOnFailure handle.
        net.uploadPhoto(APIKey.KEY_UPDATE_PIC, saveFile);

    }

    private void setPicToView(File saveFile) {
        // Shows the local file as the avatar straight away, before the upload has finished.
        ImageLoader2.loadFile(saveFile.getAbsolutePath() ,ivRegisterImg);

    }
}
