/*
 * Lets a signed-in user change their password. Two password fields, each with a clear icon and a
 * show/hide eye, gate a submit button that is enabled only while both hold at least six
 * characters. Submitting sends the old and new password with the account token through
 * NetworkConnection under APIKey.KEY_RESET_PASSWORD. The reply is handled in apiOnSuccess or
 * apiOnFailure: a code of "0" opens a modal dialog whose button posts a FinishActivityEvent, opens
 * the login screen and closes this one, and other replies are shown as a toast. initView relies on
 * the views that onCreate binds before calling it.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class ModifyPassWordActivity extends BaseActivity implements View.OnClickListener{
    private TextView mtv_title;
    private Button mbtn_sure;
    EditText medt_newpsw;
    EditText medt_oldpsw;
    private ImageView ming_back;
    /**
     * The reset request is sent with APIKey.KEY_RESET_PASSWORD as its id, the same value
     * apiOnSuccess switches on.
     */
    private NetworkConnection request = new NetworkConnection(this);

    public static final String TAG = ModifyPassWordActivity.class.getSimpleName();
    ImageView mIvOldDelete;
    ImageView mIvNewDelete;
    ImageView mIvOldEye;
    ImageView mIvNewEye;
    /**
     * Both start false. Each eye handler passes the current value to setEyeOpen and then flips it,
     * so the first tap reveals the text and the second masks it again.
     */
    boolean isHidden1 = false, isHidden2 = false;//是否隐藏密码

    public ModifyPassWordActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ming_back = (ImageView) findViewById(R.id.left);
        mtv_title = (TextView) findViewById(R.id.title);
        mbtn_sure = (Button) findViewById(R.id.set_submit);
        medt_oldpsw = (EditText) findViewById(R.id.old_psw);
        medt_newpsw = (EditText) findViewById(R.id.new_psw);
        // initView dereferences ming_back, mtv_title and mbtn_sure, so the findViewById calls
        // above must come first.
        initView();
        ming_back.setOnClickListener(this);
        mbtn_sure.setOnClickListener(this);
    }

    private void initView() {
        ming_back.setVisibility(View.VISIBLE);
        mtv_title.setText(getString(R.string.change_password));
        // Starts disabled because both fields are empty. The text watchers below re-evaluate the
        // button after every edit.
        setButtonNoClick();
        mIvOldDelete = (ImageView) findViewById(R.id.iv_delete_old_modify_psd);
        mIvNewDelete = (ImageView) findViewById(R.id.iv_delete_new_modify_psd);
        mIvOldEye = (ImageView) findViewById(R.id.iv_modify_old_eye);
        mIvNewEye = (ImageView) findViewById(R.id.iv_modify_new_eye);
        mIvOldDelete.setVisibility(View.GONE);
        mIvNewDelete.setVisibility(View.GONE);
        medt_oldpsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int lenth = medt_oldpsw.getText().toString().length();
                setDeleteShow(mIvOldDelete, lenth);
                // The button is enabled only while old and new each have 6 or more characters. For
                // example, lengths 6 and 5 leave it disabled, and 6 and 6 enable it.
                if (lenth >= 6 && medt_newpsw.getText().toString().length() >= 6) {
                    setButtonCanClick();
                } else {
                    setButtonNoClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        medt_newpsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int lenth = medt_newpsw.getText().toString().length();
                setDeleteShow(mIvNewDelete, lenth);
                // Same rule checked from the other field, so whichever field changed last decides
                // the button state.
                if (lenth >= 6 && medt_oldpsw.getText().toString().length() >= 6) {
                    setButtonCanClick();
                } else {
                    setButtonNoClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mIvOldDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with length 0, which hides the icon and
                // disables the button.
                deleteText(medt_oldpsw);
            }
        });
        mIvNewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteText(medt_newpsw);
            }
        });
        mIvOldEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEyeOpen(isHidden1, mIvOldEye, medt_oldpsw);
                isHidden1 = !isHidden1;
            }
        });
        mIvNewEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEyeOpen(isHidden2, mIvNewEye, medt_newpsw);
                isHidden2 = !isHidden2;
            }
        });
        medt_oldpsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear icon shows only on a focused, non-empty field, so leaving a field
                // hides its icon even when it has text. Typing again shows it through the watcher,
                // which ignores focus.
                if (hasFocus && medt_oldpsw.getText().toString().length() > 0)
                    mIvOldDelete.setVisibility(View.VISIBLE);
                else
                    mIvOldDelete.setVisibility(View.GONE);
            }
        });
        medt_newpsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && medt_newpsw.getText().toString().length() > 0)
                    mIvNewDelete.setVisibility(View.VISIBLE);
                else
                    mIvNewDelete.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 判断删除按钮是否显示
     */
    final void setDeleteShow(ImageView iv, int length) {
        if (length > 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * 输入框删除事件
     */
    final void deleteText(EditText et) {
        et.setText(null);
    }

    /**
     * 输入框查看事件
     */
    final void setEyeOpen(boolean isHidden, ImageView iv, EditText et) {
        // isHidden is the value before the caller flips it. false, the initial state, switches to
        // plain text with the open-eye icon, and true masks the text with the closed-eye icon.
        if (!isHidden) {
            iv.setImageResource(R.drawable.icon_eye_open);
            et.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            iv.setImageResource(R.drawable.icon_eye_close);
            et.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        et.postInvalidate();
        // After the transformation changes, this puts the cursor back after the last character
        // when the text is Spannable, as EditText text normally is.
        CharSequence charSequence = et.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Orange background plus enabled marks the ready state. setButtonNoClick is its exact inverse,
     * using the lead color.
     */
    final void setButtonCanClick() {
        mbtn_sure.setBackgroundResource(R.color.theme_orange);
        mbtn_sure.setEnabled(true);
    }

    final void setButtonNoClick() {
        mbtn_sure.setBackgroundResource(R.color.lead);
        mbtn_sure.setEnabled(false);
    }

    private void backClick() {
        finish();
    }

    private void sureClick() {
        String oldPsw = medt_oldpsw.getText().toString();
        String newPsw = medt_newpsw.getText().toString();

        // These checks run only on a click. Empty fields get one toast, and only the new
        // password's length is rechecked here.
        if (TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(oldPsw)) {
            Toast.makeText(getApplicationContext(), getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
        } else if (newPsw.length() < 6) {
            showShortToast(getString(R.string.enter_password_length));
        } else {

            // The current account token goes out with both passwords. The outcome is handled in
            // apiOnSuccess and apiOnFailure, not here.
            String mToken = AccountManager.instance().getToken();
            request.MeInfoChangePsd(APIKey.KEY_RESET_PASSWORD, mToken, oldPsw, newPsw);
        }
    }

    @Override
    public void apiOnFailure(int requestId, String error) {
        super.apiOnFailure(requestId, error);
        // Parses the error body as an ErrorMessageModel and toasts the error text from its data.
        ErrorMessageModel errorData = gson.fromJson(error, ErrorMessageModel.class);
        showShortToast(errorData.getData().getError());
    }

    @Override
    public void apiOnSuccess(int requestId, String response) {
        super.apiOnSuccess(requestId, response);
        switch (requestId) {
            case APIKey.KEY_RESET_PASSWORD:
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The server's code is compared as a string, so only "0" counts as success.
                    // Any other code shows the error string from the data object.
                    if (jsonObject.getString("code").equals("0")) {
                        modifyPwdSuccess();
                    } else {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        showShortToast(jsonObject1.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void modifyPwdSuccess() {
        // The dialog cannot be dismissed by back or by an outside tap, so its button is the only
        // way forward.
        final Dialog dialog = new Dialog(this,R.style.dialog);
        dialog.requestWindowFeature(1);//设置无标题
        dialog.setContentView(R.layout.dialog_modify_pwd);
        dialog.setCancelable(false);  //设置dialog是否可以用系统的返回键消失,true:可以,false:不可以
        Button btn_sure = (Button) dialog.findViewById(R.id.modify_pwd_btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a FinishActivityEvent tagged with SettingsActivity.TAG on RxBus, then
                // opens LoginActivity. The dialog is dismissed before finish() so its window is
                // not left attached to a finishing activity.
                RxBus.getDefault().post(new FinishActivityEvent(SettingsActivity.TAG));
                Intent intent_login = new Intent(ModifyPassWordActivity.this, LoginActivity.class);
                startActivity(intent_login);
                dialog.dismiss();
                finish();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow and submit are routed here. The clear and eye icons have their own
        // listeners, set in initView.
        switch (v.getId()) {
            case R.id.left:
                backClick();
                break;
            case R.id.set_submit:
                sureClick();
                break;
        }
    }
}
