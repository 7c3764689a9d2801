/*
 * Collects a feedback message and a category, then submits them with the stored access token.
 * Tapping the category row opens a popup with four choices. Each choice stores an index from 0 to
 * 3 in the type field, relabels the row and closes the popup. The submit button sends the type and
 * the content under request code 1315 when a token exists. apiOnSuccess matches that code, parses
 * the JSON reply and closes the screen when its code is "0".
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈
 */
public class FeedBackAty extends BaseActivity implements View.OnClickListener {

    private ImageView ming_back;
    private TextView mtv_title;

    /**
     * Category row label; it shows the text of the choice last picked in the popup.
     */
    TextView mbtn_type;  // 留言的类型
    /**
     * These four are reassigned each time the popup is built, so they always point at the items of
     * the latest popup.
     */
    TextView mtv_type01;  // 选择类型的item
    TextView mtv_type02;
    TextView mtv_type03;
    TextView mtv_type04;

    private Button mbtn_submit; // 提交按钮
    private EditText medt_content;  // 内容输入框
    private RelativeLayout mlayout_type; // 选择类型的父布局
    /**
     * A new instance is made on every showPopupWindon call, and the item listeners dismiss
     * whichever instance is stored here.
     */
    PopupWindow popupWindow;

    /**
     * Category index sent to the server: 0 user experience, 1 functionality, 2 cooperation, 3
     * other. It starts at 0, so feedback sent without opening the popup goes out as the first
     * category.
     */
    int type = 0;// 类型

    /**
     * Read only once in onCreate and null when the setting is absent, so a login made while this
     * screen stays open is not seen here.
     */
    private String token;

    private NetworkRequest request = new NetworkRequest(this);
    Drawable drawable; // 小对钩

    private void initView() {

        mlayout_type = (RelativeLayout) findViewById(R.id.feedback_layouttype); // 选择类型的父布局

        ming_back = (ImageView) findViewById(R.id.feedback_topbar).findViewById(R.id.left);
        mtv_title = (TextView) findViewById(R.id.feedback_topbar).findViewById(R.id.title);
        mbtn_type = (TextView) findViewById(R.id.feedback_type);
        mbtn_submit = (Button) findViewById(R.id.feedback_submit);
        medt_content = (EditText) findViewById(R.id.feedback_content);

        ming_back.setVisibility(View.VISIBLE);
        mtv_title.setText("建议反馈");

        mlayout_type.setOnClickListener(this);
        mbtn_submit.setOnClickListener(this);

        ming_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback);

        token = SettingUtils.getInstance(this).getValue("access_token", null);

        initView();

        // Bounds must be set by hand because setCompoundDrawables, unlike the IntrinsicBounds
        // variant, draws with the drawable's existing bounds; here they are its minimum size.
        drawable = this.getResources().getDrawable(R.drawable.complain_btn_duigou);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }


    /**
     * Inflates a fresh category list on each call and drops it below the given anchor view.
     */
    private void showPopupWindon(View view) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupview = layoutInflater.inflate(R.layout.feedbacktype, null);

        popupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        // On older Android versions a PopupWindow closes on outside touches only when it has a
        // background, so an empty drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        mtv_type01 = (TextView) popupview.findViewById(R.id.feedtype_one);
        mtv_type02 = (TextView) popupview.findViewById(R.id.feedtype_two);
        mtv_type03 = (TextView) popupview.findViewById(R.id.feedtype_three);
        mtv_type04 = (TextView) popupview.findViewById(R.id.feedtype_four);

        mtv_type01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four listeners follow the same steps with their own index and label: record
                // the type, tick the tapped item, show its label in the row, then close the popup.
                type = 0;
                mtv_type01.setCompoundDrawables(null, null, drawable, null);
                mbtn_type.setText("用户体验性建议");
                popupWindow.dismiss();
            }
        });
        mtv_type02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type = 1;
                mtv_type02.setCompoundDrawables(null, null, drawable, null);
                mbtn_type.setText("功能性建议");
                popupWindow.dismiss();
            }
        });
        mtv_type03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type = 2;
                mtv_type03.setCompoundDrawables(null, null, drawable, null);
                mbtn_type.setText("合作洽谈");
                popupWindow.dismiss();
            }
        });
        mtv_type04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type = 3;
                mtv_type04.setCompoundDrawables(null, null, drawable, null);
                mbtn_type.setText("其它");
                popupWindow.dismiss();
            }
        });

        // Offsets are in pixels: no horizontal shift and 20 below the anchor.
        popupWindow.showAsDropDown(view, 0, 20);

        popupWindow.setFocusable(true);   //获得焦点
    }

    @Override
    public void apiOnFailure(int requestCode, String message) {
        super.apiOnFailure(requestCode, message);
    }

    @Override
    public void apiOnSuccess(int requestCode, String response) {
        super.apiOnSuccess(requestCode, response);
        // Only request 1315 gets handling of its own here; other codes get only the superclass
        // handling.
        switch (requestCode) {


            // 建议反馈
            case 1315:
                XLog.e("messi", "提交反馈返回=" + response);

                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    // Only code "0" counts as success; any other code leaves the screen open with
                    // no message. A reply that is not JSON, or has no "code" key, throws
                    // JSONException, which is caught below.
                    if (obj.getString("code").equals("0")) {

                        showShortToast("提交反馈成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.feedback_layouttype:

                showPopupWindon(view);

                break;

            case R.id.feedback_submit:

                // With no token nothing is sent and a login prompt appears. The content is not
                // checked, so empty text is submitted as-is.
                if (!TextUtils.isEmpty(token)) {

                    String content = medt_content.getText().toString();
                    // The type goes out as its decimal string; for example the third choice sends
                    // "2".
                    request.feedBackToService(1315, token, type + "", content);
                } else {
                    showShortToast("登录后提交");
                }

                break;

        }
    }
}
