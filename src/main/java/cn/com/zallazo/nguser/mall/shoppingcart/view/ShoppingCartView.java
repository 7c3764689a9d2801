/*
 * Shows the shopping cart as a pull-to-refresh list of product rows, with a select-all toggle, a
 * running price total and a button that settles the selected rows or deletes them, depending on
 * edit mode. Taps on rows, the swipe menu, the select-all icon and that button call into the
 * presenter. The presenter answers through the show* callbacks, which redraw the rows and
 * recompute the counts. The price total, the selected count, the whole-cart count, the select-all
 * flag and the edited row position are shared between the click handlers and those callbacks. The
 * presenter must be set before the user can tap. Every show* callback starts with releaseScreen,
 * which pairs with the lockScreen calls made before requests.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.bean.ItemSkuBean;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.mall.productdetails.SkuSelectDialog;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.SettlementActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.adapter.ShoppingCartProductListAdapter;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.ShoppingCartViewContract;
import cn.com.zallazo.nguser.model.bean.event.ShoppingCartEmptyEvent;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.SwipeMenuBuilder;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.SwipeMenuRecyclerView;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.bean.SwipeMenu;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.bean.SwipeMenuItem;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view.SwipeMenuView;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车视图
 */

public class ShoppingCartView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ShoppingCartViewContract.View, SwipeMenuBuilder {
    /**
     * Pulling down calls onRefresh; the spinner is stopped in showProductList and showError.
     */
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Row child clicks are routed by view id through the single touch listener added in initView.
     */
    SwipeMenuRecyclerView mRecyclerView;
    private ImageView mivSelectAll;
    /**
     * Set to INVISIBLE rather than GONE in edit mode, so the bottom bar keeps its layout.
     */
    private View mllTotalPrice;
    private TextView mtvTotalPrice;
    /**
     * Acts as "settle" or "delete" depending on mIsEditState; its label always carries mTotalNum.
     */
    private TextView mtvSettlementOrDelete;
    /**
     * Created by the first bindData call; until then it is null, which is why many handlers check
     * it.
     */
    ShoppingCartProductListAdapter mAdapter;
    /**
     * Sum of quantities of rows that are selected and have a valid status. Zero makes settle and
     * delete do nothing and greys the button.
     */
    int mTotalNum;
    /**
     * Dialog sizing casts this to Activity, so the view must be inflated with an Activity context.
     */
    Context mContext;
    /**
     * Stays null until countTotalPrice first runs with an adapter. The adjust methods below
     * need it set first.
     */
    private BigDecimal mTotalPrice;
    /**
     * Recomputed from the rows by ensureSelectAllStatus each time updateSettlementOrDeleteUI runs,
     * so it follows the icon shown.
     */
    private boolean mSelectAll = false;
    private boolean mIsEditState = false;
    /**
     * Several handlers call this without a null check, so setPresenter must run before the user
     * can tap.
     */
    ShoppingCartViewContract.Presenter mPresenter;
    /**
     * Sum of quantities of all rows, whatever their selection or status. The add button and the
     * SKU dialog keep it at 99 or below.
     */
    int mShoppingCartTotalNum = 0;
    /**
     * Row whose SKU dialog is open; it is read when the SKU list arrives and again when the dialog
     * is confirmed.
     */
    int mEditPos = -1;
    /**
     * Built on the first SKU response and then reused with updateData.
     */
    private SkuSelectDialog mSkuSelectDialog;
    /**
     * Optional host hook; lockScreen and releaseScreen do nothing while it is null.
     */
    private OnLockScreenCallBack mLockScreenCallBack;

    public ShoppingCartView(Context context) {
        this(context, null);
    }

    public ShoppingCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; child views are looked up later because they do not exist until
     * inflation finishes.
     */
    public ShoppingCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById can only find the children once inflation has finished, so the wiring
        // happens here and not in the constructor.
        initView();
    }

    private void initView() {
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_goods_list);
        mivSelectAll = (ImageView) findViewById(R.id.iv_select_all);
        mllTotalPrice = findViewById(R.id.ll_price_layout);
        mtvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mtvSettlementOrDelete = (TextView) findViewById(R.id.tv_settlement_or_delate);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.theme_orange);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mivSelectAll.setOnClickListener(this);
        mtvSettlementOrDelete.setOnClickListener(this);
        // A single listener handles every row control; position indexes both adapter.getData() and
        // mAdapter.getData(), which hold the same list.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fetched before the switch so that every case works on the same row object and
                // changes it in place.
                final ShoppingCartProduct item = (ShoppingCartProduct) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        if (mAdapter != null) {
                            Intent intent = ProductDetailsActivity.newInstance(mContext, String.valueOf(mAdapter.getData().get(position).itemId));
                            mContext.startActivity(intent);
                        }
                        break;
                    case R.id.iv_select:
                        // Rows whose status is not valid cannot be selected; they show the
                        // "product failure" toast and the handler returns.
                        if (!CoreUtil.intToBoolean(item.status)) {
                            Toast.makeText(mContext, mContext.getString(R.string.mall_product_failure), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The total is adjusted from the old isSelect before it is flipped.
                        // Example: a selected row at 12.5 × 2 takes 25.00 off mTotalPrice, and
                        // mTotalNum drops by 2.
                        if (item.isSelect) {
                            adjustTotalPriceSubtract(item, (double) item.salePrice, item.quantity);
                            mTotalNum -= item.quantity;
                        } else {
                            adjustTotalPriceAdd(item, (double) item.salePrice, item.quantity);
                            mTotalNum += item.quantity;
                        }
                        // The flip comes after the adjustment, so the branch above always matches
                        // the state the row had when it was tapped.
                        item.isSelect = !item.isSelect;
                        updateSettlementOrDeleteUI();
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_minus_product:
                        // 减去一个商品
                        if (CoreUtil.intToBoolean(item.status)) {
                            // Quantity floor is 1; at 1 the minimum toast shows and nothing
                            // changes.
                            if (item.quantity > 1) {
                                // The row is changed locally before the request. The result row
                                // replaces it in showChangeItemInCartSuccess, which also recounts
                                // mShoppingCartTotalNum, so that count is not decremented here.
                                item.quantity--;
                                // An empty token means no login, so the change goes to the local
                                // cart as a bean. A logged-in user updates the server row through
                                // its cartDetailId.
                                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                                    // 未登录
                                    AddItemsToCartBean addItemsToCartBean = new AddItemsToCartBean();
                                    addItemsToCartBean.skuId = item.skuId;
                                    addItemsToCartBean.skuName = item.skuName;
                                    addItemsToCartBean.quantity = item.quantity;
                                    addItemsToCartBean.skuPrice = String.valueOf(item.salePrice);
                                    mPresenter.changeLocalShoppingCart(position, item, addItemsToCartBean);
                                } else {
                                    // 已经登录
                                    lockScreen();
                                    mPresenter.changeItemInCart(position, AccountManager.instance().getToken(), item.cartDetailId, item.skuId, item.quantity);
                                }
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.mall_reached_minimum_value), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.mall_product_failure), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.tv_add_product:
                        // 增加一个商品
                        if (CoreUtil.intToBoolean(item.status)) {
                            // Stock ceiling check. Example: quantity 5 with stockQuantity 5 gives
                            // 6 > 5, so the toast shows and the handler returns.
                            if ((item.quantity + 1) > item.stockQuantity) {
                                Toast.makeText(mContext, mContext.getString(R.string.mall_more_than_max_stock_quantity), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Whole-cart cap. At 98 the add is allowed and the count becomes 99;
                            // the next tap shows the maximum toast.
                            if (mShoppingCartTotalNum < 99) {
                                item.quantity++;
                                mShoppingCartTotalNum++;
                                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                                    // 未登录
                                    AddItemsToCartBean addItemsToCartBean = new AddItemsToCartBean();
                                    addItemsToCartBean.skuId = item.skuId;
                                    addItemsToCartBean.skuName = item.skuName;
                                    addItemsToCartBean.quantity = item.quantity;
                                    addItemsToCartBean.skuPrice = String.valueOf(item.salePrice);
                                    lockScreen();
                                    mPresenter.changeLocalShoppingCart(position, item, addItemsToCartBean);
                                } else {
                                    // 已经登录
                                    lockScreen();
                                    mPresenter.changeItemInCart(position, AccountManager.instance().getToken(), item.cartDetailId, item.skuId, item.quantity);
                                }
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.mall_reached_maximum_value), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.mall_product_failure), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.iv_edit_product:
                        // Saved for showListItemSkusSuccess and the dialog's confirm handler,
                        // which both read the row at this position.
                        mEditPos = position;
                        lockScreen();
                        mPresenter.listItemSkus(mAdapter.getData().get(position).itemId);
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press opens the same single-row delete confirmation as the swipe menu.
                deleteProduct(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                if (mAdapter != null) {
                    // The adapter flips every row, then price and count are recomputed from
                    // scratch. countTotalNum ends in updateSettlementOrDeleteUI, which sets
                    // mSelectAll again from the actual rows.
                    if (mSelectAll) {
                        mAdapter.noSelectAll();
                        mivSelectAll.setImageResource(R.drawable.icon_circle_orange_no_selected);
                    } else {
                        mAdapter.selectAll();
                        mivSelectAll.setImageResource(R.drawable.icon_circle_orange_selected);
                    }
                    mSelectAll = !mSelectAll;
                    countTotalPrice();
                    countTotalNum();
                }
                break;
            case R.id.tv_settlement_or_delate:
                // The same button settles in normal mode and deletes in edit mode.
                if (!mIsEditState) {
                    // 结算
                    gotoSettlementActivity();
                } else {
                    // 删除
                    deleteProducts();
                }
                break;
        }
    }

    private void deleteProducts() {
        // Zero means no selected valid row, so no dialog opens.
        if (mTotalNum == 0) return;
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
        dialog.setCancelable(true);//设置按返回键可关闭Dialog
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mydialogstyle);//设置窗口弹出动画
            window.setBackgroundDrawable(new BitmapDrawable());//设置对话框背景为透明
            // The custom layout is set after show, so it replaces the AlertDialog's default
            // layout, which is installed when the dialog is first shown.
            dialog.show();
            window.setContentView(R.layout.dialog_write_articles);
            //设置窗口的大小，宽度为屏幕的80%
            window.setLayout((int) (DensityUtils.getScreenWidth(((Activity) mContext)) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            TextView title = (TextView) window.findViewById(R.id.tv_write_articles_title);
            TextView content = (TextView) window.findViewById(R.id.tv_write_articles_content);
            TextView no = (TextView) window.findViewById(R.id.tv_write_articles_no);
            TextView yes = (TextView) window.findViewById(R.id.tv_write_articles_yes);
            title.setText(getResources().getString(R.string.mall_delete_select_product));
            content.setText(getResources().getString(R.string.mall_sure_delete_select_product));
            no.setText(getResources().getString(R.string.mall_cancel));
            yes.setText(getResources().getString(R.string.mall_sure));
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAdapter != null) {
                        // Joins the ids of every selected row, whatever its status. Example:
                        // selected rows 11 and 12 give "11,12," before the trailing comma is cut.
                        StringBuilder cartDetailIdBuilder = new StringBuilder();
                        StringBuilder skuIdBuilder = new StringBuilder();
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getData().get(i).isSelect) {
                                cartDetailIdBuilder.append(mAdapter.getData().get(i).cartDetailId).append(",");
                                skuIdBuilder.append(mAdapter.getData().get(i).skuId).append(",");
                            }
                        }
                        // Drops the trailing comma that the loop adds after the last id.
                        String cartDetailIdStr = cartDetailIdBuilder.substring(0, cartDetailIdBuilder.length() - 1);
                        String skuIdStr = skuIdBuilder.substring(0, skuIdBuilder.length() - 1);

                        if (mPresenter != null) {
                            lockScreen();
                            // When more than one id is joined, the comma makes
                            // showDeleteItemFromCartSuccess reload the whole cart instead of
                            // removing one row.
                            mPresenter.deleteItemFromCart(AccountManager.instance().getToken(), cartDetailIdStr, skuIdStr);
                        }
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    private void gotoSettlementActivity() {
        if (mTotalNum == 0) return;
        // A user who is not logged in goes to login with a restore redirect extra, and settlement
        // stops here.
        if (TextUtils.isEmpty(AccountManager.instance().getToken()))
        {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            mContext.startActivity(intent);
            return;
        }
        if (mAdapter != null) {
            ArrayList<AddItemsToCartBean> addItemsToCartBeans = new ArrayList<>();
            int size = mAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (mAdapter.getData().get(i).isSelect) {
                    // Only selected rows whose status equals 1 are sent on, each as a skuId and
                    // quantity pair.
                    if (mAdapter.getData().get(i).status == 1) {
                        addItemsToCartBeans.add(new AddItemsToCartBean(mAdapter.getData().get(i).skuId, mAdapter.getData().get(i).quantity));
                    }
                }
            }
            SettlementActivity.start(mContext, addItemsToCartBeans);
        }
    }

    private void countTotalPrice() {
        // Returning here leaves mTotalPrice unchanged.
        if (mAdapter == null || mAdapter.getData() == null) return;
        mTotalPrice = new BigDecimal(0);
        int size = mAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            if (mAdapter.getData().get(i).isSelect) {
                if (CoreUtil.intToBoolean(mAdapter.getData().get(i).status)) {
                    // Adds quantity × salePrice for each selected valid row. new
                    // BigDecimal(double) keeps the binary expansion; for example 2 × 9.9 gives
                    // 19.8000000000000007…, which the rounding below turns into 19.80.
                    BigDecimal quantity = new BigDecimal(mAdapter.getData().get(i).quantity);
                    BigDecimal salePrice = new BigDecimal(mAdapter.getData().get(i).salePrice.doubleValue());
                    mTotalPrice = mTotalPrice.add(quantity.multiply(salePrice));
                }
            }
        }
        // Two decimals with HALF_DOWN, so an exact 0.005 rounds down to 0.00.
        mTotalPrice = mTotalPrice.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        mtvTotalPrice.setText(PriceSpanUtil.getPriceSpan(mTotalPrice.toString(), 0, 12));
    }

    /**
     * Updates the total for one row without a full recount. String.valueOf gives the decimal text,
     * for example 12.5 × 2 = 25.0, so 10.00 becomes 35.00. Invalid rows are skipped, as
     * countTotalPrice skips them.
     */
    final void adjustTotalPriceAdd(final ShoppingCartProduct item, final double salePrice, final int quantity) {
        if (CoreUtil.intToBoolean(item.status)) {
            BigDecimal curTotalPrice = new BigDecimal(String.valueOf(salePrice));
            BigDecimal count = new BigDecimal(String.valueOf(quantity));
            mTotalPrice = mTotalPrice.add(curTotalPrice.multiply(count)).setScale(2, BigDecimal.ROUND_HALF_DOWN);
            mtvTotalPrice.setText(PriceSpanUtil.getPriceSpan(mTotalPrice.toString(), 0, 12));
        }
    }

    /**
     * Mirror of adjustTotalPriceAdd; it must get the same price and quantity that were added, or
     * the running total drifts from a full recount.
     */
    final void adjustTotalPriceSubtract(final ShoppingCartProduct item, final double salePrice, final int quantity) {
        if (CoreUtil.intToBoolean(item.status)) {
            BigDecimal curTotalPrice = new BigDecimal(String.valueOf(salePrice));
            BigDecimal count = new BigDecimal(String.valueOf(quantity));
            mTotalPrice = mTotalPrice.subtract(curTotalPrice.multiply(count)).setScale(2, BigDecimal.ROUND_HALF_DOWN);
            mtvTotalPrice.setText(PriceSpanUtil.getPriceSpan(mTotalPrice.toString(), 0, 12));
        }
    }

    /**
     * Resets to zero first, so an absent or empty list gives 0, and then refreshes the button
     * label and select-all icon.
     */
    private void countTotalNum() {
        mTotalNum = 0;
        if (mAdapter != null && mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            int size = mAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (mAdapter.getData().get(i).isSelect) {
                    if (CoreUtil.intToBoolean(mAdapter.getData().get(i).status)) {
                        mTotalNum += mAdapter.getData().get(i).quantity;
                    }
                }
            }
        }
        updateSettlementOrDeleteUI();
    }

    /**
     * Redraws the label from mTotalNum, the background, and the select-all icon; the icon check
     * also rewrites mSelectAll.
     */
    final void updateSettlementOrDeleteUI() {
        if (mIsEditState) {
            mtvSettlementOrDelete.setText(String.format(getResources().getString(R.string.mall_delete_format), mTotalNum));
        } else {
            mtvSettlementOrDelete.setText(String.format(getResources().getString(R.string.mall_settlement_format), mTotalNum));
        }
        setSettlementOrDeleteBg();
        if (ensureSelectAllStatus()) {
            mivSelectAll.setImageResource(R.drawable.icon_circle_orange_selected);
        } else {
            mivSelectAll.setImageResource(R.drawable.icon_circle_orange_no_selected);
        }
    }

    /**
     * True when the list is empty or every row with status 1 is selected; other rows are ignored.
     * Example: a selected status-1 row plus an unselected status-0 row gives true.
     */
    private boolean ensureSelectAllStatus() {
        boolean selectAll = true;

        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            selectAll = true;
        } else {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).status == 1) {
                    if (!mAdapter.getData().get(i).isSelect) {
                        selectAll = false;
                        break;
                    }
                }
            }
        }
        // Stored so that the next select-all tap toggles away from the state now shown on the
        // icon.
        mSelectAll = selectAll;
        return selectAll;
    }

    private void setSettlementOrDeleteBg() {
        if (mTotalNum == 0) {
            mtvSettlementOrDelete.setBackgroundResource(R.color.bg_b3);
        } else {
            mtvSettlementOrDelete.setBackgroundResource(R.color.bg_orange);
        }
    }

    /**
     * Builds a single red "delete" item 55dp wide for each row; its clicks go to
     * mOnSwipeItemClickListener.
     */
    @Override
    public SwipeMenuView createSwipeMenuView() {
        SwipeMenu swipeMenu = new SwipeMenu(mContext);
        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
        deleteItem.setTitle(mContext.getString(R.string.mall_delete))
                .setTitleColor(ResourcesCompat.getColor(getResources(), R.color.white, mContext.getTheme()))
                .setBackground(ResourcesCompat.getDrawable(getResources(), R.color.bg_color_red, mContext.getTheme()))
                .setWidth(DensityUtils.dp2px(mContext, 55.0F))
                // 字体大小
                .setTitleSize(16);
        swipeMenu.addMenuItem(deleteItem);

        SwipeMenuView swipeMenuView = new SwipeMenuView(swipeMenu);
        swipeMenuView.setOnMenuItemClickListener(mOnSwipeItemClickListener);
        return swipeMenuView;
    }

    private SwipeMenuView.OnMenuItemClickListener mOnSwipeItemClickListener = new SwipeMenuView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int adapterPosition) {
            // Closes the open menu before the confirmation dialog appears for the same row.
            mRecyclerView.smoothCloseMenu(position);
            deleteProduct(position);
        }
    };

    /**
     * Single-row version of deleteProducts; the position is captured when the dialog opens and
     * read again when the user confirms.
     */
    final void deleteProduct(final int position) {
        if (mAdapter != null) {
            final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            dialog.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
            dialog.setCancelable(true);//设置按返回键可关闭Dialog
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.mydialogstyle);//设置窗口弹出动画
                window.setBackgroundDrawable(new BitmapDrawable());//设置对话框背景为透明
                dialog.show();
                window.setContentView(R.layout.dialog_write_articles);
                //设置窗口的大小，宽度为屏幕的80%
                window.setLayout((int) (DensityUtils.getScreenWidth(((Activity) mContext)) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                TextView title = (TextView) window.findViewById(R.id.tv_write_articles_title);
                TextView content = (TextView) window.findViewById(R.id.tv_write_articles_content);
                TextView no = (TextView) window.findViewById(R.id.tv_write_articles_no);
                TextView yes = (TextView) window.findViewById(R.id.tv_write_articles_yes);
                title.setText(getResources().getString(R.string.mall_delete_select_product));
                content.setText(getResources().getString(R.string.mall_sure_delete_select_product));
                no.setText(getResources().getString(R.string.mall_cancel));
                yes.setText(getResources().getString(R.string.mall_sure));
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockScreen();
                        // Ids are sent as single values with no comma, so the success callback
                        // takes the in-place removal path.
                        mPresenter.deleteItemFromCart(AccountManager.instance().getToken(), "" + mAdapter.getData().get(position).cartDetailId, "" + mAdapter.getData().get(position).skuId);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Copies the edit flag into every row and redraws, then swaps the button label and hides the
     * price strip. mTotalNum is not recounted here.
     */
    public void setState(boolean isEditState) {
        this.mIsEditState = isEditState;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).isEdit = isEditState;
            }
            mAdapter.notifyDataSetChanged();
        }
        if (mIsEditState) {
            mtvSettlementOrDelete.setText(String.format(getResources().getString(R.string.mall_delete_format), mTotalNum));
            mllTotalPrice.setVisibility(INVISIBLE);
        } else {
            mtvSettlementOrDelete.setText(String.format(getResources().getString(R.string.mall_settlement_format), mTotalNum));
            mllTotalPrice.setVisibility(VISIBLE);
        }
        setSettlementOrDeleteBg();
    }

    /**
     * The adapter is updated first so that the counts below read the new rows. The icon set here
     * is replaced once countTotalNum calls updateSettlementOrDeleteUI.
     */
    public void bindData(List<ShoppingCartProduct> shoppingCartList) {
        updateAdapter(shoppingCartList);
        if (mSelectAll) {
            mivSelectAll.setImageResource(R.drawable.icon_circle_orange_selected);
        } else {
            mivSelectAll.setImageResource(R.drawable.icon_circle_orange_no_selected);
        }
        countTotalPrice();
        countTotalNum();
        countShoppingCartTotalNum();
        // New row objects do not carry the edit flag yet; this reapplies the current mode to them.
        setState(mIsEditState);
    }

    /**
     * Resets and recounts mTotalNum as well, over every selected row whose status is valid. In
     * bindData this runs after countTotalNum, so this count is the one that
     * stays.
     */
    private void countShoppingCartTotalNum() {
        mShoppingCartTotalNum = 0;
        mTotalNum = 0;
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().isEmpty()) return;
        int size = mAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            mShoppingCartTotalNum += mAdapter.getData().get(i).quantity;
            if (mAdapter.getData().get(i).isSelect && CoreUtil.intToBoolean(mAdapter.getData().get(i).status)) {
                mTotalNum += mAdapter.getData().get(i).quantity;
            }
        }
    }

    private void updateAdapter(List<ShoppingCartProduct> shoppingCartList) {
        // First call: builds the adapter with load-more off. Change animations are turned off so
        // that notifyItemChanged after a quantity edit redraws the row without a cross-fade.
        if (mAdapter == null) {
            mAdapter = new ShoppingCartProductListAdapter(mContext, shoppingCartList, this);
            mAdapter.setEnableLoadMore(false);
            mAdapter.setOnItemClickListener(new ShoppingCartProductListAdapter.OnItemClickListener() {
                @Override
                public boolean onItemLongClick() {
                    return true;
                }
            });
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Later calls copy isSelect from old rows to new rows with the same cartDetailId.
            // Example: old row 7 was selected, so the new row 7 stays selected. Unmatched new rows
            // keep the isSelect they arrived with.
            if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
                for (ShoppingCartProduct newData : shoppingCartList) {
                    for (ShoppingCartProduct oldData : mAdapter.getData()) {
                        if (newData.cartDetailId == oldData.cartDetailId) {
                            newData.isSelect = oldData.isSelect;
                            break;
                        }
                    }
                }
            }
            mAdapter.setNewData(shoppingCartList);
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            // Reloads with the token and the local cart together; the select-all flag set below is
            // recomputed once bindData runs.
            mPresenter.getUserCart(AccountManager.instance().getToken(), mPresenter.getLocalShoppingCart());
            mSelectAll = true;
        }
    }

    @Override
    public void setPresenter(ShoppingCartViewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProductList(List<ShoppingCartProduct> shoppingCartProductList) {
        releaseScreen();
        mRefreshLayout.setRefreshing(false);
        // A null or empty list posts the empty-cart event on RxBus, but the list is still bound,
        // so the view resets its counts.
        if (shoppingCartProductList == null || shoppingCartProductList.size() == 0) {
            RxBus.getDefault().post(new ShoppingCartEmptyEvent(ShoppingCartView.class.getSimpleName()));
        }
        bindData(shoppingCartProductList);
    }

    @Override
    public void showDeleteItemFromCartSuccess(String cartDetailId) {
        releaseScreen();
        if (mAdapter != null) {
            // Several ids mean a bulk delete, so the whole cart is fetched again and the screen
            // stays locked until it arrives.
            if (cartDetailId.contains(",")) {
                lockScreen();
                mPresenter.getUserCart(AccountManager.instance().getToken(), mPresenter.getLocalShoppingCart());
                return;
            } else {
                ShoppingCartProduct deleteItem = null;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // A single id is parsed as a long and matched against cartDetailId; the first
                    // match is removed from the data list.
                    if (mAdapter.getData().get(i).cartDetailId == Long.parseLong(cartDetailId)) {
                        deleteItem = mAdapter.getData().remove(i);
                        mShoppingCartTotalNum -= deleteItem.quantity;
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (deleteItem != null) {
                    // Only a selected row counted toward the price, so only then is its share
                    // subtracted from mTotalPrice.
                    if (deleteItem.isSelect) {
                        adjustTotalPriceSubtract(deleteItem, deleteItem.salePrice, deleteItem.quantity);
                        mTotalNum -= deleteItem.quantity;
                    }
                }
                if (mAdapter.getData().isEmpty()) {
                    RxBus.getDefault().post(new ShoppingCartEmptyEvent(ShoppingCartView.class.getSimpleName()));
                }
                // Recounts both counts from the remaining rows. Example: rows of quantity 2
                // (selected) and 3; deleting the first gives a cart total of 3 and a selected
                // count of 0.
                countShoppingCartTotalNum();
                updateSettlementOrDeleteUI();
            }
        }
    }

    @Override
    public void showChangeItemInCartSuccess(int pos, ShoppingCartProduct shoppingCartProduct) {
        releaseScreen();
        if (mAdapter != null) {
            if (pos >= 0) {
                // The replacement row comes without view state, so it takes the old row's
                // selection and the current edit mode before it goes in.
                shoppingCartProduct.isSelect = mAdapter.getData().get(pos).isSelect;
                shoppingCartProduct.isEdit = mIsEditState;
                mAdapter.getData().set(pos, shoppingCartProduct);
                mAdapter.notifyItemChanged(pos);
            }
            // Totals are recomputed from scratch here, even when pos is negative and no row was
            // replaced.
            countTotalPrice();
            countShoppingCartTotalNum();
            updateSettlementOrDeleteUI();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        releaseScreen();
        mRefreshLayout.setRefreshing(false);
        // Unlocks and stops the spinner first, so that the handler's error display runs on a
        // usable screen.
        CoreErrorUtil.handleError(mContext, throwable, null);
    }

    @Override
    public void showListItemSkusSuccess(ItemSkuBean itemSkuBean) {
        releaseScreen();
        // Copies image, title, price and current SKU name from the edited row into the bean, so
        // the dialog opens showing that row.
        if (mAdapter != null && mEditPos < mAdapter.getData().size()) {
            itemSkuBean.setImgUrl(mAdapter.getData().get(mEditPos).imgUrl);
            itemSkuBean.setReamTitle(mAdapter.getData().get(mEditPos).reamTitle);
            itemSkuBean.setSalePrice(mAdapter.getData().get(mEditPos).salePrice + "");
            itemSkuBean.setSelect(mAdapter.getData().get(mEditPos).skuName);
        }

        // The listeners read mEditPos when clicked rather than when built, so one dialog instance
        // serves any row edited later.
        if (mSkuSelectDialog == null) {
            mSkuSelectDialog = new SkuSelectDialog(mContext, itemSkuBean, 1);
            mSkuSelectDialog.setUpdateSelectedListener(new SkuSelectDialog.UpdateSelectedListener() {
                @Override
                public void updateSelected(long itemSkuId, int num, String skuFaceUrl, String salePriceName) {

                }
            });
            mSkuSelectDialog.setOnClickSureListener(new SkuSelectDialog.ClickSureListener() {
                @Override
                public void onClick(int itemSkuId, int number, String skuName, String skuPrice) {
                    if (mPresenter == null || mAdapter == null || mAdapter.getData().size() <= mEditPos) return;
                    lockScreen();
                    // Swaps the row's old quantity for the new one in the whole-cart count.
                    // Example: total 97, row quantity 2, new number 5 gives 100, which is over 99,
                    // so the count is restored to 97 and the toast shows.
                    mShoppingCartTotalNum -= mAdapter.getData().get(mEditPos).quantity;
                    mShoppingCartTotalNum += number;
                    if (mShoppingCartTotalNum > 99) {
                        releaseScreen();
                        Toast.makeText(mContext, mContext.getString(R.string.mall_reached_maximum_value), Toast.LENGTH_SHORT).show();
                        mShoppingCartTotalNum += mAdapter.getData().get(mEditPos).quantity;
                        mShoppingCartTotalNum -= number;
                        return;
                    }
                    if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                        // 未登录
                        AddItemsToCartBean addItemsToCartBean = new AddItemsToCartBean();
                        addItemsToCartBean.skuId = itemSkuId;
                        addItemsToCartBean.quantity = number;
                        addItemsToCartBean.skuName = skuName;
                        addItemsToCartBean.skuPrice = skuPrice;
                        // Not logged in: the new SKU, quantity, name and price are saved to the
                        // local cart for this row.
                        mPresenter.changeLocalShoppingCart(mEditPos, mAdapter.getData().get(mEditPos), addItemsToCartBean);
                    } else {
                        // 已经登录
                        lockScreen();
                        // Logged in: the server row keeps its cartDetailId but takes the new SKU
                        // id and quantity.
                        mPresenter.changeItemInCart(mEditPos, AccountManager.instance().getToken(), mAdapter.getData().get(mEditPos).cartDetailId, itemSkuId, number);
                    }
                }

                @Override
                public void onClick(int skuId, int itemCount, int position) {

                }
            });
        } else {
            mSkuSelectDialog.updateData(itemSkuBean);
        }
        mSkuSelectDialog.show();
    }

    public void destroy() {
        if (mPresenter != null) {
            // Ends the presenter's subscriptions; the host should call this when the view is no
            // longer used.
            mPresenter.unsubscribe();
        }
    }

    /**
     * Lets the host block input while a request is pending: lockScreen runs before presenter
     * requests and releaseScreen at the start of each callback.
     */
    public interface OnLockScreenCallBack {
        void lockScreen();

        void releaseScreen();
    }

    public void setOnLockScreenCallBack(OnLockScreenCallBack callBack) {
        mLockScreenCallBack = callBack;
    }

    final void lockScreen() {
        if (mLockScreenCallBack != null) {
            mLockScreenCallBack.lockScreen();
        }
    }

    final void releaseScreen() {
        if (mLockScreenCallBack != null) {
            mLockScreenCallBack.releaseScreen();
        }
    }
}
