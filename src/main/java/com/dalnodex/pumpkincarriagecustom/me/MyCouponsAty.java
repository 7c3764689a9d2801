/*
 * Shows the signed-in user's coupons in a pull-to-refresh grid, redeems a typed code through a
 * popup, and shares an invitation link through WeChat or Weibo. Every server call goes through
 * NetworkRequest with a request code, and apiOnSuccess switches on that code: 1014 loads a coupon
 * page, 1206 redeems a code, and 1320 fetches the invitation code and opens the share dialog. The
 * access token is read again from settings before most requests, and flag, pager and isRefreshing
 * decide whether a 1014 reply replaces or extends the shown list. onCreate injects views, then
 * runs initView and initShare, so the share APIs exist before any share tap, and onResume reloads
 * the first page each time the screen comes back.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import com.dalnodex.pumpkincarriagecustom.MyCoupons;
import com.dalnodex.pumpkincarriagecustom.model.ReservationModle;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.ReservationPasing;
import cn.com.zallazo.nguser.utils.AccessTokenKeeper;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.WXUtil;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.mycoupons)
public class MyCouponsAty extends BaseActivity implements OnRefreshListener<GridView>, IWeiboHandler.Response {

    /**
     * Each call on this object carries a request code, and the reply comes back through the
     * apiOnSuccess or apiOnFailure overrides below.
     */
    private NetworkRequest request = new NetworkRequest(this);
    private Intent intent;
    /**
     * App access token. Null or empty means the user is not logged in. onCreate, onResume,
     * Request_Net and a successful redemption read it again, and shareClick uses whichever value
     * was read last.
     */
    private String token;
    private Gson gson = new Gson();
    /**
     * List the adapter shows. A flag-1 reply replaces it with the response list, and a flag-0
     * reply appends to it.
     */
    private List<ReservationModle> data = new ArrayList<ReservationModle>();
    /**
     * 1 means the next 1014 response replaces the list; 0 means it is appended. onResume sets it
     * back to 1; the reload after a redemption uses whatever value was set last.
     */
    private int flag = 1;
    /**
     * Page index sent with each list request. It starts at 0, goes back to 0 on a header pull or
     * onResume and goes up by one per footer pull, so after two footer pulls it is 2.
     */
    private int pager = 0;
    /**
     * Redemption popup built by InItPopupWindow. A successful 1206 reply dismisses it.
     */
    private PopupWindow pop = null;//弹出框
    @ViewInject(R.id.MyCoupons_Box)
    private LinearLayout MyCoupons_Box;//领取抵用券的容器

    private LinearLayout ll_popup;//弹出层
    EditText Coupons_Text;//弹出填入的兑换码框
    Button Coupons_Btn;//弹出领取按钮
    @ViewInject(R.id.mycoupons_topbar)
    private View TopBar;
    @ViewInject(parentId = R.id.mycoupons_topbar, value = R.id.left)
    private ImageView ming_back;
    @ViewInject(parentId = R.id.mycoupons_topbar, value = R.id.title)
    private TextView mtv_title;
    @ViewInject(R.id.mycoupons_topbar)
    private View mycoupons_topbar;
    @ViewInject(parentId = R.id.mycoupons_topbar, value = R.id.right)
    private ImageView ming_question;
    @ViewInject(R.id.mycoupons_listview)
    private PullToRefreshGridView mlistview;
    @ViewInject(R.id.mycoupons_empty)
    private RelativeLayout mlayout_empty;
    private MyCouponsAdp adapter;
    /**
     * Set by getViewHeight once MyCoupons_Box has been laid out. It stays 0 before that, and
     * receiveClick passes it on as the BoxHeight extra.
     */
    int y = 0;//MyCoupons_Box的高度

    private AlertDialog dialog_Coupons;

    @ViewInject(R.id.mycoupon_share)    // layout下用注解，自动注入控件
    private RelativeLayout mlayout_share;

    @ViewInject(R.id.mycoupon_receive)    // layout下用注解，自动注入控件
    private RelativeLayout mlayout_receive;

    /**
     * Builds a full-screen popup from getcoupons_pop. Its inner box takes the height of
     * MyCoupons_Box once that view is laid out. Being focusable lets the code field get keyboard
     * input. The button shows a pending label and sends the typed text, unchecked and possibly
     * empty, to Request_Net.
     */
    private void InItPopupWindow() {
        //获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        pop = new PopupWindow(MyCouponsAty.this);
        View view = inflater.inflate(R.layout.getcoupons_pop, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.GetCoupons_Box);
        //根据MyCoupons_Box的高度设置弹出层大小
        getImgWidth(MyCoupons_Box,ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置点击外部地方可以关闭pop
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        Coupons_Text=(EditText)view.findViewById(R.id.Coupons_Text);
        Coupons_Text.setFocusable(true);
        Coupons_Text.setFocusableInTouchMode(true);
        Coupons_Text.requestFocus();
        Coupons_Btn=(Button)view.findViewById(R.id.Coupons_Btn);
        Coupons_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The label goes back to its normal text in Request_Net's logged-out branch or when
            // the 1206 reply arrives.
            Coupons_Btn.setText("领取中...");
                String Codes=Coupons_Text.getText().toString();
                Request_Net(Codes);//领取网络请求
            }
        });
    }

    //让SetView与view的高度一致
    private void getImgWidth(final View view, final View SetView) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize happen once, not on every later
                // layout pass.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, view.getHeight());
                SetView.setLayoutParams(params);
            }
        });
    }

    //-----------领取网络请求-----------
    final void Request_Net(String Codes){
        token = SettingUtils.getInstance(this).getValue("access_token", null);
        if (!TextUtils.isEmpty(token)) {
            request.GetCounpons(1206, token, Codes);
        }else {
            Coupons_Btn.setText("领取");
            showShortToast("你还未登录！请登录！");
            intent = new Intent(MyCouponsAty.this,MainActivity.class);
            intent.putExtra("FLAG","11");
            startActivity(intent);
        }
    }
    @OnClick(parentId = R.id.mycoupons_topbar, value = R.id.left)
    private void backClick(View view) {
        finish();
    }

    //问号点击事件
    @OnClick(parentId = R.id.mycoupons_topbar, value = R.id.right)
    private void questionClick(View view) {
        intent = new Intent(this, CouponQuestionAty.class);
        startActivity(intent);
    }




    //领取
    @OnClick(R.id.mycoupon_receive)
    private void receiveClick(View view) {
        // If this is tapped before MyCoupons_Box has been measured, y is still 0 and the next
        // screen gets a height of 0.
        Intent intent=new Intent(MyCouponsAty.this,MyCoupons.class);
        intent.putExtra("BoxHeight",y);
        startActivity(intent);
    }

    //分享
    @OnClick(R.id.mycoupon_share)
    private void shareClick(View view) {
        // Checks the token from the last read, not from settings, so a login made elsewhere counts
        // only after onResume or another read.
        if(TextUtils.isEmpty(token)) {
            showShortToast("请先登录");
            intent = new Intent(this,MainActivity.class);
            intent.putExtra("FLAG","11");
            startActivity(intent);
        }else {
            // The 1320 reply opens the share dialog only while the server reports share uses left.
            request.obtainMyInvitationCode(1320,token);
        }
    }
    private StatusesAPI statusesAPI;
    private AuthInfo mAuthInfo;
    /**
     * Creates and registers the WeChat API and hands it the launch intent with empty callbacks.
     * Then it creates and registers the Weibo share API and builds the Weibo AuthInfo with the
     * redirect address and scope list. It loads any saved Weibo token through AccessTokenKeeper
     * and prepares the SsoHandler and StatusesAPI. showShareDialog needs api, mShareWeiboAPI,
     * mAccessToken and mSsoHandler, and onCreate needs mShareWeiboAPI, so this must run first.
     */
    private void initShare() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), new IWXAPIEventHandler() {

            @Override
            public void onResp(BaseResp a) {

            }

            @Override
            public void onReq(BaseReq arg0) {

            }
        });
        // 将应用的Appid注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");


        mShareWeiboAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mShareWeiboAPI.registerApp();

        //新浪
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write");
        mAccessToken = AccessTokenKeeper.readAccessToken(this);
        mSsoHandler = new SsoHandler(this, mAuthInfo);

        statusesAPI = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", mAccessToken);

    }

    /**
     * Uses the same one-shot layout-listener approach as getImgWidth, storing the measured height
     * of view in y and logging it.
     */
    public void getViewHeight(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                y = view.getHeight();
                Log.e("top的高度",""+y);
            }
        });
    }

    /**
     * Must run after ViewUtils.inject, because every view field it touches is filled in by
     * injection. It starts measuring MyCoupons_Box and shows the top bar's back and help icons.
     */
    private void initView() {
        getViewHeight(MyCoupons_Box);
        ming_back.setVisibility(View.VISIBLE);
        ming_question.setVisibility(View.VISIBLE);
        mtv_title.setText("我的南瓜券");
        ming_question.setImageResource(R.drawable.topbar_help_btn);
    }

    //分享弹出框

    AlertDialog dialog;
    IWXAPI api;
    IWeiboShareAPI mShareWeiboAPI = null;
    private BaseRequest mBaseRequest = null;
    private ClipboardManager mClipboard = null;
    Oauth2AccessToken mAccessToken;
    SsoHandler mSsoHandler;
    /**
     * Opens a full-width dialog at the bottom of the screen with three share targets. Each target
     * cancels the dialog first and then shares Net_url plus invitationCode, which the 1320 reply
     * set just before this was called. The custom layout and width are applied on the window after
     * show().
     */
    private void showShareDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mydialogstyle);
        dialog.show();
        window.setContentView(R.layout.share);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.findViewById(R.id.share_friend).setOnClickListener(//朋友圈
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                        //封装分享程序
                        new WXUtil(MyCouponsAty.this, api).ShareWXFriends(Net_url+invitationCode,"南瓜姑娘-陪伴你人生的“美”一段旅程",
                                "送你30元，最专业化妆师让你一秒变女神!");
                    }
                });
        window.findViewById(R.id.share_class).setOnClickListener(//微信好友
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                        //封装分享程序
                        new WXUtil(MyCouponsAty.this, api).ShareWX("南瓜姑娘-陪伴你人生的“美”一段旅程",
                                Net_url+invitationCode,"送你30元，最专业化妆师让你一秒变女神!");
                    }
                });
        window.findViewById(R.id.share_xinlang).setOnClickListener(//新浪微博
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                        // Without the Weibo app, sharing goes through the web API. An empty saved
                        // token starts SSO authorization, whose AuthListener uploads on success,
                        // and otherwise ShareAsync uploads at once. With the app installed and API
                        // support reported, support level 10351 or above sends text plus a webpage
                        // card, and a lower level sends text alone. An installed app that reports
                        // no API support gets no request.
                        boolean isSuccess = mShareWeiboAPI.isWeiboAppInstalled();
                        XLog.e("weibo", "是否安装微博===="+isSuccess);
                        XLog.e("weibo", "mAccessToken.getToken()===="+!TextUtils.isEmpty(mAccessToken.getToken()));
                        if (!isSuccess) {
                            XLog.e("weibo", "mAccessToken.getToken()===="+!TextUtils.isEmpty(mAccessToken.getToken()));
                            if(mAccessToken.getToken().equals("")){
                                mSsoHandler.authorize(new AuthListener(MyCouponsAty.this));
                            }else{
                                ShareAsync();
                            }
                        } else if (mShareWeiboAPI.isWeiboAppSupportAPI()) {
                            int supportApi = mShareWeiboAPI.getWeiboAppSupportAPI();
                            Log.e("sss","supportApi=="+supportApi);
                            if (supportApi >= 10351) {
                                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                                weiboMessage.textObject = getTextObj();
                                weiboMessage.mediaObject = getWebObject();
                                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                                // The current time in milliseconds serves as the transaction id,
                                // so taps made at different milliseconds carry different ids.
                                request.transaction = String.valueOf(System.currentTimeMillis());
                                request.multiMessage = weiboMessage;
                                mShareWeiboAPI.sendRequest(MyCouponsAty.this,request);
                            } else {
                                WeiboMessage weiboMessage = new WeiboMessage();
                                BaseMediaObject baseMediaObject = getTextObj();
                                weiboMessage.mediaObject = baseMediaObject;
                                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                                request.transaction = String.valueOf(System.currentTimeMillis());
                                request.message = weiboMessage;
                                mShareWeiboAPI.sendRequest(MyCouponsAty.this, request);
                            }
                        }
                    }
                });
    }

    final void updateTokenView(boolean hasExisted) {
        new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(
                new Date(mAccessToken.getExpiresTime()));
    }

    /**
     * Posts a new status with the launcher icon as its picture to the Weibo upload endpoint, using
     * the token held in mAccessToken. The status text ends with the invitation link built from the
     * last 1320 reply. The reply goes to mListener.
     */
    protected void ShareAsync() {
        Bitmap image = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.ic_launcher)).getBitmap();
        WeiboParameters params = new WeiboParameters("YOUR_WEIBO_APP_KEY");
        params.put("access_token", mAccessToken.getToken());
        params.put("status", "南瓜姑娘-陪伴你人生的“美”一段旅程"+
                Net_url+invitationCode);
        params.put("visible", 0);
        params.put("pic", image);
        params.put("redirect_uri", "https://api.weibo.com/oauth2/default.html");

        AsyncWeiboRunner upload = new AsyncWeiboRunner(this
                .getApplicationContext());
        upload.requestAsync("https://upload.api.weibo.com/2/statuses/upload.json",
                params, "POST",
                mListener);
    }
    /**
     * 微博认证授权回调类。
     */
    class AuthListener implements WeiboAuthListener {
        final MyCouponsAty activity;

        AuthListener(MyCouponsAty a) {
            activity = a;
        }
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            activity.mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            //从这里获取用户输入的 电话号码信息
            String phoneNum =  activity.mAccessToken.getPhoneNum();
            if (activity.mAccessToken.isSessionValid()) {
                activity.updateTokenView(false);
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(activity, activity.mAccessToken);
                activity.ShareAsync();
                Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
            } else {
                // On an invalid session, any "code" value in the Bundle is added to the failure
                // toast.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            activity.showShortToast("取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            activity.showShortToast("Auth exception : " + e.getMessage());
        }
    }


    /**
     * Injection must come first because initView uses the injected fields. initShare must come
     * before handleWeiboResponse, which needs mShareWeiboAPI. A non-null savedInstanceState means
     * the activity was recreated, so a pending Weibo result in the launch intent is delivered. The
     * first page is requested as page "0" with size "20", or the empty view is shown when logged
     * out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);    // xutils
        initView();
        initShare();
        if (savedInstanceState != null) {
            mShareWeiboAPI.handleWeiboResponse(getIntent(), this);
        }
        token = SettingUtils.getInstance(this).getValue("access_token", null);
        if (!TextUtils.isEmpty(token)) {
            request.userCoupon(1014, token, "0", "20");
        } else {
            mlayout_empty.setVisibility(View.VISIBLE);
            mlistview.setVisibility(View.GONE);
        }
        // BOTH enables the header pull, which reloads, and the footer pull, which loads the next
        // page. onRefresh tells them apart with isHeaderShown and isFooterShown.
        mlistview.setMode(PullToRefreshBase.Mode.BOTH);
        mlistview.setOnRefreshListener(this);
        adapter = new MyCouponsAdp(this, data);
        mlistview.setAdapter(adapter);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_message) {

        } else if (item.getItemId() == R.id.delete_conversation) {
        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    /**
     * Runs for a failed request of any code. Closing the indicator and clearing isRefreshing lets
     * the next pull send a request again.
     */
    @Override
    public void apiOnFailure(int requestCode, String info) {
        super.apiOnFailure(requestCode, info);
        mlistview.onRefreshComplete();
        isRefreshing = false;
    }

    @Override
    public void apiOnSuccess(int requestCode, String info) {
        super.apiOnSuccess(requestCode, info);
        JSONObject jso = null;
        switch (requestCode) {
            case 1014://获取优惠券
                XLog.e("coupons", "我的优惠券="+info);
                // The reply is parsed into ReservationPasing, and a code of 0 marks success.
                ReservationPasing pasing = gson.fromJson(info, ReservationPasing.class);
                // Nothing happens to the list for a non-zero code; the refresh indicator is closed
                // for every reply.
                mlistview.onRefreshComplete();
                isRefreshing = false;//正在刷新为false
                if (flag == 1) {
                    if (pasing.getCode()==0) {
                        // A null list becomes an empty one, so the size check works and the empty
                        // layout is shown instead of the grid.
                        data = pasing.getData() != null ? pasing.getData() : new ArrayList<ReservationModle>();
                        if (data.size() > 0) {
                            mlayout_empty.setVisibility(View.GONE);
                            mlistview.setVisibility(View.VISIBLE);
                            adapter.setList(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            mlayout_empty.setVisibility(View.VISIBLE);
                            mlistview.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (pasing.getCode()==0) {
                        mlistview.onRefreshComplete();
                        isRefreshing = false;//正在刷新为false
                        // Appends the next page. For example, 20 items already shown plus a footer
                        // reply of 20 gives the adapter 40 items.
                        data.addAll(pasing.getData());
                        adapter.setList(data);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            //领取优惠券
            case 1206:
                XLog.e("coupons", "领取优惠券="+info);
                Coupons_Btn.setText("领取");
                try {
                    jso = new JSONObject(info);
                    // org.json's getString also turns a numeric code into text, so both "0" and 0
                    // count as success.
                    String code = jso.getString("code");
                    if("0".equals(code)){
                       showShortToast("南瓜劵领取成功！");
                       pop.dismiss();//领取成功，隐藏编辑框
                        token = SettingUtils.getInstance(this).getValue("access_token", null);
                        if (!TextUtils.isEmpty(token)) {
                            //领取成功
                            request.userCoupon(1014, token, "0", "20");
                        } else {
                            mlayout_empty.setVisibility(View.VISIBLE);
                            mlistview.setVisibility(View.GONE);
                        }
                    }else {
                        //领取失败
                        showShortToast("该邀请码不能使用！");

                    }
                } catch (JSONException e) {
                        e.printStackTrace();
                        showShortToast("领取失败，请稍后重试！");
                }
                    break;
            case 1320:
                XLog.e("coupons", "我的邀请码="+info);
                try {
                    JSONObject object = new JSONObject(info);
                    if(object.getString("code").equals("0"))
                    {
                        // This local data shadows the coupon list field, which this branch leaves
                        // untouched.
                        JSONObject data = object.getJSONObject("data");
                        invitationCode = data.getString("invitationCode");
                        leftTimes = data.getString("leftTimes");
                        // leftTimes arrives as text and is parsed here. For example, "3" opens the
                        // share dialog and "0" shows the used-up toast.
                        if(Integer.parseInt(leftTimes) > 0){
                            showShareDialog();
                        }else {
                            showShortToast("分享的次数已经用完了");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private boolean isRefreshing = false;

    /**
     * The pull labels are refreshed on every pull, including pulls that the isRefreshing guard
     * then ignores.
     */
    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        initRefresh();
        // While a request is out, further pulls only close the indicator without sending anything.
        // isRefreshing goes back to false on every 1014 reply and on a failure.
        if (isRefreshing == false) {
            isRefreshing = true;//只要请求网络了，正在刷新为true
            if (mlistview.isHeaderShown()) {
                pager = 0;
                flag = 1;
                request.userCoupon(1014, token, pager + "", "20");
            } else if (mlistview.isFooterShown()) {
                flag = 0;
                pager++;
                request.userCoupon(1014, token, pager + "", "20");
            }
        } else {
            mlistview.onRefreshComplete();
        }
    }
    /**
     * Sets the texts of the header proxy, chosen by (true, false), and the footer proxy, chosen by
     * (false, true), stamping both with the current date and time in abbreviated form.
     */
    private void initRefresh() {
        String label = DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        Log.e("Refresh的时间测试", label);
        mlistview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                "最后刷新时间：" + label);
        // 下拉时显示的文字
        mlistview.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
        // 加载时提示
        int rdm = (int) (Math.random() * 2);
        Log.e("随机数",rdm+"");
        if (rdm == 0) {
            mlistview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                    "刷啊刷");
        } else {
            mlistview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                    "我刷我刷我刷刷");
        }
        // 释放时显示
        mlistview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        mlistview.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
                "最后加载时间：" + label);
        mlistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mlistview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");
        mlistview.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        mlistview.getRefreshableView();
    }

    /**
     * Hands a new intent, such as the Weibo client's share result, to handleWeiboResponse, which
     * reports back through onResponse with this activity as handler.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mShareWeiboAPI.handleWeiboResponse(intent, this);
    }

    /**
     * Shows a toast for success, cancel or failure. Any other errCode is ignored.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(this,
                        "分享失败" + "Error Message: " + baseResp.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
    /**
     * Runs after onCreate and on every return to this screen, for example back from MyCoupons or
     * from login. It resets paging to a first-page replace, so the list is rebuilt from page "0"
     * with the current token.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("页面恢复","页面恢复");
        pager = 0;
        flag = 1;
        token = SettingUtils.getInstance(this).getValue("access_token", null);
        if (!TextUtils.isEmpty(token)) {
            request.userCoupon(1014, token, "0", "20");
        } else {
            mlayout_empty.setVisibility(View.VISIBLE);
            mlistview.setVisibility(View.GONE);
        }
    }
    /**
     * 创建网页消息对象。
     *
     * @return 网页消息对象。
     */
    protected BaseMediaObject getWebObject() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "南瓜姑娘";
        mediaObject.description = "送你30元，最专业化妆师让你一秒变女神!";
        mediaObject.setThumbImage(convertResToBm(R.drawable.ic_launcher));
        mediaObject.actionUrl = Net_url+invitationCode;
        mediaObject.defaultText = "Webpage 默认文案";
            return mediaObject;
    }

    /**
     * Decodes the resource at half size, because inSampleSize 2 halves each side, for example
     * 600x600 to 300x300. ExtractThumbnail then scales and centre-crops the result to exactly
     * 300x300.
     */
    private Bitmap convertResToBm(int bm) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bm,options);

        return ThumbnailUtils.extractThumbnail(bitmap, 300, 300);
    }

    /**
     * Text-only part of a Weibo share. It is used alone for older clients and paired with the
     * webpage card for newer ones.
     */
    protected TextObject getTextObj() {
        TextObject mediaObject = new TextObject();
        mediaObject.text = "南瓜姑娘-陪伴你人生的“美”一段旅程";
        return mediaObject;
    }

    /**
     * 微博回调
     */
    public RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                if (response.startsWith("{\"statuses\"")) {
                    // 调用 StatusList#parse 解析字符串成微博列表对象
                    StatusList statuses = StatusList.parse(response);
                    if (statuses != null && statuses.total_number > 0) {
                        showShortToast("分享成功");
                    }
                } else if (response.startsWith("{\"created_at\"")) {
                    // 调用 Status#parse 解析字符串成微博对象
                    Status status = Status.parse(response);
                    showShortToast("分享成功");
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Logs the exception message, then logs it again after ErrorInfo has parsed it.
            Log.e("error", e.getMessage());
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Log.e("error", info.toString());
        }
    };

    //分享链接
    private static final String Net_url = "http://share.example/h5/mobile/invitecode.html?code=";
    /**
     * Set from the 1320 reply's data object. The share dialog opens only after that assignment.
     */
    String invitationCode;//邀请码
    /**
     * Remaining share uses as the 1320 reply sent them, stored as text and parsed where it is
     * checked.
     */
    private String leftTimes;//分享的次数
}
