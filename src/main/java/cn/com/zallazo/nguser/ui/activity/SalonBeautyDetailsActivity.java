/*
 * Shows one salon beauty work's details in a pull-to-refresh list and lets the user like it, share
 * it and start a booking. The product id and type come from the intent extras that newInstance
 * builds. Each action sends a request through the shared network object, tagged with an APIKey
 * task id. The answer comes back to apiOnSuccess, which switches on that id to update the adapter,
 * the like icon or the booking bar. Fields such as likeStatus, peopleHigh and resUsersCount keep
 * the last details response, so later clicks can act on it.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.SalonBeautyAllowResModel;
import cn.com.zallazo.nguser.gson.model.SalonBeautyDetailsModel;
import cn.com.zallazo.nguser.gson.model.SalonCommentListModel;
import cn.com.zallazo.nguser.gson.model.SalonLikeModel;
import cn.com.zallazo.nguser.gson.model.SalonLoverModel;
import cn.com.zallazo.nguser.gson.model.SalonReviewListModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.order.SalonOrderReserveActivity;
import cn.com.zallazo.nguser.ui.adapter.SalonBeautyDetailsAdapter;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 美容秀场详情Activity
 */
public class SalonBeautyDetailsActivity extends BaseActivity {

    private final String TAG = SalonBeautyDetailsActivity.class.getSimpleName();

    /**
     * Set again in initData each time an instance is created; prepareShare appends the product id
     * to it to build the share link.
     */
    public static String SHARED_BASE_URL;

    PullToRefreshListView lvBeautyDetails;
    SalonBeautyDetailsAdapter adapter;
    long unionProductId;
    /**
     * 0 means not liked and 1 means liked. It is filled from the details response and from like or
     * unlike success. The like click does nothing for any other value.
     */
    int likeStatus;
    private ImageView ivLike;
    /**
     * Paging offsets sent with the comment and review list requests. Pull-down resets both to 0;
     * nothing in this activity advances them.
     */
    public int beautyIndex;
    public int orderIndex;
    boolean isRefreshing;
    private int productType;
    private ShareSdkUtils mShareSdkUtils;
    private String shareImg = "";
    private String title;

    private TextView tvCost;
    private TextView tvResStatus;
    /**
     * Copied from the last details response; the booking screen receives peopleHigh minus
     * resUsersCount as reservationNum.
     */
    private int resUsersCount;
    private int peopleHigh;
    RelativeLayout rlMakeReservation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon_details);

        // initData must run first, because initView hands the adapter it creates to the list and
        // the handlers use the network object it creates.
        initData();
        initView();
    }

    /**
     * Builds the only extras initData reads: "unionProductId" and "product_type". Any other launch
     * must also carry extras, since initData reads them without a null check.
     */
    public static Intent newInstance(Context context, long unionProductId, int productType) {
        Intent intent = new Intent(context, SalonBeautyDetailsActivity.class);

        Bundle extras = new Bundle();
        extras.putLong("unionProductId", unionProductId);
        extras.putInt("product_type", productType);

        intent.putExtras(extras);
        return intent;
    }

    private void initView() {
        ImageView ivLeft = (ImageView) findViewById(R.id.left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This local shadows the title field; the field holds the share title, which is filled
        // only after details load.
        TextView title = (TextView) findViewById(R.id.title);

        ImageView ivRight = (ImageView) findViewById(R.id.right);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an analytics event with the product id and share type before the share
                // dialog opens.
                Map<String, String> data = new HashMap<>();
                data.put("unionProductId", String.valueOf(unionProductId));
                data.put("shareType", getResources().getString(R.string.share_moment));
                MobclickAgent.onEvent(SalonBeautyDetailsActivity.this, "zallazo_clickShare", data);
                prepareShare();
            }
        });

        ivLike = (ImageView) findViewById(R.id.iv_like);
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Utils.isFastDoubleClick reports a quick repeat, the click is dropped, so
                // two like or unlike requests are not sent back to back.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                if (likeStatus == 0) {
                    like();
                } else if (likeStatus == 1) {
                    unLike();
                }
            }
        });

        // 立即预定
        rlMakeReservation = (RelativeLayout) findViewById(R.id.rl_salon_beauty_details_make_reservation);
        rlMakeReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the user is sent to login with a restore redirect, and no
                // reservation check is sent.
                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    Intent intent = new Intent(SalonBeautyDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("redirect_type", "redirect_type_restore");
                    startActivity(intent);
                    showShortToast(getString(R.string.login_required));
                } else {
                    // 判断是否可以预约
                    net.isProductAllowRes(APIKey.KEY_IS_ALLOW_RES, AccountManager.instance().getToken(), String.valueOf(unionProductId));
                    // Stays disabled until the KEY_IS_ALLOW_RES answer arrives. apiOnSuccess
                    // re-enables it after that case, and apiOnFailure re-enables it for any failed
                    // task.
                    rlMakeReservation.setEnabled(false);
                }
            }
        });

        tvCost = (TextView) findViewById(R.id.tv_salon_beauty_details_cost);
        tvResStatus = (TextView) findViewById(R.id.tv_salon_beauty_details_res_status);

        lvBeautyDetails = (PullToRefreshListView) findViewById(R.id.lv_salon_beauty_details);
        lvBeautyDetails.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Ignores a second pull while one is in flight and just closes the indicator. The
                // flag is cleared when the details request (5008) answers or fails.
                if (!isRefreshing) {
                    Utils.setupPullDownRefreshLabel(SalonBeautyDetailsActivity.this, lvBeautyDetails);
                    isRefreshing = true;

                    // Zeroing the offsets makes the comment and review requests fetch their first
                    // pages again. The adapter's comment list is cleared so the fresh page
                    // replaces the old one.
                    beautyIndex = 0;
                    orderIndex = 0;
                    getSalonBeautyDetails();
                    getCommentList();
                    getReviewList();
                    adapter.commnentListClear();
                } else {
                    lvBeautyDetails.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            }
        });
        // Only pull-from-start is allowed, so onPullUpToRefresh is never triggered and can stay
        // empty.
        lvBeautyDetails.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView myList = lvBeautyDetails.getRefreshableView();
        myList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        registerForContextMenu(myList);
        myList.setAdapter(adapter);

        title.setText(getResources().getString(R.string.beauty_details_title));
        ivLike.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.coupon_code_btn_share);

        lvBeautyDetails.setAdapter(adapter);
    }

    /**
     * Before the first details response, title is still null and shareImg is empty, so sharing at
     * that point passes those values on.
     */
    final void prepareShare() {
        String url = SHARED_BASE_URL + unionProductId;
        String wxUrl = url;
        String wxTitle = title;
        String wxContent = getString(R.string.share_salon_beauty_details_content);
        // Fills the placeholder in this share template with "@".
        String xlContent = String.format(getString(R.string.share_salon_beauty_details_xinlang), "@");
        String xlImagePath = shareImg;

        // Created on the first share and reused after that; onDestroy releases it.
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }
        mShareSdkUtils.initShareData(wxUrl, wxTitle, wxContent, xlContent, xlImagePath);
        mShareSdkUtils.initShareType("salon", String.valueOf(unionProductId));
        mShareSdkUtils.showShareDialog();
    }

    private void initData() {
        // The path ends with "unionProductId=", so appending the id gives the full page link, e.g.
        // id 42 ends in "=42". productType is fixed at 1 here whatever the productType field
        // holds.
        SHARED_BASE_URL = Utils.getServerPath() + "/zallazo/h5/cosmetic/beautySalonWorkDetails.html?productType=1&unionProductId=";
        Bundle extras = this.getIntent().getExtras();
        // getLong and getInt return 0 when the key is absent.
        unionProductId = extras.getLong("unionProductId");
        productType = extras.getInt("product_type");
        net = new NetworkConnection(this);
        gson = new Gson();
        adapter = new SalonBeautyDetailsAdapter(this);
    }

    /**
     * The request is sent with whatever token AccountManager holds, even an empty one. The answer
     * arrives in apiOnSuccess under KEY_GET_SALON_BEAUTY_DETAILS.
     */
    public void getSalonBeautyDetails() {
        net.getSalonBeautyDetails(APIKey.KEY_GET_SALON_BEAUTY_DETAILS, AccountManager.instance().getToken(), String.valueOf(unionProductId), String.valueOf(productType));
    }

    public void getCommentList() {
        // Asks for 10 comments starting at beautyIndex.
        net.getSalonBeautyCommentList(APIKey.KEY_GET_SALON_BEAUTY_COMMENT_LIST, AccountManager.instance().getToken(), String.valueOf(unionProductId), String.valueOf(productType), String.valueOf(beautyIndex), "10");
    }

    public void getReviewList() {
        // Asks for 5 order reviews starting at orderIndex.
        net.getSalonOrderCommentList(APIKey.KEY_GET_SALON_ORDER_COMMENT_LIST, AccountManager.instance().getToken(), String.valueOf(unionProductId), String.valueOf(productType), String.valueOf(orderIndex), "5");
    }

    /**
     * like and unLike both require a token. Without one they open login instead. Success is
     * handled in apiOnSuccess, which flips likeStatus.
     */
    final void like() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
            showShortToast(getString(R.string.login_required));
        } else {
            net.salonLike(APIKey.KEY_SALON_LIKE, AccountManager.instance().getToken(), String.valueOf(unionProductId), String.valueOf(productType));
        }
    }

    final void unLike() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
            showShortToast(getString(R.string.login_required));
        } else {
            net.salonUnlike(APIKey.KEY_SALON_UNLIKE, AccountManager.instance().getToken(), String.valueOf(unionProductId), String.valueOf(productType));
        }
    }

    private void getLikeList() {
        // Reloads the first 20 likers from offset 0 after each like or unlike succeeds.
        net.getSalonLikeList(APIKey.GET_SALON_LIKE_LIST, AccountManager.instance().getToken(), String.valueOf(unionProductId), String.valueOf(productType), "0", "20");
    }

    private void updateLikeView() {
        // Any status other than 0 shows the liked icon.
        if (likeStatus == 0) {
            ivLike.setImageResource(R.drawable.works_like_btn);
        } else {
            ivLike.setImageResource(R.drawable.icon_checked_in_hl);
        }
    }

    @Override
    public void apiCallOnFailure(int taskId, String errMsg) {
        // A network error never reaches apiOnFailure, so the pull-down refresh ends here too.
        if (taskId == APIKey.KEY_GET_SALON_BEAUTY_DETAILS) {
            lvBeautyDetails.onRefreshComplete();
            isRefreshing = false;
        }
        // After ending the refresh, the rest of the failure handling is left to BaseActivity.
        super.apiCallOnFailure(taskId, errMsg);
    }

    @Override
    public void apiOnFailure(int taskId, String errMsg) {
        // Re-enabled whatever the task, because the failed request may be the reservation check
        // that disabled it.
        rlMakeReservation.setEnabled(true);
        if (taskId == APIKey.KEY_GET_SALON_BEAUTY_DETAILS) {
            lvBeautyDetails.onRefreshComplete();
            isRefreshing = false;
        }
        // releaseScreen comes from BaseActivity and runs for every failed task.
        releaseScreen();
    }

    private void updateResLayout(SalonBeautyDetailsModel.Detail detail) {
        // Open while booked users are below the cap, e.g. 7 of 10. At 10 of 10 the bar turns gray.
        if (detail.getResUserCount() < detail.getPeopleHigh()) { // 可预约
            rlMakeReservation.setBackgroundColor(getResources().getColor(R.color.theme_orange));
            rlMakeReservation.setClickable(true);
            tvResStatus.setText(getResources().getString(R.string.work_details_make_reservation));
        } else { // 不可预约
            rlMakeReservation.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            rlMakeReservation.setClickable(false);
            tvResStatus.setText(getResources().getString(R.string.beauty_details_resvation_without));
        }

        // Runs after the count check, so a closed registration overrides an open state.
        // Clickability set here is separate from the enabled flag toggled during the reservation
        // check.
        if (detail.getIsRegisterEnd() == 1) { // 报名结束
            rlMakeReservation.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            rlMakeReservation.setClickable(false);
            tvResStatus.setText(getResources().getString(R.string.beauty_details_resvation_overtime));
        }
    }

    private void closeInputMethod(final EditText input) {
        // Clears the focus, then hides the keyboard using the field's window token.
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void apiOnSuccess(int taskId, String content) {
        switch (taskId) {
            case APIKey.KEY_GET_SALON_BEAUTY_DETAILS:
                // The refresh closes before parsing, so the indicator stops even when the response
                // code is nonzero.
                lvBeautyDetails.onRefreshComplete();
                isRefreshing = false;
                SalonBeautyDetailsModel modelBeautyDetails = gson.fromJson(content, SalonBeautyDetailsModel.class);
                // A nonzero code leaves the price, like state and booking bar as they were.
                if (modelBeautyDetails.getCode() == 0) {
                    SalonBeautyDetailsModel.Detail detail = modelBeautyDetails.getData();
                    // 显示美容work详情
                    adapter.updateBeautyDetailsInfo(modelBeautyDetails);
                    likeStatus = detail.getIsPraised();
                    // 价格
                    tvCost.setText(String.valueOf(detail.getPrice().intValue()));
                    // 是否可以预约
                    resUsersCount = detail.getResUserCount();
                    peopleHigh = detail.getPeopleHigh();
                    updateLikeView();
                    updateResLayout(detail);
                    //分享
                    shareImg = detail.getCover().get(0);
                    title = String.format(getString(R.string.share_wx_salon_title), detail.getTitle());

                }
                break;
            case APIKey.KEY_GET_SALON_BEAUTY_COMMENT_LIST:
                SalonCommentListModel modelCommentList = gson.fromJson(content, SalonCommentListModel.class);
                // Comment and review models go to the adapter without a response code check.
                adapter.setCommentListModel(modelCommentList);
                break;
            case APIKey.KEY_GET_SALON_ORDER_COMMENT_LIST:
                SalonReviewListModel modelReviewList = gson.fromJson(content, SalonReviewListModel.class);
                adapter.setReviewListModel(modelReviewList);
                break;
            case APIKey.KEY_SALON_LIKE:
                SalonLikeModel likeModel = gson.fromJson(content, SalonLikeModel.class);
                if (likeModel.getCode() == 0) {
                    likeStatus = 1;
                    updateLikeView();
                    getLikeList();
                    // The count shown is adjusted by one locally rather than reloaded. The liker
                    // list is reloaded by getLikeList.
                    adapter.setLikeCount(adapter.getLikeCount() + 1);
                    // Shows a toast only when the server grants more than 0 points.
                    showToast(likeModel.getData().getAddScore());
                }
                break;
            case APIKey.KEY_SALON_UNLIKE:
                SalonLikeModel unlikeModel = gson.fromJson(content, SalonLikeModel.class);
                if (unlikeModel.getCode() == 0) {
                    likeStatus = 0;
                    updateLikeView();
                    getLikeList();
                    adapter.setLikeCount(adapter.getLikeCount() - 1);
                }
                break;
            case APIKey.GET_SALON_LIKE_LIST:
                SalonLoverModel modelLoverList = gson.fromJson(content, SalonLoverModel.class);
                if (modelLoverList.getCode() == 0) {
                    adapter.showLikedList(modelLoverList.getData());
                }
                break;
            case APIKey.KEY_IS_ALLOW_RES:
                SalonBeautyAllowResModel allowResModel = gson.fromJson(content, SalonBeautyAllowResModel.class);
                if (allowResModel.getCode() == 0) {
                    if (allowResModel.getData().getIsAllowRes() == 1) { // 不可预约
                        showShortToast(allowResModel.getData().getReason());
                        // Details are fetched again so the booking bar reflects the current booked
                        // count and registration state.
                        getSalonBeautyDetails();
                    } else if (allowResModel.getData().getIsAllowRes() == 0) { // 可预约
                        Intent intent = new Intent(this, SalonOrderReserveActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("unionProductId", unionProductId);
                        bundle.putInt("product_type", productType);
                        // Passes the remaining places, e.g. peopleHigh 10 and resUsersCount 7 give
                        // 3.
                        bundle.putInt("reservationNum", peopleHigh - resUsersCount);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                // Runs after any parsed answer to the check, whatever its code, so the bar can be
                // tapped again.
                rlMakeReservation.setEnabled(true);
                break;
        }
    }

    private void showToast(int score) {
        // Zero or negative scores show nothing, and the score is formatted into the reminder text.
        if (score > 0) {
            String toast = String.format(getResources().getString(R.string.score_reminder), String.valueOf(score));
            showImageToast(toast);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The helper exists only if the share dialog was opened, so it is cleared only in that
        // case.
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
    }
}
