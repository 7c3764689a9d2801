/*
 * Shows one makeup work. The work's details are fetched on every resume and fill a photo banner,
 * the price and discount block, the cosmetics rows, the tags and the dresser's profile; lovers and
 * recommended works are first fetched at creation. Requests go through the inherited net object,
 * and each successful reply arrives in apiOnSuccess under an APIKey request id, where gson parses
 * it and the views and the like, collect and reservation fields are updated. Like, collect and
 * reserve actions check the account token first and send the user to LoginActivity when it is
 * empty. The collect status and work id are handed back as the activity result when the screen is
 * left by back, swipe or the title bar back button.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.CommentLoverModel;
import cn.com.zallazo.nguser.gson.model.FavoriteModel;
import cn.com.zallazo.nguser.gson.model.LikeModel;
import cn.com.zallazo.nguser.gson.model.RecommandWorkModel;
import cn.com.zallazo.nguser.gson.model.WorkDetailsModel;
import cn.com.zallazo.nguser.model.bean.LoverResponse;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.DresserBizAreasActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.UserEvaluateActivity;
import cn.com.zallazo.nguser.ui.activity.articles.CommentLoverActivity;
import cn.com.zallazo.nguser.ui.activity.dresser.AboutDresserActivity;
import cn.com.zallazo.nguser.ui.activity.dresser.DresserWorksActivity;
import cn.com.zallazo.nguser.ui.adapter.RecommandGridAdapter;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.NoScrollGridView;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own title bar, like, collect, reservation time, unfold and
 * reserve views, and as the item listener of the recommendation grid.
 */
public class WorkDetailsActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = WorkDetailsActivity.class.getSimpleName();
    /**
     * The two values written under DZFLAG into the bundle field after a like or unlike succeeds.
     */
    private static final String EXTRA_DZ_SUCCESS = "DZSuccess";
    private static final String DZ_FAIL = "DZFail";
    private static final String DZFLAG = "DZFLAG";
    /**
     * Discount allow value that replaces the price with the discounted cost and shows the original
     * cost struck through.
     */
    private static final int KEY_ALLOW = 1;
    /**
     * Sex code shown as male when the page is first built from a details reply.
     */
    private static final int KEY_MALE = 0;

    /**
     * Collect status meaning not yet collected; a successful collect sets the status to 1 and a
     * successful cancel sets it back to 0.
     */
    private static final int COLLECT = 0;
    /**
     * Praise status values, as sent in the details reply and set by the like and unlike replies.
     */
    private static final int UNLIKED = 0;
    private static final int LIKED = 1;
    /**
     * Request code for ReservationTimesActivity, matched in onActivityResult.
     */
    private static final int REQUEST_GET_RES_TIME = 2;
    private ScrollView svWorkDetails;
    private ImageView ivHalfDiscount;
    private TextView tvLoverCount;
    private LinearLayout llLoverLine;
    private TextView mTitle;
    private ImageView mTitlebarBack;
    private ImageView mTitlebarShare;
    private BGABanner mContentBanner;
    private TextView tvReservationNumber;
    private TextView tvTaketime;
    private Button btnCollect, btnMakeReservation;
    private ImageView btnLike;
    private TextView tvContent;
    private TextView tvCost;
    private TextView tvOriginalCost;
    private TextView tvOriginalCostHint;
    private LinearLayout llCosmetics;
    private LinearLayout llFirstAndThree;
    private LinearLayout llSpreadClick;
    private LinearLayout llSpread;
    private LinearLayout llLoverList;
    private LinearLayout lltags;

    /**
     * Id of the shown work, read from the launch extras in initData and sent with every work
     * request.
     */
    int mWorkId;
    /**
     * Dresser id from the details reply; it stays 0 until the first reply arrives, and the profile
     * links read it only when tapped.
     */
    int mDresserId;
    
    private NoScrollGridView mNoScrollGridView;
    private RecommandGridAdapter mRecommandGridAdapter;
    /**
     * Recommended works from the last recommendation reply; onItemClick indexes it by grid
     * position.
     */
    private List<RecommandWorkModel.RecommandWork> mRecommandList;

    /**
     * Last parsed details reply; isDiscountMessageShow and the first-load sex icon read from it.
     */
    private WorkDetailsModel workDetailsModel;
    private TextView tvSpread;
    private ImageView imgSpread;
    private TextView tvMoreLoverNum;
    private RelativeLayout rlReservationTime;
    /**
     * Universal Image Loader singleton used for the dresser avatar, the discount icon and the
     * lover pictures; banner pages use ImageLoader2 instead.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    
    /**
     * Like and collect states, copied from each details reply and then changed by the like,
     * unlike, collect and cancel replies.
     */
    private int mPraiseStatus;
    private int mCollectStatus;

    private String mWorkType;
    private int mReservationNum;
    private int mTimeUsed;
    
    /**
     * Cosmetics rows and tag strings from the details reply, turned into views on the first load
     * only.
     */
    private List<WorkDetailsModel.WorkDetail.Cosmetics> mCosmetics;
    private List<String> mTags;

    private Typeface typeface;

    private String mDescription;

    /**
     * Screen width in pixels, read once in initData and used for the banner height and the number
     * of lover slots.
     */
    private int mScreenWidth;

    /**
     * Work price held as a float with its fraction already dropped in getData.
     */
    private float mCost;

    private LayoutInflater mInflater;

    /**
     * Cover image URL, used as the share picture.
     */
    private String mCover;

    /**
     * Extras of the launching intent; the like and unlike replies also write DZFLAG into it.
     */
    private Bundle bundle;

    private TextView tvReservation;

    private ImageView ivCertificated;

    private CircleImageView ivAvatar;

    private TextView tvName;

    private TextView tvServYear;

    private TextView tvSummaryCount;

    private ImageView ivSex;

    private ImageView ivHeaderBackground;

    private ImageView ivStar1;

    private ImageView ivStar2;

    private ImageView ivStar3;

    private ImageView ivStar4;

    private ImageView ivStar5;

    private String typeName;
    
    /*
     * variables about reservation time choosing
     */
    private String reservationDate;
    /**
     * Date and time picked in ReservationTimesActivity and passed on to OrderReserveActivity; the
     * date is a long kept as text, and both stay null until a time is picked.
     */
    private String reservationTime;

    private RelativeLayout rlHalfDisCountHint;

    private TextView tvHalfDiscount;

    private TextView tvHalfDiscountHint;

    private LinearLayout llDiscountLine;
    
    /**
     * Raw JSON of the last details reply, forwarded to OrderReserveActivity as details_result.
     */
    private String result;
    
    /**
     * Created on the first share and reused for later shares; cleared in onDestroy.
     */
    private ShareSdkUtils mShareSdkUtils;

    /**
     * False until the first details reply has built the full page; true here means later replies
     * only refresh the buttons and discount block.
     */
    private boolean isFirstLoad;
    
    /**
     * Builds the launch intent; the long id is narrowed to int to match the getInt read in
     * initData, so an id above Integer.MAX_VALUE keeps only its low 32 bits.
     */
    public static Intent newInstance(Activity context, long workId) {
        Intent intent = new Intent(context, WorkDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("workId", (int) workId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_details);
        mInflater = LayoutInflater.from(this);
        // initView must run before initData, which sets listeners, adapters and layout params on
        // the views that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched on every resume, so coming back from login or another screen
        // refreshes the like and collect state; apiOnSuccess builds the page once and only
        // refreshes it afterwards.
        getWorksDetail();
    }

    /**
     * Sizes the banner, wires the listeners and adapters, reads the work id and starts the lover
     * and recommendation requests; the details request is left to onResume.
     */
    private void initData() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The banner is kept nearly square: its height is the screen width minus 15dp, so a 1080px
        // screen at 3px per dp gets 1080 - 45 = 1035px.
        mScreenWidth = displayMetrics.widthPixels;
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mScreenWidth - DensityUtils.dp2px(this, 15));
        mContentBanner.setLayoutParams(layoutParams);
        // Each banner page is a CardView whose drawee gets the photo URL from the list that
        // getData passes to setData.
        mContentBanner.setAdapter(new BGABanner.Adapter<CardView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, CardView view, String imgUrl, int position) {
                ImageLoader2.load(imgUrl, (SimpleDraweeView) view.findViewById(R.id.sdv_item_fresco_content));
            }
        });
                
        bundle = getIntent().getExtras();
        // An absent workId key reads as 0 through getInt.
        mWorkId = bundle.getInt("workId");
        // tvMoreLoverNum is the trailing more button of the lover row; tapping it opens the full
        // lover list for this work.
        tvMoreLoverNum.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = CommentLoverActivity.newInstance(WorkDetailsActivity.this,
                        String.valueOf(mWorkId), "beauty");
                startActivity(intent);
            }
        });
        // gson is set here, before listWorkLover and listRecommandWorks below start the requests
        // whose replies it parses.
        gson = new Gson();

        mTitlebarBack.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        // The right title bar image becomes the share button; getData makes it visible once
        // details have arrived.
        mTitlebarShare.setImageResource(R.drawable.coupon_code_btn_share);
        TranslateAnimation animationOpen = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
                0f);
        animationOpen.setDuration(500);
        TranslateAnimation animationClose = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        animationClose.setDuration(500);
        mTitlebarBack.setVisibility(View.VISIBLE);
        btnLike.setOnClickListener(this);
        btnMakeReservation.setOnClickListener(this);
        mTitlebarShare.setOnClickListener(this);
        llSpreadClick.setOnClickListener(this);

        // The grid starts empty; the recommendation reply fills the adapter later.
        mRecommandGridAdapter = new RecommandGridAdapter(this);
        mNoScrollGridView.setAdapter(mRecommandGridAdapter);
        mNoScrollGridView.setOnItemClickListener(this);
        rlReservationTime.setOnClickListener(this);
        // Returning false consumes nothing, so every touch still reaches the scroll view's own
        // handling.
        svWorkDetails.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        
        // Lovers and recommendations are fetched here and details in onResume; listWorkLover runs
        // again after every successful like or unlike.
        listWorkLover();
        listRecommandWorks();
        // The typeface is used for cosmetics and tag text, which is only built after a details
        // reply, so it is set by then.
        typeface = Utils.getTypeface(this);
    }

    /**
     * Looks up every fixed view and wires the dresser profile links; each link reads mDresserId at
     * tap time, so it uses the id from the latest details reply.
     */
    public void initView() {
        svWorkDetails = (ScrollView) findViewById(R.id.sv_work_details);
        mContentBanner = (BGABanner) findViewById(R.id.banner_work_details);
        mTitle = (TextView) findViewById(R.id.title);
        mTitlebarBack = (ImageView) findViewById(R.id.left);
        mTitlebarShare = (ImageView) findViewById(R.id.right);
        tvReservationNumber = (TextView) findViewById(R.id.work_details_reservation_number);
        tvTaketime = (TextView) findViewById(R.id.work_details_taketime);
        tvLoverCount = (TextView) findViewById(R.id.work_details_love_count);


        btnCollect = (Button) findViewById(R.id.work_details_collect_btn);
        btnLike = (ImageView) findViewById(R.id.iv_like);
        btnLike.setVisibility(View.VISIBLE);

        btnMakeReservation = (Button) findViewById(R.id.work_details_make_reservation);

        tvContent = (TextView) findViewById(R.id.work_details_content);
        tvCost = (TextView) findViewById(R.id.work_details_cost);
        llCosmetics = (LinearLayout) findViewById(R.id.work_details_cosmetics);
        llSpreadClick = (LinearLayout) findViewById(R.id.work_details_layout_spread);
        llLoverList = (LinearLayout) findViewById(R.id.work_details_lover_list);
        // Created in code rather than found in the layout, because the lover reply appends it
        // after the avatars each time the row is rebuilt.
        tvMoreLoverNum = new TextView(this);
        lltags = (LinearLayout) findViewById(R.id.work_details_tags);
        llLoverLine = (LinearLayout) findViewById(R.id.work_details_lover_line);
        mNoScrollGridView = (NoScrollGridView) findViewById(R.id.work_details_recommand_grid);

        tvSpread = (TextView) findViewById(R.id.work_details_textview_spread);
        imgSpread = (ImageView) findViewById(R.id.work_details_more_btn);
        rlReservationTime = (RelativeLayout) findViewById(R.id.rl_work_detail_reservation_time);
        tvReservation = (TextView) findViewById(R.id.tv_work_details_choose_reservation_time_hint);
        
        ivHalfDiscount = (ImageView) findViewById(R.id.iv_work_details_discount_photo);
        rlHalfDisCountHint = (RelativeLayout) findViewById(R.id.rl_work_details_half_discount);
        tvHalfDiscount = (TextView) findViewById(R.id.tv_work_details_half_discount);
        tvHalfDiscountHint = (TextView) findViewById(R.id.tv_work_details_half_discount_hint);
        llDiscountLine = (LinearLayout) findViewById(R.id.ll_work_details_half_discount_line);
        tvOriginalCostHint = (TextView) findViewById(R.id.tv_original_price_hint);
        tvOriginalCost = (TextView) findViewById(R.id.tv_work_details_original_cost);
        /*
         * initialize dresser profile widgets
         */
        ivHeaderBackground = (ImageView) findViewById(R.id.iv_dresser_profile_background);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_dresser_profile_avatar);
        // Gives the avatar a 0.5dp border in the divider colour.
        ivAvatar.setBorderColor(getResources().getColor(R.color.divider_line));
        ivAvatar.setBorderWidth(DensityUtils.dp2px(this, 0.5f));
        ivCertificated = (ImageView) findViewById(R.id.work_dresser__vip_tips);
        tvName = (TextView) findViewById(R.id.tv_dresser_profile_name);
        ivSex = (ImageView) findViewById(R.id.iv_dresser_profile_sex);
        // The follow button of the profile layout is hidden on this screen.
        TextView tvFollow = (TextView) findViewById(R.id.tv_dresser_profile_follow);
        tvFollow.setVisibility(View.GONE);
        ivStar1 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_one);
        ivStar2 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_two);
        ivStar3 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_three);
        ivStar4 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_four);
        ivStar5 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_five);
        tag1 = (TextView) findViewById(R.id.tv_dresser_profile_tag);
        tag2 = (TextView) findViewById(R.id.tv_dresser_profile_tag2);
        tag3 = (TextView) findViewById(R.id.tv_dresser_profile_tag3);
        tvServYear = (TextView) findViewById(R.id.tv_dresser_profile_serv_year);
        tvSummaryCount = (TextView) findViewById(R.id.tv_dresser_profile_summary_count);
        TextView tvAbout = (TextView) findViewById(R.id.tv_dresser_profile_about);
        TextView tvPost = (TextView) findViewById(R.id.tv_dresser_profile_post);
        TextView tvServiceArea = (TextView) findViewById(R.id.tv_dresser_profile_serv_area);
        // About, evaluations and service area each open their own screen for the current dresser
        // id.
        tvAbout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = AboutDresserActivity.newInstance(WorkDetailsActivity.this, 
                        String.valueOf(mDresserId));
                startActivity(intent);
            }
        });
        tvPost.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = UserEvaluateActivity.newInstance(WorkDetailsActivity.this, 
                        mDresserId);
                startActivity(intent);
            }
        });
        tvServiceArea.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = DresserBizAreasActivity.newInstance(WorkDetailsActivity.this,
                        mDresserId);
                startActivity(intent);
            }
        });
        // Tapping the avatar opens the dresser's works, passing the id as text under dresserId.
        findViewById(R.id.rl_avatar_container).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkDetailsActivity.this, DresserWorksActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dresserId", String.valueOf(mDresserId));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        returnUpdateStatus();
        super.onBackPressed();
    }

    @Override
    protected void onSwipeFinish() {
        super.onSwipeFinish();
        // Swipe-to-close reports the collect status and work id as well.
        returnUpdateStatus();
    }

    /**
     * Sends back RESULT_OK with the current collect status and the work id; it is called on back,
     * swipe and the title bar back button.
     */
    public void returnUpdateStatus() {
        Intent intent = new Intent();
        intent.putExtra("collected", mCollectStatus);
        intent.putExtra("workId", mWorkId);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.left:
            // This path returns RESULT_OK with the "collected" and "workId" extras that
            // returnUpdateStatus adds.
            returnUpdateStatus();
            finish();
            break;
        case R.id.right:
            // Sharing reads the cover and work type, which are set once a details reply has
            // arrived.
            prepareShare();
            break;
        case R.id.iv_like:

            // Taps that Utils.isFastDoubleClick reports as too quick are dropped; only the like
            // path logs an analytics event, and any status other than 0 or 1 does nothing.
            if (!Utils.isFastDoubleClick()) {
                if (mPraiseStatus == UNLIKED) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("workId", String.valueOf(mWorkId));
                    MobclickAgent.onEvent(this, "zallazo_ThumbUp", map);
                    like();
                } else if (mPraiseStatus == LIKED) {
                    unLike();
                }
            }

            break;
        case R.id.work_details_collect_btn:
            // COLLECT means not collected, so this branch collects; any other status cancels the
            // collection.
            if (mCollectStatus == COLLECT) {
                collectWork();
            } else {
                cancelCollectWork();
            }
            break;
            
        case R.id.rl_work_detail_reservation_time:
            // Opens the time picker; the picked time comes back through onActivityResult.
            getAvailableReservationTimes();
            break;

        case R.id.work_details_layout_spread:
            // The toggle reads the current state from llSpread, which the first details build
            // creates.
            boolean isColled;
            if (llSpread.getVisibility() == View.VISIBLE) {
                isColled = true;
            } else {
                isColled = false;
            }
            // Folding hides the rows past the third and, inside each of the first three rows,
            // every brand except the first.
            if (isColled) {
                llSpread.setVisibility(View.GONE);
                tvSpread.setText(getString(R.string.work_details_unfold));
                imgSpread
                        .setImageResource(R.drawable.works_detail_more_btn);

                // The walk goes from llFirstAndThree to each row and then to the row's brand list;
                // the class label is a TextView, not a LinearLayout, so it is skipped at the
                // middle level.
                int childFirstAndThreeCount = llFirstAndThree.getChildCount();
                for (int i = 0; i < childFirstAndThreeCount; i++) {

                    View ll_view = llFirstAndThree.getChildAt(i);
                    if (ll_view instanceof LinearLayout) {
                        int childLLCount = ((LinearLayout) ll_view)
                                .getChildCount();
                        for (int j = 0; j < childLLCount; j++) {
                            View ll = ((LinearLayout) ll_view).getChildAt(j);
                            if (ll instanceof LinearLayout) {
                                int childLLCount1 = ((LinearLayout) ll)
                                        .getChildCount();

                                for (int k = 0; k < childLLCount1; k++) {
                                    View tv_view = ((LinearLayout) ll)
                                            .getChildAt(k);
                                    // k > 0 keeps the first brand of each row showing.
                                    if ((tv_view instanceof TextView) && k > 0) {
                                        ((TextView) tv_view)
                                                .setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Unfolding shows the extra rows and every brand in the first three rows,
                // including the hidden ones past index 0.
                llSpread.setVisibility(View.VISIBLE);
                tvSpread.setText(getString(R.string.work_details_fold));
                imgSpread
                        .setImageResource(R.drawable.works_detail_fold_btn);

                int childFirstAndThreeCount = llFirstAndThree.getChildCount();
                for (int i = 0; i < childFirstAndThreeCount; i++) {

                    View ll_view = llFirstAndThree.getChildAt(i);
                    if (ll_view instanceof LinearLayout) {
                        int childLLCount = ((LinearLayout) ll_view)
                                .getChildCount();
                        for (int j = 0; j < childLLCount; j++) {
                            View ll = ((LinearLayout) ll_view).getChildAt(j);
                            if (ll instanceof LinearLayout) {
                                int childLLCount1 = ((LinearLayout) ll)
                                        .getChildCount();

                                for (int k = 0; k < childLLCount1; k++) {
                                    View tv_view = ((LinearLayout) ll)
                                            .getChildAt(k);
                                    if ((tv_view instanceof TextView)) {
                                        ((TextView) tv_view)
                                                .setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }

            }
            break;

        case R.id.work_details_make_reservation:
            // An empty token means signed out; the user goes to login with the restore redirect,
            // and nothing is reserved.
            if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                Intent intent1 = new Intent(this, LoginActivity.class);
                intent1.putExtra("redirect_type", "redirect_type_restore");
                startActivity(intent1);
                showShortToast(getString(R.string.login_required));
            } else {
                /*
                 * about to reserve
                 */
                Map<String, String> map = new HashMap<String, String>();
                // The displayed time text, the raw date and time picked earlier and the raw
                // details JSON are all handed to the reserve screen.
                map.put("workId", String.valueOf(mWorkId));
                MobclickAgent.onEvent(this, "zallazo_meMakeAnAppointment", map);
                Intent intent = new Intent(this, OrderReserveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("reservationDatetime", tvReservation.getText().toString().trim());
                bundle.putString("reservationDate", reservationDate);
                bundle.putString("reservationTime", reservationTime);
                bundle.putString("details_result", result);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
            break;
        }
    }
    
    /**
     * Builds share content from the work id, work type and cover and shows the share dialog; for
     * work id 42 the link ends in workDetails.html?workId=42 after the server path.
     */
    private void prepareShare() {
        String titleUrl = Utils.getServerPath() + "/zallazo/h5/cosmetic/workDetails.html?workId="
                + String.valueOf(mWorkId);
        String title = String.format(getString(R.string.share_beauty_details_title), mWorkType);
        String text = getString(R.string.share_beauty_details_content);
        String xinlangText = String.format(getString(R.string.share_beauty_details_xinlang), "@");
        // The helper is created once and reused across shares.
        if (mShareSdkUtils ==null) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }
        mShareSdkUtils.initShareData(titleUrl, title, text, xinlangText, mCover);
        mShareSdkUtils.initShareType("work",  String.valueOf(mWorkId));
        mShareSdkUtils.showShareDialog();
    }
    /**
     * Locks the screen until a reply; the details success case and apiOnFailure both release it.
     */
    private void getWorksDetail() {
        lockScreen(true);
        net.getWorksDetail(APIKey.KEY_GET_WORKS_DETAIL, AccountManager.instance()
                .getToken(), String.valueOf(mWorkId));
    }

    /**
     * Requests this work's lovers; the reply is handled under KEY_LIST_LIKED, which rebuilds the
     * avatar row.
     */
    private void listWorkLover() {
        net.listWorkLover(APIKey.KEY_LIST_LIKED, AccountManager.instance()
                .getToken(), "0", "50", String.valueOf(mWorkId));
    }

    /**
     * Sends the collect request only when signed in; mCollectStatus and the button change in the
     * KEY_COLLECT_WORK reply, so the local state follows the server's answer.
     */
    private void collectWork() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
            showShortToast(getString(R.string.login_required));
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("workId", String.valueOf(mWorkId));
            MobclickAgent.onEvent(this, "nggril_clickCollection", map);
            net.collectWork(APIKey.KEY_COLLECT_WORK, AccountManager.instance()
                    .getToken(), String.valueOf(mWorkId));
        }

    }

    /**
     * Sends the cancel request only when signed in; the KEY_UNCOLLECT_WORK reply resets
     * mCollectStatus to 0 on success.
     */
    private void cancelCollectWork() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
            showShortToast(getString(R.string.login_required));
        } else {
            net.cancelCollectWork(APIKey.KEY_UNCOLLECT_WORK,
                    AccountManager.instance().getToken(), String.valueOf(mWorkId));
        }
    }

    /**
     * The reply under KEY_LIST_RECOMMANDED_WORKS fills the grid.
     */
    private void listRecommandWorks() {
        net.listRecommandWorks(APIKey.KEY_LIST_RECOMMANDED_WORKS, AccountManager
                .instance().getToken(), String.valueOf(mWorkId));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
            int position, long id) {
        // The position indexes mRecommandList, the same list given to the adapter, so grid cells
        // and entries stay in step.
        RecommandWorkModel.RecommandWork work = mRecommandList.get(position);
        Map<String, String> map = new HashMap<String, String>();
        map.put("workId", String.valueOf(work.getWorkId()));
        MobclickAgent.onEvent(this, "zallazo_CliickWorks", map);
        // Opens another instance of this screen for the chosen work, with the id stored under
        // workId as newInstance does.
        Intent intent = new Intent(WorkDetailsActivity.this,
                WorkDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("workId", work.getWorkId());
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Sends the like request only; the button image and mPraiseStatus change in apiOnSuccess when
     * the reply code is "0".
     */
    public void like() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
            showShortToast(getString(R.string.login_required));
        } else {
            net.like(APIKey.KEY_LIKE, AccountManager.instance().getToken(),
                    String.valueOf(mWorkId));
        }
    }

    /**
     * Sends the unlike request only; the KEY_UNLIKE reply resets the icon and status and reloads
     * the lovers.
     */
    public void unLike() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);

            showShortToast(getString(R.string.login_required));
        } else {
            net.unLike(APIKey.KEY_UNLIKE, AccountManager.instance().getToken(),
                    String.valueOf(mWorkId));
        }
    }
    
    /**
     * Opens the reservation time picker for this work's dresser, expecting the pick back under
     * REQUEST_GET_RES_TIME.
     */
    private void getAvailableReservationTimes() {
        if (!TextUtils.isEmpty(String.valueOf(mDresserId))) {
            Intent intent = ReservationTimesActivity.newInstance(this,
                    String.valueOf(mDresserId));
            startActivityForResult(intent, REQUEST_GET_RES_TIME);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A cancelled pick or a null intent leaves the chosen time unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
            case REQUEST_GET_RES_TIME:
                reservationTime = data.getStringExtra("res_time");
                // A missing res_date reads as 0 and is stored as the text "0".
                reservationDate = String.valueOf(data.getLongExtra("res_date", 0));
                String readableDate = data.getStringExtra("readable_date");
                // The label changes only when a readable date came back; readable date R and time
                // T show as "R T".
                if (!TextUtils.isEmpty(readableDate)) {
                    tvReservation.setText(readableDate + " " + reservationTime);
                }
                break;
            }
        }
    }
    
    @Override
    public void apiOnFailure(int requestId, String result) {
        releaseScreen();
    }

    @Override
    public void apiOnSuccess(int requestId, String result) {
        switch (requestId) {
        case APIKey.KEY_GET_WORKS_DETAIL:
            releaseScreen();
            // Kept for the reserve button, which forwards it as details_result.
            this.result = result;
            // getData runs first because it refreshes every field the branches below read.
            getData(result);
            // On later loads only the collect and like buttons and the discount block are
            // refreshed. The cosmetics rows are appended
            // to llCosmetics, so building them again would duplicate them.
            if (isFirstLoad) {
                btnCollect.setText(mCollectStatus == COLLECT ? getString(R.string.work_details_collection)
                        : getString(R.string.work_details_already_collected));
                btnCollect.setBackgroundResource(mCollectStatus == COLLECT ? R.drawable.works_detail_uncollection_bg
                        : R.drawable.works_detail_collection_bg);
                btnLike.setImageResource(mPraiseStatus == LIKED ? R.drawable.icon_checked_in_hl
                        : R.drawable.works_like_btn);
                isDiscountMessageShow();
            } else {
                // Marks the full build as done, so later resumes take the short branch above.
                isFirstLoad = true;
                /*
                 * set up title view
                 */
                mTitle.setText(mWorkType);
                /*
                 * set up reservation number view
                 */
                String strReservationNum = String.format(getResources()
                        .getString(R.string.work_details_reservation_number),
                        mReservationNum);
                // The count is formatted into the resource string and then parsed as HTML, so
                // markup in that string styles the number.
                tvReservationNumber.setText(Html.fromHtml(strReservationNum));
                /*
                 * set up used time view
                 */
                String strTimeUsed = String.format(getResources().getString(
                        R.string.work_details_taketime), mTimeUsed);
                tvTaketime.setText(Html.fromHtml(strTimeUsed));
                /*
                 * set up description view
                 */
                tvContent.setText(String.format(getString(R.string.work_details_description), typeName, mDescription));
                /*
                 * set up cost view
                 */
                tvCost.setText(String.valueOf((int) mCost));

                /*
                 * set up collection status view
                 */
                btnCollect
                        .setText(mCollectStatus == COLLECT ? getString(R.string.work_details_collection)
                                : getString(R.string.work_details_already_collected));
                if (mCollectStatus == COLLECT) {
                    btnCollect
                            .setBackgroundResource(R.drawable.works_detail_uncollection_bg);
                } else {
                    btnCollect
                            .setBackgroundResource(R.drawable.works_detail_collection_bg);
                }

                /*
                 * set up cosmetics brand view
                 */
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Holds the first three cosmetics rows; the container itself is never hidden, only
                // the extra brands inside it.
                llFirstAndThree = new LinearLayout(this);
                llFirstAndThree.setLayoutParams(params1);
                llFirstAndThree.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Holds the fourth and later rows and starts hidden until the unfold toggle is
                // used.
                llSpread = new LinearLayout(this);
                llSpread.setLayoutParams(params2);
                llSpread.setOrientation(LinearLayout.VERTICAL);
                llSpread.setVisibility(View.GONE);
                /*
                 * set up like button view
                 */
                if (mPraiseStatus == 0) {
                    btnLike.setImageResource(R.drawable.works_like_btn);
                } else if (mPraiseStatus == 1) {
                    btnLike.setImageResource(R.drawable.icon_checked_in_hl);
                }

                // With five rows, rows 0 to 2 go to llFirstAndThree showing one brand each, and
                // rows 3 and 4 go to llSpread with all their brands.
                for (int i = 0; !mCosmetics.isEmpty()
                        && i < mCosmetics.size(); i++) {
                    // The first row sets the unfold toggle from its own brand count. Later rows
                    // with several brands, and any fourth row, make the toggle visible.
                    if (i < 3) {
                        // Each row is a horizontal line: a 42dp class label with a 10dp gap, then
                        // a vertical list of brand names.
                        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        params5.setMargins(0, 0, 0, DensityUtils.dp2px(this, 2));
                        LinearLayout llLineLayout = new LinearLayout(this);
                        llLineLayout.setLayoutParams(params5);

                        TextView tvCosmeticsClass = new TextView(this);
                        tvCosmeticsClass.setTypeface(typeface);
                        tvCosmeticsClass.setTextColor(getApplication()
                                .getResources().getColor(R.color.showreel_text_1));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                DensityUtils.dp2px(this, 42),
                                LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, DensityUtils.dp2px(this, 10), 0);
                        tvCosmeticsClass.setLayoutParams(params);
                        tvCosmeticsClass.setText(mCosmetics.get(i)
                                .getCosmeticsClass());
                        tvCosmeticsClass.setTextColor(getResources().getColor(R.color.lead));

                        LinearLayout llBrandList = new LinearLayout(this);
                        LinearLayout.LayoutParams paramsLL = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        llBrandList.setOrientation(LinearLayout.VERTICAL);
                        llBrandList.setLayoutParams(paramsLL);

                        List<String> listBrand = mCosmetics.get(i)
                                .getCosmeticsBrand();
                        // Brand counts 1, 3, 1 hide the toggle at row 0, show it at row 1, and
                        // leave it showing at row 2.
                        if (listBrand.size() > 1) {
                            llSpreadClick.setVisibility(View.VISIBLE);
                        } else if (i == 0) {
                            llSpreadClick.setVisibility(View.GONE);
                        }
                        for (int j = 0; j < listBrand.size(); j++) {
                            TextView tvBland = new TextView(this);
                            tvBland.setTypeface(typeface);
                            tvBland.setTextColor(getApplication()
                                    .getResources()
                                    .getColor(R.color.black_fontv));
                            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            params6.setMargins(0, 0, 0, DensityUtils.dp2px(this, 2));
                            tvBland.setLayoutParams(params6);
                            tvBland.setText(listBrand.get(j));
                            // Only the first brand shows while folded; the unfold case in onClick
                            // shows the rest.
                            if (j == 0) {
                                tvBland.setVisibility(View.VISIBLE);
                            } else {
                                tvBland.setVisibility(View.GONE);
                            }

                            llBrandList.addView(tvBland);
                        }

                        llLineLayout.addView(tvCosmeticsClass);
                        llLineLayout.addView(llBrandList);

                        // Index i equals the current child count here, so rows keep their order.
                        llFirstAndThree.addView(llLineLayout, i);
                    } else {
                        // Rows past the third show every brand at once, because the whole llSpread
                        // is hidden while folded; the label here matches the row height.
                        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        params5.setMargins(0, 0, 0, DensityUtils.dp2px(this, 2));
                        LinearLayout llLineLayout = new LinearLayout(this);
                        llLineLayout.setLayoutParams(params5);

                        TextView tvCosmeticsClass = new TextView(this);
                        tvCosmeticsClass.setTypeface(typeface);
                        tvCosmeticsClass.setTextColor(getApplication()
                                .getResources().getColor(R.color.showreel_text_1));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                DensityUtils.dp2px(this, 42),
                                LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, DensityUtils.dp2px(this, 10), 0);
                        tvCosmeticsClass.setLayoutParams(params);
                        tvCosmeticsClass.setText(mCosmetics.get(i)
                                .getCosmeticsClass());
                        tvCosmeticsClass.setTextColor(getResources().getColor(R.color.lead));

                        LinearLayout llBrandList = new LinearLayout(this);
                        LinearLayout.LayoutParams paramsLL = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        llBrandList.setOrientation(LinearLayout.VERTICAL);
                        llBrandList.setLayoutParams(paramsLL);

                        List<String> listBrand = mCosmetics.get(i)
                                .getCosmeticsBrand();
                        for (int j = 0; j < listBrand.size(); j++) {
                            TextView tvBland = new TextView(this);
                            tvBland.setTypeface(typeface);
                            tvBland.setTextColor(getApplication()
                                    .getResources()
                                    .getColor(R.color.black_fontv));
                            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            params6.setMargins(0, 0, 0, DensityUtils.dp2px(this, 2));
                            tvBland.setLayoutParams(params6);
                            tvBland.setText(listBrand.get(j));

                            llBrandList.addView(tvBland);

                        }
                        llLineLayout.addView(tvCosmeticsClass);
                        llLineLayout.addView(llBrandList);

                        llSpread.addView(llLineLayout);
                        llSpreadClick.setVisibility(View.VISIBLE);
                    }
                }

                // Both containers are appended, never replaced, which is why this build runs only
                // once.
                llCosmetics.addView(llFirstAndThree);
                llCosmetics.addView(llSpread);

                /*
                 * set up tags view
                 */
                lltags.removeAllViews();
                // Each tag becomes a white text chip on the tag background with a 5dp gap to its
                // right.
                for (int i = 0; i < mTags.size(); i++) {
                    TextView tvTag = new TextView(this);
                    tvTag.setTypeface(typeface);
                    tvTag.setBackgroundResource(R.drawable.bg_guise_tag);
                    tvTag.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DensityUtils.dp2px(this, 5), 0);
                    tvTag.setLayoutParams(params);
                    String tag = mTags.get(i).toString();
                    tvTag.setText(tag);
                    tvTag.setTextColor(getResources().getColor(R.color.white));
                    lltags.addView(tvTag);
                }
                /*
                 * setup dresser sex view
                 */
                if (workDetailsModel.getData().getSex() == KEY_MALE) {
                    // This replaces the icon getData set: on the first load 0 gives male and any
                    // other value female.
                    ivSex.setImageResource(R.drawable.icon_me_sex_male);
                } else {
                    ivSex.setImageResource(R.drawable.icon_me_sex_female);
                }
                // Runs last so the discounted price can overwrite the plain cost set above.
                isDiscountMessageShow();
            }
            
            break;
        case APIKey.KEY_COLLECT_WORK:
            // Code "0" means success and "1" means the login expired; any other code changes
            // nothing.
            FavoriteModel favoriteModel = gson.fromJson(result,
                    FavoriteModel.class);
            String favotiteStatus = favoriteModel.getCode();
            if ("0".equals(favotiteStatus)) {
                showShortToast(getString(R.string.work_details_collection_success));
                mCollectStatus = 1;
                btnCollect.setText(getString(R.string.work_details_already_collected));
                btnCollect
                        .setBackgroundResource(R.drawable.works_detail_collection_bg);
                // The earned score shows as an image toast only when it is above 0.
                showToast(favoriteModel.getData().getAddScore());
            } else if ("1".equals(favotiteStatus)) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("redirect_type", "redirect_type_restore");
                startActivity(intent);
                showShortToast(getString(R.string.login_expired));
            }

            break;
            
        case APIKey.KEY_UNCOLLECT_WORK:
            FavoriteModel cancelModel = gson.fromJson(result,
                    FavoriteModel.class);
            String cancelStatus = cancelModel.getCode();
            if ("0".equals(cancelStatus)) {
                showShortToast(getString(R.string.work_details_cancel_collection_success));
                mCollectStatus = 0;
                btnCollect.setText(getString(R.string.work_details_collection));
                btnCollect
                        .setBackgroundResource(R.drawable.works_detail_uncollection_bg);
            } else if ("1".equals(cancelStatus)) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("redirect_type", "redirect_type_restore");
                startActivity(intent);
                showShortToast(getString(R.string.login_expired));
            }
            break;
        case APIKey.KEY_LIST_RECOMMANDED_WORKS:
            RecommandWorkModel recommandWorkModel = gson.fromJson(result,
                    RecommandWorkModel.class);
            // The reply list replaces the old one and becomes the adapter's data.
            mRecommandList = recommandWorkModel.getData();
            mRecommandGridAdapter.setData(mRecommandList);
            mRecommandGridAdapter.notifyDataSetChanged();
            break;

        case APIKey.KEY_LIST_LIKED:
            // Clearing first also detaches tvMoreLoverNum, which is added again below; adding a
            // view that still has a parent would throw.
            llLoverList.removeAllViews();
            CommentLoverModel model = gson.fromJson(result,
                    CommentLoverModel.class);
            // A total of 0 hides the count, the avatar row and the divider.
            final int total = model.getData().getTotal();
            if (total == 0) {
                llLoverList.setVisibility(View.GONE);
                tvLoverCount.setVisibility(View.GONE);
                llLoverLine.setVisibility(View.GONE);
            } else {
                llLoverList.setVisibility(View.VISIBLE);
                tvLoverCount.setVisibility(View.VISIBLE);
                llLoverLine.setVisibility(View.VISIBLE);

                String strreservationNumber = String.format(getResources()
                        .getString(R.string.work_details_love_count), total);
                tvLoverCount.setText(Html.fromHtml(strreservationNumber));

                // Slots = (screen width - 24dp) / 41dp - 1, where 41dp is a 36dp avatar plus its
                // 5dp gap and one slot is kept for the more button; at 1080px and 3px per dp that
                // is (1080 - 72) / 123 - 1 = 8 - 1 = 7, so the button shows when total exceeds 7.
                if ((mScreenWidth - DensityUtils.dp2px(this, 24))
                        / DensityUtils.dp2px(this, 41) - 1 < total) {
                    tvMoreLoverNum.setVisibility(View.VISIBLE);
                } else {
                    tvMoreLoverNum.setVisibility(View.GONE);
                }
                List<LoverResponse.Users> datas = model.getData().getUsers();
                // Shows at most that many avatars and never more than the users returned in this
                // reply.
                for (int i = 0; i < (mScreenWidth - DensityUtils
                        .dp2px(this, 24)) / DensityUtils.dp2px(this, 41) - 1
                        && i < datas.size(); i++) {
                    // Inflated without a parent, so its layout params are set by hand before it is
                    // added.
                    CircleImageView circleImageView = (CircleImageView) mInflater
                            .inflate(R.layout.work_details_circleimageview,
                                    null);
                    String url = Utils.assemblePicUrl(datas.get(i)
                            .getLoverProfile().toString());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(this, 36), DensityUtils.dp2px(this, 36));
                    params.setMargins(0, 0, DensityUtils.dp2px(this, 5), 0);
                    circleImageView.setLayoutParams(params);
                    imageLoader.displayImage(url, circleImageView);
                    llLoverList.addView(circleImageView);
                }

                LinearLayout.LayoutParams paramsAd = new LinearLayout.LayoutParams(
                        DensityUtils.dp2px(this, 36), DensityUtils.dp2px(this, 36));
                // The more button is appended after the avatars whenever total is above 0, with
                // the visibility chosen above.
                tvMoreLoverNum.setLayoutParams(paramsAd);
                tvMoreLoverNum.setBackgroundResource(R.drawable.icon_like_green_more);
                tvMoreLoverNum.setGravity(Gravity.CENTER);
                llLoverList.addView(tvMoreLoverNum);
            }
            break;

        case APIKey.KEY_LIKE:
            LikeModel likeModel = gson.fromJson(result, LikeModel.class);
            // On success the icon, praise status and DZFLAG change and the lover row is fetched
            // again; any other code changes nothing.
            if ("0".equals(likeModel.getCode())) {
                btnLike.setImageResource(R.drawable.icon_checked_in_hl);
                mPraiseStatus = 1;
                bundle.putString(DZFLAG, EXTRA_DZ_SUCCESS);
                listWorkLover();
                showToast(likeModel.getData().getAddScore());
            }

            break;
        case APIKey.KEY_UNLIKE:
            LikeModel unlikeModel = gson.fromJson(result, LikeModel.class);
            String unlikeStatus = unlikeModel.getCode();
            // Code "0" resets the like state; any other code leaves icon and status as they were.
            if ("0".equals(unlikeStatus)) {
                btnLike.setImageResource(R.drawable.works_like_btn);
                mPraiseStatus = 0;
                bundle.putString(DZFLAG, DZ_FAIL);
                listWorkLover();
            }

            break;
        }
    }
    
    /**
     * Fills the discount block and price from workDetailsModel, so it runs only after getData has
     * parsed a reply.
     */
    private void isDiscountMessageShow() {
        // hasDiscount 1 shows the badge, name and description; allow then decides whether the
        // price itself changes.
        if (workDetailsModel.getData().getHasDiscount() == 1) {
            WorkDetailsModel.WorkDetail.Discount discount = workDetailsModel.getData().getDiscount();
            String discountPhotoUrl = discount.getIcon();
            imageLoader.displayImage(discountPhotoUrl, ivHalfDiscount);
            ivHalfDiscount.setVisibility(View.VISIBLE);
            rlHalfDisCountHint.setVisibility(View.VISIBLE);
            llDiscountLine.setVisibility(View.VISIBLE);
            tvHalfDiscount.setText(discount.getName());
            tvHalfDiscountHint.setText(discount.getDesc());
            float disCountCost = discount.getCost();
            if (discount.getAllow() == KEY_ALLOW) {
                // With cost 199 and discount cost 99.5, the price shows "99" and the
                // struck-through original shows "199".
                tvCost.setText(String.valueOf((int) disCountCost));
                tvOriginalCostHint.setVisibility(View.VISIBLE);
                tvOriginalCost.setVisibility(View.VISIBLE);
                tvOriginalCost.setText(String.valueOf((int) mCost));
                // setFlags replaces the paint's flags, so anti-aliasing is passed again together
                // with the strike-through.
                tvOriginalCost.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG
                                | Paint.ANTI_ALIAS_FLAG);
            } else {
                // The discount is displayed but not applied, so the plain price stays and the
                // original price views are hidden.
                tvOriginalCostHint.setVisibility(View.GONE);
                tvOriginalCost.setVisibility(View.GONE);
                tvCost.setText(String.valueOf((int) mCost));
            }
        } else {
            tvOriginalCostHint.setVisibility(View.GONE);
            tvOriginalCost.setVisibility(View.GONE);
            tvCost.setText(String.valueOf((int) mCost));
        }

    }

    /**
     * Scores of 0 or below show nothing.
     */
    private void showToast(int score) {
        if (score > 0) {
            String msg = String.format(getResources().getString(R.string.score_reminder), String.valueOf(score));
            showImageToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the network helper and, if a share was made, the share helper.
        if (net != null) {
            net.gc();
        }
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
    }

    /**
     * Parses the details JSON into workDetailsModel, fills the banner and dresser profile at once,
     * then copies the work fields that apiOnSuccess and the click handlers read.
     */
    private void getData(String result) {

        workDetailsModel = gson.fromJson(result, WorkDetailsModel.class);
        WorkDetailsModel.WorkDetail workDetail = workDetailsModel.getData();

        List<String> getContentPhoto = workDetail.getContentPhoto();
        // The photo list becomes the banner pages, each filled by the adapter set in initData.
        mContentBanner.setData(R.layout.banner_work_details, getContentPhoto, null);
        mCover = workDetail.getCover();
        // Sharing is offered only from here on, since prepareShare reads the cover and work type
        // set by this method.
        mTitlebarShare.setVisibility(View.VISIBLE);
        String dresserName = workDetail.getDresserName();
        String dresserNameText = String.format(getString(R.string.dresser_name), dresserName);
        String dresserProfile = workDetail.getDresserProfile();
        int isVDresser = workDetail.getIsVDresser();
        int level = workDetail.getStarLevel();
        int summaryCount = workDetail.getOrderNum();
        // The order count is formatted here and parsed as HTML when it is shown below.
        String summaryCountText = String.format(getString(R.string.dresser_profile_order_summary_count),
                summaryCount);
        String servYear = String.format(getString(R.string.dresser_profile_serv_year),
                workDetail.getServiceYear());
        String tags = workDetail.getSpecials();
        
        /*
         * initial the data of dresser profiles
         */
        ivHeaderBackground.setBackgroundResource(R.color.white);
        imageLoader.displayImage(dresserProfile, ivAvatar);
        tvName.setText(dresserNameText);
        int sex = workDetail.getSex();
        // Here 1 shows female and any other value male.
        ivSex.setImageResource(sex == 1 ? 
                R.drawable.icon_me_sex_female : R.drawable.icon_me_sex_male);
        // Any isVDresser value other than 0 shows the certificate badge.
        ivCertificated.setVisibility(isVDresser == 0 ? View.GONE : View.VISIBLE);
        tvServYear.setText(servYear);
        tvSummaryCount.setText(Html.fromHtml(summaryCountText));
        TextView[] tagViews = new TextView[]{ tag1, tag2, tag3};
        if (!TextUtils.isEmpty(tags)) {
            // "a,b,c,d" fills the three tag views with a, b and c; tag views without a matching
            // tag are left as they were.
            String[] tagSet = tags.split(",");
            // only as many tags as there are tag views are shown
            for(int i = 0; i < tagSet.length && i < tagViews.length; i++){
                tagViews[i].setVisibility(View.VISIBLE);
                tagViews[i].setText(tagSet[i]);
            }
        }

        // Utils.setupStarLevel turns the level into the five star images.
        Utils.setupStarLevel(level, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
        
        // Fields are set in order; if a getter throws, the fields set before it keep their new
        // values and the rest keep those of the previous reply.
        try {
            mTags = workDetail.getTags();
            mPraiseStatus = workDetail.getPraiseStatus();
            mCollectStatus = workDetail.getCollectStatus();
            mWorkType = workDetail.getWorkType();
            mReservationNum = workDetail.getReservationNum();
            // The cast drops the fraction before the value is stored as a float, so 199.9 becomes
            // 199.0.
            mCost = (int) workDetail.getCost();
            mDresserId = workDetail.getDresserId();
            mTimeUsed = workDetail.getTimeUsed();
            mDescription = workDetail.getDescriptions();
            typeName = workDetail.getWorkName();
            mCosmetics = workDetail
                    .getCosmetics();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }
    
}
