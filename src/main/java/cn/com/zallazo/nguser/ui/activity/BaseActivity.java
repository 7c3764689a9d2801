/*
 * Base activity that other screens extend. It sets up swipe-to-close, requests runtime permissions
 * on creation, reports resume and pause to the analytics agent, and offers toasts, a full-screen
 * wait dialog and an RxJava subscription holder. Network replies arrive through the APICallBack
 * methods, which check the raw text, read the code field of BaseErrorModel and pass the reply to
 * the protected apiOn hooks that subclasses override. lockScreen and releaseScreen share the
 * single waitDialog, which onStop, onBackPressed and onDestroy also close. onDestroy also
 * unsubscribes, removes the swipe listener and drops net and gson.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.gson.model.BaseErrorModel;
import cn.com.zallazo.nguser.model.net.APICallBack;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.ui.widget.swipeback.SwipeBackActivity;
import cn.com.zallazo.nguser.ui.widget.swipeback.SwipeBackLayout;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.AndPermission;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * activity基类
 */
public class BaseActivity extends SwipeBackActivity implements APICallBack {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * 下拉刷新 类型
     */
    protected static final int REFRESH_PULL_DOWN_TYPE = 0;
    /**
     * 上拉加载更多
     */
    protected static final int REFRESH_PULL_UP_TYPE = 1;
    /**
     * 每次刷新默认的数目
     */
    protected static final int DEFAULT_PAGE_COUNT = 20;
    protected static final int DEFAULT_PAGE_COUNT_SMALL = 10;
    /**
     * 起始页
     */
    protected static final int DEFAULT_PAGE_INDEX = 0;

    public int pageIndex;

    public int refreshType;

    /**
     * Created by the first lockScreen call and reused after that, so the back-key choice made on
     * that first call holds for the life of the activity.
     */
    private Dialog waitDialog;

    /**
     * json解析器
     */
    @Deprecated
    protected Gson gson;

    @Deprecated
    public NetworkConnection net;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // parseModel uses gson without a null check. It needs it set here and not yet cleared by
        // onDestroy.
        gson = new Gson();

        net = new NetworkConnection(this);

        //设置右滑关闭Activity（左边缘触发）
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
        // Only an edge touch and crossing the close threshold are passed on, to onSwipeStart and
        // onSwipeFinish; scroll state changes are ignored.
        swipeListener = new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                onSwipeStart(edgeFlag);
            }

            @Override
            public void onScrollOverThreshold() {
                onSwipeFinish();
            }
        };
        // The listener is kept in a field so onDestroy can remove this same instance.
        mSwipeBackLayout.addSwipeListener(swipeListener);

        // Runs on every creation, including recreation after a configuration change; the result
        // comes back through onRequestPermissionsResult to the methods tagged 101.
        checkPhoneStatePermission();
    }

    private SwipeBackLayout mSwipeBackLayout;
    private SwipeBackLayout.SwipeListener swipeListener;
    protected void onSwipeStart(int edgeFlag) {

    }
    protected void onSwipeFinish() {
    }
    /**
     * Turns off the gesture on the current layout; it has no effect if called before onCreate has
     * fetched the layout.
     */
    protected void disableSwipeBack() {
        if (mSwipeBackLayout != null)
            mSwipeBackLayout.setEnableGesture(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent sees each period the screen is in
        // front.
        MobclickAgent.onResume(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the wait dialog whenever the activity leaves the screen, so it is not still
        // showing on return.
        releaseScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onKillProcess(getApplicationContext());
        unSubscribe();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // onCreate assigns mSwipeBackLayout before swipeListener, so a non-null listener means the
        // layout is set.
        if (swipeListener != null) {
            mSwipeBackLayout.removeSwipeListener(swipeListener);
        }

        // Lets the connection run its own cleanup before the reference is dropped.
        if (net != null) {
            net.gc();
            net = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    private void checkPhoneStatePermission() {
        // Request code 101 must match the @PermissionYes and @PermissionNo annotations below,
        // which the library uses to pick the callback.
        AndPermission.with(this)
                .requestCode(101)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    /**
     * Receives code 1 replies from the two-argument success callback and failure text that passes
     * validation; by default it does nothing.
     */
    @Deprecated
    protected void apiOnFailure(int requestCode, String errorResult) {

    }

    @Deprecated
    protected void apiOnSuccess(int requestCode, String successResult) {

    }

    /**
     * Paged variant, called only for code 0 replies from the three-argument apiCallOnSuccess.
     */
    @Deprecated
    protected void apiOnSuccess(int requestCode, String successResult, int pageIndex) {

    }

    @Override
    public void apiCallOnFailure(int requestCode, String errorResult) {
        // Text that fails Utils.validateResponse is reported with a toast and never reaches the
        // subclass hook.
        if (!Utils.validateResponse(errorResult)) {
            showShortToast(getString(R.string.load_failure));
            return;
        }
        apiOnFailure(requestCode, errorResult);
    }

    @Override
    public void apiCallOnSuccess(int requestCode, String successResult) {
        if (!Utils.validateResponse(successResult)) {
            showShortToast(getString(R.string.load_failure));
            return;
        }
        // Builds a new parser if onDestroy has already cleared it, so a reply that arrives late
        // can still be parsed.
        if (gson == null)
            gson = new Gson();
        BaseErrorModel errorModel = gson.fromJson(successResult, BaseErrorModel.class);
        // Routes by the code field: 0 goes to apiOnSuccess, 1 to apiOnFailure, 2 only closes the
        // wait dialog, and 3 closes it, signs out, clears stored user data and opens login; any
        // other code is dropped without a message.
        if (errorModel.getCode() == 0) {
            apiOnSuccess(requestCode, successResult);
        } else if (errorModel.getCode() == 1) {
            apiOnFailure(requestCode, successResult);
        } else if (errorModel.getCode() == 2) {
            releaseScreen();
        } else if (errorModel.getCode() == 3) {
            releaseScreen();
            AccountManager.instance().logOut();
            //清除用户信息
            UserInfoManager.instance().clearAll();
            loginRequired();
        }
    }

    @Override
    public void apiCallOnSuccess(int requestCode, String successResult, int pageIndex) {
        // Unlike the two-argument version, invalid text is reported with a long toast.
        if (!Utils.validateResponse(successResult)) {
            showLongToast(getString(R.string.load_failure));
            return;
        }
        if (gson == null)
            gson = new Gson();
        BaseErrorModel errorModel = gson.fromJson(successResult, BaseErrorModel.class);
        // Same routing as above except that code 1 is ignored and code 0 passes pageIndex through;
        // for example, a code 0 reply for page 2 lands in apiOnSuccess(requestCode, text, 2).
        if (errorModel.getCode() == 0) {
            apiOnSuccess(requestCode, successResult, pageIndex);
        } else if (errorModel.getCode() == 1) {
            // 分页请求失败时不做处理
        } else if (errorModel.getCode() == 2) {
            releaseScreen();
        } else if (errorModel.getCode() == 3) {
            releaseScreen();
            AccountManager.instance().logOut();
            //清除用户信息
            UserInfoManager.instance().clearAll();
            loginRequired();
        }
    }

    private void showAPIDeprecatedDialog() {
        CustomDialog customDialog = new CustomDialog(this,
                R.style.mystyle, R.layout.customdialog,
                getString(R.string.upgrade_dialog_title), getString(R.string.deprecated_api));
        customDialog.setOnButtonSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        customDialog.setOnButtonCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        customDialog.show();
    }

    /**
     * Returns the reply parsed as BaseErrorModel, the same type the callbacks use to route by
     * code.
     */
    public BaseErrorModel parseModel(String strResult) {
        return gson.fromJson(strResult, BaseErrorModel.class);
    }

    protected void loginRequired() {
        showShortToast(R.string.login_required);
        Intent loginActivityIntent = new Intent(BaseActivity.this, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing LoginActivity instance forward instead of stacking a
        // second one.
        loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(loginActivityIntent);
    }

    /**
     * 短时间显示Toast
     *
     * @param info 显示的内容
     */
    public void showShortToast(String info) {
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     *
     * @param strId strings.xml中的字符串Id
     */
    public void showShortToast(int strId) {
        Toast.makeText(getApplicationContext(), getString(strId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param info 显示的内容
     */
    public void showLongToast(String info) {
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示带有图片的Toast
     *
     * @param info 显示的内容
     */
    public void showImageToast(String info) {
        LayoutInflater myInflater;
        myInflater = this.getLayoutInflater();
        // Inflated with no parent, since the Toast takes the view as its content.
        View myView = myInflater.inflate(R.layout.toast_score_reminder, null);
        TextView tvContent = (TextView) myView.findViewById(R.id.tv_toast_content);
        tvContent.setText(info);

        Toast toast = new Toast(getApplicationContext());
        //设置Toast显示位置。这里表示居中显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        //设置显示的时长。这里表示短时间显示
        toast.setDuration(Toast.LENGTH_SHORT);
        //设置要显示的View
        toast.setView(myView);

        toast.show();
    }

    /**
     * 显示居中Toast
     *
     * @param info 显示的内容
     */
    public void showCenteredToast(String info) {
        View layout = LayoutInflater.from(this).inflate(R.layout.toast, null);
        TextView chapterName = (TextView) layout.findViewById(R.id.chapterName);
        chapterName.setText(info);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 显示居中Toast
     *
     * @param strId strings.xml中的字符串Id
     */
    public void showCenteredToast(int strId) {
        showCenteredToast(getString(strId));
    }

    /**
     * 锁定屏幕，防止用户做其他的操作
     *
     * @param isEnableExit 是否允许通过返回键解除锁定
     */
    public void lockScreen(boolean isEnableExit) {
        // The dialog is built only once, so isEnableExit is read only on that first call; later
        // calls just show it again.
        if (waitDialog == null) {
            // The translucent full-screen theme lets the content view cover the activity and take
            // its touches.
            waitDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            waitDialog.setContentView(R.layout.wait_dialog_content_view);
            waitDialog.setCancelable(isEnableExit);
            if (isEnableExit) {
                waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //监听返回键
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            releaseScreen();
                        }
                        // Returning false lets the dialog's default back handling still run after
                        // releaseScreen.
                        return false;
                    }
                });
            }
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * 解除锁定屏幕
     */
    public void releaseScreen() {
        // Skipped while the activity is finishing; onDestroy closes the dialog in that case.
        if (!isFinishing() && waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

    }

    /**
     * Same effect as releaseScreen.
     */
    public void dismissDialog() {
        releaseScreen();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before any view is inflated, routes every inflation in this activity
        // through the Calligraphy wrapper.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // While the wait dialog shows, back only closes it instead of leaving the screen.
        if (waitDialog != null && waitDialog.isShowing()) {
            releaseScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the results to AndPermission, which calls redPhoneState or redPhoneStateDenied for
        // request 101.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(101)
    private void redPhoneState() {

    }

    /**
     * Called by the library when request 101 is refused; it only shows a toast and does not ask
     * again.
     */
    @PermissionNo(101)
    private void redPhoneStateDenied() {
        showShortToast(R.string.runtime_permission_read_phone_state_denied);
    }

    /**
     * 是否token为空，为空则跳转到登录
     *
     * @return token为空时返回true
     */
    @Deprecated
    public boolean isTokenEmpty(Activity activity) {
        // Uses the passed activity only for its application context, while the intent is started
        // from this activity. Returns true after opening login and false when a token exists.
        boolean result = false;
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
            showShortToast(getString(R.string.login_required));
            result = true;
        }
        return result;
    }

    private CompositeSubscription compositeSubscription;

    /**
     * The composite is created on demand and cleared by unSubscribe, so an add after onDestroy
     * starts a new one.
     */
    protected void addSubscribe(Subscription subscription) {
        // 管理订阅
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    protected void unSubscribe() {
        if (compositeSubscription != null) {
            // The field is set to null because an RxJava composite that has been unsubscribed also
            // unsubscribes anything added to it later.
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

}
