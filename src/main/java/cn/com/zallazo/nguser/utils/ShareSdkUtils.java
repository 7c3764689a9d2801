/*
 * Shares a link, a title, text and an image to the WeChat chat, WeChat Moments, Sina Weibo, QQ and
 * QZone platforms through ShareSDK, or copies the link, from a bottom dialog tied to one Activity.
 * Callers set the share fields with initShareData and initShareType before calling showShareDialog
 * or a share method, because every share method reads those fields when it runs. Each share method
 * registers the shared paListener on the platform it uses. That listener maps the platform name to
 * a type code and a label through checkPlatform, shows a toast, and on success reports the share
 * to ShareModel. When no Weibo client is installed, the image is first downloaded to the cache on
 * a background thread and then shared by local path. clear() detaches the listener once the caller
 * is done.
 */
package cn.com.zallazo.nguser.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.commons.FileUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.core.download.DownloadFileModel;
import cn.com.zallazo.nguser.gson.model.LikeModel;
import cn.com.zallazo.nguser.mall.business.model.ShareModel;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareSdkUtils {

    public static final String TAG = ShareSdkUtils.class.getSimpleName();

    /**
     * Numeric platform codes that checkPlatform returns; onComplete sends them to the server as a
     * string, for example QQ becomes "4".
     */
    private static final int SHARE_TYPE_WECHAT_CLASS = 1;
    private static final int SHARE_TYPE_WECHAT_FRIEND = 2;
    private static final int SHARE_TYPE_WEIBO = 3;
    private static final int SHARE_TYPE_QQ = 4;
    private static final int SHARE_TYPE_QZONE = 5;


    /**
     * The Activity hosts the dialog and is used to post toasts to the UI thread from
     * off-main-thread callbacks.
     */
    private Activity context;

    private String shareTitle;
    private String shareSinaContent;
    private String shareWechatContent;
    private String shareLink;
    private Platform platform;
    /**
     * Shared label that checkPlatform overwrites before each callback builds its toast, so the
     * toast text depends on checkPlatform running first.
     */
    String toastStr = "";
    private String contentType;
    private String contentInfo;
    /**
     * Set only in onComplete and read by getValuesInfo right after, so it holds the code of the
     * most recent successful share.
     */
    String sharePlatform;
    String shareImageLink;


    /**
     * One listener instance serves every platform; each callback tells platforms apart by the name
     * of the Platform passed in, not by the platform field.
     */
    private PlatformActionListener paListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform sharedPlatform, int action, HashMap<String, Object> result) {
            // checkPlatform must run before the toast line, since it both returns the code and
            // sets toastStr, which prefixes the success text.
            int platformType = checkPlatform(sharedPlatform.getName());
            sharePlatform = String.valueOf(platformType);
            showToast(toastStr + App.getInstance().getResources().getString(R.string.share_success));
            // The share is reported to the server only after a completed share, never after an
            // error or a cancel.
            getValuesInfo();

        }

        @Override
        public void onError(Platform sharedPlatform, int action, Throwable throwable) {
            // The return value is discarded; the call is needed only to set toastStr for the
            // failure toast.
            checkPlatform(sharedPlatform.getName());
            showToast(toastStr + App.getInstance().getResources().getString(R.string.share_failure));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            checkPlatform(platform.getName());
            showToast(toastStr + App.getInstance().getResources().getString(R.string.share_cancel));
        }
    };

    public ShareSdkUtils(Activity context) {
        this.context = context;
    }


    public void initShareData(String shareLink, String shareTitle, String shareWechatContent,
          String shareSinaContent, String shareImageLink) {
        this.shareLink = shareLink;
        this.shareTitle = shareTitle;
        this.shareWechatContent = shareWechatContent;
        this.shareSinaContent = shareSinaContent;
        this.shareImageLink = shareImageLink;
    }

    public void initShareType(String contentType,String contentInfo) {
        this.contentType  = contentType;
        this.contentInfo  = contentInfo;
    }

    /**
     * Builds a full-width, bottom-anchored share sheet with a transparent background; nothing is
     * shown if the dialog has no window.
     */
    public void showShareDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);

        final AlertDialog finalDialog = dialog;
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.mydialogstyle);
            // show() comes before setContentView so that the custom layout replaces the content
            // AlertDialog installs when it is first shown; set earlier, it would be overwritten.
            dialog.show();
            window.setContentView(R.layout.dialog_share);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.color.transparent);

            window.findViewById(R.id.share_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalDialog.dismiss();
                    // WeChat shares first check for a usable client and only show a toast when it
                    // is missing, instead of calling ShareSDK.
                    if (!checkIsWeixinApp()) {
                        Toast.makeText(App.getInstance(),App.getInstance().getResources().getString(
                                R.string.share_no_wechat_app),Toast.LENGTH_SHORT).show();
                    } else {
                        shareWechat();
                    }
                }
            });

            window.findViewById(R.id.share_class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalDialog.dismiss();
                    if (!checkIsWeixinApp()) {
                        Toast.makeText(App.getInstance(),App.getInstance().getResources().getString(
                                R.string.share_no_wechat_app),Toast.LENGTH_SHORT).show();
                    } else {
                        shareWechatMomment();
                    }
                }
            });

            window.findViewById(R.id.share_xinlang).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a Weibo client, any stored Weibo authorization is cleared and the
                    // image is fetched locally, so the share goes through shareSinaNoApp with a
                    // file path rather than a URL.
                    if (!checkIsSinaApp()) {
                        removeAccount();
                        downloadFile(shareImageLink);
                    } else {
                        shareSina();
                    }
                    finalDialog.dismiss();
                }
            });

            window.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // QQ and QZone are called without any client check, so ShareSDK decides how a
                    // missing client is handled.
                    shareQQ();
                    finalDialog.dismiss();
                }
            });

            window.findViewById(R.id.share_qzone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalDialog.dismiss();
                    shareQZone();
                }
            });

            window.findViewById(R.id.share_line).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyLink();
                    finalDialog.dismiss();
                }
            });

            window.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                }
            });

        }
    }
    /**
     * Shares as a webpage card whose link is shareLink and whose thumbnail is loaded from
     * shareImageLink.
     */
    final void shareWechat() {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareTitle);
        shareParams.setText(shareWechatContent);
        shareParams.setImageUrl(shareImageLink);
        shareParams.setUrl(shareLink);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(paListener);
        platform.share(shareParams);
    }

    final void shareWechatMomment() {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareTitle);
        shareParams.setText(shareWechatContent);
        shareParams.setImageUrl(shareImageLink);
        shareParams.setUrl(shareLink);

        platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(paListener);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        platform.share(shareParams);
    }

    final void shareSina() {
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        // Weibo has no separate URL here, so the link is appended to the end of the post text.
        sp.setText(shareSinaContent + shareLink);
        sp.setImageUrl(shareImageLink);

        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    /**
     * imagePath is null when the image URL was empty or the download failed; the share then
     * proceeds with title, URL and text only.
     */
    final void shareSinaNoApp(String imagePath) {
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        sp.setUrl(shareLink);
        sp.setText(shareSinaContent);
        sp.setImagePath(imagePath);

        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    /**
     * Every path ends in shareSinaNoApp: at once for an empty URL, on the main thread with the
     * saved path after a download, or with null on error.
     */
    final void downloadFile(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            shareSinaNoApp(null);
        } else {
            DownloadFileModel.getInstance(null)
                    .downloadFile(fileUrl)
                    .subscribeOn(Schedulers.newThread())
                    //将下载的文件流写入本地文件中
                    .map(new Func1<ResponseBody, String>() {
                        @Override
                        public String call(ResponseBody responseBody) {
                            // Runs on the new thread chosen by subscribeOn, so the disk write
                            // never blocks the UI thread; a null return from a failed write still
                            // reaches onNext and shares without an image.
                            return writeResponseBodyToDisk(responseBody, "shareImage.jpg");
                        }
                    })

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            shareSinaNoApp(null);
                        }

                        @Override
                        public void onNext(String path) {
                            shareSinaNoApp(path);
                        }
                    });
        }
    }

    /**
     * Streams the body into a fixed file name in the cache directory, so each download overwrites
     * the previous image, and returns its absolute path. It returns null if any read, write or
     * close throws; the outer catch covers exceptions thrown by close() inside finally.
     */
    final String writeResponseBodyToDisk(ResponseBody body, String fileName) {
        try {
            File futureStudioIconFile = new File(FileUtils.getCacheDir() + File.separatorChar + fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies 4096 bytes at a time, so memory use stays constant whatever the image
                // size.
                byte[] fileReader = new byte[4096];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 only at end of stream; any other count, including a short
                    // last chunk, is written exactly.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return futureStudioIconFile.getAbsolutePath();
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * QQ takes the link as the title URL and reuses the WeChat text, since no QQ-specific content
     * field exists.
     */
    final void shareQQ() {
        final Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setTitle(shareTitle);
        shareParams.setTitleUrl(shareLink);
        shareParams.setText(shareWechatContent);
        shareParams.setImageUrl(shareImageLink);

        platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(shareParams);
    }

    final void shareQZone() {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareTitle);
        shareParams.setTitleUrl(shareLink);
        shareParams.setText(shareWechatContent);
        shareParams.setImageUrl(shareImageLink);
        // QZone also receives fixed source site name and URL values alongside the shared content.
        shareParams.setSite("示例站点");
        shareParams.setSiteUrl("https://www.site.example");

        platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(paListener); // 设置分享事件回调

        platform.share(shareParams);
    }

    /**
     * Puts shareLink on the system clipboard and confirms with a toast; no ShareSDK platform or
     * listener is involved, so no server report follows.
     */
    final void copyLink() {
        ClipboardManager clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(shareLink);
        Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string
                .share_to_line_success),Toast.LENGTH_SHORT).show();
    }

    /**
     * Image-only variants take their title and image URL as arguments instead of the fields, but
     * still report through paListener, so a success here sends the contentType and contentInfo
     * last set by initShareType.
     */
    public void shareWechatOnlyImage(String shareTitle, String shareImageUrl) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareTitle);
        shareParams.setImageUrl(shareImageUrl);
        shareParams.setShareType(
                Platform.SHARE_IMAGE);

        platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(paListener);
        platform.share(shareParams);
    }

    public void shareWechatMommentOnlyImage(String shareTitle, String shareImageUrl) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareTitle);
        shareParams.setImageUrl(shareImageUrl);
        shareParams.setShareType(
                Platform.SHARE_IMAGE);

        platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(paListener);
        platform.share(shareParams);
    }

    public void shareSinaOnlyImage(String shareSinaTitle, String shareImageUrl) {
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(shareSinaTitle);
        sp.setImageUrl(shareImageUrl);

        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    /**
     * ShareSDK callbacks may arrive on a worker thread, and a toast must be shown on the main
     * thread, so off-main calls are posted through the Activity.
     */
    final void showToast(final String toastStr) {
        if (!Utils.isInMainThread()) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), toastStr,Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(App.getInstance(), toastStr,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the user's token, the platform code and the content fields to the server; failures are
     * ignored and only an HTTP 200 is examined.
     */
    final void getValuesInfo() {
        ShareModel.getInstance().shareSuccess(AccountManager.instance().getToken(), sharePlatform, contentType,contentInfo)
                .enqueue(new Callback<LikeModel>() {
                    @Override
                    public void onResponse(Call<LikeModel> call, Response<LikeModel> response) {
                        if (response.code() == 200) {
                            int addScore = response.body().getData().getAddScore();
                            // A bonus toast appears only for a positive score, for example
                            // addScore 5 is formatted into share_add_values, while 0 shows
                            // nothing.
                            if(addScore>0){
                                showImageToast(App.getInstance().getResources().getString
                                                (R.string.share_add_values, String.valueOf(addScore)));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LikeModel> call, Throwable t) {
                    }
                });

    }
    /**
     * Shows a centered short toast with a custom layout so the score message can use its own view.
     */
    public void showImageToast(String toastContent) {
        View view = View.inflate(App.getInstance(), R.layout.toast_score_reminder, null);
        TextView tv_toast_content = (TextView) view.findViewById(R.id.tv_toast_content);
        tv_toast_content.setText(toastContent);
        Toast toast = new Toast(App.getInstance());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Anything that is not Weibo, WeChat, Moments or QQ falls into the last branch, so an unknown
     * name is reported as QZone with code 5.
     */
    final int checkPlatform(String platformName) {
        int sharePlatform;
        if (platformName.equals(SinaWeibo.NAME)) {
            toastStr = App.getInstance().getResources().getString(R.string.weibo_share);
            sharePlatform = SHARE_TYPE_WEIBO;
        } else if (platformName.equals(Wechat.NAME)) {
            toastStr = App.getInstance().getResources().getString(R.string.wechat_share_to_chat);
            sharePlatform = SHARE_TYPE_WECHAT_CLASS;
        } else if (platformName.equals(WechatMoments.NAME)) {
            toastStr = App.getInstance().getResources().getString(R.string.wechat_share_to_moments);
            sharePlatform = SHARE_TYPE_WECHAT_FRIEND;
        } else if (platformName.equals(QQ.NAME)) {
            toastStr = App.getInstance().getResources().getString(R.string.wechat_share_to_qq);
            sharePlatform = SHARE_TYPE_QQ;
        } else {
            toastStr = App.getInstance().getResources().getString(R.string.wechat_share_to_qzone);
            sharePlatform = SHARE_TYPE_QZONE;
        }
        return sharePlatform;
    }

    /**
     * Asks ShareSDK whether the WeChat client is valid on this device; showShareDialog uses the
     * result to decide between sharing and a toast.
     */
    final boolean checkIsWeixinApp() {
        boolean isfWeixinValid;
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        isfWeixinValid = wechat.isClientValid();
        return isfWeixinValid;
    }

    final boolean checkIsSinaApp() {
        boolean isfSinaValid;
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        isfSinaValid = sinaWeibo.isClientValid();
        return isfSinaValid;
    }

    /**
     * Only acts if Weibo authorization is currently valid; it then drops the stored account and
     * sets cookies to be removed on the next authorization.
     */
    final void removeAccount() {
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // 判断指定平台是否已经完成授权
        if (sinaWeibo.isAuthValid()) {
            sinaWeibo.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
    }


    /**
     * Detaches the listener from the last platform used and drops the shared listener; share calls
     * made afterwards register a null listener, so their results produce no toast or server
     * report.
     */
    public void clear(){
        if(platform!=null){
            platform.setPlatformActionListener(null);
        }
        paListener = null;
    }
}
