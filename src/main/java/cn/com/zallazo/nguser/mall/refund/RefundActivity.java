/*
 * Shows the after-sales detail of one order line as a vertical timeline and lets the user cancel
 * the request, apply again, or enter a return shipment. onCreate reads the order SKU id from the
 * Intent and asks the presenter for the detail. showDetail flattens the answer into typed
 * RefundItem rows: detail header, section header, one row per service-flow step and an optional
 * action button. The inner QuickAdapter then draws each row by its view type. User actions go back
 * through the presenter with the account token and the order SKU id, and the View callbacks either
 * close the screen or patch the shipping row in place. The selectedComp fields carry the courier
 * picked in a shipping row from its spinner listener to its save button.
 */
package cn.com.zallazo.nguser.mall.refund;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.bean.RefundItem;
import cn.com.zallazo.nguser.mall.business.bean.ServiceApplyDetail;
import cn.com.zallazo.nguser.ui.activity.RecyclerBaseActivity;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View half of RefundContract. Each detail response rebuilds the whole list, while the
 * only state kept between responses is the presenter, the order SKU id and the two courier
 * selections used by the shipping rows.
 */
public class RefundActivity extends RecyclerBaseActivity implements RefundContract.View {

    /**
     * Assigned only through setPresenter. Every place that calls the presenter checks it for null
     * first, so without a presenter the load, save, cancel and re-apply actions do nothing instead
     * of throwing.
     */
    RefundContract.Presenter mPresenter;

    /**
     * Intent extra key. Both start methods write the order SKU id under it as a long, and onCreate
     * reads it back with a default of 0.
     */
    private static final String EXTRA_ORDER_SKU_ID = "orderSkuId";
    /**
     * Simple class name, usable as a log tag; the inner adapter declares its own field with the
     * same name and value.
     */
    public static final String TAG = RefundActivity.class.getSimpleName();

    /**
     * Opens the detail screen for one order SKU without expecting a result.
     */
    public static void start(Activity activity, long orderSkuId) {
        Intent intent = new Intent(activity, RefundActivity.class);
        intent.putExtra(EXTRA_ORDER_SKU_ID, orderSkuId);
        activity.startActivity(intent);
    }

    /**
     * Same launch as start, but through startActivityForResult, so the calling activity gets its
     * onActivityResult with reqCode once this screen finishes.
     */
    public static void startActivityForResult(Activity activity, long orderSkuId, int reqCode) {
        Intent intent = new Intent(activity, RefundActivity.class);
        intent.putExtra(EXTRA_ORDER_SKU_ID, orderSkuId);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * The layout must contain the views with ids left and title, because onCreate looks both up
     * and uses them without a null check.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_refund;
    }

    /**
     * Rows stack top to bottom in exactly the order showDetail appends them, which is what makes
     * the list read as a timeline.
     */
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Starts with an empty list. showDetail later swaps in the full row list with setNewData.
     */
    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter(new ArrayList<>());
    }

    /**
     * Loads the detail. With an empty account token it routes to login and sends no request;
     * otherwise it asks the presenter for the detail of orderSkuId, and the answer comes back
     * through showDetail or showError. It is called directly at the end of onCreate because the
     * swipe gesture is turned off there.
     */
    @Override
    protected void onPullDownToRefresh() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            loginRequired();
            return;
        }
        if (mPresenter != null) {
            mPresenter.getServiceApplyDetail(AccountManager.instance().getToken(), String.valueOf(orderSkuId));
        }
    }

    /**
     * Left empty because one detail response fills the whole list, and showDetail turns load-more
     * off after each response.
     */
    @Override
    protected void onPullUpToRefresh() {

    }

    /**
     * 重新申请售后
     */
    final void doApplyAgain() {
        // Runs when the user taps the apply-again button of view type 101 or 103. The screen is
        // locked while the request runs; showError releases the lock on failure, and
        // againApplySuccess closes the screen on success.
        if (mPresenter != null) {
            lockScreen(true);
            mPresenter.againApply(AccountManager.instance().getToken(), String.valueOf(orderSkuId));
        }
    }

    /**
     * 退款
     */
    public static final int TYPE_REFUND = 1;
    /**
     * 退款已提交
     */
    public static final int TYPE_REFUND_SUBMIT = 1;
    /**
     * 退款已撤销
     */
    public static final int TYPE_REFUND_CANCEL = 2;
    /**
     * 未通过审核
     */
    public static final int TYPE_REFUND_NOT_PASS_REVIEW = 3;
    /**
     * 通过审核
     */
    public static final int TYPE_REFUND_PASS_REVIEW = 4;
    /**
     * 卖家已确认
     */
    public static final int TYPE_REFUND_SELLER_CONFIRM = 5;
    /**
     * 退款中
     */
    public static final int TYPE_REFUND_REFUNDING = 6;
    /**
     * 退款成功
     */
    public static final int TYPE_REFUND_SUCCESS = 7;
    /**
     * 已退货
     */
    public static final int TYPE_REFUND_RETURNED = 8;
    /**
     * 退款失败
     */
    public static final int TYPE_REFUND_FAILED = 9;

    /**
     * 换货
     */
    public static final int TYPE_EXCHANGE = 2;
    /**
     * 换货已提交
     */
    public static final int TYPE_EXCHANGE_SUBMIT = 1;
    /**
     * 换货申请已取消
     */
    public static final int TYPE_EXCHANGE_CANCEL = 2;
    /**
     * 未通过审核
     */
    public static final int TYPE_EXCHANGE_NOT_PASS = 3;
    /**
     * 通过审核
     */
    public static final int TYPE_EXCHANGE_PASS = 4;
    /**
     * 卖家已确认
     */
    public static final int TYPE_EXCHANGE_SELLER_CONFIRM = 5;
    /**
     * 重新发货
     */
    public static final int TYPE_EXCHANGE_DELIVER_AGAIN = 6;
    /**
     * 换货成功
     */
    private static final int TYPE_EXCHANGE_SUCCESS = 7;
    /**
     * 已退货
     */
    private static final int TYPE_EXCHANGE_RETURNED = 8;
    /**
     * 换货失败
     */
    private static final int TYPE_EXCHANGE_FAILED = 9;


    /**
     * The order of steps matters here. orderSkuId must be read from the Intent before
     * onPullDownToRefresh at the end, because the request sends it. The presenter is created
     * before that call so that mPresenter can already be set when the load starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back arrow in the title bar just finishes the activity, with no confirmation and no
        // result set.
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundActivity.this.finish();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.mall_refund_title));

        // A missing extra gives 0, which is then sent as the string "0" in every request.
        orderSkuId = getIntent().getLongExtra(EXTRA_ORDER_SKU_ID, 0);

        // The new instance is not stored here. The activity only gets hold of it when setPresenter
        // is called with it.
        new RefundPresenter(this);

        // Pull-to-refresh is disabled, so the detail is loaded once here and never by gesture; a
        // reload only happens by reopening the screen.
        getSwipeRefreshLayout().setEnabled(false);

        onPullDownToRefresh();
    }

    /**
     * Calls unsubscribe only if a presenter was ever set, after the base class has done its own
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    /**
     * Rejects null with a NullPointerException, so mPresenter is either still unset or holds a
     * real presenter. A second call replaces the first presenter.
     */
    @Override
    public void setPresenter(RefundContract.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.mPresenter = presenter;
    }

    /**
     * Shared failure path for the load, save, cancel and re-apply requests. It releases the screen
     * lock taken by doApplyAgain or the confirm dialog and stops the refresh indicator. The
     * load-failed view appears only when the list is still empty, so a timeline already on screen
     * stays visible after a failed save or cancel. CoreErrorUtil then decides how to present the
     * error.
     */
    @Override
    public void showError(Throwable e) {
        releaseScreen();
        getSwipeRefreshLayout().setRefreshing(false);
        new StringBuilder("showError ").append(e.toString());
        if (getQuickAdapter().getData() == null || getQuickAdapter().getData().isEmpty()) {
            showLoadFailedView();
        }
        CoreErrorUtil.handleError(this, e, null);
    }

    /**
     * Rebuilds the whole list from one response. The rows are the detail header, the section
     * header, one row per service-flow entry in the order the server sent them, and at most one
     * action button. Example: a refund whose flows have oper types 1 and 4, with the cancel flag
     * set to 1, gives view types [-4, -3, 1, 4, 100]. An apply type that is neither refund nor
     * exchange leaves the list empty, which clears the adapter.
     */
    @Override
    public void showDetail(ServiceApplyDetail applyDetail) {

        List<RefundItem> list = new ArrayList<>();

        int applyType = applyDetail.getType();
        // The server sends these three flags as ints, and only the exact value 1 counts as true;
        // 0, 2 or any other value reads as false.
        boolean isFilledExpress = applyDetail.getFilledExpress() == 1;
        boolean isShowCancelButton = applyDetail.getCancleButton() == 1;
        boolean isShowRefundAgain = applyDetail.getAgainButton() == 1;

        // Both branches below loop over this list directly, so the response must carry a non-null
        // flow list whenever its type is refund or exchange.
        List<ServiceApplyDetail.ServiceFlowEntity> flowList = applyDetail.getServiceFlow();

        // TYPE_REFUND and TYPE_EXCHANGE are compared only with the apply type, and the other
        // constants only with each flow's oper type, so the values the two groups share never meet
        // in one comparison. Refund flow rows use the oper type itself, 1 to 9, as their view
        // type.
        if (applyType == TYPE_REFUND) {
            // View type -4 is the refund detail row; it gets the whole response so convert can
            // show amount, reason and quantity. View type -3 is the section header, which gets
            // only the apply type. convert has no case for -3, so that row shows its layout
            // exactly as inflated.
            RefundItem headerItem = new RefundItem(-4, applyDetail);

            RefundItem sectionHeaderItem = new RefundItem(-3, applyType);
            list.add(headerItem);
            list.add(sectionHeaderItem);

            // An oper type that none of the cases list falls into default and adds no row, so
            // unknown steps are silently skipped.
            for (ServiceApplyDetail.ServiceFlowEntity flow : flowList) {
                switch (flow.getOperType()) {
                    case RefundActivity.TYPE_REFUND_SUBMIT:
                        // 退款已提交
                        list.add(new RefundItem(TYPE_REFUND_SUBMIT, flow));
                        break;
                    case RefundActivity.TYPE_REFUND_PASS_REVIEW:
                        // 通过审核
                    {
                        // The express entity is read without a null check, so a response
                        // containing a pass-review step must also contain express data.
                        ServiceApplyDetail.ExpressEntity expressEntity = applyDetail.getExpress();
                        String companyName = expressEntity.getTransCompanyName();
                        String transNum = expressEntity.getExpressNum();
                        // The shipping row opens in edit mode when either the courier name or the
                        // tracking number is empty. For example, a known courier name with an
                        // empty number gives editable = true, and both filled gives false.
                        boolean editable = TextUtils.isEmpty(companyName) || TextUtils.isEmpty(transNum);
                        RefundItem item = new RefundItem(TYPE_REFUND_PASS_REVIEW, editable, isFilledExpress,
                                flow, applyDetail.getPostAddress(), applyDetail.getExpress());
                        // These copies on the item are what the locked view shows.
                        // fillServiceExpressSuccess overwrites them after a save.
                        item.setTransNum(transNum);
                        item.setTransCompName(companyName);
                        list.add(item);
                        break;
                    }
                    case RefundActivity.TYPE_REFUND_SELLER_CONFIRM:
                        // 卖家已确认
                        list.add(new RefundItem(TYPE_REFUND_SELLER_CONFIRM, flow));
                        break;
                    case RefundActivity.TYPE_REFUND_REFUNDING:
                        // 退款中
                        list.add(new RefundItem(TYPE_REFUND_REFUNDING, flow));
                        break;
                    case RefundActivity.TYPE_REFUND_SUCCESS:
                        // 退款成功
                        list.add(new RefundItem(TYPE_REFUND_SUCCESS, flow));
                        break;
                    case RefundActivity.TYPE_REFUND_NOT_PASS_REVIEW:
                        // 退款未通过审核
                        list.add(new RefundItem(TYPE_REFUND_NOT_PASS_REVIEW, flow));
                        break;
                    case RefundActivity.TYPE_REFUND_RETURNED:
                        // 已退货
                        list.add(new RefundItem(TYPE_REFUND_RETURNED, flow));
                        break;
                    case RefundActivity.TYPE_REFUND_CANCEL:
                        // 退款取消
                        list.add(new RefundItem(TYPE_REFUND_CANCEL, flow));
                        break;
                    case RefundActivity.TYPE_REFUND_FAILED:
                        // 退款失败
                        list.add(new RefundItem(TYPE_REFUND_FAILED, flow));
                        break;
                    default:
                        break;
                }

            }

            // When both flags are 1 the cancel button wins, and at most one button row is ever
            // added. View type 100 opens the confirm dialog with refund wording, while 101
            // triggers doApplyAgain.
            if (isShowCancelButton) {
                // 显示撤消申请按钮
                list.add(new RefundItem(100));
            } else if (isShowRefundAgain) {
                // 显示重新申请按钮
                list.add(new RefundItem(101));
            }

        } else if (applyType == TYPE_EXCHANGE) {

            // Exchange uses -2 and -1 for its two header rows and shifts every oper type up by 9
            // into 10 to 18. For example, oper type 6, deliver again, becomes view type 15. As a
            // result, exchange rows never share a view type with refund rows 1 to 9 inside the one
            // adapter.
            RefundItem headerItem = new RefundItem(-2, applyDetail);

            RefundItem sectionHeaderItem = new RefundItem(-1, applyType);
            list.add(headerItem);
            list.add(sectionHeaderItem);

            // This switch has no default branch, but an oper type outside 1 to 9 still adds no
            // row, just as in the refund branch.
            for (ServiceApplyDetail.ServiceFlowEntity flow : flowList) {

                switch (flow.getOperType()) {
                    case TYPE_EXCHANGE_SUBMIT:
                        // 提交申请
                        list.add(new RefundItem(10, flow));
                        break;
                    case TYPE_EXCHANGE_CANCEL:
                        // 换货申请已取消
                        list.add(new RefundItem(11, flow));
                        break;
                    case TYPE_EXCHANGE_NOT_PASS:
                        // 未通过审核
                        list.add(new RefundItem(12, flow));
                        break;
                    case TYPE_EXCHANGE_PASS:
                        // 通过审核
                    {
                        ServiceApplyDetail.ExpressEntity expressEntity = applyDetail.getExpress();
                        String companyName = expressEntity.getTransCompanyName();
                        String transNum = expressEntity.getExpressNum();
                        boolean editable = TextUtils.isEmpty(companyName) || TextUtils.isEmpty(transNum);

                        // Type 13 is built exactly like refund type 4. That is why
                        // fillServiceExpressSuccess can look for either type and update it the
                        // same way.
                        RefundItem item = new RefundItem(13, editable, isFilledExpress,
                                flow, applyDetail.getPostAddress(), applyDetail.getExpress());
                        item.setTransNum(transNum);
                        item.setTransCompName(companyName);

                        list.add(item);
                        break;
                    }
                    case TYPE_EXCHANGE_SELLER_CONFIRM:
                        // 卖家已确认
                        list.add(new RefundItem(14, flow));
                        break;
                    case TYPE_EXCHANGE_DELIVER_AGAIN:
                        // 重新发货
                        list.add(new RefundItem(15, flow, applyDetail.getShopExpress()));
                        break;
                    case TYPE_EXCHANGE_RETURNED:
                        // 已退货
                        list.add(new RefundItem(17, flow));
                        break;
                    case TYPE_EXCHANGE_SUCCESS:
                        // 换货成功
                        list.add(new RefundItem(16, flow));
                        break;
                    case TYPE_EXCHANGE_FAILED:
                        // 换货失败
                        list.add(new RefundItem(18, flow));
                        break;
                }
            }
            // For an exchange the buttons are 102 and 103. 102 opens the confirm dialog with the
            // exchange wording; 103 re-applies just like 101.
            if (isShowCancelButton) {
                // 显示撤消申请按钮
                list.add(new RefundItem(102));
            } else if (isShowRefundAgain) {
                // 显示重新申请按钮
                list.add(new RefundItem(103));
            }
        }

        // setNewData replaces the previous rows instead of appending, so each response shows only
        // its own timeline. Load-more is then marked complete and switched off because the whole
        // timeline comes in one response.
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        getQuickAdapter().setEnableLoadMore(false);
    }

    @Override
    public void cancelServiceSuccess() {
        // This is the success path of the confirm dialog's request. It releases the lock taken
        // there, shows a toast and closes the screen instead of reloading the detail.
        releaseScreen();
        showShortToast(R.string.mall_refund_cancel_success);
        finish();
    }


    /**
     * Courier code and name chosen in the refund shipping row, view type 4. Every bind of that row
     * resets them from the response, its spinner listener changes them, and its save button sends
     * them.
     */
    String selectedCompCode4 = "";
    /**
     * Paired with selectedCompCode4 and always written together with it.
     */
    String selectedCompName4 = "";

    /**
     * The same pair for the exchange shipping row, view type 13. Each row's listener writes only
     * its own pair, so a refund row and an exchange row never mix up their selections.
     */
    String selectedCompCode13 = "";

    /**
     * Stays empty until a row of type 13 has been bound at least once.
     */
    String selectedCompName13 = "";

    /**
     * Applies a saved shipment without reloading the detail. It finds the first row of view type 4
     * or 13, locks it, stores the saved courier name and number on it, and rebinds only that
     * position. The rebind goes through the locked branch of convert: the spinner then lists only
     * the saved name and disableTransInfo writes the number. If the list holds no such row, only
     * the toast appears.
     */
    @Override
    public void fillServiceExpressSuccess(String transCompName, String transNum) {
        showShortToast(getString(R.string.mall_refund_express_save_success));
        List<RefundItem> refundItemList = getQuickAdapter().getData();
        if (refundItemList != null && !refundItemList.isEmpty()) {
            for (int i = 0, len = refundItemList.size(); i < len; i++) {
                RefundItem refundItem = refundItemList.get(i);
                if (refundItem.getItemType() == TYPE_REFUND_PASS_REVIEW || refundItem.getItemType() == 13) {
                    refundItem.setEditable(false);
                    refundItem.setTransNum(transNum);
                    refundItem.setTransCompName(transCompName);
                    getQuickAdapter().setData(i, refundItem);
                    getQuickAdapter().notifyItemChanged(i);
                    // Returns at the first match, so at most one shipping row is updated per call.
                    return;
                }
            }
        }
    }

    /**
     * Read once in onCreate and sent as a decimal string with every presenter request: load, save,
     * cancel and re-apply.
     */
    long orderSkuId;

    /**
     * Closes the screen once the new application is accepted instead of reloading this detail.
     */
    @Override
    public void againApplySuccess() {
        finish();
    }

    /**
     * Multi-type adapter. Each RefundItem's item type selects a layout registered in the
     * constructor and a branch in convert. It is an inner class because its bind code calls the
     * activity's dialog, save and toast methods and writes the selectedComp fields.
     */
    class QuickAdapter extends BaseMultiItemQuickAdapter<RefundItem, BaseViewHolder> {

        public final String TAG = RefundActivity.class.getSimpleName();

        /**
         * Every view type that showDetail can produce is registered here: -4 to -1, 1 to 9, 10 to
         * 18 and 100 to 103. Several types share one layout. For example, all plain timeline steps
         * use list_item_refund_common, and the four action types share list_item_refund_cancel;
         * convert fills each one differently by its type.
         */
        QuickAdapter(List<RefundItem> data) {
            super(data);

            /* 退款 */
            addItemType(-4, R.layout.list_item_refund_detail);
            addItemType(-3, R.layout.list_item_refund_header);
            addItemType(TYPE_REFUND_SUBMIT, R.layout.list_item_refund_common);
            addItemType(TYPE_REFUND_CANCEL, R.layout.list_item_refund_common);
            addItemType(TYPE_REFUND_NOT_PASS_REVIEW, R.layout.list_item_refund_not_pass);
            addItemType(TYPE_REFUND_PASS_REVIEW, R.layout.list_item_refund_express);
            addItemType(TYPE_REFUND_SELLER_CONFIRM, R.layout.list_item_refund_common);
            addItemType(TYPE_REFUND_REFUNDING, R.layout.list_item_refund_common);
            addItemType(TYPE_REFUND_SUCCESS, R.layout.list_item_refund_common);
            // Refund returned (8) reuses the not-pass layout. convert puts the reply text into its
            // tv_refund_not_pass view.
            addItemType(TYPE_REFUND_RETURNED, R.layout.list_item_refund_not_pass);
            addItemType(TYPE_REFUND_FAILED, R.layout.list_item_refund_common);
            addItemType(100, R.layout.list_item_refund_cancel);
            addItemType(101, R.layout.list_item_refund_cancel);


            /* 换货 */
            addItemType(-2, R.layout.list_item_exchange_detail);
            addItemType(-1, R.layout.list_item_exchange_header);
            addItemType(10, R.layout.list_item_refund_common);
            addItemType(11, R.layout.list_item_refund_common);
            addItemType(12, R.layout.list_item_refund_not_pass);
            // Both shipping rows, 4 and 13, use the express layout, which holds the address block,
            // courier spinner, number field and action button.
            addItemType(13, R.layout.list_item_refund_express);
            addItemType(14, R.layout.list_item_refund_common);
            addItemType(15, R.layout.list_item_refund_deliver_again);
            addItemType(16, R.layout.list_item_refund_common);
            // Exchange returned (17) has its own layout, whose tv_refund_returned view receives
            // the reply text.
            addItemType(17, R.layout.list_item_refund_returned);
            addItemType(18, R.layout.list_item_refund_common);
            addItemType(102, R.layout.list_item_refund_cancel);
            addItemType(103, R.layout.list_item_refund_cancel);
        }

        /**
         * Branches on the holder's view type, which is the item type set in showDetail. Most
         * timeline cases follow one pattern. Status 1 marks the step as reached: bright dot,
         * orange connector, dark title and a subtitle with the formatted creation time. Any other
         * status greys the step out and hides the subtitle. Holders are reused, so most cases set
         * every visibility they touch instead of relying on the layout's defaults.
         */
        @Override
        protected void convert(BaseViewHolder helper, RefundItem item) {

            switch (helper.getItemViewType()) {

                // Footer buttons of types 100 to 103 share the button id btn_refund_cancel. The
                // label and click action are set on each bind, which replaces any listener left on
                // a reused holder.
                case 100: {
                    // 渲染底部按钮
                    Button cancelButton = helper.getView(R.id.btn_refund_cancel);
                    cancelButton.setText(getString(R.string.mall_refund_cancel));
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing true picks the refund cancel wording in the dialog.
                            showConfirmDialog(true);
                        }
                    });
                    break;
                }
                case 101: {
                    // 渲染底部按钮
                    Button againButton = helper.getView(R.id.btn_refund_cancel);
                    againButton.setText(getString(R.string.mall_refund_apply_again));
                    againButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doApplyAgain();
                        }
                    });
                    break;
                }

                // Refund detail header: amount, reason and quantity from the full response. The
                // amount and quantity are turned into strings before they reach the text views.
                case -4: {
                    ServiceApplyDetail applyDetail = item.getServiceApplyDetail();
                    helper.setText(R.id.tv_refund_detail_amount, PriceSpanUtil.getPriceSpan(String.valueOf(applyDetail.getRefundAmount()), 0, 10))
                            .setText(R.id.tv_refund_detail_reason, applyDetail.getDescrip())
                            .setText(R.id.tv_refund_detail_quantity, String.valueOf(applyDetail.getQuantity()));
                    final ScrollView childScroll = helper.getView(R.id.childScroll);
                    // Installs a touch listener on the whole RecyclerView each time this header is
                    // bound, replacing the previous one, so it refers to the ScrollView bound
                    // last. Each touch on the list asks childScroll and its ancestors not to
                    // intercept, and a touch on the ScrollView clears that flag on its parent.
                    // Both listeners return false, so normal touch handling still runs afterwards.
                    RefundActivity.this.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            childScroll.requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    });
                    childScroll.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);

                            return false;
                        }
                    });
                    break;
                }
                // Exchange cancel button. It opens the same confirm dialog with false, which
                // selects the exchange wording.
                case 102: {
                    // 渲染底部按钮
                    Button cancelButton = helper.getView(R.id.btn_refund_cancel);
                    cancelButton.setText(getString(R.string.mall_exchange_cancel));
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog(false);
                        }
                    });
                    break;
                }
                case 103: {
                    // 渲染底部按钮
                    Button againButton = helper.getView(R.id.btn_refund_cancel);
                    againButton.setText(getString(R.string.mall_refund_apply_again));
                    againButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doApplyAgain();
                        }
                    });
                    break;
                }
                // Exchange detail header. It works like -4 but has no refund amount, and it uses
                // the same nested-scroll touch setup.
                case -2: {
                    ServiceApplyDetail applyDetail = item.getServiceApplyDetail();
                    helper.setText(R.id.tv_refund_detail_reason, applyDetail.getDescrip())
                            .setText(R.id.tv_refund_detail_quantity, String.valueOf(applyDetail.getQuantity()));
                    final ScrollView childScroll = helper.getView(R.id.childScroll);
                    RefundActivity.this.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            childScroll.requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    });
                    childScroll.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    });
                    break;
                }
                // Unlike most steps, an unreached submit row hides its title as well as its
                // subtitle, leaving only the dark dot and grey connector. The connector is made
                // visible first because a reused holder may have it hidden.
                case TYPE_REFUND_SUBMIT: {
                    // 退款已提交
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.VISIBLE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_refund_submit));
                    int status = item.getFlow().getStatus();

                    // The time is formatted before the status check, but it is only shown when the
                    // status is 1.
                    String submitTime = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());

                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setVisibility(View.VISIBLE);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(submitTime);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setVisibility(View.GONE);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                    }
                    break;
                }
                // Drawn as reached whatever its status: highlighted dot, no connector below, the
                // not-pass title, the time and the reviewer's reply text.
                case TYPE_REFUND_NOT_PASS_REVIEW: {
                    // 未通过审核
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    String reason = item.getFlow().getReply();
                    helper.setVisible(R.id.iv_flow_seg_anchor_bottom, false)
                            .setImageResource(R.id.iv_flow_seg_anchor_dot, R.drawable.icon_dot_hl)
                            .setText(R.id.tv_refund_flow_title, getString(R.string.mall_refund_not_pass_review))
                            .setText(R.id.tv_refund_flow_subtitle, time)
                            .setText(R.id.tv_refund_not_pass, reason);
                    break;
                }
                // The most complex row: return address, courier spinner, tracking number field and
                // a save/edit button. The item's editable flag switches between a spinner listing
                // every courier from the response and one showing only the saved courier name.
                // When isFilledExpress is set it overrides both, hides the button and locks
                // everything.
                case TYPE_REFUND_PASS_REVIEW: {
                    // 通过审核
                    ServiceApplyDetail.ServiceFlowEntity flow = item.getFlow();
                    ServiceApplyDetail.PostAddressEntity address = item.getPostAddress();
                    ServiceApplyDetail.ExpressEntity express = item.getExpress();

                    // Declared final so the spinner listener indexes the same list that fills the
                    // spinner in edit mode.
                    final List<ServiceApplyDetail.ExpressEntity.TransCompany> transCompanies = express.getTransCompanies();

                    String transNum = express.getExpressNum();

                    int status = flow.getStatus();

                    String passTime = TimeUtils.paserTimeTwtee(flow.getCreateTime());

                    helper.setText(R.id.tv_refund_addr, address.getAddress())
                            .setText(R.id.tv_refund_addr_contact_name, address.getContactName())
                            .setText(R.id.tv_refund_addr_contact_phone, address.getContactPhone());

                    // 物流公司Spinner
                    final Spinner spinnerExpress = helper.getView(R.id.spinner_express);
                    List<String> spinnerItems = new ArrayList<>();

                    // In the locked state the spinner has one entry, the saved name, at position
                    // 0. In edit mode it has one entry per courier, in the order of the response.
                    if (!item.isEditable()) {
                        spinnerItems.add(item.getTransCompName());
                    } else {
                        for (ServiceApplyDetail.ExpressEntity.TransCompany tc : transCompanies) {
                            spinnerItems.add(tc.getName());
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(RefundActivity.this, R.layout.spinner_item,
                            spinnerItems);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerExpress.setAdapter(adapter);

                    // Each bind resets the shared pair to the courier stored in the response; the
                    // listener below overwrites it when a spinner position is selected.
                    selectedCompCode4 = express.getTransCompanyCode();
                    selectedCompName4 = express.getTransCompanyName();
                    spinnerExpress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Ignores positions past the courier list. For example, with no
                            // couriers in the response the one-entry locked spinner reports
                            // position 0, which is not below size 0, so the pair is left as it is.
                            if (i < transCompanies.size()) {
                                selectedCompCode4 = transCompanies.get(i).getCode();
                                selectedCompName4 = transCompanies.get(i).getName();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            // Losing the selection empties both values of the pair.
                            selectedCompCode4 = "";
                            selectedCompName4 = "";
                        }
                    });

                    final EditText transNumEditText = helper.getView(R.id.et_express_number);
                    final Button transActionButton = helper.getView(R.id.btn_express_number);
                    // The normal text colour is restored on every bind because the filled-express
                    // branch below greys the field and this holder may be reused.
                    transNumEditText.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_4c));

                    // Not filled yet: the button is shown and toggles the row between saving and
                    // editing.
                    if (!item.isFilledExpress()) {
                        transActionButton.setVisibility(View.VISIBLE);
                        // 未填写物流信息, 可编辑
                        if (item.isEditable()) {
                            // Spinner and Edittext enable
                            enableTransInfo(spinnerExpress, transNumEditText, transActionButton);
                        } else {
                            // Spinner and edittext disable
                            disableTransInfo(spinnerExpress, item.getTransNum(), transNumEditText, transActionButton);
                        }

                        // 填写物流单号按钮
                        transActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is read when the click happens, so the button follows
                                // the state left by earlier clicks, not the state at bind time.
                                if (item.isEditable()) {
                                    // 保存物流信息
                                    if (spinnerExpress.getSelectedItemPosition() == 0) {
                                        showShortToast(getString(R.string.mall_refund_select_trans_company_hint));
                                        return;
                                    }
                                    // The number is trimmed first, so a blank or whitespace-only
                                    // entry is rejected.
                                    String transNum = transNumEditText.getText().toString().trim();
                                    if (TextUtils.isEmpty(transNum)) {
                                        showShortToast(getString(R.string.mall_refund_express_num_empty_hint));
                                        return;
                                    }
                                    // The flag flips to false as soon as the request is sent. The
                                    // controls stay enabled until fillServiceExpressSuccess
                                    // rebinds the row.
                                    saveExpressNumber(selectedCompCode4, selectedCompName4, transNum);
                                    item.setEditable(!item.isEditable());
                                } else {
                                    // 切换为可编辑
                                    enableTransInfo(spinnerExpress,
                                            transNumEditText, transActionButton);
                                    item.setEditable(!item.isEditable());
                                }
                            }
                        });
                    } else {
                        // Already filled: no button, spinner and field locked and greyed. The
                        // number shown comes from the response's express entity rather than from
                        // the item copy.
                        transActionButton.setVisibility(View.GONE);
                        // Spinner and Edittext disable
                        spinnerExpress.setEnabled(false);
                        spinnerExpress.setClickable(false);
                        transNumEditText.setEnabled(false);
                        transNumEditText.setClickable(false);
                        transNumEditText.setFocusable(false);
                        transNumEditText.setInputType(InputType.TYPE_NULL);
                        transNumEditText.setText(transNum);
                        transNumEditText.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                    }


                    // The return address block is visible only while this step is reached, that
                    // is, when its status is 1.
                    LinearLayout flowAddr = helper.getView(R.id.ll_refund_flow_addr);
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.VISIBLE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_refund_pass_review));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(passTime);
                        flowAddr.setVisibility(View.VISIBLE);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                        flowAddr.setVisibility(View.GONE);
                    }

                    break;
                }
                // A plain timeline step that follows the common status pattern under the
                // seller-confirm title.
                case TYPE_REFUND_SELLER_CONFIRM: {
                    // 退款被卖家确认
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.VISIBLE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_refund_seller_confirm));

                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                    }
                    break;
                }
                // Refund cancelled (2) and exchange cancelled (11) share this branch, including
                // the title string mall_refund_cancel_success.
                case TYPE_REFUND_CANCEL:
                case 11: {
                    // 退款已撤销, 换货申请已取消
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.VISIBLE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_refund_cancel_success));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                    }
                    break;
                }
                // Refunding step: common status pattern, with the connector kept visible because
                // later steps follow it.
                case TYPE_REFUND_REFUNDING: {
                    // 退款中
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.VISIBLE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_refunding));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                    }
                    break;
                }
                // This case does not touch the connector's visibility, so it keeps whatever the
                // layout or an earlier bind left. The reply text is shown only while the step is
                // reached.
                case TYPE_REFUND_RETURNED: {
                    // 已退货
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    String reason = item.getFlow().getReply();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    TextView reasonTextView = helper.getView(R.id.tv_refund_not_pass);

                    reasonTextView.setText(reason);

                    titleTextView.setText(getString(R.string.mall_refund_returned));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                        reasonTextView.setVisibility(View.VISIBLE);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                        reasonTextView.setVisibility(View.GONE);
                    }

                    break;
                }
                // The final refund step, so the connector below is hidden. A non-empty reply
                // replaces the hint's text; an empty reply leaves the hint's current text
                // unchanged. The remark block depends only on whether a remark exists, not on the
                // status.
                case TYPE_REFUND_SUCCESS: {
                    // 退款成功
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    String reason = item.getFlow().getReply();
                    String remark = item.getFlow().getRemark();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.GONE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    TextView refundSuccessHintView = helper.getView(R.id.tv_refund_success_hint);
                    LinearLayout remarkLayout = helper.getView(R.id.ll_refund_success_remark);
                    TextView remarkTextView = helper.getView(R.id.tv_refund_success_remark);
                    titleTextView.setText(getString(R.string.mall_refund_success));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                        refundSuccessHintView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(reason)) {
                            refundSuccessHintView.setText(reason);
                        }
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                        refundSuccessHintView.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(remark)) {
                        remarkLayout.setVisibility(View.GONE);
                    } else {
                        remarkLayout.setVisibility(View.VISIBLE);
                        remarkTextView.setText(remark);
                    }

                    break;
                }
                // Exchange copy of the type 4 row. It reads and writes selectedCompCode13 and
                // selectedCompName13, so an exchange row keeps its selection apart from a refund
                // row.
                case 13: {
                    // 通过审核
                    ServiceApplyDetail.ServiceFlowEntity flow = item.getFlow();
                    ServiceApplyDetail.PostAddressEntity address = item.getPostAddress();
                    ServiceApplyDetail.ExpressEntity express = item.getExpress();

                    final List<ServiceApplyDetail.ExpressEntity.TransCompany> transCompanies = express.getTransCompanies();

                    String transNum = express.getExpressNum();

                    int status = flow.getStatus();

                    String passTime = TimeUtils.paserTimeTwtee(flow.getCreateTime());

                    helper.setText(R.id.tv_refund_addr, address.getAddress())
                            .setText(R.id.tv_refund_addr_contact_name, address.getContactName())
                            .setText(R.id.tv_refund_addr_contact_phone, address.getContactPhone());

                    // 物流公司Spinner
                    final Spinner spinnerExpress = helper.getView(R.id.spinner_express);
                    List<String> spinnerItems = new ArrayList<>();

                    if (!item.isEditable()) {
                        spinnerItems.add(item.getTransCompName());
                    } else {
                        for (ServiceApplyDetail.ExpressEntity.TransCompany tc : transCompanies) {
                            spinnerItems.add(tc.getName());
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(RefundActivity.this, R.layout.spinner_item,
                            spinnerItems);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerExpress.setAdapter(adapter);

                    // Reset from the response on each bind, the same way as the type 4 pair.
                    selectedCompCode13 = express.getTransCompanyCode();
                    selectedCompName13 = express.getTransCompanyName();
                    spinnerExpress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if (i < transCompanies.size()) {
                                selectedCompCode13 = transCompanies.get(i).getCode();
                                selectedCompName13 = transCompanies.get(i).getName();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            selectedCompCode13 = "";
                            selectedCompName13 = "";
                        }
                    });

                    final EditText transNumEditText = helper.getView(R.id.et_express_number);
                    final Button transActionButton = helper.getView(R.id.btn_express_number);
                    transNumEditText.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_4c));

                    if (!item.isFilledExpress()) {
                        transActionButton.setVisibility(View.VISIBLE);
                        // 未填写物流信息, 可编辑
                        if (item.isEditable()) {
                            // Spinner and Edittext enable
                            enableTransInfo(spinnerExpress, transNumEditText, transActionButton);
                        } else {
                            // Spinner and edittext disable
                            disableTransInfo(spinnerExpress, item.getTransNum(), transNumEditText, transActionButton);
                        }

                        // 填写物流单号按钮
                        transActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.isEditable()) {
                                    // 保存物流信息
                                    if (spinnerExpress.getSelectedItemPosition() == 0) {
                                        showShortToast(getString(R.string.mall_refund_select_trans_company_hint));
                                        return;
                                    }
                                    String transNum = transNumEditText.getText().toString().trim();
                                    if (TextUtils.isEmpty(transNum)) {
                                        showShortToast(getString(R.string.mall_refund_express_num_empty_hint));
                                        return;
                                    }
                                    // Sends the exchange row's pair, then flips the flag, exactly
                                    // as the refund row does.
                                    saveExpressNumber(selectedCompCode13, selectedCompName13, transNum);
                                    item.setEditable(!item.isEditable());
                                } else {
                                    // 切换为可编辑
                                    enableTransInfo(spinnerExpress,
                                            transNumEditText, transActionButton);
                                    item.setEditable(!item.isEditable());
                                }
                            }
                        });
                    } else {
                        transActionButton.setVisibility(View.GONE);
                        // Spinner and Edittext disable
                        spinnerExpress.setEnabled(false);
                        spinnerExpress.setClickable(false);
                        transNumEditText.setEnabled(false);
                        transNumEditText.setClickable(false);
                        transNumEditText.setFocusable(false);
                        transNumEditText.setInputType(InputType.TYPE_NULL);
                        transNumEditText.setText(transNum);
                        transNumEditText.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                    }


                    LinearLayout flowAddr = helper.getView(R.id.ll_refund_flow_addr);
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.VISIBLE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_refund_pass_review));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(passTime);
                        flowAddr.setVisibility(View.VISIBLE);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                        flowAddr.setVisibility(View.GONE);
                    }

                    break;
                }
                // Exchange success is a final step: no connector below, and the refund hint that
                // the shared common layout carries is always hidden.
                case 16: {
                    // 换货成功
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.GONE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    TextView refundSuccessHintView = helper.getView(R.id.tv_refund_success_hint);
                    titleTextView.setText(getString(R.string.mall_exchange_success));
                    refundSuccessHintView.setVisibility(View.GONE);
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);

                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                    }
                    break;
                }
                // Deliver again shows the shop's outgoing shipment, courier name and tracking
                // number, only while the step is reached. The text is filled in for either status.
                case 15: {

                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    ServiceApplyDetail.ShopExpressEntity expressInfo = item.getShopExpressEntity();
                    String companyName = expressInfo.getTransCompanyName();
                    expressInfo.getTransCompanyCode();
                    String transNum = expressInfo.getExpressNum();

                    // 重新发货
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.VISIBLE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    TextView companyTextView = helper.getView(R.id.tv_refund_company);
                    TextView numTextView = helper.getView(R.id.tv_refund_num);
                    companyTextView.setText(companyName);
                    numTextView.setText(transNum);

                    LinearLayout expressLayout = helper.getView(R.id.ll_refund_flow_express);

                    titleTextView.setText(getString(R.string.mall_exchange_deliver_again));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                        expressLayout.setVisibility(View.VISIBLE);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                        expressLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                // Exchange failed is a terminal step, so the connector below is hidden whatever
                // its status.
                case 18: {
                    // 换货失败
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.GONE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_exchange_failed));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                    }
                    break;
                }
                // Refund failed is also terminal, with the connector hidden and the common status
                // pattern.
                case TYPE_REFUND_FAILED: {
                    // 退款失败
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.GONE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_refund_failed));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                    }
                    break;
                }
                // Works like refund type 8, but the reply goes into tv_refund_returned of the
                // exchange-returned layout.
                case 17: {
                    // 已退货
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    String reason = item.getFlow().getReply();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    TextView reasonTextView = helper.getView(R.id.tv_refund_returned);

                    reasonTextView.setText(reason);

                    titleTextView.setText(getString(R.string.mall_refund_returned));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                        reasonTextView.setVisibility(View.VISIBLE);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                        reasonTextView.setVisibility(View.GONE);
                    }
                    break;
                }
                // Exchange seller confirm: the same drawing and title as refund type 5.
                case 14: {
                    // 卖家已确认
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    int status = item.getFlow().getStatus();
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.VISIBLE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_refund_seller_confirm));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                    }
                    break;
                }
                // Exchange not passed is drawn exactly like refund type 3, always as reached, with
                // the reviewer's reply.
                case 12: {
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    String reason = item.getFlow().getReply();
                    helper.setVisible(R.id.iv_flow_seg_anchor_bottom, false)
                            .setImageResource(R.id.iv_flow_seg_anchor_dot, R.drawable.icon_dot_hl)
                            .setText(R.id.tv_refund_flow_title, getString(R.string.mall_refund_not_pass_review))
                            .setText(R.id.tv_refund_flow_subtitle, time)
                            .setText(R.id.tv_refund_not_pass, reason);
                    break;
                }
                // This case has no braces, so status, time and the view locals are scoped to the
                // whole switch block. Any case added after it that declares the same names needs
                // its own braces.
                case 10:
                    int status = item.getFlow().getStatus();
                    String time = TimeUtils.paserTimeTwtee(item.getFlow().getCreateTime());
                    // 换货已提交
                    ImageView segAnchorImageView = helper.getView(R.id.iv_flow_seg_anchor_dot);
                    ImageView segAnchorBottom = helper.getView(R.id.iv_flow_seg_anchor_bottom);
                    segAnchorBottom.setVisibility(View.VISIBLE);
                    TextView titleTextView = helper.getView(R.id.tv_refund_flow_title);
                    TextView subTitleTextView = helper.getView(R.id.tv_refund_flow_subtitle);
                    titleTextView.setText(getString(R.string.mall_refund_submit));
                    if (status == 1) {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_hl);
                        segAnchorBottom.setImageResource(R.color.theme_orange);
                        titleTextView.setVisibility(View.VISIBLE);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_ee));
                        subTitleTextView.setVisibility(View.VISIBLE);
                        subTitleTextView.setText(time);
                    } else {
                        segAnchorImageView.setImageResource(R.drawable.icon_dot_dark);
                        segAnchorBottom.setImageResource(R.color.font_9a);
                        titleTextView.setVisibility(View.GONE);
                        titleTextView.setTextColor(ContextCompat.getColor(RefundActivity.this, R.color.font_9a));
                        subTitleTextView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Locks the shipping row for display. The spinner and field are disabled, keyboard input is
     * turned off, the saved number is written in, and the button gets the mall_exchange_edit
     * label, so the next click enters edit mode.
     */
    private void disableTransInfo(Spinner spinner, String transNum,
                                  EditText editText, Button button) {
        spinner.setEnabled(false);
        spinner.setClickable(false);
        editText.setEnabled(false);
        editText.setClickable(false);
        editText.setInputType(InputType.TYPE_NULL);
        editText.setText(transNum);
        button.setText(getString(R.string.mall_exchange_edit));
    }

    /**
     * Unlocks the shipping row. The current text is trimmed and written back after the plain-text
     * input type is restored, and the button gets the R.string.addr_all_city_user label. Callers
     * keep the item's editable flag in step: the bind path calls this only when the flag is true,
     * and the click path sets it to true right afterwards.
     */
    final void enableTransInfo(Spinner spinner,
                               EditText editText, Button button) {
        spinner.setEnabled(true);
        spinner.setClickable(true);
        String transNum = editText.getText().toString().trim();
        editText.setEnabled(true);
        editText.setClickable(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(transNum);
        button.setText(getString(R.string.addr_all_city_user));
    }

    /**
     * 提交物流公司和物流单号
     */
    final void saveExpressNumber(String code, String name, String expressNo) {
        // Sends token, order SKU id, courier code, courier name and number. The row only changes
        // to show the saved data in fillServiceExpressSuccess. Without a presenter nothing is
        // sent, even though the caller has already passed its input checks.
        if (mPresenter != null) {
            mPresenter.fillServiceExpress(AccountManager.instance().getToken(),
                    String.valueOf(orderSkuId), code, name, expressNo);
        }
    }

    /**
     * 显示确认弹框
     */
    final void showConfirmDialog(final boolean isRefund) {
        // Confirm dialog for cancelling the current application. Tapping outside does not close
        // it, but the back key does.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        // An empty BitmapDrawable gives the window a background with no image, so only the custom
        // layout is drawn.
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        // The custom layout is set after show() because AlertDialog builds its own content the
        // first time it is shown, which would replace content set earlier.
        window.setContentView(R.layout.dialog_write_articles);

        // The dialog is 80% of the screen width, cut to an int; for example, a 1080-pixel-wide
        // screen gives 864. The height wraps the content.
        int displayWidth = (int) (DensityUtils.getScreenWidth(this) * 0.8);
        int displayHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setLayout(displayWidth, displayHeight);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tv_no = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView tv_yes = (TextView) window.findViewById(R.id.tv_write_articles_yes);
        // isRefund is true when the dialog comes from button type 100 and false when it comes from
        // 102.
        if (isRefund) {
            tv_title.setText(getResources().getString(R.string.mall_refund_cancel_refund_hint));
        } else {
            tv_title.setText(getResources().getString(R.string.mall_refund_cancel_exchange_hint));
        }
        tv_no.setText(getResources().getString(R.string.cancel));
        tv_yes.setText(getResources().getString(R.string.confirm));


        // Declining only dismisses the dialog; no request is sent and the screen stays unlocked.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming first dismisses the dialog, then locks the screen and asks the presenter to
        // cancel. cancelServiceSuccess releases the lock and closes the screen; showError releases
        // it on failure. Without a presenter the dialog just closes.
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mPresenter != null) {
                    // 取消申请
                    lockScreen(true);
                    mPresenter.cancelServiceApply(AccountManager.instance().getToken(), String.valueOf(orderSkuId));
                }
            }
        });
    }

}
