/*
 * Shows one booked order from the extras of the launching Intent and lets the user cancel it.
 * onCreate injects the views with xUtils, keeps the extras Bundle and calls init. init fills the
 * fields, starts a 15-minute countdown from the order time, and shows the "预约已取消" state straight
 * away for some statuses. A cancel goes through a confirm dialog to Request_Net, which sends
 * request 1019; the reply arrives in apiOnSuccess or apiOnFailure. A successful cancel, an init
 * status check and an ended countdown all post message 0 to the same handler, and the shared timer
 * field is cancelled in onDestroy.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import cn.com.zallazo.nguser.utils.SettingUtils;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class Work_UserOrderDetailActivity extends BaseActivity{

    private Intent intent;
    /**
     * Requests sent through this object use request codes, and 1019 is the code that apiOnSuccess
     * and apiOnFailure check for a cancellation.
     */
    private NetworkRequest net = new NetworkRequest(this);
    private String accessToken;
    /**
     * Extras from the launching Intent, all read as strings. init and Request_Net both read it
     * without a null check, so the Activity must be started with extras.
     */
    private Bundle bundle;
    @ViewInject(R.id.UserOrder_btn)
    private Button UserOrder_btn;
    @ViewInject(R.id.Box_btn)
    LinearLayout Box_btn;
    @ViewInject(R.id.count_down)
    TextView               count_down;
    @ViewInject(R.id.text_hint)
    TextView               text_hint;
    @ViewInject(R.id.Box_countdown)
    LinearLayout Box_countdown;


    @ViewInject(value = R.id.left, parentId = R.id.Work_USerOrder_topbar)
    private ImageView topbar_left;
    @ViewInject(value = R.id.title, parentId = R.id.Work_USerOrder_topbar)
    private TextView topbar_text;


    @ViewInject(value = R.id.com_headview,parentId = R.id.Work_USerOrder_details)
    private RoundImageView com_headview;
    @ViewInject(value = R.id.com_phone,parentId = R.id.Work_USerOrder_details)
    private ImageView com_phone;
    @ViewInject(value = R.id.com_chat,parentId = R.id.Work_USerOrder_details)
    private ImageView com_chat;
    @ViewInject(value = R.id.com_name,parentId = R.id.Work_USerOrder_details)
    private TextView com_name;
    @ViewInject(value = R.id.dresserlist_star_1,parentId = R.id.Work_USerOrder_details)
    private ImageView dresserlist_star_1;
    @ViewInject(value = R.id.dresserlist_star_2,parentId = R.id.Work_USerOrder_details)
    private ImageView dresserlist_star_2;
    @ViewInject(value = R.id.dresserlist_star_3,parentId = R.id.Work_USerOrder_details)
    private ImageView dresserlist_star_3;
    @ViewInject(value = R.id.dresserlist_star_4,parentId = R.id.Work_USerOrder_details)
    private ImageView dresserlist_star_4;
    @ViewInject(value = R.id.dresserlist_star_5,parentId = R.id.Work_USerOrder_details)
    private ImageView dresserlist_star_5;
    @ViewInject(value = R.id.approve_Tag,parentId = R.id.Work_USerOrder_details)
    private ImageView approve_Tag;
    @ViewInject(value = R.id.line_1,parentId = R.id.Work_USerOrder_details)
    private View line_1;
    @ViewInject(value = R.id.subscribe_orderType,parentId = R.id.Work_USerOrder_details)
    private TextView subscribe_orderType;
    @ViewInject(value = R.id.subscribe_orderPrice,parentId = R.id.Work_USerOrder_details)
    private TextView subscribe_orderPrice;
    @ViewInject(value = R.id.subscribe_Address,parentId = R.id.Work_USerOrder_details)
    private TextView subscribe_Address;
    @ViewInject(value = R.id.subscribe_orderTime_1,parentId = R.id.Work_USerOrder_details)
    private TextView subscribe_orderTime_1;
    @ViewInject(value = R.id.subscribe_orderNum,parentId = R.id.Work_USerOrder_details)
    private TextView subscribe_orderNum;
    @ViewInject(value = R.id.OrderID,parentId = R.id.Work_USerOrder_details)
    private LinearLayout OrderID;
    /**
     * Holds whichever countdown was started last, so onDestroy can stop it before onFinish posts
     * to the handler of a finished Activity.
     */
    private CountDownTimer timer;

    @OnClick(R.id.UserOrder_btn)
    private void Intent_Details(View v) {
        // Only the confirm button sends the cancellation. Closing the dialog any other way sends
        // nothing.
        CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog, "确定取消？", "请慎重考虑，如果不满意该课程可投诉");
        dialog.setOnButtonSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Request_Net();
            }
        });
        dialog.setOnButtonCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    final void Request_Net() {
        // The token is read again here, so what decides is the stored value at click time, not the
        // one read in onCreate.
        accessToken = SettingUtils.getInstance(this).getValue("access_token", null);
        if (!TextUtils.isEmpty(accessToken)) {
            // Screen stays locked until apiOnSuccess releases it, either here through message 0 or
            // in the error branches, or until apiOnFailure does.
            lockScreen(true);
            // The order number from the extras identifies the order. The reply is routed by code
            // 1019.
            net.CancleSubscribe(1019, accessToken, bundle.getString("OrderNum"));

        } else {
            showShortToast("抱歉，你还没登录，请先登录！");
        }

    }

    /**
     * Switches the view to the "cancelled" state.
     **/
    Handler handle = new Handler() {
        // Message 0 can come from a successful cancel, from init for a closed status, or from the
        // end of the countdown. releaseScreen runs on every path, including those that never
        // locked the screen. Running the case twice gives the same result. A Handler made without
        // a Looper binds to the thread that builds the Activity, so this runs on the main thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    releaseScreen();
                    Box_btn.setVisibility(View.GONE);
                    Box_countdown.setVisibility(View.VISIBLE);
                    Box_countdown.setBackgroundResource(R.color.Text_Tag);
                    count_down.setVisibility(View.GONE);
                    text_hint.setText("预约已取消");
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.left)
    private void back(View v) {
        this.finish();
    }

    private void count_down(final TextView view, String Time, String Systime) {
        long time_x;
        if (!TextUtils.isEmpty(Systime)) {
            // Remaining time is the order time plus 900000 ms, minus the server time or, if none
            // was passed, the device time. For example, Time 1000000 and Systime 1600000 give
            // 1000000 + 900000 - 1600000 = 300000 ms, about five minutes. Any non-numeric value
            // throws NumberFormatException.
            time_x = (Long.parseLong(Time) + 15 * 60 * 1000) - Long.parseLong(Systime);
        } else {
            time_x = (Long.parseLong(Time) + 15 * 60 * 1000) - Utils.getPresentTime();
        }
        if (time_x > 0) {
            timer = new CountDownTimer(time_x, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining whole seconds into hours, minutes and seconds. For
                    // example, 3725000 ms is 3725 s, which gives hour 1, minutes 2 and seconds 5,
                    // shown as "01:02:05". Minutes and seconds are zero-padded only when below 10.
                    long hour = (millisUntilFinished / 1000) / 3600;
                    long minter = (millisUntilFinished / 1000 - hour * 3600) / 60;
                    long second = (millisUntilFinished / 1000 - hour * 3600 - minter * 60) / 1;
                    view.setText("0" + hour + ":" + (minter < 10 ? ("0" + minter) : minter) + ":" + (second < 10 ? ("0" + second) : second));

                }

                @Override
                public void onFinish() {
                    view.setText("done！");
                    // The end of the countdown is handled like a cancellation: the button box is
                    // hidden and the cancelled hint is shown.
                    handle.sendEmptyMessage(0);
                }
            };
            timer.start();
        } else {
            view.setText("done！");
            handle.sendEmptyMessage(0);
        }
    }

    private void count_down_Two(final TextView view, String Time, String Systime) {
        // Uses a 60-minute window and, unlike count_down, has no fallback to the device clock. A
        // null Systime makes parseLong throw.
        long time_x = (Long.parseLong(Time) + 60 * 60 * 1000) - Long.parseLong(Systime);
        if (time_x > 0) {
            timer = new CountDownTimer(time_x, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long hour = (millisUntilFinished / 1000) / 3600;
                    long minter = (millisUntilFinished / 1000 - hour * 3600) / 60;
                    long second = (millisUntilFinished / 1000 - hour * 3600 - minter * 60) / 1;
                    view.setText("0" + hour + ":" + (minter < 10 ? ("0" + minter) : minter) + ":" + (second < 10 ? ("0" + second) : second));

                }

                @Override
                public void onFinish() {
                    // This countdown only changes the text when it ends. It posts no message to
                    // the handler.
                    view.setText("done！");
                }
            };
            timer.start();
        } else {
            view.setText("done！");
        }
    }

    private void init() {
        topbar_text.setText("预约详情");
        topbar_left.setVisibility(View.VISIBLE);
        com_chat.setVisibility(View.INVISIBLE);
        com_phone.setVisibility(View.INVISIBLE);

        com_name.setText(bundle.getString("mDresserName"));
        // mStarLevel must be a numeric string, or parseInt throws before the rest of the view is
        // filled.
        Utils.star_num(Integer.parseInt(bundle.getString("mStarLevel")), dresserlist_star_1, dresserlist_star_2, dresserlist_star_3, dresserlist_star_4, dresserlist_star_5);
        com_headview.setImageUrl(bundle.getString("mDresserProfile"));
        if ("0".equals(bundle.getString("mAuthentication"))) {

        }
        Log.e("V标志", String.valueOf(bundle.getString("Me_isVDresser")));
        // The tag is hidden only for exactly "0". Any other value, including a missing key, shows
        // it.
        if ("0".equals(bundle.getString("Me_isVDresser"))) {
            approve_Tag.setVisibility(View.INVISIBLE);
        } else {
            approve_Tag.setVisibility(View.VISIBLE);
        }
        subscribe_orderType.setText(bundle.getString("mWorkType"));
        subscribe_orderPrice.setText("￥" + bundle.getString("mCost"));
        subscribe_Address.setText(bundle.getString("Address"));
        subscribe_orderTime_1.setText(bundle.getString("Time"));
        subscribe_orderNum.setText(bundle.getString("OrderNum"));

        // The countdown starts only when an order time is present. Otherwise the count_down view
        // keeps its layout text.
        if (!TextUtils.isEmpty(bundle.getString("OrderTime"))) {
            count_down(count_down, bundle.getString("OrderTime"), bundle.getString("SystemTime"));
        }


        if (!TextUtils.isEmpty(bundle.getString("Me_Status"))) {
            // Statuses 1, 2, 3 and 5 show the cancelled state as soon as the page opens, and the
            // cancel button is hidden. Any other value, or no status, leaves the button available.
            // If the countdown has already ended, the handler can get message 0 twice, which is
            // harmless.
            if ("1".equals(bundle.getString("Me_Status")) || "2".equals(bundle.getString("Me_Status")) || "3".equals(bundle.getString("Me_Status")) || "5".equals(bundle.getString("Me_Status"))) {
                handle.sendEmptyMessage(0);
            }
        }

    }

    @Override
    public void apiOnFailure(int requestCode, String message) {
        // Only the cancel request is handled here. For it, the error toast is shown and the screen
        // lock taken in Request_Net is released.
        if (requestCode == 1019) {
            showShortToast("预约取消错误！");
            releaseScreen();
        }

    }

    @Override
    public void apiOnSuccess(int requestCode, String message) {
        switch (requestCode) {
            case 1019:
                Log.e("取消预约", message);
                try {
                    JSONObject obj = new JSONObject(message);
                    // A "code" of "0" means the cancel succeeded. The handler then releases the
                    // screen and updates the view. A missing "code" makes getString throw, which
                    // lands in the catch below.
                    if ("0".equals(obj.getString("code"))) {
                        showShortToast("预约取消成功！");
                        handle.sendEmptyMessage(0);

                    } else {
                        // When the server reports an error, the Activity is closed, while a reply
                        // that cannot be parsed leaves it open.
                        showShortToast("预约取消错误！");
                        releaseScreen();
                        this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("预约取消错误！");
                    releaseScreen();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work__user_order_detail);
        // Injection must come before init, because until then every @ViewInject field is null.
        ViewUtils.inject(this);
        accessToken = SettingUtils.getInstance(this).getValue("access_token", null);
        intent = getIntent();
        bundle = intent.getExtras();
        init();
    }

    @Override
    protected void onDestroy() {
        // timer is null when no countdown was needed or the deadline had already passed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
