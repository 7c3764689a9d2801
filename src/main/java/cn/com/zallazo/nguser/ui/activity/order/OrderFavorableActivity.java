/*
 * Lists the coupons the user may apply to an order and returns the chosen one to the calling
 * screen. initData picks one of two sources: when the intent carries a non-zero "ORDER_ID" it
 * checks salon coupons for that union product and reservation count, otherwise it loads the user's
 * coupons for the work id. Both sources use the pull-to-refresh list together with the inherited
 * pageIndex and refreshType. Pulling down reloads from page 0 and replaces the rows, and pulling
 * up fetches the next page and appends it. isRefreshing blocks overlapping requests until
 * apiOnSuccess or apiOnFailure clears it. Tapping a coupon with status 0 writes couponId and money
 * into the launching intent, sets RESULT_OK and finishes.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CommonModel;
import cn.com.zallazo.nguser.gson.model.SalonCouponModel;
import cn.com.zallazo.nguser.gson.parsing.CommonParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsAdapter;
import cn.com.zallazo.nguser.ui.adapter.SalonCouponsAdapter;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;
import cn.com.zallazo.nguser.utils.XLog;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public class OrderFavorableActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	public static final String TAG = OrderFavorableActivity.class
			.getSimpleName();
	PullToRefreshListView listview;
	TextView tvEmptyHint;
	private ImageView ivUp;
	private TextView tvTitle;
	/**
	 * Feeds beautyList to the list; salonAdapter does the same for salonList. Only one pair is
	 * used per screen, chosen by boolSalonCoupon.
	 */
	private MyCouponsAdapter adapter;
	private List<CommonModel> beautyList;
	private List<SalonCouponModel.SalonCoupon> salonList;
	private Intent intent;
	private String workId;
	private String token;
	private NetworkConnection net;
	/**
	 * Set once in initData when "ORDER_ID" is non-zero. It decides which request, response branch
	 * and list the refreshes and item clicks use.
	 */
	boolean boolSalonCoupon;
	/**
	 * Set when a pull starts and cleared by every response and every failure; a pull made while it
	 * is set only ends the refresh animation.
	 */
	boolean isRefreshing;
	/**
	 * Read from "ORDER_ID"; 0 is getLongExtra's default and means no salon check.
	 */
	long unionProductId;
	int reservationNum;
	private SalonCouponsAdapter salonAdapter;
	private com.google.gson.Gson gson = new com.google.gson.Gson();

	/**
	 * 如果没有使用沙龙优惠券
	 * @param page
	 */
	final void getCouponList(int page) {
		token = SettingUtils.getInstance(this).getValue("access_token", null);
		if (!TextUtils.isEmpty(token)) {
			// Page size 20; the reply is handled in the KEY_LIST_COUPONS case of apiOnSuccess.
			net.userCouponV2(APIKey.KEY_LIST_COUPONS, token, workId,
					String.valueOf(page), String.valueOf(20));
		} else {
			isRefreshing = false;
			if (listview != null) {
				listview.onRefreshComplete();
			}
			showShortToast(getString(2131034298));
		}
	}

	/**
	 * 如果 Intent 中返回 UnionProduct 对应的表 id 则进行检测优惠券
	 * 
	 * @param unionProduct
	 * @param reservationNum
	 * @param page
	 */
	final void getSalonCouponList(long unionProduct, int reservationNum,
			int page) {
		token = SettingUtils.getInstance(this).getValue("access_token", null);
		// Page size 20; the reply is handled in the KEY_SALON_CHECK_COUNPON_AVAILABLE case.
		net.checkCouponAvailable(APIKey.KEY_SALON_CHECK_COUNPON_AVAILABLE,
				token, String.valueOf(unionProduct),
				String.valueOf(reservationNum), String.valueOf(page), String.valueOf(20));
	}

	/**
	 * Must run before initView, which builds both adapters around the lists created here.
	 */
	private void initData() {
		net = new NetworkConnection(this);
		salonList = new ArrayList<SalonCouponModel.SalonCoupon>();
		beautyList = new ArrayList<CommonModel>();
		intent = getIntent();
		workId = intent.getStringExtra("workId");
		unionProductId = intent.getLongExtra("ORDER_ID", 0);
		reservationNum = intent.getIntExtra("reservationNum", 0);
		if (unionProductId != 0) {
			boolSalonCoupon = true;
			getSalonCouponList(unionProductId, reservationNum, pageIndex);
		} else {
			getCouponList(pageIndex);
		}
	}

	private void initView() {
		ivUp = (ImageView) findViewById(R.id.tv_topbar_left_btn);
		ivUp.setVisibility(View.VISIBLE);
		ivUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tv_topbar_title);
		tvTitle.setText(getString(R.string.my_coupons));
		tvEmptyHint = (TextView) findViewById(R.id.tv_list_empty_hint);
		listview = (PullToRefreshListView) findViewById(R.id.lv_my_coupons_box);
		// Enables both directions: pulling down reloads and pulling up loads the next page.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Utils.setupPullDownRefreshLabel(OrderFavorableActivity.this,refreshView);
				if (!isRefreshing) {
					isRefreshing = true;
					tvEmptyHint.setText(getString(R.string.data_loading_hint));
					tvEmptyHint.setVisibility(View.VISIBLE);
					// Pulling down resets to page 0 with refreshType 0, so the reply replaces the
					// rows.
					pageIndex = 0;
					refreshType = 0;
					if (boolSalonCoupon) {
						getSalonCouponList(unionProductId, reservationNum, pageIndex);
					} else {
						getCouponList(pageIndex);
					}
				} else {
					listview.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Utils.setupPullUpRefreshLabel(OrderFavorableActivity.this, refreshView);
				if (!isRefreshing) {
					isRefreshing = true;
					tvEmptyHint.setText(getString(R.string.data_loading_hint));
					tvEmptyHint.setVisibility(View.VISIBLE);
					// Pulling up keeps pageIndex, which each non-empty page advanced by one.
					// Example: after two non-empty pages pageIndex is 2, so page 2 is requested.
					refreshType = 1;
					if (boolSalonCoupon) {
						getSalonCouponList(unionProductId, reservationNum, pageIndex);
					} else {
						getCouponList(pageIndex);
					}
				} else {
					listview.onRefreshComplete();
				}
			}
		});

		listview.getRefreshableView()
				.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		// Both adapters exist from the start; the list shows the plain coupon adapter until a
		// salon reply swaps in salonAdapter.
		adapter = new MyCouponsAdapter(this, beautyList);
		salonAdapter = new SalonCouponsAdapter(this, salonList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(OrderFavorableActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupons);
		initData();
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//判断是否是新沙龙优惠券
		if (boolSalonCoupon) {
			// The click position is one more than the data index, so position 1 is the first
			// coupon. Salon coupons are usable when their int status is 0; the other list compares
			// the string status with "0".
			if (salonList.get(position - 1).getStatus() == 0) {
				// Puts the result into the intent that launched this screen and returns that same
				// intent through setResult.
				Intent intent = getIntent();
				intent.putExtra("couponId", salonList.get(position - 1)
						.getCouponId());
				intent.putExtra("money", salonList.get(position - 1)
						.getMoney());
				setResult(RESULT_OK, intent);
				showShortToast(getString(R.string.remind_select_coupon));
				finish();
			} else {
				showShortToast(getString(R.string.cannot_use_coupon));
			}
		} else {
			//status 为 0 时可用
			if ("0".equals(beautyList.get(position - 1).getStatus())) {
				Intent intent = getIntent();
				intent.putExtra("couponId", beautyList.get(position - 1)
						.getCouponId());
				intent.putExtra("money", beautyList.get(position - 1)
						.getMoney());
				setResult(RESULT_OK, intent);
				showShortToast(getString(R.string.remind_select_coupon));
				finish();
			} else {
				showShortToast(getString(R.string.cannot_use_coupon));
			}
		}
	}

	@Override
	public void apiOnSuccess(int requestCode, String response) {
		super.apiOnSuccess(requestCode, response);
		switch (requestCode) {
		case APIKey.KEY_SALON_CHECK_COUNPON_AVAILABLE:
			XLog.d(TAG, response);
			// Every salon reply ends the refresh and clears isRefreshing before validation, so an
			// invalid reply still allows a new pull.
			listview.onRefreshComplete();
			isRefreshing = false;
			if (Utils.invalidJson(response)) {
				showShortToast(2131034280);
				return;
			}
			SalonCouponModel salonModel = gson.fromJson(response, SalonCouponModel.class);
			// Code 0 updates the list and code 1 shows the error toast; any other code is ignored
			// and the list stays unchanged.
			if (salonModel.getCode() == 0) {
				if (refreshType == 0) {//下拉刷新
					if (salonModel.getData() != null
							&& !salonModel.getData().isEmpty()) {
						pageIndex += 1;
						// A non-empty first page replaces the list and swaps salonAdapter in for
						// the adapter set in initView. An empty first page clears the old rows
						// and shows the empty hint.
						salonList = salonModel.getData();
						tvEmptyHint.setVisibility(View.INVISIBLE);
						salonAdapter.setList(salonList);
						listview.setAdapter(salonAdapter);
						salonAdapter.notifyDataSetChanged();
					} else {
						salonList.clear();
						salonAdapter.notifyDataSetChanged();
						tvEmptyHint.setVisibility(View.VISIBLE);
						tvEmptyHint.setText(getString(R.string.http_list_empty_hint));
					}
				} else if (refreshType == 1) {//上拉加载
					// An empty page only shows a toast and leaves pageIndex unchanged, so the next
					// pull-up asks for the same page again.
					if (salonModel.getData() != null) {
						if (salonModel.getData().isEmpty()) {
							showShortToast(getString(R.string.http_list_empty_hint));
						} else {
							pageIndex += 1;
							salonList.addAll(salonModel.getData());
							tvEmptyHint.setVisibility(View.INVISIBLE);
							salonAdapter.setList(salonList);
							listview.setAdapter(salonAdapter);
							salonAdapter.notifyDataSetChanged();
							listview.onRefreshComplete();
						}
					}
				}
			} else if (salonModel.getCode() == 1) {
				showShortToast(2131034280);
			}
			break;
		case APIKey.KEY_LIST_COUPONS:
			listview.onRefreshComplete();
			isRefreshing = false;
			// Parse failures are logged and reported to the user. The refresh state has already been reset above.
			try {
				CommonParsing parsing = gson.fromJson(response,CommonParsing.class);
				if (parsing.getCode() == 0) {
					if (refreshType == 0) {// 下拉刷新
						// A null or empty first page clears the previous rows and shows the empty
						// hint.
						if (parsing.getData() == null
								|| parsing.getData().isEmpty()) {
							beautyList.clear();
							adapter.notifyDataSetChanged();
							tvEmptyHint.setVisibility(View.VISIBLE);
							tvEmptyHint.setText(getString(R.string.http_list_empty_hint));
						} else {
							pageIndex += 1;
							// Replaces the list reference, so setList passes the new list to the
							// adapter.
							beautyList = parsing.getData();
							tvEmptyHint.setVisibility(View.INVISIBLE);
							adapter.setList(beautyList);
							adapter.notifyDataSetChanged();
						}
					} else if (refreshType == 1) {// 上拉加载
						// A null data field on pull-up is ignored; an empty one shows a toast and
						// leaves pageIndex unchanged.
						if (parsing.getData() != null) {
							if (parsing.getData().isEmpty()) {
								showShortToast(getString(R.string.http_list_empty_hint));
							} else {
								pageIndex += 1;
								beautyList.addAll(parsing.getData());
								tvEmptyHint.setVisibility(View.INVISIBLE);
								adapter.setList(beautyList);
								adapter.notifyDataSetChanged();
								listview.onRefreshComplete();
							}
						}
					}
				} 
			} catch (JsonSyntaxException e) {
				XLog.d(TAG, e.getMessage());
				tvEmptyHint.setVisibility(View.INVISIBLE);
				showShortToast(2131034280);
			} catch (Exception e) {
				XLog.d(TAG, e.getMessage());
				tvEmptyHint.setVisibility(View.INVISIBLE);
				showShortToast(2131034280);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void apiOnFailure(int requestCode, String error) {
		super.apiOnFailure(requestCode, error);

		// A failure only resets the refresh state; the current rows stay and no toast is shown.
		listview.onRefreshComplete();
		isRefreshing = false;
	}
}
