/*
 * Changes the user's password. ViewUtils.inject applies the @ContentView layout, fills the
 * @ViewInject fields and binds the @OnClick methods. The submit handler checks the three inputs,
 * then sends the old and new passwords with the stored token under code 1005. apiOnSuccess handles
 * that reply and closes on code "0".
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.modifypassword)
public class ModifyPassWordAty extends BaseActivity {

    /**
     * parentId limits the lookup to the top bar's views.
     */
    @ViewInject(parentId = R.id.modifypassword_topbar, value = R.id.left)
    private ImageView ming_back;
    @ViewInject(parentId = R.id.modifypassword_topbar, value = R.id.title)
    private TextView mtv_title;

    @ViewInject(R.id.old_psw)
    private EditText medt_oldpsw;
    @ViewInject(R.id.new_psw)
    private EditText medt_newpsw;
    @ViewInject(R.id.subnew_psw)
    private EditText medt_subnewpsw;
    @ViewInject(R.id.set_submit)
    private Button mbtn_sure;

    /**
     * Read in onCreate and possibly null; it is passed to the request without a check.
     */
    private String token;

    private NetworkRequest request = new NetworkRequest(this);

    @OnClick(parentId = R.id.modifypassword_topbar, value = R.id.left)
    private void backClick(View v) {

        finish();
    }

    private void initView() {

        ming_back.setVisibility(View.VISIBLE);
        mtv_title.setText("修改密码");
    }

    @OnClick(R.id.set_submit)
    private void sureClick(View v) {

        String oldpsw = medt_oldpsw.getText().toString();
        String newpsw = medt_newpsw.getText().toString();
        String subnew = medt_subnewpsw.getText().toString();

        // All three fields must be non-empty; otherwise a toast asks for the password and nothing
        // is sent.
        if (!TextUtils.isEmpty(subnew) && !TextUtils.isEmpty(newpsw) && !TextUtils.isEmpty(oldpsw)) {
            // For example, new "abc" with confirmation "abd" shows the mismatch toast and sends no
            // request.
            if (!newpsw.equals(subnew)) {
                showShortToast("两次输入的密码不一致!");
                return;

            } else {
                // subnew equals newpsw at this point, so sending either gives the same value.
                request.MeInfoChangePsd(1005, token, oldpsw, subnew);
            }
        } else {
            Toast.makeText(ModifyPassWordAty.this, "请填写密码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initView, because the injected view fields are null until then.
        ViewUtils.inject(this);
        initView();

        token = SettingUtils.getInstance(this).getValue("access_token", null);

    }

    @Override
    public void apiOnFailure(int requestCode, String message) {
        super.apiOnFailure(requestCode, message);
    }

    @Override
    public void apiOnSuccess(int requestCode, String response) {
        super.apiOnSuccess(requestCode, response);
        switch (requestCode) {


            // 修改密码
            case 1005:
                XLog.e("messi", "修改密码=" + response);

                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    // Only code "0" means success; any other code leaves the screen open without
                    // feedback. Malformed JSON and any other exception thrown in this block are
                    // caught and only printed.
                    if (obj.getString("code").equals("0")) {

                        showShortToast("修改密码成功!");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }
    }
}
