/*
 * Shows the shopping cart in one content frame. Depending on the latest result, the frame holds
 * the cart list, an empty-cart view or a tap-to-retry error view. Creating ShoppingCartPresenter
 * hands it this view, and once setPresenter stores the presenter, the cart request starts at once.
 * The answer arrives through showShoppingCartView, showEmptyView or showError, and each of these
 * releases the screen lock the request took. RxBus events can also close the screen, reload the
 * cart or switch to the empty view, and onDestroy tears down the subscriptions, the presenter and
 * any inflated content views.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.ShoppingCartContract;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.ShoppingCartEmptyPresenter;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.ShoppingCartPresenter;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.ShoppingCartViewPresenter;
import cn.com.zallazo.nguser.mall.shoppingcart.view.ShoppingCartEmptyView;
import cn.com.zallazo.nguser.mall.shoppingcart.view.ShoppingCartView;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityFromPayEvent;
import cn.com.zallazo.nguser.model.bean.event.ShoppingCartEmptyEvent;
import cn.com.zallazo.nguser.model.bean.event.UpdateShoppingCartEvent;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ShoppingCartActivity extends BaseActivity implements ShoppingCartContract.View {

    /**
     * This is assigned only through setPresenter, and initData keeps no reference of its own, so
     * it stays null until that callback arrives.
     */
    ShoppingCartContract.Presenter mPresenter;
    private ShoppingCartView mShoppingCartView;
    private ShoppingCartEmptyView mShoppingCartEmptyView;
    @BindView(R.id.left)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    TextView mTvEdit;
    @BindView(R.id.fl_shoppintcart_content)
    FrameLayout mContentLayout;

    /**
     * Added to the frame in initView, but showEmptyView and showShoppingCartView remove all
     * children, so showErrorView adds it back when it has no parent.
     */
    private View mNetWorkErrorView;

    private CompositeSubscription mSubscription;

    /**
     * Starts false and flips on each tap of the right-hand text. Its value is kept even when the
     * empty view replaces the cart.
     */
    private boolean mIsEditState = false;


    /**
     * Starts the screen with a plain intent and no extras. The caller supplies the context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ShoppingCartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come before initView, because initView uses mTitle, mTvEdit and
        // mContentLayout.
        setContentView(R.layout.activity_shoppingcart);
        ButterKnife.bind(this);
        initView();
        initData();
        initSubscription();
    }

    private void initSubscription() {
        // The composite is created lazily, and every bus subscription below is added to it so
        // onDestroy can clear them together.
        if (mSubscription == null) {
            mSubscription = new CompositeSubscription();
        }
        mSubscription.add(RxBus.getDefault().toObservable(FinishActivityFromPayEvent.class)
                .subscribe(new rx.functions.Action1<FinishActivityFromPayEvent>() {
                    @Override
                    public void call(FinishActivityFromPayEvent finishActivityFromPayEvent) {
                        // A finish event from the payment flow closes the cart screen as well.
                        finish();
                    }
                }));
        mSubscription.add(RxBus.getDefault().toObservable(UpdateShoppingCartEvent.class)
                .subscribe(new rx.functions.Action1<UpdateShoppingCartEvent>() {
                    @Override
                    public void call(UpdateShoppingCartEvent updateShoppingCartEvent) {
                        // Guards against a reload event that arrives before setPresenter has run.
                        // Locking here matches startRequest, and the lock is released by whichever
                        // show method answers.
                        if (mPresenter != null) {
                            lockScreen(false);
                            mPresenter.getUserCart(AccountManager.instance().getToken(), mPresenter.getLocalShoppingCart());
                        }
                    }
                }));
        mSubscription.add(RxBus.getDefault().toObservable(ShoppingCartEmptyEvent.class)
                .subscribe(new rx.functions.Action1<ShoppingCartEmptyEvent>() {
                    @Override
                    public void call(ShoppingCartEmptyEvent updateShoppingCartEvent) {
                        // Switches to the empty view directly, without sending a request.
                        showEmptyView();
                    }
                }));
    }

    private void initView() {
        mTitle.setText(R.string.mall_shopingcart);
        mTvEdit.setText(R.string.mall_shopping_cart_edit);


        // The parent is passed for layout params only, and attachToRoot is false, so the view is
        // added explicitly below. Starting GONE keeps the frame blank until a result arrives.
        mNetWorkErrorView = getLayoutInflater().inflate(R.layout.error_view, mContentLayout, false);
        mNetWorkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view repeats the same request, using the current local cart.
                startRequest();
            }
        });
        mNetWorkErrorView.setVisibility(View.GONE);
        mContentLayout.addView(mNetWorkErrorView);
    }

    private void initData() {
        // The constructed presenter is not kept. The activity only gets it back through
        // setPresenter.
        new ShoppingCartPresenter(this);
    }


    @OnClick({R.id.left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.tv_right:
                // Ignored until a cart view has been inflated. For example, the first tap sets the
                // state to true and shows the "complete" label, and a second tap returns to false
                // and the "edit" label.
                if (mShoppingCartView != null) {
                    mIsEditState = !mIsEditState;
                    mShoppingCartView.setState(mIsEditState);
                    if (mIsEditState) mTvEdit.setText(R.string.mall_shopping_cart_complete);
                    else {
                        mTvEdit.setText(R.string.mall_shopping_cart_edit);
                    }

                }
                break;

        }
    }


    @Override
    public void showEmptyView() {
        releaseScreen();
        mTvEdit.setVisibility(View.GONE);
        // The empty view is inflated once and reused, and its presenter is attached only on that
        // first inflation.
        if (mShoppingCartEmptyView == null) {
            mShoppingCartEmptyView = (ShoppingCartEmptyView) getLayoutInflater().inflate(R.layout.view_shoppingcart_empty, mContentLayout, false);
            new ShoppingCartEmptyPresenter(mShoppingCartEmptyView);
        }
        // This removes the cart view and the error view alike. showErrorView restores the error
        // view when it is needed again.
        if (mContentLayout.getChildCount() != 0) mContentLayout.removeAllViews();
        mContentLayout.addView(mShoppingCartEmptyView);
    }

    @Override
    public void showShoppingCartView(List<ShoppingCartProduct> listProduct) {
        // Clears the local cart that startRequest sent with the request before the returned list
        // is shown, so a later reload sends whatever getLocalShoppingCart returns after the clear.
        mPresenter.clearLocalShoppingCart();
        releaseScreen();
        mTvEdit.setVisibility(View.VISIBLE);
        if (mShoppingCartView == null) {
            mShoppingCartView = (ShoppingCartView) getLayoutInflater().inflate(R.layout.view_shoppingcart, mContentLayout, false);
            // The callback lets the cart view lock and release this screen during its own
            // operations.
            mShoppingCartView.setOnLockScreenCallBack(new ShoppingCartView.OnLockScreenCallBack() {
                @Override
                public void lockScreen() {
                    ShoppingCartActivity.this.lockScreen(false);
                }

                @Override
                public void releaseScreen() {
                    ShoppingCartActivity.this.releaseScreen();
                }
            });
        }
        // Unlike the empty view, the cart view gets a new ShoppingCartViewPresenter on every call,
        // even when the view is reused.
        new ShoppingCartViewPresenter(mShoppingCartView);
        if (mContentLayout.getChildCount() != 0) mContentLayout.removeAllViews();
        mContentLayout.addView(mShoppingCartView);
        // Data is bound after the view is attached to the frame.
        mShoppingCartView.bindData(listProduct);
    }

    @Override
    public void setPresenter(ShoppingCartContract.Presenter presenter) {
        this.mPresenter = presenter;
        // Every presenter handed in starts a cart request immediately.
        startRequest();
    }

    /**
     * Requires mPresenter to be set, because unlike the event handler it does not check for null.
     * The local cart string goes along with the user token.
     */
    final void startRequest() {
        lockScreen(false);
        String shoppingCart = mPresenter.getLocalShoppingCart();
        mPresenter.getUserCart(AccountManager.instance().getToken(), shoppingCart);
    }

    private void showErrorView() {
        // Adding a view that already has a parent throws, so the error view is added only when an
        // earlier removeAllViews has detached it.
        if (mNetWorkErrorView.getParent() == null) mContentLayout.addView(mNetWorkErrorView);
        mNetWorkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable throwable) {
        // The error view is added last, so the FrameLayout draws it above any cart or empty view
        // still in the frame.
        releaseScreen();
        showErrorView();
        CoreErrorUtil.handleError(this, throwable, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each teardown step is null-checked, because the presenter, the subscriptions and either
        // content view may never have been created.
        if (mPresenter != null) mPresenter.unsubscribe();
        if (mSubscription != null) mSubscription.clear();
        if (mShoppingCartView != null) mShoppingCartView.destroy();
        if (mShoppingCartEmptyView != null) mShoppingCartEmptyView.destroy();

    }
}
