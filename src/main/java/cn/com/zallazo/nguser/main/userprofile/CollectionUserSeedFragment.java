/*
 * Shows a user's collected seed products in a two-column grid and lets the viewer collect or
 * cancel a product, or open its details. The fragment creates its presenter in onCreate and wires
 * click handling in onActivityCreated. It loads the first page the first time it becomes visible
 * to the user, and loads further pages on pull-up. Each presenter result comes back through a show
 * callback, which keeps the local seedList and the adapter in step. The callbacks that end a
 * first-page load also release the screen lock taken in loadData.
 */
package cn.com.zallazo.nguser.main.userprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.GridSpacingItemDecoration;
import cn.com.zallazo.nguser.main.me.CollectionSeedResponse;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.model.bean.SeedResponse;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.RecyclerBaseFragment;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUserSeedFragment extends RecyclerBaseFragment implements ScrollableHelper.ScrollableContainer, CollectionUserSeedContract.View {

	private static final String                EXTRA_SEED_PRODUCT_ID   = "seedProductId"; //seedProductId

	private static final String                USER_ID                 = "userId";
	/**
	 * Request code for the seed product detail screen. When that screen returns, the whole list is
	 * reloaded whatever the result code, so seed counts changed there show up here.
	 */
	private static final int                   REQ_UPDATE_SEED_STATE   = 2;

	/**
	 * Assigned in initData and again by setPresenter, because the presenter's constructor
	 * registers itself with this view.
	 */
	CollectionUserSeedContract.Presenter       presenter;
	/**
	 * Holds the same items in the same order as the adapter, so a click position or a product id
	 * can be resolved to its item.
	 */
	List<CollectionSeedResponse>               seedList;

	/**
	 * Cleared only when a load actually starts. If the visibility hint arrives before onCreate,
	 * while the presenter is still null, the flag stays set for a later hint.
	 */
	private boolean                            isFirst                 = true;
	private String                             userId;

	/**
	 * Empty-state layout, inflated once in initView and filled in by showLoadEmpty.
	 */
	private View                               view;

	/**
	 * The only place userId is put into the arguments, and initData reads it back from there.
	 */
	public static CollectionUserSeedFragment newInstance(String userId) {
		Bundle args = new Bundle();
		args.putString(USER_ID, userId);
		CollectionUserSeedFragment fragment = new CollectionUserSeedFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayout() {
		return (R.layout.fragment_collection_user_seed);
	}

	@Override
	protected BaseQuickAdapter createRecyclerViewAdapter() {
		return new SeedAdapter(new ArrayList());
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		// Two columns, matching the span count of 2 given to the grid spacing decoration in
		// initView.
		return new GridLayoutManager(getActivity(), 2);
	}

	@Override
	protected void onPullDownToRefresh() {
	}

	/**
	 * Resets paging to page 0 with a page size of 20. It locks the screen until showSeed,
	 * showLoadEmpty, showLoadError or showError releases it.
	 */
	private void loadData() {
		lockScreen(true);
		pageIndex = 0;
		presenter.getSeed(AccountManager.instance().getToken(), userId, 0, 20);
	}

	@Override
	protected void onPullUpToRefresh() {
		// Advances the index before the request, so after loadData has set it to 0 the first
		// pull-up asks for page 1, the next for page 2, and so on.
		pageIndex++;
		if (presenter != null) {
			presenter.getMoreSeed(AccountManager.instance().getToken(), userId, pageIndex, 20);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_UPDATE_SEED_STATE && presenter != null) {
			loadData();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onActivityCreated, so the presenter and seedList already exist by the time
		// initView wires the click listener.
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			// Cancels pending requests and drops the presenter's reference to this view.
			presenter.unsubscribe();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Lazy loading: the first page is fetched only on the first time the fragment is shown,
		// not on later visibility changes.
		if (getUserVisibleHint()) {
			if (isFirst && presenter != null) {
				isFirst = false;
				loadData();
			}
		}
	}

	private void initData() {
		userId = getArguments().getString(USER_ID);
		presenter = new CollectionUserSeedPresenter(this);
		seedList = new ArrayList<>();
	}

	private void initView() {
		// Pull-down refresh is switched off, so onPullDownToRefresh is never relied on. Reloads
		// come from loadData only.
		getSwipeRefreshLayout().setEnabled(false);

		view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_me_post, null);
		getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {

			@Override
			public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			}

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				super.onItemChildClick(adapter, view, position);
				// The position indexes seedList, which mirrors the adapter rows.
				CollectionSeedResponse seed = seedList.get(position);
				switch (view.getId()) {
				case R.id.ll_item_related_products_top:
					umengStatisticBuy(seed.getSeedProductId());
					openProductDetail(seed);
					break;
				// Toggles the collected state. The row changes only once the presenter reports
				// success through showSeedSuccess or showCancelSeedSuccess.
				case R.id.ll_item_related_products_num:
					// 种草
					if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
						// An isSeed value of 1 means already collected, so the request cancels it.
						// Any other value sends a collect with target id 0 and target type 6, the
						// same pair passed to the seed product detail screen.
						if (seed.getIsSeed() == 1) {
							// 取消种草
							presenter.loadCancelSeed(AccountManager.instance().getToken(), String.valueOf(seed.getSeedProductId()));
						} else {
							// 种草
							presenter.loadSeed(AccountManager.instance().getToken(), String.valueOf(seed.getSeedProductId()), 0L, 6);
						}
					} else {
						// Without a token neither request can be sent, so the user is sent to log
						// in.
						toLogin();
					}
					break;

				case R.id.item_related_products_cart:
					Map<String, String> map = new HashMap<>();
					map.put("seedProductId", String.valueOf(seed.getSeedProductId()));
					Utils.umengStatistic(getContext(), "zallazo_column_post_seedproduct_view", map);
					openProductDetail(seed);
					break;
				default:
					break;
				}
			}
		});
		// Spacing of 7dp between the two columns and around them, converted to pixels for the
		// current density.
		getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dip2px(mActivity, 7.0F), true, 0));
	}

	/**
	 * 跳转到登陆界面
	 */
	void toLogin() {
		showShortToast(getString(R.string.login_required));
		Intent intent = new Intent(getContext(), LoginActivity.class);
		// Asks the login screen to restore the previous screen after login.
		intent.putExtra("redirect_type", "redirect_type_restore");
		startActivity(intent);
	}

	/**
	 * 友盟统计购买事件
	 */
	void umengStatisticBuy(long seedProductId) {
		Map<String, String> map = new HashMap<>();
		map.put("seedProductId", String.valueOf(seedProductId));
		Utils.umengStatistic(mActivity, "zallazo_column_post_article_gobuy", map);
	}

	/**
	 * 打开商品详情
	 */
	void openProductDetail(CollectionSeedResponse seedApply) {
		// Buyable products open the plain product screen with no result expected. Other products
		// open the seed detail screen for a result, which triggers a reload in onActivityResult.
		if (seedApply.getIsAllowBuy() == 1) {
			startActivity(ProductDetailsActivity.newInstance(mActivity, String.valueOf(seedApply.getSeedProductId())));
		} else {
			startActivityForResult(SeedProductDetailsActivity.newInstance(mActivity, seedApply.getSeedProductId(), 0L, 6), REQ_UPDATE_SEED_STATE);
		}
	}

	@Override
	public void setPresenter(CollectionUserSeedContract.Presenter presenter) {
		// Rejects null so later presenter calls cannot fail on a missing presenter.
		if (presenter == null) {
			throw new NullPointerException();
		}
		this.presenter = presenter;
	}

	@Override
	public void showError(Throwable e) {
		releaseScreen();
		// Replaces the grid with the failure view only when nothing is shown yet. A failure while
		// a list is shown keeps that list and only reports the error.
		if (seedList == null || seedList.isEmpty()) {
			showLoadFailedView();
		}
		CoreErrorUtil.handleError(getActivity(), e, null);
	}

	@Override
	public void showLoadEmpty() {
		releaseScreen();
		// Fills the empty-state layout with the icon and text for this list before handing it to
		// the base class.
		ImageView ivMePostView = (ImageView) view.findViewById(R.id.iv_me_post_view);
		TextView tvMePostText = (TextView) view.findViewById(R.id.tv_me_post_text);
		ivMePostView.setImageResource(R.drawable.icon_me_post_empty);
		tvMePostText.setText(getResources().getString(R.string.user_collection_seed));
		showLoadEmptyView(view);
	}

	@Override
	public void showLoadNoMore() {
		showNoMoreData();
	}

	@Override
	public void showLoadMoreFailed() {
		showLoadMoreError();
	}

	@Override
	public void showLoadError() {
		releaseScreen();
		showLoadFailedView();
	}

	@Override
	public void showSeed(List<CollectionSeedResponse> list) {
		releaseScreen();
		if (seedList != null && !seedList.isEmpty()) {
			seedList.clear();
		}
		// seedList receives a copy of the page's items, while the adapter takes the list object
		// itself as its new data.
		seedList.addAll(list);
		getQuickAdapter().setNewData(list);
		getQuickAdapter().loadMoreComplete();
		// Load-more is enabled only for a full page. For example, 20 items enable it, while 13
		// items mean this is the last page.
		getQuickAdapter().setEnableLoadMore(list.size() >= 20);
	}

	@Override
	public void showMoreSeed(List<CollectionSeedResponse> list) {
		// Appends to both seedList and the adapter so positions stay aligned.
		seedList.addAll(list);
		getQuickAdapter().addData(list);
		getQuickAdapter().loadMoreComplete();
	}

	@Override
	public void showSeedSuccess(SeedResponse response, String seedProductId) {
		releaseScreen();
		// Shows a score toast only when the response reports points above zero.
		showToast(response.getAddScore());
		if (seedList == null || seedList.isEmpty()) {
			return;
		}
		// Finds the first row whose id, turned into a string, equals the given id. For example,
		// item id 105L matches "105". It marks the row collected, adds one to its count and
		// redraws only that row.
		for (int i = 0; i < seedList.size(); i++) {
			CollectionSeedResponse item = seedList.get(i);
			if (seedProductId.equals(String.valueOf(item.getSeedProductId()))) {
				item.setIsSeed(1);
				item.setSeedNum(item.getSeedNum() + 1);
				getQuickAdapter().notifyItemChanged(i, item);
				return;
			}
		}
	}

	@Override
	public void showSeedFailure() {
		showShortToast(getResources().getString(R.string.zallazo_seed_failure));
	}

	@Override
	public void showCancelSeedSuccess(String seedProductId) {
		releaseScreen();
		if (seedList == null || seedList.isEmpty()) {
			return;
		}
		// Same search as in showSeedSuccess, but it marks the row as not collected and subtracts
		// one from its count.
		for (int i = 0; i < seedList.size(); i++) {
			CollectionSeedResponse item = seedList.get(i);
			if (seedProductId.equals(String.valueOf(item.getSeedProductId()))) {
				item.setIsSeed(0);
				item.setSeedNum(item.getSeedNum() - 1);
				getQuickAdapter().notifyItemChanged(i, item);
				return;
			}
		}
	}

	@Override
	public void showCancelSeedFailure() {
		showShortToast(getResources().getString(R.string.zallazo_cancel_seed_failure));
	}

	private void showToast(int score) {
		if (score > 0) {
			showImageToast(String.format(getResources().getString(R.string.score_reminder), String.valueOf(score)));
		}
	}

	@Override
	public View getScrollableView() {
		// Hands the grid to the scrollable container so the outer layout can coordinate its
		// scrolling.
		return getRecyclerView();
	}

	class SeedAdapter extends BaseQuickAdapter<CollectionSeedResponse, BaseViewHolder> {

		SeedAdapter(List<CollectionSeedResponse> data) {
			super(R.layout.item_related_products, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, CollectionSeedResponse item) {
			// Registers the three child views that the item-touch listener in initView handles by
			// id.
			helper.addOnClickListener(R.id.ll_item_related_products_top);
			helper.addOnClickListener(R.id.ll_item_related_products_num);
			helper.addOnClickListener(R.id.item_related_products_cart);
			SimpleDraweeView iv = helper.getView(R.id.iv_item_related_products);
			TextView tvNum = helper.getView(R.id.tv_item_related_products_num);
			ImageView ivNum = helper.getView(R.id.iv_item_related_products_num);
			ImageView ivCart = helper.getView(R.id.iv_item_related_products_cart);
			TextView tvBuy = helper.getView(R.id.tv_item_related_products_buy);
			helper.setText(R.id.tv_item_related_products_title, item.getName())
					.setText(R.id.tv_item_related_products_price, String.format(getString(R.string.item_related_products_price_num), item.getPrice()))
					.setText(R.id.tv_item_related_products_num, String.valueOf(item.getSeedNum()));
			iv.setImageURI(item.getPicture());
			//根据播种状态设置颜色
			if (item.getIsSeed() == 0) {
				ivNum.setImageResource(R.drawable.icon_post_seed_small);
				tvNum.setTextColor(getResources().getColor(R.color.font_dimgray));
			} else {
				ivNum.setImageResource(R.drawable.icon_post_seed_small_hl);
				tvNum.setTextColor(getResources().getColor(R.color.font_ee));
			}
			// A value of 1 draws the buy label and cart icon as available. Anything else draws
			// them greyed out.
			if (item.getIsAllowBuy() == 1) {
				tvBuy.setTextColor(ContextCompat.getColor(getContext(), R.color.font_ee));
				ivCart.setImageResource(R.drawable.icon_buy);
			} else {
				tvBuy.setTextColor(ContextCompat.getColor(getContext(), R.color.font_9a));
				ivCart.setImageResource(R.drawable.icon_can_not_buy);
			}
		}
	}
}
