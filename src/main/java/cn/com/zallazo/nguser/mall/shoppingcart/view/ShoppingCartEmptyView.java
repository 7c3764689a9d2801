/*
 * Shows a two-column grid of recommended products with pull-to-refresh, paged loading and a
 * tap-to-retry error view. setPresenter starts the first request, and the presenter answers
 * through showRecommendView, showRecommendViewNoData or showError. mCurrentPage holds the next
 * page to ask for: startRequest resets it and sends page 0, load-more sends it and then advances
 * it, and a failed later page steps it back. The adapter is built on the first successful result
 * and reused after that; destroy unsubscribes the presenter.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartRecommend;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.adapter.ShoppingCartRecommendAdapter;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.ShoppingCartEmptyContract;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.ui.widget.recyclerview.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

public class ShoppingCartEmptyView extends LinearLayout implements
		SwipeRefreshLayout.OnRefreshListener, ShoppingCartEmptyContract.View,
		BaseQuickAdapter.RequestLoadMoreListener {
	/**
	 * A result of exactly this many items keeps load-more on, and a shorter one ends paging.
	 */
	private static final int RECOMMEND_PAGE_SIZE = 6;
	private SwipeRefreshLayout mRefreshLayout;
	private RecyclerView mRecyclerView;
	ShoppingCartRecommendAdapter mAdapter;
	private View mNewWorkErrorView;
	private FrameLayout mContentView;
	private ShoppingCartEmptyContract.Presenter mPresenter;

	/**
	 * Next page index to send; it is 0 only until the first request goes out, so a value of 1 in
	 * showRecommendView marks a first-page result.
	 */
	private int mCurrentPage = 0;

	Context mContext;

	public ShoppingCartEmptyView(Context context) {
		this(context, null);
	}

	public ShoppingCartEmptyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShoppingCartEmptyView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView needs the children from the XML layout, so it runs only here; a view built in
		// code without inflation leaves these fields null.
		initView();
	}

	private void initView() {
		mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		mContentView = (FrameLayout) findViewById(R.id.fl_content_view);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// The content frame is passed only for layout params, with attachToRoot false; the view is
		// added by hand below and starts hidden.
		mNewWorkErrorView = LayoutInflater.from(mContext).inflate(
				R.layout.error_view, mContentView, false);
		mNewWorkErrorView.setVisibility(GONE);
		mNewWorkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap on the error view restarts from page 0, the same as a refresh.
				startRequest();
			}
		});
		mContentView.addView(mNewWorkErrorView);

		mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
		mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtils.dp2px(
				mContext, 7.0F)));
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setColorSchemeResources(R.color.theme_orange);
	}

	/**
	 * Sends page 0, and the post-increment leaves mCurrentPage at 1 for the next load-more.
	 */
	final void startRequest() {
		mCurrentPage = 0;
		mPresenter.recommendForYou(AccountManager.instance().getToken(),
				mCurrentPage++, RECOMMEND_PAGE_SIZE);
	}

	@Override
	public void onRefresh() {
		startRequest();
	}

	@Override
	public void showRecommendView(List<ShoppingCartRecommend> list) {
		mNewWorkErrorView.setVisibility(GONE);
		mRefreshLayout.setRefreshing(false);
		// A first-page result from a refresh or retry replaces the old items instead of adding to
		// them.
		if (mCurrentPage == 1 && mAdapter != null) {
			mAdapter.getData().clear();
			mAdapter.notifyDataSetChanged();
		}
		if (mAdapter == null) {
			initAdapter(list);
		} else {
			mAdapter.addData(list);
		}

		mAdapter.loadMoreComplete();
		// Example: 6 items leave load-more on, while 4 items call loadMoreEnd(false) and stop
		// paging.
		if (list != null && list.size() == RECOMMEND_PAGE_SIZE) {
			mAdapter.setEnableLoadMore(true);
		} else {
			mAdapter.loadMoreEnd(false);
		}
	}

	@Override
	public void showRecommendViewNoData() {
		if (mAdapter != null) {
			// Does nothing before the first page has built the adapter.
			mAdapter.loadMoreEnd();
		}
	}

	private void initAdapter(List<ShoppingCartRecommend> list) {
		mAdapter = new ShoppingCartRecommendAdapter(list);
		mAdapter.setLoadMoreView(new CustomLoadMoreView());
		// Both headers are added before the adapter is attached, in this order, above the product
		// grid.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_shoppingcart_empty_header, mContentView, false);
		mAdapter.addHeaderView(view);
		View headerView = LayoutInflater.from(mContext).inflate(
				R.layout.item_shoppingcart_empry_recommend_header, mContentView, false);
		mAdapter.addHeaderView(headerView);
		mAdapter.setOnLoadMoreListener(this);
		mRecyclerView.setAdapter(mAdapter);

		// Registered once, because initAdapter runs only while mAdapter is null; a tap opens the
		// product details for the item's itemId as a string.
		mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void onSimpleItemChildClick(BaseQuickAdapter adapter,
					View view, int i) {
				ShoppingCartRecommend itemdata = mAdapter
						.getData().get(i);
				Intent intent = ProductDetailsActivity.newInstance(mContext,
						String.valueOf(itemdata.itemId));
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public void setPresenter(ShoppingCartEmptyContract.Presenter presenter) {
		mPresenter = presenter;
		// Fetches the first page at once, so inflation must already have set up the views when the
		// results arrive.
		startRequest();
	}

	private void showErrorView() {
		// The error view appears only when there is nothing to show; a failed later page keeps the
		// list on screen.
		if (mAdapter == null || mAdapter.getData().isEmpty()) {
			mNewWorkErrorView.setVisibility(VISIBLE);
		}
	}

	@Override
	public void showError(Throwable throwable) {
		mRefreshLayout.setRefreshing(false);
		// Example: after pages 0 and 1 are sent mCurrentPage is 2, and a failure steps it back to
		// 1, so the next load-more asks for page 1 again. A first-page failure (value 1) is not
		// stepped back.
		if (mAdapter != null && mCurrentPage > 1) {
			mCurrentPage--;
			mAdapter.loadMoreFail();
		}
		showErrorView();
		CoreErrorUtil.handleError(mContext, throwable, null);
	}

	@Override
	public void onLoadMoreRequested() {
		// Ignored until startRequest has sent page 0.
		if (mPresenter != null && mCurrentPage != 0) {
			mPresenter.recommendForYou(AccountManager.instance().getToken(),
					mCurrentPage++, RECOMMEND_PAGE_SIZE);
		}

	}

	/**
	 * Has no effect before setPresenter has been called.
	 */
	public void destroy() {
		if (mPresenter != null) {
			mPresenter.unsubscribe();
		}
	}
}
