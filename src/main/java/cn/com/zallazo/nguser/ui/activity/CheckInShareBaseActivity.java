/*
 * Base activity for screens that show two kinds of centered dialog. The share dialog shows a
 * check-in picture and posts shareContent and shareImageLink to WeChat friends, WeChat Moments or
 * Sina Weibo through a ShareSdkUtils helper. The result dialog shows a point, coupon or gift panel
 * chosen by the type in a CheckinRetModel. Both dialogs are kept in the same dialog field, so
 * opening one replaces the reference to the other. Closing the result dialog in any way calls the
 * refresh listener, so the subclass can reload its check-in state.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CheckinRetModel;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsActivity;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 抽离了签到、分享
 */
public abstract class CheckInShareBaseActivity extends BaseActivity {
    public static final String TAG = CheckInShareBaseActivity.class.getSimpleName();
    /**
     * Type codes compared against CheckinRetModel.getType() in updateView; 0 and any unlisted
     * value fall to the default branch, which changes no panel visibility.
     */
    static final int TYPE_NOTIFY_TXT = 0;
    private static final int TYPE_NOTIFY_POINTS = 1;
    private static final int TYPE_NOTIFY_COUPON = 2;
    private static final int TYPE_NOTIFY_GIFT = 3;

    /**
     * Holds whichever dialog was opened last; the close and share handlers check it is still
     * showing before closing it.
     */
    AlertDialog dialog;

    /**
     * Read once, when showShareDialog runs, so it must be set before the dialog is opened.
     */
    private String checkInPicUlr;
    /**
     * Read only when a platform button is clicked, so setShareData still takes effect after the
     * dialog is shown.
     */
    String shareContent;
    String shareImageLink;

    /**
     * Stays null until the share entry is tapped, and each tap builds a new instance; the platform
     * buttons assume that tap came first.
     */
    ShareSdkUtils shareSdkUtils;

    /**
     * 签到结果对话框
     */
    private LinearLayout llPointLayer;
    private TextView tvPoint;
    private LinearLayout llCouponLayer;
    private TextView tvCouponPrice;
    private TextView tvCouponTitle;
    private TextView tvCouponDesc;
    private TextView tvCouponLimitPrice;
    private LinearLayout llGiftLayer;
    private TextView tvGiftTitle;
    private TextView tvGiftContent;
    private TextView tvGiftOfficialAccount;
    private TextView tvClick;
    private LinearLayout llCloseBtn;

    /**
     * Result model kept for the show methods, which read its score, coupon or gift fields.
     */
    private CheckinRetModel type;
    /**
     * Called from the result dialog's dismiss listener, and only when non-null.
     */
    RefreshCheckInStateListener refreshCheckInStateListener;

    void setCheckInPicUlr(String checkInPicUlr) {
        this.checkInPicUlr = checkInPicUlr;
    }

    void setShareData(String shareContent, String shareImageLink) {
        this.shareContent = shareContent;
        this.shareImageLink = shareImageLink;
    }

    /**
     * The layout must contain every id looked up below; a missing one gives null and the matching
     * setOnClickListener call throws.
     */
    void showShareDialog(final int dialogRootLayoutId) {
        //创建自定义对话框

        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // A transparent background (ARGB 0) lets the layout's own shape show instead of the dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        dialog.show();
        // Set after show() so it replaces the content the AlertDialog builds when first shown; the
        // following setLayout(-1, -2) means full width and wrap-content height.
        window.setContentView(dialogRootLayoutId);

        //设置布局适应对话框宽度
        window.setLayout(-1, -2);


        final View shareView = window.findViewById(R.id.tv_check_in_share);
        ImageView picView = (ImageView) window.findViewById(R.id.iv_check_in_share_pic);
        LinearLayout closeBtn = (LinearLayout) window.findViewById(R.id.ll_close_btn);
        View friendBtn = window.findViewById(R.id.share_friend);
        View classBtn = window.findViewById(R.id.share_class);
        View sinaBtn = window.findViewById(R.id.share_xinlang);
        final View btnGroup = window.findViewById(R.id.ll_check_in_share_box);

        // Loads asynchronously; a null or empty URL just leaves the image view without a picture.
        ImageLoader.getInstance().displayImage(checkInPicUlr, picView);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The first tap swaps the share entry for the platform buttons and creates the helper they
        // call.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnGroup.setVisibility(View.VISIBLE);
                shareView.setVisibility(View.GONE);

                shareSdkUtils = new ShareSdkUtils(CheckInShareBaseActivity.this);

            }
        });

        // Each platform button closes the dialog before handing the saved text and image link to
        // the helper.
        friendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                shareSdkUtils.shareWechatOnlyImage(shareContent, shareImageLink);
            }
        });

        classBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                shareSdkUtils.shareWechatMommentOnlyImage(shareContent, shareImageLink);
            }
        });

        sinaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                shareSdkUtils.shareSinaOnlyImage(shareContent, shareImageLink);
            }
        });
    }

    /**
     * The listener is stored before anything else so the dismiss handler set up in initListeners
     * can reach it.
     */
    void showCheckInRetDialog(final int layoutId, CheckinRetModel type, final RefreshCheckInStateListener listener) {
        refreshCheckInStateListener = listener;
        //创建自定义对话框
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        dialog.show();

        window.setContentView(layoutId);
        //设置布局适应对话框宽度
        window.setLayout(-1, -2);

        // Must come before initViews, because updateView and the show methods read this field.
        this.type = type;

        initViews(window);

        // Runs after the dialog exists, so the dismiss listener attaches to this dialog and not an
        // earlier one.
        initListeners();
    }

    private void initViews(Window window) {
        llPointLayer = (LinearLayout) window.findViewById(R.id.ll_check_in_point_layer);
        tvPoint = (TextView) window.findViewById(R.id.tv_check_in_point);
        llCouponLayer = (LinearLayout) window.findViewById(R.id.ll_check_in_coupon_layer);
        tvCouponPrice = (TextView) window.findViewById(R.id.tv_coupon_fetched_price);
        tvCouponTitle = (TextView) window.findViewById(R.id.tv_check_in_coupon_title);
        tvCouponDesc = (TextView) window.findViewById(R.id.tv_check_in_coupon_fetched_desc);
        tvCouponLimitPrice = (TextView) window.findViewById(R.id.tv_check_in_coupon_limit_price);
        tvClick = (TextView) window.findViewById(R.id.tv_check_in_coupon_click);
        llGiftLayer = (LinearLayout) window.findViewById(R.id.ll_check_in_gift_layer);
        tvGiftTitle = (TextView) window.findViewById(R.id.tv_check_in_gift_title);
        tvGiftContent = (TextView) window.findViewById(R.id.tv_check_in_gift_content);
        tvGiftOfficialAccount = (TextView) window.findViewById(R.id.tv_check_in_gift_wechat_official_account);
        llCloseBtn = (LinearLayout) window.findViewById(R.id.ll_check_in_close);

        // For example, a type of 2 selects showCouponView, which shows only the coupon panel.
        int displayType = type.getType();
        updateView(displayType);
    }

    private void updateView(int type) {
        switch (type) {
            case TYPE_NOTIFY_POINTS:
                showPointView();
                break;
            case TYPE_NOTIFY_COUPON:
                showCouponView();
                break;
            case TYPE_NOTIFY_GIFT:
                showGiftView();
                break;
            // Unknown types, including TYPE_NOTIFY_TXT, leave the panels as the layout declares
            // them.
            default:
                break;
        }
    }

    private void initListeners() {
        // Dismissing first also fires the dismiss listener, so the state refresh runs before the
        // coupons screen opens.
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                Intent intent = new Intent(CheckInShareBaseActivity.this, MyCouponsActivity.class);
                startActivity(intent);
            }
        });

        llCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Android's cancel() ends in dismiss, so the close button, coupon link and an outside tap
        // all reach this refresh.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (refreshCheckInStateListener != null) {
                    refreshCheckInStateListener.refreshCheckInState();
                }
            }
        });
    }

    private void showPointView() {
        llPointLayer.setVisibility(View.VISIBLE);
        llCouponLayer.setVisibility(View.GONE);
        llGiftLayer.setVisibility(View.GONE);

        int point = type.getScore();

        // The string resource is a format that takes the score, for example 5, and the result is
        // parsed as HTML so markup in the resource can style it.
        Spanned content = Html.fromHtml(String.format(getString(R.string.check_in_dialog_point_content), point));
        tvPoint.setText(content);
    }

    private void showGiftView() {
        llPointLayer.setVisibility(View.GONE);
        llCouponLayer.setVisibility(View.GONE);
        llGiftLayer.setVisibility(View.VISIBLE);

        String giftContent = type.getGiftInfo();
        String giftTitle = type.getGiftTitle();
        String giftTips = type.getGiftTips();
        tvGiftTitle.setText(giftTitle);
        tvGiftContent.setText(giftContent);
        tvGiftOfficialAccount.setText(giftTips);
    }

    private void showCouponView() {
        llPointLayer.setVisibility(View.GONE);
        llCouponLayer.setVisibility(View.VISIBLE);
        llGiftLayer.setVisibility(View.GONE);

        String couponTitle = type.getCouponTitle();
        // Face value and limit price are integers shown as plain text, for example 10 becomes "10"
        // with no currency formatting.
        int couponPrice = type.getFaceValue();
        String couponDesc = type.getFitProduct();
        int couponLimitPrice = type.getLimitPrice();
        tvCouponPrice.setText(String.valueOf(couponPrice));
        tvCouponTitle.setText(couponTitle);
        tvCouponDesc.setText(couponDesc);
        tvCouponLimitPrice.setText(String.valueOf(couponLimitPrice));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only if the share entry was tapped, hence the null check before
        // clearing it.
        if (shareSdkUtils != null) {
            shareSdkUtils.clear();
        }
    }

    /**
     * Implemented by the caller of showCheckInRetDialog to reload check-in state once the result
     * dialog closes.
     */
    interface RefreshCheckInStateListener {
        void refreshCheckInState();
    }
}
