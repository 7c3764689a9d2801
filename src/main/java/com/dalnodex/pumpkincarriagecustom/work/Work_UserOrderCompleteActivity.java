/*
 * Shows the details of one booked service order and lets the user chat with or phone the provider,
 * ask to cancel, or confirm completion. onCreate reads the launch extras, sends the detail request
 * (code 1020), and then sets up the hint text and buttons from the "Me_Status" extra. Network
 * replies arrive in apiOnSuccess, keyed by request code 1020, 1021 or 1022. On success it posts
 * message 0, 1 or 2 to the handler, which releases the screen lock and fills in the details, shows
 * the refunded state, or opens the evaluation screen. SubscribeDetails is filled only after a
 * successful detail reply. Chat, Phone and the completion path all read it, so they depend on that
 * reply having arrived.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.EvaluateActivity;
import cn.com.zallazo.nguser.chat.ChatActivity;
import com.dalnodex.pumpkincarriagecustom.model.SubscribeDetailsModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.SubscribeDetailsPasing;
import cn.com.zallazo.nguser.utils.SettingUtils;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.ui.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：用户已完成预约图文详情Activity
 */
public class Work_UserOrderCompleteActivity extends BaseActivity
{

    @ViewInject(parentId = R.id.Work_USerOrderPay_topbar, value = R.id.left)
    private ImageView topbar_left;
    @ViewInject(parentId = R.id.Work_USerOrderPay_topbar, value = R.id.title)
    private TextView topbar_text;

    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.com_headview)
    private RoundImageView com_headview;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.com_name)
    private TextView com_name;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_1)
    private ImageView dresserlist_star_1;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_2)
    private ImageView dresserlist_star_2;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_3)
    private ImageView dresserlist_star_3;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_4)
    private ImageView dresserlist_star_4;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.dresserlist_star_5)
    private ImageView dresserlist_star_5;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.approve_Tag)
    private ImageView approve_Tag;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.com_chat)
    private ImageView com_chat;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.com_phone)
    private ImageView com_phone;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_Address)
    private TextView subscribe_Address;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_orderType)
    private TextView subscribe_orderType;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_orderPrice)
    private TextView subscribe_orderPrice;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_orderTime_1)
    private TextView subscribe_orderTime_1;
    @ViewInject(parentId = R.id.Work_USerOrder_details, value = R.id.subscribe_orderNum)
    private TextView subscribe_orderNum;

    /**
     * These views have no parentId, so they are looked up in the whole content view.
     */
    @ViewInject(R.id.Box_btn)
    LinearLayout Box_btn;
    @ViewInject(R.id.Box_countdown)
    LinearLayout Box_countdown;
    @ViewInject(R.id.Hint_Text)
    TextView Hint_Text;

    /**
     * Holds the launch intent at first. Chat later replaces it, which does no harm because the
     * extras have already been copied into bundle.
     */
    private Intent intent;
    /**
     * Each request passes a code, and apiOnSuccess switches on that code to handle the reply.
     */
    private NetworkRequest net = new NetworkRequest(this);
    private Gson gson = new Gson();
    /**
     * Launch extras. The keys read here are "Me_Status", "OrderNum" and "Me_isVDresser". Every
     * getString on it assumes the activity was started with extras.
     */
    Bundle bundle;
    /**
     * Stays null until a detail reply with code 0 is parsed.
     */
    SubscribeDetailsModel SubscribeDetails;
    /**
     * Set from the "hint" field of a successful refund reply.
     */
    private String Hint;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work__user_order_complete);
        // Must run after setContentView so the ids can be found, and before init, which touches
        // the injected views.
        ViewUtils.inject(this);
        intent = getIntent();
        bundle = intent.getExtras();
        Request_Net();
        init();

    }

    /**
     * Click handler bound by ViewUtils.inject; it closes the screen.
     */
    @OnClick(2131231260)
    private void back(View v)
    {
        finish();
    }

    private void init()
    {
        topbar_text.setText("预约详情");
        topbar_left.setVisibility(View.VISIBLE);

        // Statuses "7" and "8" restyle the cancel button and show an in-progress or please-rate
        // hint. "4" and "6" restyle the complete button and show a waiting hint.
        if ("7".equals(bundle.getString("Me_Status")) || "8".equals(bundle.getString("Me_Status")))
        {
            Order_Cancle.setBackgroundResource(R.drawable.bottom_white_btn_small_hl);
            if ("7".equals(bundle.getString("Me_Status")))
            {
                Hint_Text.setText("预约成功，正在化妆中...");
            } else if ("8".equals(bundle.getString("Me_Status")))
            {
                Hint_Text.setText("化妆已完成，记得评价哦！");
            }
        } else if ("4".equals(bundle.getString("Me_Status")) || "6".equals(bundle.getString("Me_Status")))
        {
            Complete_btn.setBackgroundResource(R.drawable.bottom_red_btn_small_hl);
            Hint_Text.setText("预约成功，等待化妆中");
        } else if ("11".equals(bundle.getString("Me_Status")))
        {
            // Status "11" goes straight to the refunded display through handler message 1, which
            // also hides the button box.
            handle.sendEmptyMessage(1);
        }
        Log.e("Me_Status", bundle.getString("Me_Status"));
    }

    @OnClick(2131230827)
    private void CancleBtn(View v)
    {
        // A refund is refused for statuses "7" and "8". Any other status, including a missing one,
        // opens the confirmation dialog.
        if ("7".equals(bundle.getString("Me_Status")) || "8".equals(bundle.getString("Me_Status")))
        {
            showShortToast("该时间段不允许退款");
        } else
        {
            final CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog, "真要退款并取消预约吗？", "南瓜姑娘好桑心呢：（\n确定后请联系客服010-55501234。");
            dialog.setOnButtonSureClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                }
            });
            dialog.setOnButtonCancleClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {

                }
            });
            dialog.show();
        }
    }


    @OnClick(2131231153)
    private void Chat(View v)
    {
        // Passes the provider's IM account, display name and photo URL to the chat screen. All
        // three come from SubscribeDetails.
        intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", SubscribeDetails.getImAccount());
        intent.putExtra("title", SubscribeDetails.getName());
        intent.putExtra("headurl", SubscribeDetails.getProfile());
        startActivity(intent);
    }

    @OnClick(2131231152)
    private void Phone(View v)
    {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        intent.setAction(Intent.ACTION_DIAL);//android.intent.action.DIAL
        // For example, a stored number 13800000000 becomes the URI "tel:13800000000".
        intent.setData(Uri.parse("tel:" + SubscribeDetails.getPhoneNum()));
        startActivity(intent);
    }

    final void NetLaterInit()
    {
        com_name.setText(SubscribeDetails.getName());


        // The star level arrives as a string, for example "4", and parseInt turns it into 4 for
        // the five star views. A non-numeric or null value throws NumberFormatException.
        Utils.star_num(Integer.parseInt(SubscribeDetails.getStarLevel()), dresserlist_star_1, dresserlist_star_2, dresserlist_star_3, dresserlist_star_4, dresserlist_star_5);

        com_headview.setImageUrl(SubscribeDetails.getProfile());
        if ("0".equals(SubscribeDetails.getAuthentication()))
        {

        }
        Log.e("V标志", String.valueOf(bundle.getString("Me_isVDresser")));
        // The badge is hidden only when the extra is exactly "0"; a missing extra shows it.
        // INVISIBLE keeps the badge's layout space, so neighbouring views do not shift.
        if ("0".equals(bundle.getString("Me_isVDresser")))
        {
            approve_Tag.setVisibility(View.INVISIBLE);
        } else
        {
            approve_Tag.setVisibility(View.VISIBLE);
        }
        subscribe_orderType.setText(SubscribeDetails.getWorkType());
        // A cost of "199" is shown as "￥199".
        subscribe_orderPrice.setText("￥" + SubscribeDetails.getCost());
        subscribe_Address.setText(SubscribeDetails.getReservationAddress());
        subscribe_orderTime_1.setText(SubscribeDetails.getReservationTime());
        // The order number is taken from the launch extras, not from the detail reply.
        subscribe_orderNum.setText(bundle.getString("OrderNum"));
    }

    private String accessToken;

    //发送网络请求
    private void Request_Net()
    {
        // The token defaults to null when it is absent. TextUtils.isEmpty treats null and ""
        // alike, so both lead to the not-logged-in toast.
        accessToken = SettingUtils.getInstance(this).getValue("access_token", null);
        if (!TextUtils.isEmpty(accessToken))
        {
            // The screen lock set here is released by the handler cases 0, 1 and 2 after a
            // successful response, and by apiOnSuccess and apiOnFailure when a request fails.
            lockScreen(true);
            // An order number is required because it is the key for the request.
            if (!TextUtils.isEmpty(bundle.getString("OrderNum")))
            {
                lockScreen(true);
                // Code 1020 sends the reply to the detail branch of apiOnSuccess.
                net.SubscribeDetails(1020, accessToken, bundle.getString("OrderNum"));
            } else
            {
                showShortToast("订单编号有错误！");
            }
        } else
        {
            showShortToast("抱歉，你还没登录，请先登录！");
        }
    }

    /**
     * Same checks as Request_Net, but sends the finish request with code 1022. It is called from
     * the completion dialog's confirm button.
     */
    final void Request_Net_Finish()
    {
        accessToken = SettingUtils.getInstance(this).getValue("access_token", null);
        if (!TextUtils.isEmpty(accessToken))
        {
            lockScreen(true);
            if (!TextUtils.isEmpty(bundle.getString("OrderNum")))
            {
                lockScreen(true);
                net.Finish(1022, accessToken, bundle.getString("OrderNum"));
            } else
            {
                showShortToast("订单编号有错误！");
            }
        } else
        {
            showShortToast("抱歉，你还没登录，请先登录！");
        }
    }

    /**
     * Same checks again, for the refund request with code 1021, whose reply is handled in the 1021
     * branch.
     */
    private void Request_Net_Refund()
    {
        accessToken = SettingUtils.getInstance(this).getValue("access_token", null);
        if (!TextUtils.isEmpty(accessToken))
        {
            lockScreen(true);
            if (!TextUtils.isEmpty(bundle.getString("OrderNum")))
            {
                lockScreen(true);
                net.Refund(1021, accessToken, bundle.getString("OrderNum"));
            } else
            {
                showShortToast("订单编号有错误！");
            }
        } else
        {
            showShortToast("抱歉，你还没登录，请先登录！");
        }
    }

    /**
     * Declared here but injected in the same pass as the fields above, so init can use them.
     */
    @ViewInject(R.id.Order_Cancle)
    private Button Order_Cancle;
    @ViewInject(R.id.Complete_btn)
    private LinearLayout Complete_btn;


    @OnClick(2131230828)
    private void CompleteBtn(View v)
    {
        // Completion is blocked only for statuses "4" and "6". For example, "8" opens the dialog,
        // while "6" shows the cannot-end toast.
        if (!"4".equals(bundle.getString("Me_Status")) && !"6".equals(bundle.getString("Me_Status")))
        {
            final CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog, "确认完成？", "欢迎下次再次预订！");
            dialog.setOnButtonSureClickListener(new View.OnClickListener()
            {
                //点确定完成订单
                public void onClick(View v)
                {
                    // A successful reply to this request leads through code 1022 to handler
                    // message 2.
                    Request_Net_Finish();
                }
            });

            dialog.setOnButtonCancleClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {

                }
            });
            dialog.show();
        } else
        {
            showShortToast("该时间段不允许结束");
        }
    }

    /**
     * Message 0 means the details are loaded, 1 means the refunded state, and 2 means the order is
     * completed. Each case releases the screen lock before touching the UI.
     */
    private Handler handle = new Handler()
    {

        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    releaseScreen();
                    // Reads SubscribeDetails, which was assigned just before message 0 was sent.
                    NetLaterInit();
                    break;
                case 1:
                    releaseScreen();
                    Hint_Text.setText("退款订单");
                    // Recolours the countdown box and hides the buttons, so no further cancel or
                    // complete action is offered.
                    Box_countdown.setBackgroundResource(R.color.Text_Tag);
                    Box_btn.setVisibility(View.GONE);

                    break;
                case 2:
                    releaseScreen();

                    showShortToast("么么哒，您订购的化妆服务已完成啦！");
                    Intent intent = new Intent(Work_UserOrderCompleteActivity.this, EvaluateActivity.class);
                    Bundle bundle2 = new Bundle();
                    // The evaluation screen receives the V flag under the key "IsV", along with
                    // the provider photo and the order number.
                    bundle2.putString("IsV", bundle.getString("Me_isVDresser"));
                    bundle2.putString("DresserPhoto", SubscribeDetails.getProfile());
                    bundle2.putString("OrderNum", bundle.getString("OrderNum"));
                    intent.putExtras(bundle2);
                    startActivity(intent);
                    // Closes this screen so that Back from the evaluation screen does not return
                    // to a completed order.
                    finish();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void apiOnSuccess(int requestCode, String res)
    {
        switch (requestCode)
        {
            case 1020:
                Log.e("DEV的测试--预约结算详情", res);
                // The response is processed only when its code is 0. Any other code releases the
                // screen and leaves the details unset.
                SubscribeDetailsPasing pasing = gson.fromJson(res, SubscribeDetailsPasing.class);
                // Here the code is compared as an int, while the 1021 and 1022 branches compare it
                // with the string "0". JSONObject.getString turns a numeric 0 into "0", so both
                // checks accept the same reply.
                if (pasing.getCode() == 0)
                {
                    SubscribeDetails = pasing.getData();
                    handle.sendEmptyMessage(0);
                } else
                {
                    releaseScreen();
                    showShortToast("获取预约详情失败！");
                }
                break;
            case 1021:
                Log.e("DEV的测试--预约退款详情", res);
                try
                {
                    JSONObject jsonObject = new JSONObject(res);
                    if ("0".equals(jsonObject.getString("code")))
                    {
                        // The message is queued before the hint is read. If "data" or "hint" is
                        // missing, the JSONException is caught after the refunded display has
                        // already been requested.
                        handle.sendEmptyMessage(1);
                        Hint = jsonObject.getJSONObject("data").getString("hint");
                    } else
                    {
                        releaseScreen();
                        showShortToast("退款失败！");
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                break;
            case 1022:
                Log.e("DEV的测试--预约完成详情", res);
                try
                {
                    JSONObject jsonObject = new JSONObject(res);
                    if ("0".equals(jsonObject.getString("code")))
                    {
                        // Success leads to handler message 2, which opens the evaluation screen
                        // and closes this one.
                        handle.sendEmptyMessage(2);
                    } else
                    {
                        releaseScreen();
                        showShortToast("订单完成失败！");
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void apiOnFailure(int requestCode, String errorMsg)
    {
        // Every failure, whatever its request code, releases the lock and shows the same
        // network-failure string.
        releaseScreen();
        showShortToast(R.string.info_network_failed);
    }
}
