/*
 * Shows a paged list of the user's coupons and returns the one tapped to the calling screen. A
 * non-zero unionProductId extra selects salon mode, which asks whether coupons are available for
 * that product and reservation count; otherwise the beauty coupon list for reservationId is
 * fetched. initData sends the first request before initView builds the list and adapters.
 * apiOnSuccess fills beautyList or salonList according to the reply tag, with refreshType and
 * pageIndex deciding whether a page replaces or extends the list. Tapping an unused coupon puts
 * its id and amount on the result intent and finishes.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.CommonModel;
import cn.com.zallazo.nguser.gson.model.SalonCouponModel;
import cn.com.zallazo.nguser.gson.parsing.CommonParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsAdapter;
import cn.com.zallazo.nguser.ui.adapter.SalonCouponsAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = CouponListActivity.class.getSimpleName();

    private TextView tvEmptyHint;

    /**
     * The beauty adapter is attached in initView; the salon adapter takes its place only when a
     * salon reply brings a non-empty first page.
     */
    private MyCouponsAdapter adapter;
    private SalonCouponsAdapter salonAdapter;
    // 美妆
    private List<CommonModel> beautyList;
    // 沙龙
    private List<SalonCouponModel.SalonCoupon> salonList;

    PullToRefreshListView listview;

    private Gson gson;
    private NetworkConnection net;

    /**
     * newInstance does not put a reservationId extra, so this stays 0 unless the launching intent
     * adds it.
     */
    private long reservationId;
    //for salon
    int reservationNum;
    long unionProductId;
    /**
     * Set once in initData and never cleared; it chooses which request is sent, which list a click
     * indexes, and so which reply branch matters.
     */
    boolean boolSalonCoupon;

    /**
     * Set when a pull starts a request and cleared by either API callback or by the missing-token
     * path, so a second pull cannot start a request while one is pending.
     */
    boolean isRefreshing;

    /**
     * Only the salon extras are set here, so any non-zero pUnionProductId opens the screen in
     * salon mode; the chosen coupon comes back as the couponId and money extras through setResult.
     */
    public static Intent newInstance(Activity context, long pUnionProductId, int pReservationNum) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("unionProductId", pUnionProductId);
        intent.putExtra("reservationNum", pReservationNum);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        // initData must run first because it creates beautyList and salonList, which initView
        // hands to the two adapters; reversed, the adapters would be built with null lists.
        initData();
        initView();
    }

    /**
     * Asks for page pageIndex with a fixed page size of 20, sending both as strings; unlike
     * getCouponList, the token is not checked first.
     */
    final void getSalonCouponList(long pUnionProductId, int pReservationNum) {
        net.checkCouponAvailable(APIKey.KEY_SALON_CHECK_COUNPON_AVAILABLE, AccountManager.instance().getToken(), String.valueOf(pUnionProductId),
                String.valueOf(pReservationNum), pageIndex + "", "20");
    }
    final void getCouponList() {
        // Without a token no request is sent, so no callback will reset the refresh state; the
        // else branch clears isRefreshing and closes the spinner itself.
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            net.userCouponV2(APIKey.KEY_LIST_COUPONS, AccountManager.instance().getToken(), String.valueOf(reservationId),
                    pageIndex + "", "20");
        } else {
            showShortToast(getString(R.string.login_expired));
            isRefreshing = false;
            if (listview != null) {
                listview.onRefreshComplete();
            }
        }
    }

    private void initView() {
        // titlebar
        ImageView _return = (ImageView) findViewById(R.id.left);
        _return.setVisibility(View.VISIBLE);
        _return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.favorable_use_vouchers));

        tvEmptyHint = (TextView) findViewById(R.id.Text_Hint);

        // ListView
        listview = (PullToRefreshListView) findViewById(R.id.Favorable_list);
        // Only pull-down is allowed at first; pull-up (load more) is switched on by the reply
        // handler once a non-empty first page arrives.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Utils.setupPullDownRefreshLabel(CouponListActivity.this, refreshView);
                if (!isRefreshing) {
                    isRefreshing = true;
                    // Restarting at page 0 with refreshType 0 makes the reply replace the whole
                    // list rather than append to it.
                    pageIndex = 0;
                    // 下拉刷新
                    refreshType = 0;

                    // 沙龙
                    if (boolSalonCoupon) {
                        getSalonCouponList(unionProductId, reservationNum);
                    }
                    // 美妆
                    else {
                        getCouponList();
                    }
                } else {
                    // A pull made while a request is pending just closes its own spinner without
                    // sending anything.
                    listview.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Utils.setupPullUpRefreshLabel(CouponListActivity.this, refreshView);
                if (!isRefreshing) {
                    // pageIndex is left as it is, so this asks for the next unseen page; after two
                    // loaded pages pageIndex is 2 and page 2 is requested.
                    isRefreshing = true;
                    // 加载更多
                    refreshType = 1;

                    // 沙龙
                    if (boolSalonCoupon) {
                        getSalonCouponList(unionProductId, reservationNum);
                    }
                    // 美妆
                    else {
                        getCouponList();
                    }

                } else {
                    listview.onRefreshComplete();
                }
            }
        });

        ListView mylistview = listview.getRefreshableView();
        mylistview.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        adapter = new MyCouponsAdapter(CouponListActivity.this, beautyList);
        salonAdapter = new SalonCouponsAdapter(CouponListActivity.this, salonList);
        // The beauty adapter is attached even in salon mode; apiOnSuccess swaps in salonAdapter
        // when salon data first arrives.
        listview.setAdapter(adapter);//加载数据

        listview.setOnItemClickListener(this);
    }

    private void initData() {

        gson = new Gson();
        net = new NetworkConnection(this);

        salonList = new ArrayList<SalonCouponModel.SalonCoupon>();
        beautyList = new ArrayList<CommonModel>();

        Intent intent = getIntent();
        // Missing extras read as 0, and a 0 unionProductId means beauty mode.
        reservationId = intent.getLongExtra("reservationId", 0L);
        unionProductId = intent.getLongExtra("unionProductId", 0L);
        reservationNum = intent.getIntExtra("reservationNum", 0);

        // 沙龙
        if (unionProductId != 0) {
            boolSalonCoupon = true;
            getSalonCouponList(unionProductId, reservationNum);
        }
        // 美妆
        else {
            getCouponList();
        }


    }

    @Override
    public void apiOnFailure(int tag, String error_msg) {
        // Only the spinner and the flag are reset; the list and pageIndex are unchanged, so the
        // next pull asks for the same page again.
        listview.onRefreshComplete();
        isRefreshing = false;
    }

    @Override
    public void apiOnSuccess(int tag, String json) {
        switch (tag) {
            case APIKey.KEY_LIST_COUPONS:// 美妆优惠券列表
                // The refresh state is cleared before parsing, so a reply that fails to parse
                // still lets the user pull again.
                listview.onRefreshComplete();
                isRefreshing = false;
                try {

                    CommonParsing parsing = gson.fromJson(json, CommonParsing.class);
                    // Only code 0 changes the list; any other code is ignored without a message.
                    if (parsing.getCode() == 0) {

                        if (refreshType == 0) {
                            // An empty first page clears the list and shows the hint; pageIndex
                            // stays 0 and pull-up stays off, so only pull-down is offered.
                            if (parsing.getData() == null || parsing.getData().isEmpty()) {
                                beautyList.clear();
                                adapter.setList(beautyList);
                                adapter.notifyDataSetChanged();
                                tvEmptyHint.setVisibility(View.VISIBLE);
                                tvEmptyHint.setText(getString(R.string.favorable_no_use_vouchers));
                            } else {
                                // After page 0 loads pageIndex becomes 1, so the next pull-up asks
                                // for page 1.
                                pageIndex++;
                                // The parsed list replaces the field, and later pull-up pages are
                                // appended to this same list.
                                beautyList = parsing.getData();
                                tvEmptyHint.setVisibility(View.GONE);
                                adapter.setList(beautyList);
                                adapter.notifyDataSetChanged();
                                listview.setMode(PullToRefreshBase.Mode.BOTH);// 进入再次改变下拉方式
                            }
                        } else if (refreshType == 1) {
                            tvEmptyHint.setVisibility(View.GONE);
                            // An empty further page only shows a toast; pageIndex does not
                            // advance, so the next pull-up asks for the same page.
                            if (parsing.getData().isEmpty()) {
                                showShortToast(getString(R.string.no_more_coupons));
                            } else {
                                pageIndex++;
                                beautyList.addAll(parsing.getData());
                                adapter.setList(beautyList);
                                adapter.notifyDataSetChanged();
                                listview.onRefreshComplete();
                            }
                        }
                    }
                } catch (JsonSyntaxException ex) {
                    ex.getMessage();
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // 5019优惠券使用
            case APIKey.KEY_SALON_CHECK_COUNPON_AVAILABLE:

                listview.onRefreshComplete();
                isRefreshing = false;
                SalonCouponModel model;
                // A reply that is not valid JSON leaves model null, and the break below leaves the
                // list unchanged.
                try {
                    model = gson.fromJson(json, SalonCouponModel.class);
                } catch (JsonSyntaxException ex) {
                    model = null;
                }
                if (model == null) {
                    break;
                }
                if (model.getCode() == 0) {
                    if (refreshType == 0) {

                        if (model.getData() == null || model.getData().isEmpty()) {
                            salonList.clear();
                            salonAdapter.setList(salonList);
                            salonAdapter.notifyDataSetChanged();
                            tvEmptyHint.setVisibility(View.VISIBLE);
                            tvEmptyHint.setText(getString(R.string.favorable_no_use_vouchers));
                        } else {
                            pageIndex++;
                            // As in the beauty branch, the reply's list becomes salonList, and
                            // later pages are appended to it.
                            salonList = model.getData();
                            tvEmptyHint.setVisibility(View.GONE);
                            salonAdapter.setList(salonList);
                            // The list starts with the beauty adapter attached, so the salon
                            // adapter is set again on every first-page salon reply.
                            listview.setAdapter(salonAdapter);// 加载数据
                            salonAdapter.notifyDataSetChanged();
                            listview.setMode(PullToRefreshBase.Mode.BOTH);// 进入再次改变下拉方式
                        }

                    } else if (refreshType == 1) {

                        if (model.getData() == null || model.getData().isEmpty()) {
                            showShortToast(getString(R.string.no_more_coupons));
                        } else {
                            pageIndex++;
                            salonList.addAll(model.getData());
                            tvEmptyHint.setVisibility(View.GONE);
                            salonAdapter.setList(salonList);
                            salonAdapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                        }

                    }

                } else if (model.getCode() == 1) {
                    showShortToast(R.string.load_error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 沙龙
        if (boolSalonCoupon) {

            // The clicked position is reduced by one to index the data list, so position 1 reads
            // element 0; only a coupon whose useStatus is 0 can be chosen.
            if (salonList.get(position - 1).getUseStatus() == 0) {

                // The launching intent is reused as the result, so the extras it came with go back
                // to the caller along with couponId and money.
                Intent intent = getIntent();
                intent.putExtra("couponId", salonList.get(position - 1).getCouponId());
                // money is sent as an int, so the cast narrows getCutCost's value; a fractional
                // amount such as 12.9 would arrive as 12.
                intent.putExtra("money", (int) salonList.get(position - 1).getCutCost());
                setResult(RESULT_OK, intent);

                showShortToast(getString(R.string.favorable_choose_success));
                finish();

            } else {
                showShortToast(getString(R.string.favorable_has_coupon_used));
            }

        }
        // 美妆
        else {

            // The beauty path follows the same rules: the position is shifted by one, and a coupon
            // can be chosen only when its useStatus is 0.
            if (beautyList.get(position - 1).getUseStatus() == 0) {

                Intent intent = getIntent();
                intent.putExtra("couponId", beautyList.get(position - 1).getCouponId());
                intent.putExtra("money", (int) beautyList.get(position - 1).getCutCost());
                setResult(RESULT_OK, intent);

                showShortToast(getString(R.string.favorable_choose_success));
                finish();

            } else {
                showShortToast(getString(R.string.favorable_has_coupon_used));
            }

        }
    }

}
