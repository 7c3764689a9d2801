/*
 * Shared base for the app's fragments. It keeps a typed reference to the hosting BaseActivity
 * between onAttach and onDetach, and routes toasts and screen locking through it; these helpers do
 * nothing once the fragment is detached or not added. As an APICallBack it first checks each
 * response with Utils.validateResponse. The response's status code then decides whether subclasses
 * get apiOnSuccess or apiOnFailure, or whether the user sees a blocking update dialog or is logged
 * out and sent to login. Subclasses register Rx subscriptions through addSubscribe, and onDestroy
 * unsubscribes them and releases the network connection made in onViewCreated.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.main.article.RewardDialog;
import cn.com.zallazo.nguser.model.bean.event.RefreshRewardUserList;
import cn.com.zallazo.nguser.gson.model.BaseErrorModel;
import cn.com.zallazo.nguser.model.net.APICallBack;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.update.DownloadVersionService;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment implements APICallBack{

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set in onAttach and cleared in onDetach. The cast requires every host activity to extend
     * BaseActivity, or onAttach throws ClassCastException. The helpers below test it for null
     * together with isAdded().
     */
    public BaseActivity mActivity;
    @Deprecated
    NetworkConnection net;
    @Deprecated
    Gson gson;

    /**
     * Created lazily by addSubscribe, so it stays null when nothing was ever added, which is why
     * unSubscribe checks it.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Counts taps on the forced-update button; startDownloadService is only called while the count
     * is still 0 or 1 before incrementing.
     */
    int onlyClickOnce = 0;

    int refreshType;

    /**
     * Page cursor for paged lists; DEFAULT_PAGE_INDEX gives its starting value of 0.
     */
    protected int pageIndex;
    protected static final int DEFAULT_PAGE_COUNT = 20;
    protected static final int DEFAULT_PAGE_COUNT_SMALL = 10;
    protected static final int DEFAULT_PAGE_INDEX = 0;

    /**
     * Pull down to refresh
     */
    static final int REFRESH_PULL_DOWN_TYPE = 0x0;

    /**
     * Pull up to refresh
     */
    static final int REFRESH_PULL_UP_TYPE = 0x01;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The connection takes this fragment as its callback, so its results come back through
        // apiCallOnSuccess and apiCallOnFailure below; onDestroy releases it with gc().
        net = new NetworkConnection(this);
        gson = new Gson();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing first stops pending Rx callbacks from reaching the fragment after it is
        // destroyed.
        unSubscribe();
        if (net != null) {
            net.gc();
            net = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void apiCallOnFailure(int method, String errorMsg) {
        apiOnFailure(method, errorMsg);
    }

    @Override
    public void apiCallOnSuccess(int method, String result) {
        // Responses arriving after detach are dropped entirely, since getString, toasts and
        // dialogs all need a live host.
        if (mActivity != null && isAdded()) {
            // An invalid body counts as a failure: the user gets a toast, any lock from lockScreen
            // is lifted, and subclasses get apiOnFailure with the localized message instead of the
            // raw body.
            if(!Utils.validateResponse(result)) {
                showLongToast(getString(R.string.load_failure));
                releaseScreen();
                apiOnFailure(method, getString(R.string.load_failure));
                return;
            }
            //解析返回的错误model
            BaseErrorModel BaseErrorModel = mActivity.parseModel(result);
            // Branches on the server status code. A code of 0 passes the body to apiOnSuccess, and
            // 1 passes the whole body, not a message, to apiOnFailure. A code of 2 shows the
            // blocking update dialog, and 3 clears stored user data and opens login. Any other
            // code is ignored and the screen stays locked if it was.
            int code = BaseErrorModel.getCode();
            if (code == 0) {
                //success
                apiOnSuccess(method, result);
            } else if (code == 1) {
                //failed
                apiOnFailure(method, result);
            } else if (code == 2) {
                // The screen is released before the dialog because neither this branch nor the
                // code-3 branch reports back to the subclass.
                releaseScreen();
                showAPIDeprecatedDialog();
            } else if (code == 3) {
                releaseScreen();
                // description: Token失效，E正常用户跳转登录界面
                UserInfoManager.instance().clearAll();
                loginRequired();
            }
        }
    }

    /**
     * Subclass hooks that are empty here, so a fragment that does not override them ignores
     * results.
     */
    @Deprecated
    void apiOnSuccess(int method, String result) {

    }

    @Deprecated
    void apiOnSuccess(int method, String result, int monitorCode) {

    }

    @Deprecated
    void apiOnFailure(int method, String errorMsg) {

    }

    /**
     * Unlike the two-argument variant, this one validates before checking attachment, does no
     * status-code branching and does not release the screen; a valid body goes straight to
     * apiOnSuccess along with monitorCode.
     */
    @Override
    public void apiCallOnSuccess(int method, String result, int monitorCode) {
            if(!Utils.validateResponse(result)) {
                if (mActivity != null && isAdded()) {
                    showLongToast(getString(R.string.load_failure));
                }
                return;
            }
            apiOnSuccess(method, result, monitorCode);
    }

    /**
     * 锁屏
     */
    public void lockScreen(boolean needToast) {

        // Delegates to the host and is a no-op when detached, so late async callbacks may call it.
        if (mActivity != null && isAdded()) {
            mActivity.lockScreen(needToast);
        }

    }

    /**
     * 解锁
     */
    protected void releaseScreen() {

        if (mActivity != null && isAdded()) {
            mActivity.releaseScreen();
        }

    }

    /**
     * 短时间显示Toast
     */
    protected void showShortToast(final String msg) {
        if (mActivity != null && isAdded()) {
            mActivity.showShortToast(msg);
        }
    }

    /**
     * 短时间显示Toast
     */
    void showShortToast(final int resId) {

        if (mActivity != null && isAdded()) {
            mActivity.showShortToast(resId);
        }

    }

    /**
     * 长时间显示Toast
     */
    private void showLongToast(final String msg) {
        if (mActivity != null && isAdded()) {
            mActivity.showLongToast(msg);
        }
    }

    /**
     * 显示自定义Toast提示
     */
    protected void showImageToast(final String msg) {
        if (mActivity != null && isAdded()) {
            mActivity.showImageToast(msg);
        }
    }

    /**
     * Show custom toast message centered in screen
     *
     * @param message text
     */
    void showCenteredToast(final String message) {
        if (mActivity != null && isAdded()) {
            mActivity.showCenteredToast(message);
        }
    }

    /**
     * Show custom toast message centered in screen
     *
     * @param message text resource id
     */
    void showCenteredToast(final int message) {
        if (mActivity != null && isAdded()) {
            mActivity.showCenteredToast(message);
        }
    }

    /**
     * Tips a post: needs a login; the own post is refused, then the network is checked. The dialog
     * locks the screen while it works; followed runs when the tipper also follows the author.
     */
    void offerReward(final long postId, long postType, boolean isMyPost, final Runnable followed) {
        // When the host reports no login token, the method returns without showing anything here.
        if (mActivity.isTokenEmpty(mActivity)) {
            return;
        }
        if (isMyPost) {
            showCenteredToast(R.string.reward_to_self);
        } else if (!Utils.isNetworkOn()) {
            showCenteredToast(R.string.network_down_later_on_try);
        } else {
            // The listener ties the dialog's progress to lockScreen and releaseScreen, and runs
            // followed after a successful follow. After a successful tip it posts
            // RefreshRewardUserList with the post id on the RxBus, so subscribers to that event
            // can update.
            RewardDialog rewardDialog = new RewardDialog(mActivity, postId, postType);
            rewardDialog.setRewardDialogListener(new RewardDialog.RewardDialogListener() {
                @Override
                public void followUserSuccess() {
                    // followed must be non-null whenever the dialog can report a follow, or this
                    // throws NullPointerException.
                    followed.run();
                }

                @Override
                public void hideProcess() {
                    releaseScreen();
                }

                @Override
                public void showProcess() {
                    lockScreen(false);
                }

                @Override
                public void showRewardSuccess() {
                    RxBus.getDefault().post(new RefreshRewardUserList(postId));
                }
            });
            rewardDialog.show();
        }
    }

    /**
     * 用户登录过期处理
     */
    @Deprecated
    void loginRequired() {
        // The toast is attempted even when detached; showShortToast simply drops it in that case.
        showShortToast(R.string.login_required);
        if(mActivity != null && isAdded())  {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // REORDER_TO_FRONT brings an existing LoginActivity forward instead of stacking a
            // second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /*
    服务端返回API已废弃时
    显示强制更新对话框，下载APP新版本
     */
    private void showAPIDeprecatedDialog() {
        // The URL is fixed when the dialog opens and handed to DownloadVersionService on tap.
        final String downloadUrl = Utils.getServerPath() + "/zallazo/app/getapp/byChannel?channel="
                + Utils.getChannelId();
        // getActivity() is used directly because the only caller, apiCallOnSuccess, has already
        // checked mActivity and isAdded().
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_force_update);
        final TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        final Button button = (Button) dialog.findViewById(R.id.btn_sure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tap the message turns into a downloading notice and the button is hidden,
                // leaving no control in the dialog.
                message.setText(getString(R.string.update_version_downloading));
                button.setVisibility(View.GONE);
                if (onlyClickOnce <= 1) {
                    onlyClickOnce++;
                    startDownloadService(downloadUrl);
                }
            }
        });
        // Both cancel paths are disabled, so back presses and outside touches cannot dismiss the
        // update dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 启动一个后台服务下载Apk文件
     */
    final void startDownloadService(String downloadUrl) {
        if(mActivity != null && isAdded()) {
            Intent intent = new Intent(getActivity(), DownloadVersionService.class);
            intent.putExtra("apk_download_url", downloadUrl);
            // The service is started on the host activity, so the download runs independently of
            // this fragment's lifecycle.
            mActivity.startService(intent);
        }
    }

    /**
     * Adds a subscription that is unsubscribed when the fragment is destroyed
     */
    void addSubscribe(Subscription subscription) {
        // Lazy creation means fragments that never subscribe allocate nothing.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }

        compositeSubscription.add(subscription);
    }

    /**
     * Unsubscribes all added subscriptions
     */
    private void unSubscribe() {
        if (compositeSubscription != null) {
            // Once unsubscribed, a CompositeSubscription unsubscribes anything added to it
            // afterwards at once.
            compositeSubscription.unsubscribe();
        }
    }

}
