/*
 * Shows one seed product's details in a pull-to-zoom list whose header is the product's detail
 * image, and lets the user add or remove a seed and share the product. onCreate binds views first,
 * then reads the intent extras, builds the adapter and requests the details. Server replies arrive
 * in apiOnSuccess keyed by APIKey: the details reply fills a one-item list, and collect or
 * uncollect replies edit that item in place and update seedNum and isSeed. Every exit path (back
 * key, left button, swipe finish) calls returnUpdateStatus so the caller receives the latest seed
 * state.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.imageview.EasyImageView;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.ScoreReminderModel;
import cn.com.zallazo.nguser.gson.model.SeedProductDetailsModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeedProductDetailsActivity extends BaseActivity {
	private PullToZoomListViewEx listView;
	private SeedProductDetailsAdapter adapter;
	private List<SeedProductDetailsModel.Data> seedProductDetailsList;
	/**
	 * Set to 45dp in pixels in initData; with headerHeight it sets the scroll distance over which
	 * the top bar fades in.
	 */
	float minHeaderHeight;
	private static final String EXTRA_SEED_PRODUCT_ID = "seedProductId";
	private long seedProductId;
	private static final String EXTRA_SEED_TARGET_ID = "targetId";
	private long targetId;
	private static final String EXTRA_SEED_TARGET_TYPE = "targetType";
	private int targetType;

	private ShareSdkUtils mShareSdkUtils;
	private String shareImg;

	/**
	 * The placeholders take seedProductId, targetType, targetId in that order, matching the
	 * String.format call in prepareShare.
	 */
	public final static String SHARE_LINK = Utils.getServerPath()
			+ "/zallazo/h5/cosmetic/productDetails.html?seedProductId=%d&targetType=%d&targetId=%d";

	private float width;
	private EasyImageView ivHeaderCover;
	/**
	 * Stays 0 until the details reply sets it to two thirds of the screen width.
	 */
	float headerHeight;

	View topbarLine;
	RelativeLayout rlTopbar;

	private int seedNum;
	/**
	 * -1 means the details have not loaded; a caller that gets the result before loading sees -1.
	 */
	private int isSeed = -1;
	private String from;
	TextView tvTitle;

	/**
	 * Extras left out by a caller are read back as 0 in initData.
	 */
	public static Intent newInstance(Context context, long seedProductId,
			long targetId, int targetType) {
		Intent intent = new Intent(context, SeedProductDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong(EXTRA_SEED_PRODUCT_ID, seedProductId);
		bundle.putLong(EXTRA_SEED_TARGET_ID, targetId);
		bundle.putInt(EXTRA_SEED_TARGET_TYPE, targetType);
		intent.putExtras(bundle);

		return intent;

	}

	/**
	 * A from value of "write_post" makes the adapter hide its seed button.
	 */
	public static Intent newInstance(Context context, long seedProductId,
			long targetId, int targetType, String from) {
		Intent intent = new Intent(context, SeedProductDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong(EXTRA_SEED_PRODUCT_ID, seedProductId);
		bundle.putLong(EXTRA_SEED_TARGET_ID, targetId);
		bundle.putInt(EXTRA_SEED_TARGET_TYPE, targetType);
		bundle.putString("from", from);
		intent.putExtras(bundle);

		return intent;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seed_product_details);

		// initView must run first because initData sets the adapter on the list view it finds.
		initView();
		initData();
	}

	@Override
	public void onBackPressed() {
		// setResult has to run before super.onBackPressed finishes the activity, or the caller
		// would not receive the status.
		returnUpdateStatus();
		super.onBackPressed();
	}

	@Override
	protected void onSwipeFinish() {
		super.onSwipeFinish();
		returnUpdateStatus();
	}

	private void initData() {
		seedProductDetailsList = new ArrayList<SeedProductDetailsModel.Data>();

		minHeaderHeight = DensityUtils
				.dp2px(SeedProductDetailsActivity.this, 45.0F);
		seedProductId = getIntent().getLongExtra(EXTRA_SEED_PRODUCT_ID, 0);
		targetId = getIntent().getLongExtra(EXTRA_SEED_TARGET_ID, 0);
		targetType = getIntent().getIntExtra(EXTRA_SEED_TARGET_TYPE, 0);
		from = getIntent().getStringExtra("from");
		
		adapter = new SeedProductDetailsAdapter(this);
		adapter.setOnCollectSeed(new SeedProductDetailsAdapter.OnCollectSeed() {

			@Override
			public void unCollect() {
				unCollectSeed();
			}

			@Override
			public void collect() {
				collectSeed();
			}
		});
		// Returns true only when from is exactly "write_post"; a null from gives false.
		adapter.setOnSeedBtnIsShow(new SeedProductDetailsAdapter.OnSeedBtnIsShow() {
			
			@Override
			public boolean isHidden() {
				if(isFromWritePost()){
					return true;
				}else{
					return false;
				}
			}
		});
		listView.setAdapter(adapter);

		ImageLoader.getInstance();
		getSeedProductDetail();
	}

	final boolean isFromWritePost() {
		return ("write_post".equals(from)) ? true : false;
	}

	private void initView() {
		rlTopbar = (RelativeLayout) findViewById(R.id.rl_topbar_box);
		topbarLine = findViewById(R.id.view_articles_details_topbar_line);
		topbarLine.setVisibility(View.GONE);

		listView = (PullToZoomListViewEx) findViewById(R.id.lv_seed_product_details);
		// 设置listview滚动到两端后回弹的模式
		listView.getPullRootView()
				.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		listView.getPullRootView()
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView absListView,
							int i) {
					}

					@Override
					public void onScroll(AbsListView absListView,
							int firstVisibleItem, int i2, int i3) {

						// Child 1 - firstVisibleItem is the row after the zoom header: child 1
						// while position 0 is visible, child 0 once it scrolls off. Past that the
						// index is negative, getChildAt returns null, and the top bar keeps its
						// last alpha.
						View header = absListView
								.getChildAt(1 - firstVisibleItem);

						if (header == null) {
							return;
						}

						float headerTop = (float) header.getTop();
						float alpha = new Float(0);
						// Worked case: width 1080 gives headerHeight 720; at 3x density
						// minHeaderHeight is 135, so the range is 585. headerTop -292.5 gives
						// alpha 0.5 (argb 127), and -585 or lower clamps to 1 (255).
						if (headerTop > 0) {
							alpha = 0;
							rlTopbar.setBackgroundColor(Color.argb(
									(int) alpha, 255, 255, 255));
							tvTitle.setTextColor(Color.argb((int) alpha, 76, 76, 76));
							topbarLine.setVisibility(View.GONE);
						} else {
							alpha = new Float(Math.abs(headerTop)
									/ (headerHeight - minHeaderHeight));
							// Before the details load headerHeight is 0, so the divisor is
							// negative and the clamp forces alpha to 0.
							alpha = alpha < 0 ? 0 : alpha;
							alpha = alpha > 1 ? 1 : alpha;
							rlTopbar.setBackgroundColor(Color.argb(
									(int) (255 * alpha), 255, 255, 255));
							tvTitle.setTextColor(Color.argb((int) (255 * alpha), 76, 76, 76));
							topbarLine.setVisibility(View.VISIBLE);
							topbarLine.setAlpha(alpha);
						}
					}
				});

		// Screen width in pixels; the header size is derived from it once details arrive.
		width = getResources().getDisplayMetrics().widthPixels;

		ivHeaderCover = (EasyImageView) findViewById(R.id.iv_pull_zoom_pictrue);

		ImageView leftView = (ImageView) findViewById(R.id.left);
		ImageView rightView = (ImageView) findViewById(R.id.right);
		leftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnUpdateStatus();
				// Calls the superclass method directly so the overridden onBackPressed does not
				// run returnUpdateStatus a second time.
				SeedProductDetailsActivity.super.onBackPressed();
			}
		});

		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(getResources().getString(R.string.product_details));

		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prepareShare();
			}
		});

	}

	private void getSeedProductDetail() {
		// When offline the user only sees a toast; no request is queued.
		if (!Utils.isNetworkOn()) {
			showShortToast(R.string.network_down);
			return;
		}
		net.getSeedProductDetail(APIKey.KEY_GET_SEED_PRODUCT_DETAILS,
				AccountManager.instance().getToken(),
				String.valueOf(seedProductId), targetId, targetType);
	}

	@Override
	protected void apiOnFailure(int apiId, String result) {
		super.apiOnFailure(apiId, result);
		releaseScreen();
		// The failure body is read as ErrorMessageModel and its error text is shown.
		ErrorMessageModel errorMessageModel = gson.fromJson(result,
				ErrorMessageModel.class);
		showShortToast(errorMessageModel.getData().getError());
	}

	@Override
	protected void apiOnSuccess(int apiId, String result) {
		super.apiOnSuccess(apiId, result);
		switch (apiId) {
		case APIKey.KEY_GET_SEED_PRODUCT_DETAILS:
			SeedProductDetailsModel model = gson.fromJson(result,
					SeedProductDetailsModel.class);
			if (model.getData().getIsAllowBuy() == 1) {
				model.getData().getTb_detail_url();
			}
			// Height is width * 2 / 3 using a shift: 1080 << 1 = 2160, / 3 = 720.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					(int) width, ((int) width << 1) / 3);
			headerHeight = params.height;
			listView.setHeaderLayoutParams(params);
			ivHeaderCover.setImageURI(model.getData().getDetailImg());
			shareImg = model.getData().getPicture();
			// Clearing first keeps the list at exactly one item if the details are loaded again.
			seedProductDetailsList.clear();
			seedProductDetailsList.add(model.getData());
			adapter.setSeedProductDetailsList(seedProductDetailsList);
			adapter.notifyDataSetChanged();
			seedNum = (int) model.getData().getSeedNum();
			isSeed = model.getData().getIsSeed();
			break;
		case APIKey.KEY_COLLECTED_SEED:
			// 在添加种草成功后应该把is_seed,seednums改变
			SeedProductDetailsModel.Data temp1 = seedProductDetailsList.get(0);
			temp1.setIsSeed(1);
			seedNum = (int) (temp1.getSeedNum() + 1);
			temp1.setSeedNum(seedNum);
			seedProductDetailsList.set(0, temp1);
			adapter.setSeedProductDetailsList(seedProductDetailsList);
			adapter.notifyDataSetChanged();
			// The same reply is parsed again as ScoreReminderModel to show any points earned.
			parse(result);
			isSeed = 1;
			break;
		case APIKey.KEY_DELETE_COLLECTED_SEEDS:
			// 在取消种草成功后应该把is_seed,seednums改变
			SeedProductDetailsModel.Data temp2 = seedProductDetailsList.get(0);
			temp2.setIsSeed(0);
			seedNum = (int) (temp2.getSeedNum() - 1);
			temp2.setSeedNum(seedNum);
			seedProductDetailsList.set(0, temp2);
			adapter.setSeedProductDetailsList(seedProductDetailsList);
			adapter.notifyDataSetChanged();
			isSeed = 0;
			break;
		}

	}

	final void collectSeed() {
		if (!Utils.isNetworkOn()) {
			showShortToast(R.string.network_down);
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("seedProductId", String.valueOf(seedProductId));
		// The analytics event is sent before the token check, so it also counts taps from users
		// without a token.
		Utils.umengStatistic(SeedProductDetailsActivity.this,
				"zallazo_seedproduct_collect", map);
		// Stops before the request when isTokenEmpty reports no token.
		if (isTokenEmpty(this)) {
			return;
		}
		net.collectedSeed(APIKey.KEY_COLLECTED_SEED,
				AccountManager.instance().getToken(),
				String.valueOf(seedProductId), targetId, targetType);
	}

	/**
	 * Unlike collectSeed, this sends no analytics event.
	 */
	final void unCollectSeed() {
		if (!Utils.isNetworkOn()) {
			showShortToast(R.string.network_down);
			return;
		}
		if (isTokenEmpty(this)) {
			return;
		}
		net.deleteCollectedSeed(APIKey.KEY_DELETE_COLLECTED_SEEDS,
				AccountManager.instance().getToken(),
				String.valueOf(seedProductId));
	}

	/**
	 * 准备分享
	 */
	final void prepareShare() {
		// 详情尚未加载时没有可分享的内容
		if (seedProductDetailsList == null || seedProductDetailsList.isEmpty()) {
			return;
		}

		// A link like the page's H5 product page, built from the same ids that were used to load
		// the details.
		String SHARE_CONTENT_LINK = String.format(SHARE_LINK, seedProductId,
				targetType, targetId);
		String wxTitle = String.format(getResources().getString(
				R.string.share_wx_product_title), seedProductDetailsList.get(0)
				.getName());
		String wxDesc = seedProductDetailsList.get(0).getProductDesc();

		// The Weibo title template takes "@" and the product name as its two arguments.
		String weiboTitle = String.format(getResources().getString(
				R.string.share_weibo_product_title), "@",
				seedProductDetailsList.get(0).getName());

		// Created on first share and reused afterwards; onDestroy clears it.
		if (mShareSdkUtils == null) {
			mShareSdkUtils = new ShareSdkUtils(this);
		}
		mShareSdkUtils.initShareData(SHARE_CONTENT_LINK, wxTitle, wxDesc,
				weiboTitle, shareImg);
		mShareSdkUtils.initShareType("seedproduct",
				String.valueOf(seedProductId));
		mShareSdkUtils.showShareDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShareSdkUtils != null) {
			mShareSdkUtils.clear();
		}
	}

	private void parse(String result) {
		ScoreReminderModel scoreReminderModel = gson.fromJson(result,
				ScoreReminderModel.class);
		// A reply without score data still reaches showToast, which ignores any score that is not
		// positive.
		showToast(scoreReminderModel.getData().getAddScore());
	}

	private void showToast(int score) {
		// A score of 0 or below shows nothing.
		if (score > 0) {
			showImageToast(String.format(
					getResources().getString(R.string.score_reminder),
					String.valueOf(score)));
		}
	}
	
	/**
	 * Sets RESULT_OK with seedProductId, seedNum and isSeed so the caller can refresh its own item
	 * without reloading. It does not finish the activity, so each exit path still has to do that
	 * after calling it.
	 */
	public void returnUpdateStatus(){
		Intent intent = new Intent();
		intent.putExtra("seedProductId", seedProductId);
		intent.putExtra("seedNum", seedNum);
		intent.putExtra("isSeed", isSeed);
		setResult(Activity.RESULT_OK,intent);
	}
	
}
