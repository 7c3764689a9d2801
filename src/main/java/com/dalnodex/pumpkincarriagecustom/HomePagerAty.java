package com.dalnodex.pumpkincarriagecustom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import cn.com.zallazo.nguser.chat.DemoHXSDKHelper;
import cn.com.zallazo.nguser.chat.HXSDKHelper;
import com.dalnodex.pumpkincarriagecustom.fragments.MeFragment;
import com.dalnodex.pumpkincarriagecustom.fragments.MessageFragment;
import com.dalnodex.pumpkincarriagecustom.fragments.TeacherFragment;
import com.dalnodex.pumpkincarriagecustom.fragments.WorkFragment;
import com.dalnodex.pumpkincarriagecustom.model.UserModle;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.UserInfoPasing;
import cn.com.zallazo.nguser.utils.ActvityUtils;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 主页面
 */
@ContentView(R.layout.homepager)
public class HomePagerAty extends BaseActivity implements EMEventListener, MessageFragment.CountListen {

    private boolean isConflictDialogShow;

    private WorkFragment mWorkFragment;
    private TeacherFragment mTeacherFragment;
    private MeFragment mMeFragment;
    MessageFragment mMessageFragment;
    private Fragment[] fragments;
    @ViewInject(R.id.home_order)
    private RelativeLayout mbtn_work;
    @ViewInject(R.id.home_msg)
    private RelativeLayout mbtn_teaher;
    @ViewInject(R.id.home_me)
    private RelativeLayout mbtn_me;

    @ViewInject(R.id.home_work)
    private RelativeLayout mbtn_msg;
    @ViewInject(R.id.homemsg_remindernum)
    private TextView mtv_unread;
    private RelativeLayout[] mTabs;

    private long exitTime = 0;
    public static Activity instance;
    private int index = 0;
    private int currentTabIndex = 0;
    private NetworkRequest request = new NetworkRequest(this);
    private Gson gson = new Gson();
    private String token;
    private MyApplication myApp;
    private MyConnectionListener connectionListener = null;

    private void init() {
        instance = this;
        mTabs = new RelativeLayout[]{mbtn_work, mbtn_teaher, mbtn_msg, mbtn_me};
        mTabs[0].setSelected(true);
        mMeFragment = new MeFragment();
        mMessageFragment = new MessageFragment();
        mTeacherFragment = new TeacherFragment();
        mWorkFragment = new WorkFragment();
        fragments = new Fragment[]{mWorkFragment, mTeacherFragment, mMessageFragment, mMeFragment};
    }

    /**
     * @param v 各种点击
     */
    public void onTabClicked(View v) {
        switch (v.getId()) {
            case R.id.home_order:
                index = 0;
                break;
            case R.id.home_msg:
                index = 1;
                break;
            case R.id.home_work:
                index = 2;
                break;
            case R.id.home_me:
                index = 3;
                break;
        }
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.homepager_about, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出南瓜姑娘", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        init();
        token = SettingUtils.getInstance(this).getValue("access_token", null);
        myApp = (MyApplication) getApplicationContext();
        if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow)
            showConflictDialog();
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.add(R.id.homepager_about, mWorkFragment).show(mWorkFragment);
        trx.commit();
        if (ActvityUtils.activityList.size() > 0) {// 当集合里存在activity时，全部结束
            for (int i = 0; i < ActvityUtils.activityList.size(); i++) {
                if (null != ActvityUtils.activityList.get(i))
                    ActvityUtils.activityList.get(i).finish();
            }
        }
        if (!TextUtils.isEmpty(token)) {
            request.obtainUserInfo(1010, token);
            if (!TextUtils.isEmpty(myApp.getUid()) && !TextUtils.isEmpty(myApp.getCid())) {
                request.updataPushInfo(1303, token, "0", myApp.getUid(), myApp.getCid());
            }
        }

        String tab = getIntent().getStringExtra("tab");
        if (!TextUtils.isEmpty(tab)) {
            index = Integer.parseInt(tab);
            if (currentTabIndex != index) {
                FragmentTransaction trx2 = getSupportFragmentManager().beginTransaction();
                trx2.hide(fragments[currentTabIndex]);
                if (!fragments[index].isAdded()) {
                    trx2.add(R.id.homepager_about, fragments[index]);
                }
                trx2.show(fragments[index]).commit();
            }
            mTabs[currentTabIndex].setSelected(false);
            // 把当前tab设为选中状态
            mTabs[index].setSelected(true);
            currentTabIndex = index;
        }
        connectionListener = new MyConnectionListener();
        //注册一个监听连接状态的listener
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        mMessageFragment.setCountListen(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionListener != null)
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow)
            showConflictDialog();
        String tab = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tab)) {
            index = Integer.parseInt(tab);
            if (currentTabIndex != index) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                if (!fragments[index].isAdded()) {
                    trx.add(R.id.homepager_about, fragments[index]);
                }
                trx.show(fragments[index]).commit();
            }
            mTabs[currentTabIndex].setSelected(false);
            // 把当前tab设为选中状态
            mTabs[index].setSelected(true);
            currentTabIndex = index;
        }
    }

    /**
     * 刷新消息页面未读消息的数量
     */
    @Override
    public void count(int unreadCount) {
        if (unreadCount > 0) {
            mtv_unread.setText("" + unreadCount);
            mtv_unread.setVisibility(View.VISIBLE);
        }
    }

    public TextView getMtv_unread() {
        return mtv_unread;
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadLabel();
        EMChatManager.getInstance().activityResumed();
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);

        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});
    }

    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
        super.onStop();
    }

    private int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    /**
     * 刷新未读消息数
     */
    private void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        if (count > 0) {
            mtv_unread.setText(String.valueOf(count));
            mtv_unread.setVisibility(View.VISIBLE);
        } else {
            mtv_unread.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新页面
     */
    private void refreshUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMessageFragment != null) {
                    Log.e("messi", "~~~~进去刷新~~~~");
                    mMessageFragment.refresh();
                }
            }
        });
    }

    /**
     * 新消息回调
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                Log.e("messi", "~~~~消息来了~~~~");
                EMMessage message = (EMMessage) event.getData();
                //提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                refreshUI();
                break;
            }
            case EventOfflineMessage: {
                refreshUI();
                break;
            }
            case EventConversationListChanged: {
                refreshUI();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 显示帐号在别处登录dialog
     */
    final void showConflictDialog() {
        isConflictDialogShow = true;
        MyApplication.getInstance().logout(null);
        myApp.setUserInfo(null);
        SettingUtils.getInstance(this).saveValue("access_token", null);
        SettingUtils.getInstance(this).saveValue("setting_coachphone", null);
        SettingUtils.getInstance(this).saveValue("setting_useraddress_town", null);
        SettingUtils.getInstance(this).saveValue("setting_useraddress_area", null);
        SettingUtils.getInstance(this).saveValue("setting_useraddress_details", null);
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.setCancelable(false);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePagerAty.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void apiOnSuccess(int requestCode, String response) {
        super.apiOnSuccess(requestCode, response);
        switch (requestCode) {
            case 1010:
                XLog.e("messi", "(主页)获取用户信息返回=" + response);
                try {
                    UserInfoPasing pasing = gson.fromJson(response, UserInfoPasing.class);
                    if (pasing.getCode() == 0) {
                        myApp.setUserInfo(response);
                        UserModle modle = pasing.getData();
                        myApp.setInfoHeadView(modle.getProfile());
                        SettingUtils.getInstance(getApplicationContext()).saveValue("setting_coachphone", modle.getPhoneNum());
                        String[] address = modle.getDistrict().split(" ");
                        Log.e("地址", address[0] + "   " + address[1]);
                        SettingUtils.getInstance(getApplicationContext()).saveValue("setting_useraddress_town", address[0]);
                        SettingUtils.getInstance(getApplicationContext()).saveValue("setting_useraddress_area", address[1]);
                        SettingUtils.getInstance(getApplicationContext()).saveValue("setting_useraddress_details", modle.getAddress());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1303:
                XLog.e("messi", "更新账户推送信息返回=" + response);
                break;
        }
    }


    @Override
    public void apiOnFailure(int requestCode, String response) {
        super.apiOnFailure(requestCode, response);
    }

    /**
     * 监听环信连接状态，帐号在别处登录时弹出提示
     */
    public class MyConnectionListener implements EMConnectionListener {

        public MyConnectionListener() {
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // -1014: 帐号在其他设备登录
                    if (error != -1023 && error == -1014) {
                        showConflictDialog();
                    }
                }

            });
        }

    }

}
