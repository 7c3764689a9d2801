/*
 * Shows the signed-in user's delivery addresses in a paged swipe list, and can return a chosen
 * address id to the calling screen. Loading starts in onResume, which resets paging and asks the
 * presenter for pages of 10. The presenter answers through showAddressList, showAddressListMore,
 * deleteSuccess, showEmptyView or showError. Each answer releases the screen lock taken before the
 * request. A delete can be asked for by long press or by the swipe menu; both go through one
 * confirmation dialog. When opened in selection mode, a row tap, the back button or the back arrow
 * sends the chosen id back before the screen closes.
 */
package cn.com.zallazo.nguser.mall.address.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.address.adapter.AddressManageListAdapter;
import cn.com.zallazo.nguser.mall.address.presenter.AddressManageContract;
import cn.com.zallazo.nguser.mall.address.presenter.AddressManagePresenter;
import cn.com.zallazo.nguser.mall.business.bean.Addresses;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.SwipeMenuBuilder;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.SwipeMenuRecyclerView;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.bean.SwipeMenu;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.bean.SwipeMenuItem;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view.SwipeMenuView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class AddressManageActivity extends BaseActivity implements View.OnClickListener, AddressManageContract.View, SwipeMenuBuilder, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Keys of the extras in the result intent: the chosen id (-1 when leaving without a choice),
     * and whether the list had any addresses.
     */
    public static final String ADDRESS_ID = "address_id";
    public static final String ADDRESS_NO_EMPTY = "address_empty";
    /**
     * Launch extra that turns on selection mode.
     */
    private static final String IS_SELECT_ADDRESS = "is_select_address";
    @BindView(R.id.swipe_recyclerview)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.fl_content_view)
    FrameLayout mContentView;
    private View mNetWorkErrorView;
    /**
     * Index of the next page to request. Each request posts the current value and then increments
     * it, so after the first request it is 1.
     */
    int mCurrentPage = 0;
    AddressManageContract.Presenter mPresenter;
    boolean isSelectAddress = false;
    AddressManageListAdapter mAdapter;

    /**
     * Closes the open swipe menu before asking for confirmation, so the row slides back whatever
     * the user answers.
     */
    private SwipeMenuView.OnMenuItemClickListener mOnSwipeItemClickListener = (adapterPosition, menu, menuPosition) -> {
        mRecyclerView.smoothCloseMenu(adapterPosition);
        showDeleteDialog(adapterPosition);
    };

    public static void start(Context context, boolean param) {
        Intent intent = new Intent(context, AddressManageActivity.class);
        intent.putExtra(IS_SELECT_ADDRESS, param);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, boolean param, int requestId) {
        Intent intent = new Intent(activity, AddressManageActivity.class);
        intent.putExtra(IS_SELECT_ADDRESS, param);
        activity.startActivityForResult(intent, requestId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_address_manager);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lockScreen(false);
        mCurrentPage = 0;
        // The page is reset on every resume, so returning from the edit screen reloads page 0 and
        // shows any changes made there.
        mPresenter.getUserAddresses(AccountManager.instance().getToken(), mCurrentPage++, 10);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.rv_layout) {
                    if (isSelectAddress){
                        // In selection mode a tap returns the address and closes the screen;
                        // otherwise it opens the editor with mode 1 and the tapped address.
                        setResultCustom(mAdapter.getData().get(i).addressId);
                    }else {
                        AddOrModifyAddressActivity.start(AddressManageActivity.this, 1, mAdapter.getData().get(i));
                    }
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                showDeleteDialog(i);
            }
        });
        // The error view is added on top of the list content but hidden; showErrorView makes it
        // visible only when there is nothing to show.
        mNetWorkErrorView = getLayoutInflater().inflate(R.layout.error_view, mContentView, false);
        mNetWorkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view retries the same way onResume loads, starting again from
                // page 0.
                lockScreen(false);
                mCurrentPage = 0;
                mPresenter.getUserAddresses(AccountManager.instance().getToken(), mCurrentPage++, 10);

            }
        });
        mNetWorkErrorView.setVisibility(View.GONE);
        mContentView.addView(mNetWorkErrorView);
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.mall_address_manager));
        // The mode is read here, before any adapter exists, because initAdapter uses it when the
        // first page arrives.
        isSelectAddress = getIntent().getBooleanExtra(IS_SELECT_ADDRESS, false);
        // mPresenter is assigned only through setPresenter, and onResume relies on it being set by
        // then.
        new AddressManagePresenter(this);
    }

    final void showDeleteDialog(int position) {
        // Without an adapter there is no row to look up, so no dialog is shown.
        if (mAdapter == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        // The custom layout is placed on the window after show(). Its width is 80% of the screen,
        // for example 864 px on a 1080 px wide screen.
        window.setContentView(R.layout.dialog_write_articles);
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_write_articles_title = (TextView) window.findViewById(R.id.tv_write_articles_title);
        TextView tv_write_articles_content = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tv_write_articles_no = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView tv_write_articles_yes = (TextView) window.findViewById(R.id.tv_write_articles_yes);

        tv_write_articles_title.setText(getResources().getString(R.string.mall_delete_address));
        tv_write_articles_content.setText(getResources().getString(R.string.mall_sure_delete_address));
        tv_write_articles_no.setText(getResources().getString(R.string.mall_cancel));
        tv_write_articles_yes.setText(getResources().getString(R.string.mall_sure));

        tv_write_articles_no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_write_articles_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockScreen(false);
                // position was captured when the dialog opened. The request sends that row's
                // addressId, and deleteSuccess finds the row again by id rather than by position.
                mPresenter.deleteUserAddress(AccountManager.instance().getToken(), mAdapter.getData().get(position).addressId);
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.left, R.id.ll_add_address})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // -1 stands for no chosen address in the result.
                setResultCustom(-1);
                break;
            case R.id.ll_add_address:
                // Mode 0 with no address, unlike the row tap, which passes mode 1 and the tapped
                // address.
                AddOrModifyAddressActivity.start(this, 0, null);
                break;
        }
    }

    @Override
    public SwipeMenuView createSwipeMenuView() {
        // One red Delete item, 55 dp wide, whose clicks go to mOnSwipeItemClickListener.
        SwipeMenu result = new SwipeMenu(this);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setTitle(getString(R.string.mall_delete))
                .setTitleColor(ResourcesCompat.getColor(getResources(), R.color.white, getTheme()))
                .setBackground(ResourcesCompat.getDrawable(getResources(), R.color.bg_color_red, getTheme()))
                .setWidth(DensityUtils.dip2px(this, 55.0F))
                .setTitleSize(16);
        result.addMenuItem(deleteItem);
        SwipeMenuView menuView = new SwipeMenuView(result);
        menuView.setOnMenuItemClickListener(mOnSwipeItemClickListener);
        return menuView;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one asked for, using the counter that onResume or the
        // retry reset.
        mPresenter.getUserAddresses(AccountManager.instance().getToken(), mCurrentPage++, 10);
    }

    @Override
    public void showAddressList(List<Addresses> result) {
        // Handles the first page of a reload. The adapter is built on the first answer and has its
        // data replaced on later reloads.
        mNetWorkErrorView.setVisibility(View.GONE);
        releaseScreen();
        if (mAdapter == null) {
            initAdapter(result);
        } else {
            mAdapter.setNewData(result);
        }
        // If the adapter holds at least 10 items but the new page has fewer, the end of the list
        // is shown. Otherwise load-more stays on only when this page was full; a page of 4 turns
        // it off, and a page of 10 keeps it on.
        if (mAdapter.getData() != null && mAdapter.getData().size() >= 10 && result.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(result.size() >= 10);
        }
    }

    private void initAdapter(List<Addresses> result) {
        mAdapter = new AddressManageListAdapter(this, result, !isSelectAddress);
        // Load-more starts on only when the first page is exactly 10 items long, the page size
        // requested.
        if (result != null && result.size() == 10) {
            mAdapter.setEnableLoadMore(true);
        }
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(new AddressManageListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick() {
                return true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showAddressListMore(List<Addresses> data) {
        // A short page ends paging: if 7 items arrive, they are appended, and loadMoreEnd stops
        // further requests.
        mAdapter.addData(data);
        mAdapter.loadMoreComplete();
        if (data.size() < 10) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void deleteSuccess(long addressId) {
        releaseScreen();
        if(mAdapter != null && mAdapter.getData() != null && !mAdapter.getData().isEmpty()){
            List<Addresses> addresses = mAdapter.getData();
            // size serves as a "not found" marker. If nothing matches, it stays equal to size, and
            // the remove below is skipped.
            int mDeleteAddress = addresses.size();
            int size = addresses.size();
            for(int i = 0; i < size; i++){
                // Null entries are skipped, and the loop stops at the first address with that id.
                if(addresses.get(i) != null && addresses.get(i).addressId == addressId){
                    mDeleteAddress = i;
                    break;
                }
            }
            if (mDeleteAddress < size) {
                mAdapter.remove(mDeleteAddress);
            }
        }
    }

    @Override
    public void showEmptyView() {
        releaseScreen();
    }

    @Override
    public void setPresenter(AddressManageContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void showErrorView() {
        // The error view covers the list only when no addresses are shown; with data on screen,
        // failures are left to CoreErrorUtil alone.
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mNetWorkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        showErrorView();
        CoreErrorUtil.handleError(this, e, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before super handles the key, so the caller gets it when the
            // screen closes.
            setResultCustom(-1);
        }
        return super.onKeyDown(keyCode, event);
    }

    final void setResultCustom(long addressId){
        if (isSelectAddress) {
            // The launching intent is reused as the result, with both extras added and result code
            // 1. Outside selection mode no result is set, but the screen still closes.
            Intent intent = getIntent();
            intent.putExtra(ADDRESS_ID, addressId);
            intent.putExtra(ADDRESS_NO_EMPTY, mAdapter != null && mAdapter.getData() != null && !mAdapter.getData().isEmpty());
            setResult(1, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            // Stops the presenter's pending work, so no answers reach this screen after it is
            // destroyed.
            mPresenter.unsubscribe();
        }
    }
}
