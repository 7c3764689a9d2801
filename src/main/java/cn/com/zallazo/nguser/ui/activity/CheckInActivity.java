/*
 * Drives the daily check-in screen: a list whose header shows the streak, points, recheck cards,
 * reminder toggle and a month calendar, with product rows below that can be collected or opened
 * for purchase. onResume resets paging and requests the page data. Every request goes out through
 * the inherited net object with a numeric API key, and replies are handled in apiOnSuccess or
 * apiOnFailure, which switch on that key to update the header, the list or the dialogs. State read
 * across calls lives in fields: checkinId feeds product and history requests, seedPosition ties a
 * collect reply back to its row, cardNum and isPushEnabled are changed locally after successful
 * replies, and selectedDay carries the picked day from the recheck grid to the confirm button.
 * Requests that call lockScreen(true) rely on both reply callbacks calling releaseScreen.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.CheckinCalendarModel;
import cn.com.zallazo.nguser.gson.model.CheckinModel;
import cn.com.zallazo.nguser.gson.model.CheckinPageModel;
import cn.com.zallazo.nguser.gson.model.CheckinRetModel;
import cn.com.zallazo.nguser.gson.model.CodeOnlyModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.RecheckCalendarModel;
import cn.com.zallazo.nguser.gson.model.RecheckModel;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.points.PointsMallActivity;
import cn.com.zallazo.nguser.ui.adapter.CalendarAdapter;
import cn.com.zallazo.nguser.ui.adapter.CheckInAdapter;
import cn.com.zallazo.nguser.ui.adapter.RecheckCalendarAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the refresh listener so check-in result dialogs can trigger a calendar reload, and
 * the recheck cell listener so the recheck dialog's grid reports taps back into selectedDay.
 */
public class CheckInActivity extends CheckInShareBaseActivity implements CheckInShareBaseActivity.RefreshCheckInStateListener, RecheckCalendarAdapter.OnRecheckCellClickedListener {

    public static final String EXTRA_SEED_PRODUCT_ID = "seedProductId";
    private static final String TAG = CheckInActivity.class.getSimpleName();
    private ImageView ivHeaderPic;
    private TextView tvCheckinState, tvCheckinHint, tvCheckinBtn, tvCalendarTitle, tvPushBtn, tvCheckInPoints, tvRecheckCardsNum;
    LinearLayout llImgLayer, llCalendarLayer;

    GridView gvCalendar;
    /**
     * Days shown in the header calendar. It starts empty, is bound to the grid when the calendar
     * layer is first opened, and is replaced by each successful calendar reply.
     */
    List<CheckinCalendarModel.DataEntity.CalendarEntity> calendarList;
    /**
     * Latest recheck month from the server; it only feeds the dialog built from the same reply.
     */
    private List<RecheckCalendarModel.RecheckCalendar.CalendarEntity> recheckCalendarList;
    /**
     * Not the reminder state as shown but the value sent to changePushStatus; updateHeaderView and
     * the push-status reply both map false to the on look and true to the off look.
     */
    boolean isPushEnabled;
    int selectedDay = -1; // no day picked yet
    /**
     * Id of the current check-in from the page reply. It is zero until the first page loads and is
     * reused for seed collection, product details and the previous-products screen.
     */
    long checkinId;
    private ImageView btnHomeUp;
    private ImageView btnShare;
    private ImageView btnRank;

    private PullToRefreshListView mListView;
    private CheckInAdapter mAdapter;
    CalendarAdapter mCalendarAdapter;
    /**
     * Rows currently handed to mAdapter; replaced as a whole on each first-page reply.
     */
    private List<CheckinPageModel.DataEntity.DetailsEntity> details;
    /**
     * Row index of the last collect or remove tap, read back when the reply arrives so the right
     * row is updated.
     */
    int seedPosition;
    /**
     * Recheck cards left. Set from the page reply and lowered by one after each successful recheck
     * that returns tips.
     */
    private int cardNum;
    private TextView btnCheckInExchange;
    private TextView btnRecheckIn;
    /**
     * Bound anew each time the recheck dialog is built, so listeners attach to the buttons of the
     * dialog now showing.
     */
    private Button btnConfirm;
    private Button btnCancel;


    /**
     * Builds an explicit intent with no extras; callers start it themselves.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, CheckInActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        // Data comes before views because initViews hands mAdapter and mCalendarAdapter to the
        // list and grid; listeners come last because they attach to views found in initViews.
        initData();
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting refreshType and pageIndex each time the screen comes back makes the page reply
        // replace the list rather than add to it, so returning from a product or points screen
        // reloads header and rows from scratch.
        refreshType = 0;
        pageIndex = 0;
        getCheckinPage();
    }

    private void initData() {
        calendarList = new ArrayList<>();
        recheckCalendarList = new ArrayList<>();
        mAdapter = new CheckInAdapter(this);
        mCalendarAdapter = new CalendarAdapter(this);
        details = new ArrayList<>();
    }

    private void initViews() {
        btnHomeUp = (ImageView) findViewById(R.id.left);
        btnShare = (ImageView) findViewById(R.id.right);
        btnRank = (ImageView) findViewById(R.id.iv_check_in_rank);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_check_in_list);

        tvTitle.setText(getString(R.string.check_in_title));
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setImageResource(R.drawable.coupon_code_btn_share);

        // The header is inflated with no parent and added as a list header, so all check-in
        // controls scroll together with the product rows.
        View headerView = getLayoutInflater().inflate(R.layout.header_check_in, null);
        ivHeaderPic = (ImageView)headerView.findViewById(R.id.iv_check_in_header);
        tvCheckinState = (TextView)headerView.findViewById(R.id.tv_check_in_state);
        tvCheckinHint = (TextView)headerView.findViewById(R.id.tv_check_in_bonus_hint);
        tvCheckinBtn = (TextView)headerView.findViewById(R.id.tv_check_in_click);
        llImgLayer = (LinearLayout)headerView.findViewById(R.id.ll_check_in_img_layer);
        llCalendarLayer = (LinearLayout)headerView.findViewById(R.id.ll_check_in_calendar_layer);
        gvCalendar = (GridView)headerView.findViewById(R.id.gv_check_in_calendar);
        tvCalendarTitle = (TextView)headerView.findViewById(R.id.tv_check_in_date);
        tvPushBtn = (TextView)headerView.findViewById(R.id.tv_check_in_calendar_push_click);
        tvRecheckCardsNum = (TextView) headerView.findViewById(R.id.tv_recheck_cards_num);
        btnRecheckIn = (TextView) headerView.findViewById(R.id.btn_recheck_in);
        tvCheckInPoints = (TextView) headerView.findViewById(R.id.tv_check_in_points);
        btnCheckInExchange = (TextView) headerView.findViewById(R.id.btn_check_in_exchange);


        // Pull-to-refresh is switched off; the list reloads only through onResume, yet
        // onRefreshComplete is still called on every reply.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setAdapter(mAdapter);
        mListView.getRefreshableView().addHeaderView(headerView);

        gvCalendar.setAdapter(mCalendarAdapter);

        // Rows report taps here. seed() gets the row's current collected status: true removes the
        // collection, false adds it.
        mAdapter.setOnSeedListener(new CheckInAdapter.OnSeedListener() {
            @Override
            public void seed(long seedProductId, boolean status, int position) {
                seedPosition = position;
                if (status) {
                    unCollectSeed(seedProductId);
                } else {
                    collectSeed(seedProductId, checkinId, 3);
                }

            }

            @Override
            public void onBuy(CheckinPageModel.DataEntity.DetailsEntity detailsEntity) {
                // The buy event is logged before the token check, so taps from signed-out users
                // are counted too.
                umengStatisticBuy(detailsEntity.getSeedProductId());
                if (isTokenEmpty(CheckInActivity.this)) {
                    return;
                }
                // A value of 1 opens the purchasable product page; any other value opens the seed
                // product page with checkinId and the same type 3 used for collection.
                if (detailsEntity.getIsAllowBuy() == 1) {
                    Intent intent = ProductDetailsActivity.newInstance(CheckInActivity.this, String.valueOf(detailsEntity.getSeedProductId()));
                    startActivity(intent);
                } else {
                    startActivity(SeedProductDetailsActivity.newInstance(
                            CheckInActivity.this, detailsEntity.getSeedProductId(), checkinId, 3));
                }

            }
        });

        // Looked up in the activity layout, not the header. It opens the earlier products for this
        // check-in, sending checkinId as a string with type "3".
        LinearLayout llCheckProduct = (LinearLayout) findViewById(R.id.ll_check_in_check_product);
        llCheckProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umengStatisticRelatedProducts();
                startActivity(PreviousProductsActivity.newInstance(CheckInActivity.this, "3", String.valueOf(checkinId)));
            }
        });
    }

    final void umengStatisticRelatedProducts() {
        Utils.umengStatistic(this, "zallazo_checkin_history_product");
    }

    final void umengStatisticBuy(int seedProductId) {
        Map<String, String> buyTypeMap = new HashMap<>();
        buyTypeMap.put("seedProductId", String.valueOf(seedProductId));
        Utils.umengStatistic(this, "zallazo_checkin_gobuy", buyTypeMap);
    }

    /**
     * Collects a product for this check-in. With no network only a toast appears; otherwise the
     * view event is logged, a missing token stops the call, and the screen stays locked until a
     * reply callback releases it.
     */
    final void collectSeed(long seedProductId, long seedId, int seedTypeId) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            Map<String, String> infoFriendCollectMap = new HashMap<>();
            infoFriendCollectMap.put("seedProductId", String.valueOf(seedProductId));
            Utils.umengStatistic(this, "zallazo_column_post_seedproduct_view", infoFriendCollectMap);
            if (isTokenEmpty(this)) {
                return;
            }
            lockScreen(true);
            net.collectedSeed(
                    APIKey.KEY_COLLECTED_SEED, AccountManager.instance().getToken(),
                    String.valueOf(seedProductId), seedId, seedTypeId);
        }
    }

    /**
     * Same checks as collectSeed but without the statistic; the reply is matched to its row
     * through seedPosition.
     */
    final void unCollectSeed(long seedProductId) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            if (isTokenEmpty(this)) {
                return;
            }
            lockScreen(true);
            net.deleteCollectedSeed(
                    APIKey.KEY_DELETE_COLLECTED_SEEDS, AccountManager.instance().getToken(),
                    String.valueOf(seedProductId));
        }
    }

    private void initListeners() {
        btnHomeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.umengStatistic(CheckInActivity.this, "zallazo_checkin_share");
                showShareDialog(R.layout.dialog_share_check_in);
            }
        });

        btnRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentRank = CheckInRankActivity.newInstance(CheckInActivity.this);
                startActivity(intentRank);
            }
        });

        // The first tap swaps the picture layer for the calendar layer and binds whatever
        // calendarList holds, which is empty until a calendar reply has arrived. Every tap then
        // sends a check-in and a calendar request, and the calendar reply refills the grid.
        tvCheckinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llCalendarLayer.getVisibility() == View.GONE) {
                    llCalendarLayer.setVisibility(View.VISIBLE);
                    llImgLayer.setVisibility(View.GONE);
                    mCalendarAdapter.setData(calendarList);
                    gvCalendar.setAdapter(mCalendarAdapter);
                }
                Utils.umengStatistic(CheckInActivity.this, "zallazo_checkin_check");
                checkIn();
                getCheckinCalendar();
            }
        });
        // Sends the current isPushEnabled value; the button changes only after a successful reply
        // toggles the field.
        tvPushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePushStatus(isPushEnabled);
            }
        });

        // Any day cell opens the share dialog; the tapped position is not used.
        gvCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showShareDialog(R.layout.dialog_share_check_in);

            }
        });

        btnCheckInExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.umengStatistic(CheckInActivity.this, "zallazo_scoreshop");
                Intent intent = PointsMallActivity.newInstance(CheckInActivity.this);
                startActivity(intent);
            }
        });

        // refreshRecheckInOperations disables this button when no cards remain. The dialog opens
        // only if the reply carries calendar days.
        btnRecheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecheckCalendar();
            }
        });


    }

    /**
     * Unlike the page and calendar requests, this one does not lock the screen.
     */
    final void getRecheckCalendar() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            net.getRecheckCalendar(APIKey.KEY_GET_RECHECK_IN_PAGE, AccountManager.instance().getToken());
        }
    }

    /**
     * Locks the screen until the reply, which fills both the header and the list.
     */
    private void getCheckinPage() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            lockScreen(true);
            net.getCheckinPage(APIKey.KEY_GET_CHECK_IN_PAGE, AccountManager.instance().getToken());
        }
    }

    final void getCheckinCalendar() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            lockScreen(true);
            net.getCheckinCalendar(APIKey.KEY_GET_CHECK_IN_CALENDAR, AccountManager.instance().getToken());
        }
    }

    /**
     * Sends the check-in without locking the screen; the calendar request made by the same tap
     * does lock it.
     */
    final void checkIn() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            net.checkin(APIKey.KEY_CHECK_IN, AccountManager.instance().getToken());
        }
    }

    final void changePushStatus(boolean state) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            net.changePushStatus(APIKey.KEY_CHANGE_PUSH_STATUS, AccountManager.instance().getToken(), state);
        }
    }

    /**
     * Null data leaves the header as it was. Otherwise every header control is filled from one
     * page reply, and cardNum and isPushEnabled are stored for later taps.
     */
    private void updateHeaderView(CheckinPageModel.DataEntity data) {
        if (data != null) {
            String sharePicture = data.getSharePicture();
            String checkinHint = data.getCheckinHint();
            String checkinPicture = data.getCheckinPicture();
            int isAllowPush = data.getIsAllowPush();
            // changePushStatus sends this flag and 7303 flips it: false while reminders are on.
            isPushEnabled = isAllowPush != 1;
            int dayCount = data.getDayCount();
            cardNum = data.getRecheckCardNum();
            int points = data.getScore();

            String shareContent = data.getShareContent();
            setCheckInPicUlr(checkinPicture);
            setShareData(shareContent, sharePicture);

            tvCheckinState.setText(String.valueOf(dayCount));

            // The checked-in state picks the button style and label and decides whether the rank
            // button shows; a successful check-in reply also shows it.
            boolean isCheckedIn = data.getIsCheckedIn() == 1;
            tvCheckinBtn.setBackgroundResource(isCheckedIn ?
                    R.drawable.bg_dresser_unfollow : R.drawable.bg_dresser_follow);
            tvCheckinBtn.setTextColor(getResources().getColor(isCheckedIn ?
                    R.color.white : R.color.font_ee));
            tvCheckinBtn.setText(isCheckedIn ? R.string.check_in_set : R.string.check_in_unset);
            btnRank.setVisibility(isCheckedIn ? View.VISIBLE : View.GONE);

            DisplayMetrics screenSize = getResources().getDisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(screenSize);
            // Two thirds of the screen width: a 1080-pixel-wide screen gives 1080 / 3 = 360, and
            // one left shift makes 720.
            int picHeight = (screenSize.widthPixels / 3) << 1;

            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, picHeight);
            ivHeaderPic.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(checkinPicture, ivHeaderPic);

            tvCheckinHint.setText(checkinHint);

            // isAllowPush 1 gives the on look. This matches the push reply, where isPushEnabled
            // false shows the same look.
            if (isAllowPush == 1) {
                tvPushBtn.setBackgroundResource(R.drawable.bg_dresser_unfollow);
                tvPushBtn.setTextColor(getResources().getColor(R.color.theme_white));
                tvPushBtn.setText(getResources().getString(R.string.check_in_push_on));
            } else {
                tvPushBtn.setBackgroundResource(R.drawable.bg_dresser_follow);
                tvPushBtn.setTextColor(getResources().getColor(R.color.font_ee));
                tvPushBtn.setText(getResources().getString(R.string.check_in_push_off));
            }

            refreshRecheckInOperations(cardNum);
            refreshPoints(points);
        }


    }

    /**
     * A count of zero greys out and disables the recheck button; any other value, negative
     * included, enables it. The count is shown either way.
     */
    private void refreshRecheckInOperations(int data) {
        if (data == 0) {
            btnRecheckIn.setBackgroundResource(R.drawable.bg_res_negtive);
            btnRecheckIn.setTextColor(getResources().getColor(R.color.white));
            btnRecheckIn.setEnabled(false);
        } else {
            btnRecheckIn.setBackgroundResource(R.drawable.bg_dresser_follow);
            btnRecheckIn.setTextColor(getResources().getColor(R.color.font_ee));
            btnRecheckIn.setEnabled(true);
        }
        tvRecheckCardsNum.setText(String.valueOf(data));
    }

    private void refreshPoints(int data) {
        tvCheckInPoints.setText(String.valueOf(data));
    }



    /**
     * Public entry with the same choice as onBuy but taking a boolean flag, and without the token
     * check or the statistic.
     */
    public void startProductDetailsActivity(int seedProductId, boolean isAllowBuy) {
        if (isAllowBuy) {
            startActivity(ProductDetailsActivity.newInstance(
                    this, String.valueOf(seedProductId)));
        } else {
            startActivity(SeedProductDetailsActivity.newInstance(
                    this, seedProductId, checkinId, 3));
        }

    }

    /**
     * Builds the recheck dialog in the inherited dialog field so confirm and cancel can dismiss
     * it.
     */
    private void showRecheckInDialog(int resId, String date,
                                     List<RecheckCalendarModel.RecheckCalendar.CalendarEntity> data) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // A transparent window background lets only the custom layout's own drawing show.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setGravity(Gravity.CENTER);

        dialog.show();

        // The custom layout is set on the window after show(), and the views inside it exist only
        // from then on, so initRecheckViews must run after this call.
        window.setContentView(resId);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initRecheckViews(window, date, data);
        initRecheckListeners(date);
    }

    private void initRecheckViews(Window window, String date,
                                  List<RecheckCalendarModel.RecheckCalendar.CalendarEntity> data) {
        GridView gvRecheckCalendar = (GridView) window.findViewById(R.id.gv_check_in_calendar);
        btnConfirm = (Button) window.findViewById(R.id.btn_recheck_in_confirm);
        btnCancel = (Button) window.findViewById(R.id.btn_recheck_in_cancel);
        TextView tvDate = (TextView) window.findViewById(R.id.tv_recheck_in_title);

        // A fresh adapter for each dialog, with this activity as cell listener, so grid taps
        // update selectedDay through onRecheckCellClicked.
        RecheckCalendarAdapter adapter = new RecheckCalendarAdapter(this, this);
        gvRecheckCalendar.setAdapter(adapter);
        adapter.setData(data);
        tvDate.setText(date);
    }

    private void initRecheckListeners(final String date) {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a day picked from a cell that allowed recheck. It sends the
                // request, then clears selectedDay so the next dialog starts with no pick.
                if (selectedDay != -1) {
                    recheck(date, selectedDay);
                    selectedDay = -1;
                    dialog.dismiss();
                } else {
                    showShortToast(R.string.check_in_recheck_no_date_selected);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDay = -1;
                dialog.dismiss();
            }
        });
    }

    final void recheck(String date, int day) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            // The month title from the recheck reply, a hyphen and the unpadded day number: day 7
            // appends -7.
            String targetDate = date + "-" + day;
            net.recheck(APIKey.KEY_RECHECK, AccountManager.instance().getToken(), targetDate);
        }
    }

    @Override
    protected void apiOnFailure(int apiName, String error) {
        // Failures unlock the screen and end any refresh. The server's error text is shown only
        // when the body passes Utils.validateResponse and carries a non-empty error.
        super.apiOnFailure(apiName, error);
        releaseScreen();
        mListView.onRefreshComplete();

        if (Utils.validateResponse(error)) {
            ErrorMessageModel model = gson.fromJson(error, ErrorMessageModel.class);
            ErrorMessageModel.ErrorEntity entity = model.getData();
            if (entity != null) {
                String errorInfo = entity.getError();
                if (!TextUtils.isEmpty(errorInfo)) {
                    showShortToast(errorInfo);
                }
            }
        }

    }

    @Override
    protected void apiOnSuccess(int apiName, String result) {
        // Every reply first unlocks the screen, then is dispatched on the API key. A non-zero code
        // is passed over silently for every key.
        super.apiOnSuccess(apiName, result);
        releaseScreen();
        mListView.onRefreshComplete();

        switch (apiName) {
            case APIKey.KEY_COLLECTED_SEED: {
                releaseScreen();
                CodeOnlyModel model = gson.fromJson(result, CodeOnlyModel.class);
                // Code 0 marks the tapped row as collected and shows a points toast when the reply
                // reports added points above zero.
                if (model.getCode() == 0) {
                    mAdapter.setDetailsIsSeed(seedPosition, 1, 1);
                    showToast(model.getData().getAddScore());
                }
            }
            break;
            case APIKey.KEY_DELETE_COLLECTED_SEEDS: {
                releaseScreen();
                CodeOnlyModel model = gson.fromJson(result, CodeOnlyModel.class);
                // Removal updates the same row with the opposite arguments and shows no toast.
                if (model.getCode() == 0) {
                    mAdapter.setDetailsIsSeed(seedPosition, 0, -1);
                }

            }
            break;
            case APIKey.KEY_GET_CHECK_IN_PAGE: {
                CheckinPageModel model = gson.fromJson(result, CheckinPageModel.class);
                if (model.getCode() == 0 && model.getData() != null) {
                    CheckinPageModel.DataEntity data = model.getData();
                    checkinId = data.getCheckinId();
                    updateHeaderView(data);
                    List<CheckinPageModel.DataEntity.DetailsEntity> detailsList = data.getDetails();

                    // Only a first-page load (refreshType 0) touches the list; for any other
                    // refreshType the header is still updated but the rows stay.
                    if (refreshType == 0) {
                        // An empty or missing list clears the rows but keeps the header. pageIndex
                        // then stays where onResume set it.
                        if (detailsList == null || detailsList.isEmpty()) {
                            mListView.setVisibility(View.VISIBLE);
                            details = new ArrayList<>();
                            mAdapter.setData(details);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            details = detailsList;
                            mAdapter.setData(details);
                            mAdapter.notifyDataSetChanged();
                            // Advances only when rows arrived.
                            pageIndex++;
                        }
                    }
                }
            }
            break;
            case APIKey.KEY_GET_CHECK_IN_CALENDAR: {
                CheckinCalendarModel model = gson.fromJson(result, CheckinCalendarModel.class);
                if (model.getCode() == 0) {
                    CheckinCalendarModel.DataEntity data = model.getData();
                    // A missing calendar shows a load error and keeps the old calendarList.
                    if (data != null && data.getCalendar() != null) {
                        String date = data.getYearMonth();
                        tvCalendarTitle.setText(date);
                        // The reply's list becomes calendarList, so a later first tap on the
                        // check-in button rebinds this same data.
                        calendarList = data.getCalendar();
                        mCalendarAdapter.setData(calendarList);
                    } else {
                        showShortToast(R.string.load_error);
                    }
                }
            }
            break;
            case APIKey.KEY_CHECK_IN: {
                CheckinModel model = gson.fromJson(result, CheckinModel.class);
                if (model.getCode() == 0) {
                    CheckinRetModel data = model.getData();
                    if (data != null) {
                        btnRank.setVisibility(View.VISIBLE);
                        // Type 0 is a plain text result shown as a toast. Any other type opens the
                        // result dialog with this activity as listener, whose refreshCheckInState
                        // reloads the calendar.
                        if (data.getType() == 0) {
                            showShortToast(data.getInfo());
                        } else {
                            showCheckInRetDialog(R.layout.dialog_check_in_result, data, this);
                        }
                    }
                }
            }
            break;
            case APIKey.KEY_CHANGE_PUSH_STATUS: {
                CodeOnlyModel model = gson.fromJson(result, CodeOnlyModel.class);
                if (model.getCode() == 0) {
                    // Flips the local flag without reloading the page. True now shows the off look
                    // and false the on look, the same mapping updateHeaderView uses.
                    isPushEnabled = !isPushEnabled;
                    if (isPushEnabled) {
                        tvPushBtn.setBackgroundResource(R.drawable.bg_dresser_follow);
                        tvPushBtn.setTextColor(getResources().getColor(R.color.font_ee));
                        tvPushBtn.setText(getResources().getString(R.string.check_in_push_off));
                    } else {
                        tvPushBtn.setBackgroundResource(R.drawable.bg_dresser_unfollow);
                        tvPushBtn.setTextColor(getResources().getColor(R.color.theme_white));
                        tvPushBtn.setText(getResources().getString(R.string.check_in_push_on));
                    }
                }
            }
            break;
            case APIKey.KEY_GET_RECHECK_IN_PAGE: {
                RecheckCalendarModel model = gson.fromJson(result, RecheckCalendarModel.class);
                if (model.getCode() == 0) {
                    RecheckCalendarModel.RecheckCalendar data = model.getData();
                    if (data != null && data.getCalendar() != null) {
                        String date = data.getYearMonth();
                        recheckCalendarList = data.getCalendar();
                        // An empty month opens nothing and shows no message; only a missing
                        // calendar gives the load error.
                        if (recheckCalendarList != null && !recheckCalendarList.isEmpty()) {
                            showRecheckInDialog(R.layout.dialog_recheck_in_calendar, date, recheckCalendarList);
                        }
                    } else {
                        showShortToast(R.string.load_error);
                    }
                }
            }
            break;
            case APIKey.KEY_RECHECK: {
                RecheckModel model = gson.fromJson(result, RecheckModel.class);
                if (model.getCode() == 0) {
                    RecheckModel.Recheck data = model.getData();
                    if (data != null) {
                        List<CheckinRetModel> tips = data.getTips();
                        if (tips != null && !tips.isEmpty()) {
                            // One result dialog per tip. The card count drops once per reply, not
                            // once per tip, and only when tips arrived.
                            for (CheckinRetModel aTip : tips) {
                                showCheckInRetDialog(R.layout.dialog_check_in_result, aTip, this);
                            }
                            --cardNum; //客户端自动更新补签卡数量
                            refreshRecheckInOperations(cardNum);
                            refreshPoints(data.getUserScore());
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void refreshCheckInState() {
        // Reloads the calendar so the day just checked in shows up.
        getCheckinCalendar();
    }

    @Override
    public void onRecheckCellClicked(int day, boolean canRecheck) {
        // Tapping a cell that cannot be rechecked clears any earlier pick, so confirm then
        // refuses.
        selectedDay = canRecheck ? day : -1;
    }

    private void showToast(int value) {
        // Zero or negative values show nothing; positive ones fill the score reminder string.
        if(value > 0){
            showImageToast(String.format(getResources().getString(R.string.score_reminder), String.valueOf(value)));
        }
    }
}
