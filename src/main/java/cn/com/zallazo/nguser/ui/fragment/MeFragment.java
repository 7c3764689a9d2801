package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.chat.DemoHXSDKHelper;
import cn.com.zallazo.nguser.chat.HXSDKHelper;
import cn.com.zallazo.nguser.gson.model.MessageCountModel;
import cn.com.zallazo.nguser.gson.model.OrderSummaryCountModel;
import cn.com.zallazo.nguser.gson.model.UserModel;
import cn.com.zallazo.nguser.gson.parsing.UserInfoParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.CustomerServiceActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.MessageActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCollectionActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyConcernedArtistActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyInfoActivity;
import cn.com.zallazo.nguser.ui.activity.me.SettingsActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.MyApplication;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements EMEventListener {

    public static final String TAG = MeFragment.class.getSimpleName();

    private CircleImageView ivAvatar;
    private TextView tvName, tvPoints, tvLoginRequired;
    private TextView tvUnreadMsg, tvBeautyBadge, tvSalonBadge, tvServiceHotline;
    private TextView tvTitle;
    private ImageView ivUpBtn;
    private ImageView ivSex;
    private LinearLayout llBeautyOrderBox, llSalonOrderBox;
    private RelativeLayout llMyInfo, rlMsgBox, rlHomePage, rlFollow, rlFavourite, rlCoupon, rlSettings, rlService;
    private Intent intent;
    private Gson gson;
    private File fileCrop;
    private String token, strMsg;
    private MainActivity mActivity;
    private MyApplication myApp;
    public static final int REQUEST_VIEW_MYINFO = 0;
    public static final int REQUEST_CROP_PHOTO = 1;
    public static final int REQUEST_CAPTURE_PHOTO = 2;
    public static final int REQUEST_PICK_PHOTO = 3;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private NetworkConnection net;
    private AlertDialog dialog;
    private ProgressDialog progressDialog;
    private boolean isConflictDialogShow;
    private MyConnectionListener connectionListener = null;

    private String userId = null;
    private String userName = null;
    private String avatar = null;

    private void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        if (count > 0) {
            tvUnreadMsg.setText(String.valueOf(count));
            tvUnreadMsg.setVisibility(View.VISIBLE);
        } else {
            tvUnreadMsg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新消息条数显示
     *
     * @param count
     */
    public void updateUnreadLabel2(int count) {
        int newMsgCount = getUnreadMsgCountTotal();
        int totalCount = newMsgCount + count;
        if (totalCount > 0) {
            tvUnreadMsg.setText(String.valueOf(totalCount));
            tvUnreadMsg.setVisibility(View.VISIBLE);
        } else {
            tvUnreadMsg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取未读消息数
     *
     * @return
     */
    private int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    public interface CountListen {
        /**
         * 数量
         *
         * @param count
         */
        void count(int count);
    }

    /**
     * 监听未读消息数量
     */
    private CountListen countListen;

    public void setCountListen(CountListen countListen) {
        this.countListen = countListen;
    }

    private void initView(View view) {

        ivUpBtn = (ImageView) view.findViewById(R.id.left);
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.me_fragment_title));
        ivUpBtn.setVisibility(View.INVISIBLE);

        ivAvatar = (CircleImageView) view.findViewById(R.id.iv_me_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_me_myinfo_name);
        tvPoints = (TextView) view.findViewById(R.id.tv_me_myinfo_points);
        tvLoginRequired = (TextView) view.findViewById(R.id.tv_me_myinfo_login_required_hint);
        ivSex = (ImageView) view.findViewById(R.id.iv_me_myinfo_sex);

        llMyInfo = (RelativeLayout) view.findViewById(R.id.rl_me_myinfo_box);
        llMyInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                token = SettingUtils.getInstance(mActivity).getValue("access_token", null);
                if (TextUtils.isEmpty(token)) {
                    startLoginActivity();
                } else {
                    intent = new Intent(mActivity, MyInfoActivity.class);
                    intent.putExtra("myinfo", strMsg);
                    startActivityForResult(intent, REQUEST_VIEW_MYINFO);
                }
            }
        });
        rlMsgBox = (RelativeLayout) view.findViewById(R.id.rl_me_message_box);
        rlMsgBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                token = SettingUtils.getInstance(mActivity).getValue("access_token", null);
                if (TextUtils.isEmpty(token)) {
                    startLoginActivity();
                } else {
                    Intent intent = new Intent(mActivity, MessageActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlHomePage = (RelativeLayout) view.findViewById(R.id.rl_me_home_page);
        rlHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                token = cn.com.zallazo.nguser.account.AccountManager.instance().getToken();
                if (TextUtils.isEmpty(token)) {
                    startLoginActivity();
                } else if (!TextUtils.isEmpty(userId)) {
                    Intent intent = UserProfileActivity.newInstance(mActivity, Integer.parseInt(userId));
                    startActivity(intent);
                }
            }
        });

        tvUnreadMsg = (TextView) view.findViewById(R.id.tv_me_message_unread);

        llBeautyOrderBox = (LinearLayout) view.findViewById(R.id.ll_me_order_beauty_box);
        llBeautyOrderBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                token = cn.com.zallazo.nguser.account.AccountManager.instance().getToken();
                if (TextUtils.isEmpty(token)) {
                    startLoginActivity();
                } else {
                    intent = new Intent(mActivity, OrderListActivity.class);
                    intent.putExtra("order_type", 0);
                    startActivity(intent);
                }
            }
        });
        tvBeautyBadge = (TextView) view.findViewById(R.id.tv_me_order_beauty_badge);

        llSalonOrderBox = (LinearLayout) view.findViewById(R.id.ll_me_order_salon_box);
        llSalonOrderBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                token = SettingUtils.getInstance(mActivity).getValue("access_token", null);
                if (TextUtils.isEmpty(token)) {
                    startLoginActivity();
                } else {
                    intent = new Intent(mActivity, OrderListActivity.class);
                    intent.putExtra("order_type", 1);
                    startActivity(intent);
                }
            }
        });
        tvSalonBadge = (TextView) view.findViewById(R.id.tv_me_order_salon_badge);

        rlFollow = (RelativeLayout) view.findViewById(R.id.rl_me_follow_box);
        rlFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                token = SettingUtils.getInstance(mActivity).getValue("access_token", null);
                if (TextUtils.isEmpty(token)) {
                    startLoginActivity();
                } else {
                    intent = new Intent(mActivity, MyConcernedArtistActivity.class);
                    intent.putExtra("order_type", 1);
                    startActivity(intent);
                }
            }
        });

        rlFavourite = (RelativeLayout) view.findViewById(R.id.rl_me_favourite_box);
        rlFavourite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                token = SettingUtils.getInstance(mActivity).getValue("access_token", null);
                if (TextUtils.isEmpty(token)) {
                    startLoginActivity();
                } else {
                    intent = new Intent(mActivity, MyCollectionActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlCoupon = (RelativeLayout) view.findViewById(R.id.rl_me_coupon_box);
        rlCoupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                token = SettingUtils.getInstance(mActivity).getValue("access_token", null);
                if (TextUtils.isEmpty(token)) {
                    startLoginActivity();
                } else {
                    intent = new Intent(mActivity, MyCouponsActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlSettings = (RelativeLayout) view.findViewById(R.id.rl_me_settings);
        rlSettings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(mActivity, SettingsActivity.class);
                startActivity(intent);
            }
        });

        rlService = (RelativeLayout) view.findViewById(R.id.rl_me_contact_service);
        rlService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                token = cn.com.zallazo.nguser.account.AccountManager.instance().getToken();
                if (TextUtils.isEmpty(token)) {
                    startLoginActivity();
                } else {
                    if (EMChat.getInstance().isLoggedIn()) {
                        // 开启子线程，防止ui线程阻塞
                        progressDialog = getProgressDialog();
                        progressDialog.setMessage(getResources().getString(R.string.is_contact_customer));
                        progressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    EMChatManager.getInstance().loadAllConversations();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // 最后赶紧取消对话框和进入聊天页面
                                toChatActivity();
                            }
                        }).start();
                    } else {
                        loginChatServer();
                    }
                }
            }
        });
        tvServiceHotline = (TextView) view.findViewById(R.id.tv_me_service_hotline);
        tvServiceHotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri number = Uri.parse(getString(R.string.my_order_dial_number));
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(callIntent);
            }
        });
    }

    /**
     * 访问环信客服
     */
    private void toChatActivity() {
        Intent intent = CustomerServiceActivity.newInstance(mActivity);
        startActivity(intent);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 登录环信服务器
     */
    private void loginChatServer() {
        String account = HXSDKHelper.getInstance().getHXId();
        String pwd = HXSDKHelper.getInstance().getPassword();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            final String accountFinal = account, pwdFinal = pwd;
            progressDialog = getProgressDialog();
            createAccountToServer(accountFinal, pwdFinal, new EMCallBack() {
                @Override
                public void onSuccess() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginHuanxinServer(accountFinal, pwdFinal);
                        }
                    });
                }

                @Override
                public void onError(final int i, final String s) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // -1015: the chat account already exists, so log in to it
                            if (i == -1015) {
                                loginHuanxinServer(accountFinal, pwdFinal);
                                return;
                            }
                            if (!mActivity.isFinishing()) {
                                progressDialog.dismiss();
                            }
                            showShortToast(R.string.login_required);
                            if (mActivity != null) {
                                startLoginActivity();
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        } else {
            loginRequired();
        }
    }

    /**
     * 注册环信账号
     *
     * @param uname    uname
     * @param pwd      pwd
     * @param callback callback
     */
    private void createAccountToServer(final String uname, final String pwd, final EMCallBack callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 注册环信账号
                    EMChatManager.getInstance().createAccountOnServer(uname, pwd);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (EaseMobException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * 加载环信服务器进度框
     *
     * @return progress
     */
    private ProgressDialog getProgressDialog() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
        }

        return progressDialog;
    }

    private boolean progressShow;

    /**
     * 登录服务器大函数
     *
     * @param uname uname
     * @param upwd  upwd
     */
    @SuppressWarnings("deprecation")
    public void loginHuanxinServer(final String uname, final String upwd) {

        progressShow = true;
        progressDialog = getProgressDialog();
        progressDialog.setMessage(getResources().getString(R.string.is_contact_customer));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(uname, upwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                if (!progressShow) {
                    return;
                }

                DemoHXSDKHelper.getInstance().setCurrentUserName(uname);
                DemoHXSDKHelper.getInstance().setCurrentPassword(upwd);

                try {
                    // 加载所有本地会话
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                toChatActivity();
            }

            @Override
            public void onError(int code, final String message) {
                if (!progressShow) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(
                                mActivity,
                                getResources().getString(R.string.is_contact_customer_failure_seconed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_me, container, false);
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        configurePic();
        myApp = MyApplication.getInstance();
        net = new NetworkConnection(this);
        gson = new Gson();

        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        token = SettingUtils.getInstance(mActivity).getValue("access_token", null);

        if (!TextUtils.isEmpty(token)) {

            tvName.setVisibility(View.VISIBLE);
            tvLoginRequired.setVisibility(View.GONE);
            ivSex.setVisibility(View.VISIBLE);
            tvPoints.setVisibility(View.VISIBLE);

            lockScreen(true);
            net.getUserInfo(1010, token);
            net.getOrderSummaryCount(5016, token);

        } else {
            ivAvatar.setImageResource(R.drawable.info_head_default);
            tvName.setVisibility(View.GONE);
            tvLoginRequired.setVisibility(View.VISIBLE);
            tvName.setText(getString(R.string.offline));
            ivSex.setVisibility(View.GONE);
            tvPoints.setVisibility(View.GONE);
            tvBeautyBadge.setVisibility(View.GONE);
            tvSalonBadge.setVisibility(View.GONE);
        }
        // 更新未读消息
        updateUnreadLabel();

        EMChatManager.getInstance().activityResumed();
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.pushActivity(mActivity);
        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});

        refresh();
    }

    @Override
    public void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        DemoHXSDKHelper.getInstance();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
    }

    private void configurePic() {
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .build();
    }

    private void startLoginActivity() {

        showShortToast(getString(R.string.login_required));
        intent = new Intent(mActivity, LoginActivity.class);
        intent.putExtra("redirect_type", "redirect_type_restore");
        startActivity(intent);
    }

    /**
     * 解析用户信息
     *
     * @param strMsg strMsg
     */
    private void parseUserInfo(String strMsg) {
        UserInfoParsing json = gson.fromJson(strMsg, UserInfoParsing.class);
        if (json.getCode() == 0) {

            mActivity.startMeUserGuide();

            this.strMsg = strMsg;
            UserModel dataEntity = json.getData();
            myApp.setUserInfo(strMsg);
            myApp.setInfoHeadView(dataEntity.getProfile());
            SettingUtils.getInstance(mActivity).saveValue("setting_coachphone", dataEntity.getPhoneNum());
            imageLoader.displayImage(dataEntity.getProfile(), ivAvatar);
            tvName.setText(dataEntity.getNickName());

            userId = dataEntity.getUserId();
            userName = dataEntity.getNickName();
            avatar = dataEntity.getProfile();

            if (isAdded()) {
                tvPoints.setText(String.format(getString(R.string.me_fragment_points), dataEntity.getScore()));
            }
            String sex = dataEntity.getSex();
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("0")) {
                    ivSex.setImageResource(R.drawable.icon_me_sex_male);
                } else {
                    ivSex.setImageResource(R.drawable.icon_me_sex_female);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIEW_MYINFO:
                    if (!TextUtils.isEmpty(token)) {
                        net.getUserInfo(1010, token);
                    }
                    break;
                case REQUEST_CROP_PHOTO:
                    String photoPath = SettingUtils.getInstance(mActivity).getValue("path", null);
                    if (!TextUtils.isEmpty(photoPath)) {
                        fileCrop = new File(photoPath);
                    }

                    uploadPhoto();
                    break;
                case REQUEST_CAPTURE_PHOTO:
                    File temp = new File(Environment.getExternalStorageDirectory() + "/photo.jpg");
                    cropPhoto(Uri.fromFile(temp));
                    break;
                case REQUEST_PICK_PHOTO:
                    cropPhoto(data.getData());
                    break;
            }
        }

    }

    /**
     * 上传背景图片
     */
    private void uploadPhoto() {
        net.uploadPhoto(1038, fileCrop);
    }

    /**
     * 以拍照和相册上传
     *
     * @param uri
     */
    private void cropPhoto(Uri uri) {
        fileCrop = new File(getAlbumDir(), System.currentTimeMillis() + ".jpg");
        Uri imageUri = Uri.fromFile(fileCrop);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        SettingUtils.getInstance(mActivity).saveValue("path", fileCrop.getPath());
        startActivityForResult(intent, REQUEST_CROP_PHOTO);

    }

    @Override
    public void apiOnFailure(int key, String strMsg) {

        releaseScreen();

    }

    @Override
    public void apiOnSuccess(int key, final String strMsg) {

        releaseScreen();

        switch (key) {
            case 1010:
                parseUserInfo(strMsg);
                break;

            case APIKey.KEY_UPDATE_PIC:
                try {
                    JSONObject json = new JSONObject(strMsg);
                    if (json.getString("code").equals("0")) {
                        showShortToast(getString(R.string.me_fragment_cover_update_success));
                    }

                } catch (JSONException e) {
                    Log.d(TAG, e.getMessage());
                }
                break;
            case 1038:
                try {
                    JSONObject json = new JSONObject(strMsg);
                    if (json.getString("code").equals("0")) {
                        JSONObject js = json.getJSONObject("data");
                        String imgUrl = js.getString("url");
                        net.updateBackgroud(APIKey.KEY_UPDATE_PIC, token, imgUrl);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, e.getMessage());
                }
                break;
            case APIKey.KEY_LOGOUT:

                JSONObject json;
                try {
                    json = new JSONObject(strMsg);
                    if (json.getString("code").equals("0")) {
                        MyApplication.getInstance().logout(new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                mActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        SettingUtils.getInstance(mActivity).saveValue("access_token", null);
                                        MyApplication.getInstance().setUserInfo(null);
                                        SettingUtils.getInstance(mActivity).saveValue("setting_coachphone", null);
                                        SettingUtils.getInstance(mActivity).saveValue("setting_useraddress_details", null);
                                        startLoginActivity();

                                        if (MainActivity.instance != null) {
                                            MainActivity.instance.finish();
                                        }
                                        mActivity.finish();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, String message) {

                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case APIKey.KEY_VALIDATE_ACCESS_TOKEN:
                try {
                    JSONObject JSON = new JSONObject(strMsg);
                    if (!JSON.getString("code").equals("0")) {
                        showDialog();
                    }
                } catch (JSONException e) {
                    Log.d(TAG, e.getMessage());
                }
                break;
            case 5016:

                OrderSummaryCountModel countModel = gson.fromJson(strMsg, OrderSummaryCountModel.class);
                if (countModel.getCode() == 0) {
                    int nTeachNum = countModel.getData().getTeachNum();
                    int nSalonNum = countModel.getData().getSalonNum();

                    tvBeautyBadge.setTextSize(11);
                    tvSalonBadge.setTextSize(11);
                    if (nTeachNum > 99) {
                        tvBeautyBadge.setVisibility(View.VISIBLE);
                        tvBeautyBadge.setText(getString(R.string.order_summary_count));
                        tvBeautyBadge.setTextSize(8);
                    } else if (nTeachNum > 0) {
                        tvBeautyBadge.setVisibility(View.VISIBLE);
                        tvBeautyBadge.setText(String.valueOf(nTeachNum));
                    } else {
                        tvBeautyBadge.setVisibility(View.GONE);
                    }

                    if (nSalonNum > 99) {
                        tvSalonBadge.setVisibility(View.VISIBLE);
                        tvSalonBadge.setText(String.valueOf(getString(R.string.order_summary_count)));
                        tvSalonBadge.setTextSize(8);
                    } else if (nSalonNum > 0) {
                        tvSalonBadge.setVisibility(View.VISIBLE);
                        tvSalonBadge.setText(String.valueOf(nSalonNum));
                    } else {
                        tvSalonBadge.setVisibility(View.GONE);
                    }
                } else {
                    showShortToast(getString(R.string.load_error));
                }
                break;
            case APIKey.KEY_GET_UNREAD_MSG_COUNT:
                MessageCountModel messageCountModel = gson.fromJson(strMsg, MessageCountModel.class);
                if (messageCountModel.getCode() == 0) {
                    MessageCountModel.DataEntity data = messageCountModel.getData();
                    if (data != null) {
                        int postMsgCount = data.getPostMsgCount();
                        int systemMsgCount = data.getSystemMsgCount();
                        int count = postMsgCount + systemMsgCount;
                        if (count > 0 && countListen != null) {// 有消息通知显示
                            countListen.count(count);
                        }
                        updateUnreadLabel2(count);
                    }
                }
                break;
        }
    }

    /**
     * 强制登出,更新口令
     */
    private void showDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.setCancelable(false);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_sure);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
                mActivity.finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
        }

    }

    /**
     * 获取相册路径
     *
     * @return 相册路径
     */
    public File getAlbumDir() {

        File dir = new File(Environment.getExternalStorageDirectory(), getAlbumName());

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            token = SettingUtils.getInstance(mActivity).getValue("access_token", null);

            if (!TextUtils.isEmpty(token)) {

                tvName.setVisibility(View.VISIBLE);
                tvLoginRequired.setVisibility(View.GONE);
                net.getUserInfo(1010, token);

            } else {
                tvName.setVisibility(View.GONE);
                tvLoginRequired.setVisibility(View.VISIBLE);
                tvName.setText(getString(R.string.offline));
            }
        }
    }

    /**
     * 获取相册名称
     *
     * @return 相册名称
     */
    public String getAlbumName() {
        return "nggirls";
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
                EMMessage message = (EMMessage) event.getData();
                // 提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);

                refreshUI();
                break;
            case EventOfflineMessage:
                refreshUI();
                break;
            case EventConversationListChanged:
                refreshUI();
                break;
            default:
                break;
        }
    }

    private void refreshUI() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // 刷新bottom bar消息未读数
                refresh();
            }
        });
    }

    /**
     * 刷新用户的消息
     */
    public void refresh() {
        if (!TextUtils.isEmpty(token)) {
            net.getUnreadMesCount(APIKey.KEY_GET_UNREAD_MSG_COUNT, token);
        }
    }

    /**
     * 连接监听listener
     */
    public class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == -1014) {
                        // 连接冲突提示
                        mActivity.showConflictDialog();
                    }
                }
            });
        }
    }
}
