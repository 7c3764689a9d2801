/*
 * Shows one video post. The top is a SurfaceView player driven by touch gestures and Handler
 * messages, with a clock, battery and network status strip. Below it, a RecyclerView holds the
 * author header, content blocks, footer, reward users and the first comments, and a bottom bar
 * offers like, collect, related products and a comment box with an emoji keyboard. onCreateView
 * wires the views; onActivityCreated reads postId and postType from the host activity's intent,
 * registers receivers and bus subscriptions, and requests the details. Each net.* response returns
 * to apiOnSuccess or apiOnFailure keyed by its APIKey code, and fields such as commentId, replyId,
 * reportType and seedProductId hold the target of the last action because those handlers read them
 * back.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.data.NGVideosDetailsSeed;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosSubmitCommendModel;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosSubmitReplyModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.ScoreReminderModel;
import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;
import cn.com.zallazo.nguser.main.article.business.bean.PostReward;
import cn.com.zallazo.nguser.main.article.business.bean.RewardUser;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.VideoItem;
import cn.com.zallazo.nguser.model.bean.event.FollowUserSuccessEvent;
import cn.com.zallazo.nguser.model.bean.event.RefreshRewardUserList;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.presenter.VideoPostDetailPresenter;
import cn.com.zallazo.nguser.presenter.contract.VideoPostDetailContract;
import cn.com.zallazo.nguser.ui.activity.RelatedProductsActivity;
import cn.com.zallazo.nguser.main.article.activity.RewardUserListActivity;
import cn.com.zallazo.nguser.main.search.SearchResultActivity;
import cn.com.zallazo.nguser.ui.activity.TopicDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.articles.CommentListArticlesOrVideosActivity;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.ui.widget.SimpleUserdefEmoticonsKeyBoard;
import cn.com.zallazo.nguser.ui.widget.emoji.EmojiFilter;
import cn.com.zallazo.nguser.utils.ParseDataUtils;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;
import cn.com.zallazo.nguser.utils.PumpkinCoinUtil;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.SmileUtils;
import cn.com.zallazo.nguser.utils.SpanUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;
import cn.com.zallazo.nguser.utils.surfaceviewutils.ScreenSwitchUtils;
import cn.com.zallazo.nguser.utils.surfaceviewutils.SurfaceViewProgressBar;
import cn.com.zallazo.nguser.utils.surfaceviewutils.SurfaceViewUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.subscriptions.CompositeSubscription;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;
import sj.keyboard.widget.SoftKeyboardSizeWatchLayout;

public class VideoDetailsFragment extends BaseFragment implements VideoPostDetailContract.View {
    /**
     * Message codes for handler. The same handler is handed to SurfaceViewUtils in
     * initSurfaceView, so these codes are the shared vocabulary between the player helper, the
     * touch listener, the play button and the minute timer.
     */
    private static final int OPERATION_SYSTEM_TIME = 1;
    private static final int OPERATION_VIDEO_RUN = 2;
    private static final int OPERATION_VIDEO_STOP = 3;
    private static final int OPERATION_VIDEO_ERROR = 4;
    /**
     * Arguments to setNetwork. NETWORK_STATE_WIFI (0) doubles as a handler message code that makes
     * the handler re-read connectivity through networkStateMonitor.
     */
    private static final int NETWORK_STATE_WIFI = 0;
    private static final int NETWORK_STATE_MOBILE_DATA_PLAN = 1;
    private static final int NETWORK_STATE_DOWN = 2;
    /**
     * LOADING is the auto-hide step that hides the control bars; LOAD is a tap or swipe on the
     * player that shows them and schedules LOADING.
     */
    private static final int OPERATION_VIDEO_LOADING = 5;
    private static final int OPERATION_VIDEO_LOAD = 6;
    private static final int OPERATION_VIDEO_GONE_ERROR_VIEW = 7;
    /**
     * Chooses what the send button does: SUBMIT_TYPE_COMMENT calls comment(), any other value
     * calls replyComment(). showCommentLayout sets the first and replyComment(...) sets the
     * second.
     */
    private final int SUBMIT_TYPE_COMMENT = 0;
    private final int SUBMIT_TYPE_REPLY = 1;
    /**
     * Request codes for startActivityForResult. onActivityResult treats all three alike by
     * clearing isLoadDetails; viewAllComment passes the literal 1, which is
     * VIDEOS_DETAILS_REQUEST.
     */
    public static final int VIDEOS_DETAILS_REQUEST = 1;
    public static final int SEED_PRODUCT_DETAILS_REQUEST = 2;
    public static final int RELATED_PRODUCT_DETAILS_REQUEST = 3;
    /**
     * Values of clickType. They decide what the shared popup's delete item does: a comment goes
     * through a confirmation dialog, while a reply is deleted at once.
     */
    public static final int CLICK_DELETE_COMMENT = 0;
    public static final int CLICK_DELETE_REPLY = 1;
    // 文章内容数据
    private List<NGItem> data = new ArrayList<>();
    // 视频资源地址
    private String mVideoPath;
    // 标示surfaceview的播放状态， 默认播放
    boolean isRun = true;
    // 详情加载次数
    private int isLoader = 0;
    // 触屏调节亮度和音量的参数
    float width;
    /**
     * Set in initData: threshold is 18 dp in pixels, the minimum finger travel before a move
     * counts. width is the display width passed to controlVolumleOrLight.
     */
    int threshold;
    float mLastMotionX;
    float mLastMotionY;
    // 点击判断
    boolean isClick = true;
    RecyclerView mRecyclerView;
    RelativeLayout rlSpeed;
    LinearLayout llVolumePb;
    LinearLayout llLightPb;
    LinearLayout llVideoError;
    LinearLayout llNoWifi;
    ImageView ivWifi;
    private ImageView ivBattery;
    TextView tvTopTime;
    // 设置是否锁屏
    boolean isLock;
    // 锁控件
    ImageView ivLock;
    // 底部返回、标题、分享
    private ImageView ivShare;
    private LinearLayout llVideosDetails;
    private ImageView ivBackUp;
    // 视频详情
    VideosPostDetailsModel detailModel;
    private FrameLayout playerBackground;
    // 底部点赞
    private ImageView ivBottomLike;
    // 底部收藏
    private ImageView ivBottomCollect;
    private LinearLayout llFullScreen;
    // 底部的关联的商品数量按钮
    private TextView tvBottomProductNum;
    // 是否统计播放次数
    private int isCountViewNum = 1;
    // 判断是否第一次加载销毁再返回
    private boolean isLoadDetails;
    AlertDialog alertDialog;
    private TextView tvTitle;

    // 播放器消息处理
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OPERATION_VIDEO_RUN:
                    // Acts only while isRun is true. It clears the flag, shows the start icon, and
                    // queues another RUN 1.5 s later. That queued RUN does nothing if isRun is
                    // still false when it arrives.
                    if (isRun) {
                        isRun = false;
                        setVideoStop();
                        // 是否显示播放按钮-播放状态
                        setImageStart();
                        handler.sendEmptyMessageDelayed(2, 1500);
                    }
                    break;
                case OPERATION_VIDEO_STOP:
                    if (!isRun) {
                        // Drops the RUN that a pause under 1.5 s ago queued, which would pause again.
                        handler.removeMessages(OPERATION_VIDEO_RUN);
                        isRun = true;
                        setVideoStart();
                        setImageStop();
                    }
                    break;
                case OPERATION_SYSTEM_TIME:
                    // Arrives once a minute from task, which runs on the Timer thread and so
                    // cannot set the TextView itself.
                    tvTopTime.setText(getCurrentTime());
                    break;
                case OPERATION_VIDEO_ERROR:
                    setVideoError();
                    break;
                case OPERATION_VIDEO_LOADING:
                    // Resets all three flags. Because isShow is now true, setVideoBottom hides the
                    // bars and flips isShow to false, so this message always ends with the bars
                    // hidden.
                    isRun = true;
                    isShow = true;
                    isClick = true;
                    setVideoBottom();
                    break;
                // Each LOAD drops any other pending LOAD. A LOAD seen while isClick is true clears
                // the flag, toggles the control bars and schedules the auto-hide
                // (OPERATION_VIDEO_LOADING) 3 s ahead. A LOAD seen while isClick is false
                // cancels the pending auto-hide and runs it at once.
                case OPERATION_VIDEO_LOAD:
                    handler.removeMessages(OPERATION_VIDEO_LOAD);
                    if (isClick) {
                        isClick = false;
                        setVideoBottom();
                        handler.sendEmptyMessageDelayed(OPERATION_VIDEO_LOADING, 3000);
                    } else {
                        handler.removeMessages(OPERATION_VIDEO_LOADING);
                        handler.sendEmptyMessage(OPERATION_VIDEO_LOADING);
                    }
                    break;
                case OPERATION_VIDEO_GONE_ERROR_VIEW:
                    llVideoError.setVisibility(View.GONE);
                    break;
                case NETWORK_STATE_WIFI:
                    // Re-reads the active network and updates the status icon, showing a toast on
                    // mobile data or no network.
                    networkStateMonitor();
                    break;
            }
        }
    };
    // 切屏
    private ScreenSwitchUtils screenSwitchUtils;
    /**
     * Created lazily by initSurfaceView once a non-empty video URL is known. It is released and
     * nulled in onDestroy, and each caller checks it for null.
     */
    SurfaceViewUtils mSurfaceViewUtils;
    // 设置进度调
    private SeekBar seekBar;
    // 视屏状态显示
    private RelativeLayout rlTop;
    private RelativeLayout rlBottom;
    ImageView ivScreen;
    private TextView tvTime;
    ImageView ivVideoRun;
    private SurfaceView surfaceView;
    ImageView ivLoading;
    private SurfaceViewProgressBar pbVolume;
    private SurfaceViewProgressBar pbLight;
    private ImageView ivSpeed;
    private TextView tvSpeed;
    /**
     * Null when replying to a comment itself, as from the comment icon; otherwise the id of the
     * reply being answered, deleted or reported.
     */
    String replyId;
    private String title;
    // 每分钟刷新顶部时间
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    // 电量和网络变化
    private BroadcastReceiver mBatInfoReveiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: level 45 with scale 50 gives 45 * 100 / 50 = 90 percent, which shows the
            // fullest battery icon. A missing scale defaults to 100, and a scale of 0 or less
            // passes level through unscaled to avoid dividing by zero.
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                onBatteryInfoReceiver(scale > 0 ? level * 100 / scale : level);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                networkStateMonitor();
            }
        }
    };
    /**
     * A daemon Timer created in initData and cancelled in onDestroy.
     */
    private Timer timer;
    LinearLayout llVideoLoading;
    String commentId;
    private TextView tvDelete;
    private TextView tvReply;
    private TextView tvReport;
    private View deleteLine;
    private View replyLine;
    private View reportLine;
    PopupWindow pop;
    // 父控件
    private View rootView;
    LinearLayout llInput;
    EmoticonsEditText etComment;
    LinearLayout llBottomCommentLayout;
    FloatingActionButton ivBackTop;
    private boolean isAddEmptyView;
    private String shareImage;
    private PumpkinCoinUtil mPumpkinCoinUtil;
    /**
     * The finger-down point. startY is compared with the lift point to detect a swipe up of more
     * than 220 px.
     */
    int startX;
    int startY;
    int position;
    /**
     * "1" means a reply to the comment itself and opens the keyboard directly. Any other value,
     * such as "2" from a reply row, opens the popup with reply and report first.
     */
    String replyType;
    int submit_type;
    int clickType;
    int height;
    /**
     * Screen height, read by the scroll listener that shows the back-to-top button.
     */
    int windowHeight;
    /**
     * The state requested by the last collect or like call. It is written into detailModel only
     * when the server confirms it.
     */
    private int collectStatus;
    private int likeStatus;
    long postId;
    long postType;
    /**
     * Copied from each detail response so that returnUpdateStatus can hand them back to the
     * caller.
     */
    private long lookNum;
    private long commentNum;
    private int loves;
    private String type;
    String nickName;
    /**
     * Index into data of the work row whose collect button was tapped, derived in collect(long,
     * boolean, int).
     */
    private int positionBeauty;
    /**
     * Taken from each comment-list response and sent back with the next comments request. It is
     * null on the first request.
     */
    private String queryTime;
    Dialog noTalkDialog;
    SimpleUserdefEmoticonsKeyBoard ekBar;
    /**
     * True while the emoji panel is open. While it is set, a soft-keyboard close leaves the input
     * box visible.
     */
    boolean emojPanelShown;
    String noTalkTime;
    String reportType;
    /**
     * Set in onAttach by casting the host, so this fragment needs a VideosDetailsActivity host. It
     * is null after onDetach, which is why several callbacks test it.
     */
    VideosDetailsActivity mActivity;
    private long seedProductId;
    /**
     * The first reward response inserts a reward row (type 13) after the footer; later responses
     * only refresh that row.
     */
    private boolean isFirstLoadRewardUserList = true;
    private CompositeSubscription mSubscriptions;
    /**
     * Set only through setPresenter. initData constructs a VideoPostDetailPresenter with this
     * view, and each use here checks for null.
     */
    private VideoPostDetailContract.Presenter mPresenter;
    private boolean isShow;
    QuickAdapter mQuickAdapter;
    boolean isMyPost = false;

    /**
     * Packs postId and postType under the keys "postId" and "postType" in the arguments bundle.
     */
    public static VideoDetailsFragment newInstance(long postId, long postType) {
        Bundle args = new Bundle();
        args.putLong("postId", postId);
        args.putLong("postType", postType);
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initRecyclerView because the latter uses mRecyclerView and
        // ivBackTop. initEmojKeyboard sets etComment, which onResume later reads.
        rootView = inflater.inflate(R.layout.fragment_video_details, container, false);

        initView(rootView);
        initRecyclerView();
        initEmojKeyboard(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData comes first because it sets postId, postType, the timer, the gesture threshold
        // and the presenter that the later steps and the detail request use. loadDetails comes
        // last, once every view and receiver is ready.
        initData();
        initPop();
        registerReceiver();
        isDisplayCommentRules();
        initSubscription();
        loadDetails(isCountViewNum);
    }

    /**
     * Each bus event carries a postId, and only events for this post act. Both subscriptions live
     * in mSubscriptions, which onDestroy clears.
     */
    private void initSubscription() {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }

        mSubscriptions.add(RxBus.getDefault().toObservable(FollowUserSuccessEvent.class)
                .subscribe(event -> {
                    if (event.postId == postId) {
                        // Marks the author header (row 0) as followed without a toast, so the
                        // adapter must already hold its rows.
                        showFollowUserSuccessNoToast();
                    }
                }));

        mSubscriptions.add(RxBus.getDefault().toObservable(RefreshRewardUserList.class)
                .subscribe(event -> {
                    if (event.postId == postId) {
                        loadRewardUserList();
                    }
                }));
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Uses the deprecated Activity overload and casts the host; a different host type throws
        // ClassCastException here.
        mActivity = (VideosDetailsActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores an unsent draft that the focus listener saved when the box lost focus.
        if (SettingUtils.instance().getChatRecord() != null && !SettingUtils.instance().getChatRecord().isEmpty()) {

            etComment.setText(SettingUtils.instance().getChatRecord());
        }
        if (mSurfaceViewUtils != null) {
            mSurfaceViewUtils.onResume();
        }

        hideKeyboard();

        // Logged-in users get a normal text field. Otherwise the field stays at TYPE_NULL from
        // initEmojKeyboard, so tapping it does not raise the keyboard by itself.
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            etComment.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Lets the next detail response rebuild the rows, for example after returning from another
        // screen.
        isLoadDetails = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSurfaceViewUtils != null) {
            mSurfaceViewUtils.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSurfaceViewUtils != null) {
            mSurfaceViewUtils.onDestroy();
            mSurfaceViewUtils = null;
        }
        if (screenSwitchUtils != null) {
            screenSwitchUtils.gc();
            screenSwitchUtils = null;
        }
        // The timer and the receiver exist only after onActivityCreated; the receiver was
        // registered on the activity, so it is unregistered there.
        timer.cancel();
        mActivity.unregisterReceiver(mBatInfoReveiver);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        // Drops every pending message, including any pending OPERATION_VIDEO_LOAD and any delayed
        // auto-hide.
        handler.removeCallbacksAndMessages(null);
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * Shows the rules dialog only while the saved flag is false. showCommentRules saves true
     * before showing it, so the dialog appears once per install of that setting.
     */
    private void isDisplayCommentRules() {
        boolean isPostRulesDisplay = SettingUtils.instance().getIsPostRulesDisplay();
        if (!isPostRulesDisplay) {
            showCommentRules();
        }
    }

    final void showKeyboard() {
        // Swaps the bottom bar for the input box before opening the text keyboard, and OnSoftClose
        // swaps them back.
        llBottomCommentLayout.setVisibility(View.GONE);
        llInput.setVisibility(View.VISIBLE);
        ekBar.showText();
    }

    public void hideKeyboard() {
        // Closing through the keyboard bar's back action triggers OnSoftClose, which restores the
        // bottom bar unless the emoji panel is open.
        ekBar.onBackKeyClick();
    }

    private void initView(View v) {
        surfaceView = (SurfaceView) v.findViewById(R.id.sv_videos_details);
        seekBar = (SeekBar) v.findViewById(R.id.seek_bar_videos_details);
        ivLoading = (ImageView) v.findViewById(R.id.iv_surface_view_loading);
        llVideoLoading = (LinearLayout) v.findViewById(R.id.ll_video_loading);
        tvTime = (TextView) v.findViewById(R.id.tv_video_time);
        ivVideoRun = (ImageView) v.findViewById(R.id.iv_video_run);
        // Posts RUN while playing and STOP while stopped; the handler flips isRun and the icon.
        ivVideoRun.setOnClickListener(view -> handler.sendEmptyMessage(isRun ? OPERATION_VIDEO_RUN : OPERATION_VIDEO_STOP));
        llFullScreen = (LinearLayout) v.findViewById(R.id.ll_full_screen);
        ivScreen = (ImageView) v.findViewById(R.id.iv_video_screen);
        ivScreen.setOnClickListener(view -> switchPortraitLandscape());
        rlTop = (RelativeLayout) v.findViewById(R.id.rl_video_view_top);
        rlBottom = (RelativeLayout) v.findViewById(R.id.rl_video_view_bottom);
        ImageView ivBack = (ImageView) v.findViewById(R.id.iv_video_view_back);
        ivBack.setOnClickListener(view -> mActivity.finish());
        tvTitle = (TextView) v.findViewById(R.id.tv_video_view_title);
        ivBattery = (ImageView) v.findViewById(R.id.iv_video_view_battery);
        ivWifi = (ImageView) v.findViewById(R.id.iv_video_view_wifi);
        tvTopTime = (TextView) v.findViewById(R.id.tv_video_view_time);
        tvTopTime.setText(getCurrentTime());
        ivLock = (ImageView) v.findViewById(R.id.iv_video_view_lock);
        ivLock.setOnClickListener(view -> {
            // While locked, the full-screen button ignores taps. Returning to portrait in
            // onConfigurationChanged clears the lock.
            isLock = !isLock;
            ivScreen.setClickable(!isLock);
            if (isLock) {
                ivLock.setImageResource(R.drawable.icon_video_view_lock);
            } else {
                ivLock.setImageResource(R.drawable.icon_video_view_unlock);
            }
        });
        llNoWifi = (LinearLayout) v.findViewById(R.id.ll_no_wifi_state);
        TextView tvContinue = (TextView) v.findViewById(R.id.tv_continue_look);
        tvContinue.setOnClickListener(view -> {
            // Starts the player on mobile data after the user chooses to continue.
            initSurfaceView();
            llNoWifi.setVisibility(View.GONE);
        });
        llVideoError = (LinearLayout) v.findViewById(R.id.ll_video_error_content);
        TextView tvUpdate = (TextView) v.findViewById(R.id.tv_update_video);
        // Retries the detail request with the current isCountViewNum, which is 0 once any detail
        // has loaded.
        tvUpdate.setOnClickListener(view -> loadDetails(isCountViewNum));
        rlSpeed = (RelativeLayout) v.findViewById(R.id.rl_video_view_speed);
        tvSpeed = (TextView) v.findViewById(R.id.tv_video_view_speed);
        ivSpeed = (ImageView) v.findViewById(R.id.iv_video_view_speed);
        llVolumePb = (LinearLayout) v.findViewById(R.id.ll_volume_progress_bar);
        pbVolume = (SurfaceViewProgressBar) v.findViewById(R.id.volume_progress_bar);
        llLightPb = (LinearLayout) v.findViewById(R.id.ll_light_progress_bar);
        pbLight = (SurfaceViewProgressBar) v.findViewById(R.id.light_progress_bar);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_content);
        playerBackground = (FrameLayout) v.findViewById(R.id.fl_video_box);
        playerBackground.setBackgroundResource(R.color.transparent);
        playerBackground.setOnTouchListener((view, motionEvent) -> {
            hideKeyboard();
            return false;
        });
        playerBackground.setOnTouchListener(onTouchListener);
        llVideosDetails = (LinearLayout) v.findViewById(R.id.ll_videos_details_box);
        // 评论输入框
        llInput = (LinearLayout) v.findViewById(R.id.ll_comment_input_box_articles);
        llInput.setVisibility(View.GONE);
        //返回键
        ivBackUp = (ImageView) v.findViewById(R.id.left);
        ivBackUp.setOnClickListener(view -> {
            // Writes the result intent before finishing, so the caller receives the latest view,
            // comment and like counts.
            returnUpdateStatus();
            mActivity.finish();
        });
        ivShare = (ImageView) v.findViewById(R.id.right);
        ivShare.setOnClickListener(view -> share());
        ivBackTop = (FloatingActionButton) v.findViewById(R.id.iv_back_top);
        ivBackTop.hide();
        ivBackTop.setOnClickListener(view -> mRecyclerView.smoothScrollToPosition(0));
        View bottomCommentView = v.findViewById(R.id.ll_article_bottom_comment_layout);
        bottomCommentView.setVisibility(View.GONE);
        llBottomCommentLayout = (LinearLayout) v.findViewById(R.id.ll_article_bottom_comment_layout);
        llBottomCommentLayout.setVisibility(View.VISIBLE);
        TextView tvCommentBox = (TextView) v.findViewById(R.id.tv_article_bottom_bar_comment);
        tvCommentBox.setOnClickListener(view -> {
            // Opens the input only when the user has a token and is not muted. isNoTalk shows the
            // mute dialog itself, with noTalkTime formatted into the message.
            if (!mActivity.isTokenEmpty() && !isNoTalk(String.format(getResources().getString(R.string.disable_text), noTalkTime))) {
                showCommentLayout();
            }
        });
        ivBottomLike = (ImageView) v.findViewById(R.id.iv_product_bottom_bar_like);
        ivBottomLike.setOnClickListener(view -> like());
        ivBottomCollect = (ImageView) v.findViewById(R.id.iv_product_bottom_bar_collect);
        ivBottomCollect.setOnClickListener(view -> collect());
        LinearLayout llProduct = (LinearLayout) v.findViewById(R.id.ll_bottom_bar_product);
        llProduct.setOnClickListener(view -> startRelatedProductActivity(postId, postType));
        tvBottomProductNum = (TextView) v.findViewById(R.id.tv_bottom_bar_product_num);

        mPumpkinCoinUtil = new PumpkinCoinUtil(getContext());
    }

    final void showCommentLayout() {
        // Makes the send button post a top-level comment rather than a reply.
        submit_type = SUBMIT_TYPE_COMMENT;
        showKeyboard();
    }

    // 初始化recyclerview
    private void initRecyclerView() {
        mQuickAdapter = new QuickAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mQuickAdapter);
        // 防止刷新闪烁
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });
        windowHeight = DensityUtils.getScreenHeight(getActivity());
        ivBackTop.hide();
        // totalDy accumulates vertical scroll. Past 110 dp the back-to-top button shows; for
        // example, if 110 dp were 330 px, a scroll of 400 px shows it and scrolling back to 300 px
        // hides it. It also stays hidden when totalDy equals the screen height exactly.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalDy;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                if (totalDy > DensityUtils.dip2px(mActivity, 110) && totalDy != windowHeight) {
                    ivBackTop.show();
                } else {
                    ivBackTop.hide();
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Null on rows that are not comments, so each case below that uses comment checks
                // it first.
                ArticlesOrVideosCommentListModel.Data.Comments comment = ((VideoItem) adapter.getData().get(position)).getComment();
                switch (view.getId()) {
                    case R.id.tv_focus_user:
                        // Row data on the header is the post's VideoDetails; isAttention 1 means
                        // already followed, so a tap unfollows.
                        followUser(mQuickAdapter.getData().get(position).getModel().isAttention == 1, mQuickAdapter.getData().get(position).getModel().getUserId());
                        break;
                    case R.id.iv_user_header:
                        startUserProfileActivity(mQuickAdapter.getData().get(position).getModel().getUserId());
                        break;
                    case R.id.tv_article_model_heart:
                        like();
                        break;
                    case R.id.iv_article_footer_more:
                        // Reporting is offered only for other users' posts, once loaded.
                        if (!isMyPost && ((VideoItem) adapter.getData().get(position)).getModel() != null)
                            showReportPostDialog();
                        break;
                    case R.id.ll_product_parent:
                        startProductDetailsActivity(((VideoItem) adapter.getData().get(position)).getArticle());
                        break;
                    case R.id.ll_seed:
                        // Toggles the seed state of the product in the tapped row, based on its
                        // current isSeed value.
                        seed(((VideoItem) adapter.getData().get(position)).getArticle().getSeedProductId(), ((VideoItem) adapter.getData().get(position)).getArticle().getIsSeed() == 1);
                        break;
                    case R.id.tv_reward:
                        // The callback given to offerReward marks the author header as followed.
                        offerReward(postId, postType, isMyPost, new Runnable() {
                            @Override
                            public void run() {
                                showFollowUserSuccessNoToast();
                            }
                        });
                        break;
                    case R.id.iv_articles_details_praise:
                        // Sends the opposite of the current praise state.
                        if (comment != null)
                            praise(String.valueOf(comment.getCommentId()), String.valueOf(comment.getIsPraised() == 0 ? 1 : 0));
                        break;
                    case R.id.iv_articles_details_comment:
                        if (comment != null)
                            replyComment(String.valueOf(comment.getCommentId()), comment.getNickName(), null, "1", "1", 0);
                        break;
                    case R.id.iv_comment_user_header:
                        if (comment != null)
                            startUserProfileActivity(comment.getUserId());
                        break;
                }
            }
        });
    }

    final void showFollowUserSuccessNoToast() {
        // Assumes row 0 is the author header that showPostDetail places first.
        mQuickAdapter.getData().get(0).getModel().setIsAttention(1);
        mQuickAdapter.notifyItemChanged(0);
    }

    /**
     * Gesture handler for the player area. It calls mSurfaceViewUtils, which exists only after
     * initSurfaceView has run with a non-empty video URL; until then touches are ignored. Every
     * branch that does not bail out returns true, so MOVE and UP events keep coming to this
     * listener.
     */
    View.OnTouchListener onTouchListener = (v, event) -> {
        if (mSurfaceViewUtils == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both the move baseline and the swipe-up start come from the finger-down point.
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                startX = (int) event.getX();
                startY = (int) event.getY();
                mSurfaceViewUtils.actionDown(startX, startY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Multi-finger moves are ignored and not consumed.
                if (event.getPointerCount() > 1) {
                    return false;
                }
                // Distance is measured from the ACTION_DOWN point (mLastMotionX moves on with each
                // seek). A move under the threshold (18 dp) both ways is ignored. A mostly
                // sideways move seeks by its share of the width, with the speed box in landscape;
                // otherwise volume or brightness is adjusted.
                float x = event.getX();
                float deltaX = x - mLastMotionX;
                //增加容错。
                if (Math.abs(deltaX) < threshold && Math.abs(event.getY() - mLastMotionY) < threshold) {
                    return false;
                }
                // Example with a threshold of 36 px: a move of 20 px right and 10 px down is
                // ignored. A move of 60 px right and 10 px down calls forward(60) and moves the
                // baseline to the new x. A later move of 5 px right and 50 px down adjusts volume
                // or brightness, measured from the down y.
                if (Math.abs(deltaX) > Math.abs(event.getY() - mLastMotionY)) {
                    if (!Utils.isScreenOriatationPortrait(mActivity)) {
                        rlSpeed.setVisibility(View.VISIBLE);
                    }
                    if (deltaX > 0) {
                        mSurfaceViewUtils.forward(deltaX);
                    } else {
                        mSurfaceViewUtils.backward(-deltaX);
                    }
                    mLastMotionX = x;
                } else {
                    mSurfaceViewUtils.controlVolumleOrLight(surfaceView, event, mLastMotionY, width);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On lift, the volume and brightness bars and the speed box are hidden whatever
                // the gesture was.
                mSurfaceViewUtils.hideVolumeLightProgressbar(llVolumePb, llLightPb);
                rlSpeed.setVisibility(View.GONE);
                hideKeyboard();
                int endY = (int) event.getY();
                // A swipe up of more than 220 px toggles the controls straight away. A short
                // gesture sends a LOAD at once if isClick is true; otherwise it sends one 500 ms
                // from now, replacing any pending LOAD.
                if (startY - endY > 220) {
                    hideKeyboard();
                    handler.sendEmptyMessage(OPERATION_VIDEO_LOAD);
                } else {
                    hideKeyboard();
                    if (isClick) {
                        handler.sendEmptyMessage(OPERATION_VIDEO_LOAD);
                    } else {
                        handler.removeMessages(OPERATION_VIDEO_LOAD);
                        handler.sendEmptyMessageDelayed(OPERATION_VIDEO_LOAD, 500);
                    }
                }
                break;
        }
        return true;
    };

    /**
     * Stores the target in fields that the send, report and delete paths read later. replyType "1"
     * opens the keyboard with the "reply to floor" hint. Other types open the shared popup with
     * only reply and report visible.
     */
    public void replyComment(String commentId, String nickName, String replyId, String replyType, String reportType, int position) {
        submit_type = SUBMIT_TYPE_REPLY;
        this.position = position;
        this.commentId = commentId;
        this.replyId = replyId;
        this.replyType = replyType;
        this.nickName = nickName;
        this.reportType = reportType;
        if (this.replyType.equals("1")) {
            if (!mActivity.isTokenEmpty() && !isNoTalk(String.format(getResources().getString(R.string.disable_text), noTalkTime))) {
                etComment.setHint(getResources().getString(R.string.reply_floor));
                showKeyboard();
            }
        } else {
            tvDelete.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
            tvReply.setVisibility(View.VISIBLE);
            tvReport.setVisibility(View.VISIBLE);
            replyLine.setVisibility(View.VISIBLE);
            reportLine.setVisibility(View.VISIBLE);
            hideKeyboard();
            pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    // 确认对话框: onSure runs only from the sure button.
    final void showConfirmDialog(int contentId, View.OnClickListener onSure) {
        CustomDialog dialog = new CustomDialog(mActivity, R.style.mystyle, R.layout.customdialog, getString(R.string.hint_text), getString(contentId));
        dialog.setOnButtonSureClickListener(onSure);
        dialog.show();
    }

    // 举报对话框
    final void showReportPostDialog() {
        // The content view is set after show(), so it replaces the layout the AlertDialog installs
        // when shown. The window then spans the screen width at the bottom.
        AlertDialog reportDialog = new AlertDialog.Builder(getActivity(), R.style.SkuDialog).create();
        reportDialog.setCanceledOnTouchOutside(true);
        Window window = reportDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new BitmapDrawable());
            reportDialog.show();
            window.setContentView(R.layout.dialog_report_post);
            window.setLayout(DensityUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tvReport = (TextView) window.findViewById(R.id.tv_report);
            tvCancel.setOnClickListener(v -> reportDialog.dismiss());
            tvReport.setOnClickListener(v -> {
                reportPost();
                reportDialog.dismiss();
            });
        }
    }

    // 举报文章，帖子
    final void reportPost() {
        // Goes through the presenter; success comes back as showReportPostSuccess.
        if (!mActivity.isTokenEmpty()) {
            if (mPresenter != null)
                mPresenter.reportPost(AccountManager.instance().getToken(), postId, postType);
        }
    }

    // 种草
    final void seed(long product_id, boolean isSeed) {
        // Remembers the product id so the seed success handlers can find its row. An already
        // seeded product is removed, otherwise it is added with post type 2.
        if (!mActivity.isTokenEmpty()) {
            this.seedProductId = product_id;
            if (isSeed)
                unCollectSeed(product_id);
            else
                collectSeed(product_id, postId, 2);
        }
    }

    /**
     * The result arrives in apiOnSuccess, which toasts and rewrites the header row's isAttention.
     */
    final void followUser(boolean isAttention, int userId) {
        if (!mActivity.isTokenEmpty()) {
            if (isAttention)
                net.cancelFollowUser(APIKey.KEY_CANCLE_FOLLOW_USER, AccountManager.instance().getToken(), userId);
            else
                net.addFollowUser(APIKey.KEY_ADD_FOLLOW_USER, AccountManager.instance().getToken(), userId);
        }
    }

    //****************************** 评论相关 *********************************//
    //显示评论的PopWindows
    private void initPop() {

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pop = new PopupWindow(mActivity);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.comment_delete_popupwindows, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setContentView(view);
        tvReport = (TextView) view.findViewById(R.id.tv_comment_report);
        tvReport.setOnClickListener(view1 -> {
            // Report asks for confirmation first; report() then reads reportType, commentId and
            // replyId from the fields set when the popup was opened.
            showConfirmDialog(R.string.hint_report_content, v -> report());
            pop.dismiss();
        });
        tvDelete = (TextView) view.findViewById(R.id.tv_comment_delete);
        tvDelete.setOnClickListener(view1 -> {
            if (clickType == CLICK_DELETE_COMMENT) {
                showConfirmDialog(R.string.hint_delete_content, v -> deleteComment());// 删除评论
            } else {
                deleteReply(); // 删除回复
            }
            pop.dismiss();
        });
        tvReply = (TextView) view.findViewById(R.id.tv_comment_reply);
        tvReply.setOnClickListener(v -> {
            // Uses the nickName stored by replyComment for the hint; submit_type is already set to
            // reply there.
            if (!mActivity.isTokenEmpty() && !isNoTalk(String.format(getResources().getString(R.string.disable_text), noTalkTime))) {
                etComment.setHint(String.format(getResources().getString(R.string.reply_original_poster), nickName));
                showKeyboard();
            }
            pop.dismiss();
        });
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_comment_cancel);
        tvCancel.setOnClickListener(view12 -> pop.dismiss());
        reportLine = view.findViewById(R.id.comment_report_line);
        replyLine = view.findViewById(R.id.comment_reply_line);
        deleteLine = view.findViewById(R.id.comment_delete_line);
        View emptyView = view.findViewById(R.id.view_empty);
        emptyView.setOnClickListener(view13 -> pop.dismiss());
    }

    /**
     * Checks the network first, then records an analytics event with the work id, and sends the
     * request only for a logged-in user.
     */
    private void collectWork(String workId) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("workId", String.valueOf(workId));
        MobclickAgent.onEvent(mActivity, "nggril_clickCollection", map);
        if (!mActivity.isTokenEmpty()) {
            net.collectWork(APIKey.KEY_COLLECT_WORK, AccountManager.instance().getToken(), workId);
        }
    }

    private void cancelCollectWork(String workId) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
            return;
        }

        if (!mActivity.isTokenEmpty()) {
            net.cancelCollectWork(APIKey.KEY_UNCOLLECT_WORK, AccountManager.instance().getToken(), workId);
        }
    }

    private void initData() {
        // Falls back to postId 1 and postType 2 when the intent lacks the extras. The presenter
        // and detail request use these values until showPostDetail replaces them with the
        // server's.
        postId = mActivity.getIntent().getLongExtra("postId", 1);
        postType = mActivity.getIntent().getLongExtra("postType", 2);

        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            // Locks the screen for the first detail load. showPostDetail, initSurfaceView and
            // apiOnFailure are the shown places that release it.
            mActivity.lockScreen(true);
            umengStatisticVideos();
        }
        //禁言对话框
        noTalkDialog = new Dialog(mActivity, R.style.dialog);
        //定时器
        timer = new Timer(true);
        //定时60秒
        timer.schedule(task, 1000 * 60, 1000 * 60);
        //屏幕切换
        screenSwitchUtils = new ScreenSwitchUtils();
        //获取屏幕宽度
        width = DensityUtils.getDisplayWidth(mActivity);
        // 18 dp in pixels, the minimum finger travel before a move on the player counts.
        threshold = DensityUtils.dip2px(mActivity, 18);
        new VideoPostDetailPresenter(this);
    }

    private void initEmojKeyboard(View view) {
        ekBar = (SimpleUserdefEmoticonsKeyBoard) view.findViewById(R.id.ek_bar);
        etComment = ekBar.getEtChat();
        Button btnSend = (Button) view.findViewById(R.id.btn_send2);
        // 监听键盘弹出与收起
        ekBar.addOnResizeListener(new SoftKeyboardSizeWatchLayout.OnResizeListener() {
            @Override
            public void OnSoftPop(int height) {
                VideoDetailsFragment.this.height = height;
            }

            @Override
            public void OnSoftClose() {
                if (!emojPanelShown) {
                    llInput.setVisibility(View.GONE);
                    llBottomCommentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Keeps emojPanelShown in step with the emoji panel, for OnSoftClose to read.
        ekBar.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                emojPanelShown = true;
            }

            @Override
            public void OnFuncClose() {
                emojPanelShown = false;
            }
        });
        // Starts with no input type so the field does not raise the keyboard. A tap or gaining
        // focus switches it to plain text.
        etComment.setInputType(InputType.TYPE_NULL);
        etComment.setOnClickListener(v -> {
            etComment.setInputType(InputType.TYPE_CLASS_TEXT);
            etComment.onWindowFocusChanged(true);
        });
        // 输入框焦点监听
        etComment.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etComment.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (!etComment.getText().toString().trim().isEmpty()) {
                // Keeps the draft that onResume restores.
                SettingUtils.instance().saveChatRecord(etComment.getText().toString().trim());
            }
        });
        // An empty or blank message only shows a toast. Otherwise the screen is locked, the
        // comment or reply is sent according to submit_type, and the input collapses back to the
        // bottom bar.
        btnSend.setOnClickListener((v) -> {
            String content = etComment.getText().toString().trim();
            if (!content.isEmpty()) {
                mActivity.lockScreen(true);
                switch (submit_type) {
                    case SUBMIT_TYPE_COMMENT:
                        comment();
                        break;
                    default:
                        replyComment();
                        break;
                }
                umengStatisticComments();
                // The input closes and the bottom bar returns.
                ekBar.onBackKeyClick();
                llInput.setVisibility(View.GONE);
                llBottomCommentLayout.setVisibility(View.VISIBLE);
            } else {
                showShortToast(R.string.comment_is_null);
            }
        });

        // 表情点击: inserts the emoticon's text, or deletes a whole "[smiley]" before the end
        EmoticonClickListener<Object> emoticonInputListener = new EmoticonInputListener(etComment);
        // Inserts the emoticon and then closes the emoji panel.
        EmoticonClickListener<Object> emoticonClickListener = (o, actionType, isDelBtn) -> {
            emoticonInputListener.onEmoticonClick(o, actionType, isDelBtn);
            hideEmojPanel();
        };

        // 表情显示
        EmoticonDisplayListener<Object> emoticonDisplayListener = (position, parent, viewHolder, object, isDelBtn) -> {
            if (!isDelBtn) {
                if (!(object instanceof EmoticonEntity)) {
                    return;
                }
                displayImageFromDrawable(ImageBase.Scheme.DRAWABLE.crop(((EmoticonEntity) object).getIconUri()), viewHolder.iv_emoticon);
            } else {
                viewHolder.iv_emoticon.setImageResource(R.drawable.delete_expression);
            }
            viewHolder.rootView.setOnClickListener(v -> emoticonClickListener.onEmoticonClick(object, 0, isDelBtn));
        };

        // 表情页
        PageViewInstantiateListener<EmoticonPageEntity> pageViewInstantiateListener = (container, position, pageEntity) -> {
            if (pageEntity.getRootView() == null) {
                EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                pageView.setNumColumns(pageEntity.getRow());
                pageEntity.setRootView(pageView);
                EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter(container.getContext(), pageEntity, null);
                emoticonsAdapter.setOnDisPlayListener(emoticonDisplayListener);
                pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
            }
            return pageEntity.getRootView();
        };

        // Pages of 3 lines by 7; the grid takes getRow() (7) as its column count. The emoticons
        // are parsed from SmileUtils.emoticons, and a delete button follows each page.
        EmoticonPageSetEntity xhsEmoticons = new EmoticonPageSetEntity.Builder<>()
                .setLine(3).setRow(7).setEmoticonList(ParseDataUtils.ParseQqData(SmileUtils.emoticons))
                .setIPageViewInstantiateItem(pageViewInstantiateListener)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.FOLLOW)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("ic_launcher"))
                .build();

        PageSetAdapter adapter = new PageSetAdapter();
        adapter.add(xhsEmoticons);
        ekBar.setAdapter(adapter);
        ekBar.getEtChat().addEmoticonFilter(new EmojiFilter());
    }

    final void praise(String commentId, String isPraise) {
        // Stored so that the response handler can find the praised comment's row.
        this.commentId = commentId;
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            if (!mActivity.isTokenEmpty()) {
                net.praiseComment(APIKey.KEY_ARTICLE_VIDEO_COMMNET_PRAISED, AccountManager.instance().getToken(), commentId, isPraise);
            }
        }
    }

    //****************************** 获取数据 *********************************//
    //获取详情

    private void loadDetails(int is_count_view_num) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            // Counted only when a request is actually sent.
            isLoader++;
            net.getVideoPostDetail(APIKey.KEY_ARTICLE_POST_DETAIL, AccountManager.instance().getToken(), String.valueOf(postId), String.valueOf(postType), is_count_view_num);
        }
    }

    final void loadComment() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            // Requests a page of 5 comments for the current pageIndex, passing back queryTime from
            // the previous list response; it is null on the first call.
            net.getComments(APIKey.KEY_ARTICLE_VIDEO_COMMENTS, AccountManager.instance().getToken(), String.valueOf(postId), String.valueOf(postType), String.valueOf(pageIndex), String.valueOf(5), queryTime);
        }
    }

    final void comment() {
        String content = etComment.getText().toString().trim();
        // Comments must be at least 10 characters after trimming; for example "nice video" (10) is
        // sent, while "nice" (4) only shows a toast.
        if (content.length() < 10) {
            showCenteredToast(R.string.comment_length_limit);
        } else {
            if (!Utils.isNetworkOn()) {
                showShortToast(R.string.network_down);
            } else {
                net.saveComment(APIKey.KEY_ARTICLE_VIDEO_SAVE_COMMENT, AccountManager.instance().getToken(), String.valueOf(postId), String.valueOf(postType), content);
            }
        }
    }

    final void replyComment() {
        String content = etComment.getText().toString().trim();
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            // Uses the commentId, replyId and replyType that replyComment(...) stored; replyId is
            // null when replying to the comment itself.
            net.replyComment(APIKey.KEY_ARTICLE_VIDEO_REPLY_COMMENT, AccountManager.instance().getToken(), String.valueOf(commentId), replyId, replyType, content);
        }
    }

    /**
     * Configures the shared popup to show only the delete item, labelled for a comment, and
     * remembers which comment it targets.
     */
    public void deleteComment(String commentId, int position) {
        this.position = position;
        this.commentId = commentId;
        clickType = CLICK_DELETE_COMMENT;
        tvDelete.setText(getResources().getString(R.string.delete_floor));
        tvReply.setVisibility(View.GONE);
        tvReport.setVisibility(View.GONE);
        replyLine.setVisibility(View.GONE);
        reportLine.setVisibility(View.GONE);
        tvDelete.setVisibility(View.VISIBLE);
        deleteLine.setVisibility(View.VISIBLE);
        hideKeyboard();
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    final void deleteComment() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            net.deleteComment(APIKey.KEY_ARTICLE_VIDEO_DELETE_COMMENT, AccountManager.instance().getToken(), commentId);
        }
    }

    final void deleteReply() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            net.deleteReply(APIKey.KEY_ARTICLE_VIDEO_DELETE_REPLY, AccountManager.instance().getToken(), replyId);
        }
    }

    /**
     * reportType "1" reports the comment in commentId; any other type reports the reply in
     * replyId.
     */
    final void report() {
        if (!mActivity.isTokenEmpty()) {
            if (!Utils.isNetworkOn()) {
                showShortToast(R.string.network_down);
            } else {
                if (reportType.equals("1")) {
                    net.report(APIKey.KEY_ARTICLE_VIDEO_REPORT, AccountManager.instance().getToken(), commentId, reportType);
                } else {
                    net.report(APIKey.KEY_ARTICLE_VIDEO_REPORT, AccountManager.instance().getToken(), String.valueOf(replyId), reportType);
                }
            }
        }
    }

    final void hideEmojPanel() {
        // Clears the flag before closing, so the keyboard-close callback restores the bottom bar.
        emojPanelShown = false;
        ekBar.onBackKeyClick();
    }

    public String getShareUrl() {
        // Example: postId 42 and postType 2 give <server
        // path>/zallazo/h5/cosmetic/videoDetail.html?postId=42&postType=2.
        return Utils.getServerPath() + "/zallazo/h5/cosmetic/videoDetail.html?postId=" + postId + "&postType=" + postType;
    }

    public String getShareImageUrl() {
        return shareImage;
    }

    /**
     * Formats the share string with "@", the column name in type and the post title.
     */
    public String getWeiboShareContent() {
        return String.format(getResources().getString(R.string.articles_or_videos_share_xl_title), "@", type, title);
    }

    public String getWecahtShareTitle() {
        return String.format(getResources().getString(R.string.articles_or_videos_share_wx_title), type, title);
    }

    public String getWechatShareContent() {
        // Needs a successful detail response first, since detailModel is null until then.
        return detailModel.getData().getShareContent();
    }

    @Override
    protected void apiOnFailure(int requestCode, String message) {
        super.apiOnFailure(requestCode, message);
        if (mActivity != null) {
            mActivity.releaseScreen();
        }
        switch (requestCode) {
            case APIKey.KEY_ARTICLE_VIDEO_SAVE_COMMENT:
                showShortToast(R.string.comment_send_failuse);
                break;
            case APIKey.KEY_ADD_FOLLOW_USER:
                showCenteredToast(R.string.follow_failure);
                break;
            case APIKey.KEY_CANCLE_FOLLOW_USER:
                showCenteredToast(R.string.cancel_follow_failure);
                break;
        }
        if (Utils.validateResponse(message)) {
            ErrorMessageModel errorMessageModel = gson.fromJson(message, ErrorMessageModel.class);
            showShortToast(errorMessageModel.getData().getError());
        }
    }

    @Override
    protected void apiOnSuccess(int requestCode, String message) {
        super.apiOnSuccess(requestCode, message);
        AddScoreResponse addScoreResponse;
        switch (requestCode) {
            case APIKey.KEY_ARTICLE_VIDEO_COMMNET_PRAISED:
                // The TypeToken keeps the generic type APIResponse<AddScoreResponse> available at
                // run time, so Gson can fill data with the right class.
                TypeToken<APIResponse<AddScoreResponse>> scoreResponse = new TypeToken<APIResponse<AddScoreResponse>>() {
                };
                APIResponse<AddScoreResponse> resp = gson.fromJson(message, scoreResponse.getType());
                addScoreResponse = resp.data;
                showPraiseCommentSuccess(addScoreResponse, commentId);
                break;
            case APIKey.KEY_ARTICLE_VIDEO_REPLY_COMMENT:
                if (mActivity != null) {
                    mActivity.releaseScreen();
                }
                ArticlesOrVideosSubmitReplyModel replyModel = gson.fromJson(message, ArticlesOrVideosSubmitReplyModel.class);
                ArticlesOrVideosCommentListModel.Data.Comments.Reply replyData = replyModel.getData();
                // Matches the new reply to its comment through the commentId field set when the
                // reply was started.
                showReplyCommentSuccess(replyData, commentId);
                break;
            case APIKey.KEY_ARTICLE_VIDEO_DELETE_COMMENT:
                showDeleteCommentSuccess(commentId);
                break;
            case APIKey.KEY_ARTICLE_VIDEO_DELETE_REPLY:
                showDeleteReplySuccess(replyId);
                break;
            case APIKey.KEY_ARTICLE_VIDEO_SAVE_COMMENT:
                if (mActivity != null) {
                    mActivity.releaseScreen();
                }
                if (isAddEmptyView) {
                    // Drops the placeholder at index 1 of data when one was added, before the new
                    // comment is shown.
                    data.remove(1);
                    isAddEmptyView = false;
                }
                ArticlesOrVideosSubmitCommendModel articleCommentModel = gson.fromJson(message, ArticlesOrVideosSubmitCommendModel.class);
                ArticlesOrVideosCommentListModel.Data.Comments newComment = articleCommentModel.getData();
                showSaveCommentSuccess(newComment);
                pageIndex++;
                SettingUtils.instance().clearChatRecord();
                break;
            case APIKey.KEY_ARTICLE_VIDEO_REPORT:
                showShortToast(getResources().getString(R.string.reprot_success));
                break;
            case APIKey.KEY_ARTICLE_VIDEO_COMMENTS:
                ArticlesOrVideosCommentListModel articlesOrVideosCommentListModel = gson.fromJson(message, ArticlesOrVideosCommentListModel.class);
                ArticlesOrVideosCommentListModel.Data commentListData = articlesOrVideosCommentListModel.getData();
                showCommentList(commentListData);
                break;
            case APIKey.KEY_ARTICLE_POST_DETAIL:
                showPostDetail(message);
                break;
            case APIKey.KEY_ARTICLE_VIDEO_COLLECED:
                // Applies the requested state only after the server accepts it, then redraws the
                // bottom icon and shows the points earned.
                detailModel.getData().setIsCollected(collectStatus);
                updateCollect();
                ScoreReminderModel scoreModel = gson.fromJson(message, ScoreReminderModel.class);
                int score = scoreModel.getData().getAddScore();
                mPumpkinCoinUtil.showPumpkinCoin(score);
                break;
            case APIKey.KEY_ARTICLE_VIDEO_PRAISED:
                detailModel.getData().setIsPraised(likeStatus);
                updateLike();
                ScoreReminderModel scoreModel2 = gson.fromJson(message, ScoreReminderModel.class);
                int score2 = scoreModel2.getData().getAddScore();
                mPumpkinCoinUtil.showPumpkinCoin(score2);
                break;
            case APIKey.KEY_COLLECTED_SEED:
                showCollectProductSuccess(message);
                break;
            case APIKey.KEY_DELETE_COLLECTED_SEEDS:
                showUnCollectProductSuccess();
                break;
            case APIKey.KEY_COLLECT_WORK:
                // Updates the work at positionBeauty in data: marks it collected and adds one to
                // its collect count.
                NGVideosDetailsSeed details = (NGVideosDetailsSeed) data.get(positionBeauty);
                VideosPostDetailsModel.VideoDetails.Seed seed = details.getSeed();
                seed.setWorkIsCollected(1);
                seed.setCollectNum(seed.getCollectNum() + 1);
                data.set(positionBeauty, details);
                break;
            case APIKey.KEY_UNCOLLECT_WORK:
                if (mActivity != null) {
                    mActivity.releaseScreen();
                }
                NGVideosDetailsSeed details2 = (NGVideosDetailsSeed) data.get(positionBeauty);
                VideosPostDetailsModel.VideoDetails.Seed seed2 = details2.getSeed();
                seed2.setWorkIsCollected(0);
                seed2.setCollectNum(seed2.getCollectNum() - 1);
                data.set(positionBeauty, details2);
                break;
            case APIKey.KEY_ADD_FOLLOW_USER:
                // Row 0 is the author header; the follow button's text and colours follow
                // isAttention when it is rebound.
                if (mQuickAdapter != null && !mQuickAdapter.getData().isEmpty()) {
                    showCenteredToast(R.string.follow_success);
                    mQuickAdapter.getData().get(0).getModel().setIsAttention(1);
                    mQuickAdapter.notifyItemChanged(0);
                }
                break;
            case APIKey.KEY_CANCLE_FOLLOW_USER:
                if (mQuickAdapter != null && !mQuickAdapter.getData().isEmpty()) {
                    showCenteredToast(R.string.cancel_follow_success);
                    mQuickAdapter.getData().get(0).getModel().setIsAttention(0);
                    mQuickAdapter.notifyItemChanged(0);
                }
                break;
        }
    }

    /**
     * Removes the first row whose comment id, written as a string, equals the deleted id; if none
     * matches, the list is left unchanged.
     */
    private void showDeleteCommentSuccess(String removeCommentId) {
        showShortToast(R.string.deleted_success);
        List<VideoItem> userData = mQuickAdapter.getData();
        if (userData != null) {
            for (int i = 0; i < userData.size(); i++) {
                ArticlesOrVideosCommentListModel.Data.Comments comment = userData.get(i).getComment();
                if (comment != null) {
                    long commentId = comment.getCommentId();
                    if (removeCommentId.equals(String.valueOf(commentId))) {
                        mQuickAdapter.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows the points earned, clears the draft, and appends the new reply to the matching
     * comment's reply list before redrawing that row.
     */
    private void showReplyCommentSuccess(ArticlesOrVideosCommentListModel.Data.Comments.Reply replyData, String commentId) {
        showShortToast(R.string.commented_success);
        int commentScore = replyData.getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(commentScore);
        etComment.setText("");
        SettingUtils.instance().clearChatRecord();
        List<VideoItem> userData = mQuickAdapter.getData();
        if (userData != null) {
            for (int i = 0; i < userData.size(); i++) {
                VideoItem xhsArticle = userData.get(i);
                ArticlesOrVideosCommentListModel.Data.Comments comment = xhsArticle.getComment();
                if (comment != null) {
                    long commentId2 = comment.getCommentId();
                    if (commentId.equals(String.valueOf(commentId2))) {
                        comment.getReplies().add(replyData);
                        mQuickAdapter.setData(i, xhsArticle);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The response carries only the points, so the praise state is flipped locally. For example,
     * isPraised 0 with a count of 4 becomes 1 with 5, and isPraised 1 with 5 becomes 0 with 4.
     */
    private void showPraiseCommentSuccess(AddScoreResponse addScoreResponse, String commentId) {
        int score = addScoreResponse.getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(score);

        List<VideoItem> userData = mQuickAdapter.getData();

        if (userData != null) {
            for (int i = 0; i < userData.size(); i++) {
                VideoItem xhsArticle = userData.get(i);
                ArticlesOrVideosCommentListModel.Data.Comments comment = xhsArticle.getComment();
                if (comment != null) {
                    long commentId2 = comment.getCommentId();
                    if (commentId.equals(String.valueOf(commentId2))) {
                        int isPraise = comment.getIsPraised();
                        long praiseCount = comment.getPraiseCount();
                        if (isPraise == 1) {
                            comment.setPraiseCount(praiseCount - 1);
                        } else {
                            comment.setPraiseCount(praiseCount + 1);
                        }
                        comment.setIsPraised(1 - isPraise);
                        mQuickAdapter.setData(i, xhsArticle);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    private void showSaveCommentSuccess(ArticlesOrVideosCommentListModel.Data.Comments newComment) {
        showShortToast(R.string.commented_success);
        mPumpkinCoinUtil.showPumpkinCoin(newComment.getAddScore());
        etComment.setText("");
        SettingUtils.instance().clearChatRecord();
        List<VideoItem> userData = mQuickAdapter.getData();
        if (userData != null) {
            // temp ends as the index of the first comment row and commentSize as the number of
            // comment rows.
            int commentSize = 0;
            int temp = -1;
            for (int i = 0; i < userData.size(); i++) {
                if (userData.get(i).getComment() != null) {
                    if (temp == -1) {
                        temp = i;
                    }
                    commentSize++;
                }
            }
            if (temp != -1) {
                // Keeps the list at five comments. For example, with comments at rows 7 to 11,
                // temp is 7 and commentSize is 5, so row 11 is removed and the new comment is
                // inserted at row 7.
                if (commentSize == 5) {
                    mQuickAdapter.getData().remove(temp + commentSize - 1);
                }
                mQuickAdapter.getData().add(temp, new VideoItem(9, newComment));
                mQuickAdapter.notifyDataSetChanged();
            } else {
                // With no comment rows, the last row is the empty placeholder (type 10); it is
                // replaced by the new comment and a footer row (type 11).
                mQuickAdapter.getData().remove(mQuickAdapter.getData().size() - 1);
                mQuickAdapter.getData().add(new VideoItem(9, newComment));
                mQuickAdapter.getData().add(new VideoItem(11));
                mQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A bottom sheet with reply, report and cancel; clickMe hides the report item and its divider.
     * Reply hands the parameters to replyComment(...).
     */
    final void showReplyDialog(String commentId, String commentNickname, String replyId, String replyType, String reportType, int position, boolean clickMe) {
        AlertDialog replyDialog = new AlertDialog.Builder(getActivity(), R.style.SkuDialog).create();
        replyDialog.setCanceledOnTouchOutside(true);
        Window window = replyDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new BitmapDrawable());
            replyDialog.show();
            window.setContentView(R.layout.dialog_reply_comment);
            window.setLayout(DensityUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvReply = (TextView) window.findViewById(R.id.tv_reply);
            TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tvReport = (TextView) window.findViewById(R.id.tv_report);
            View reportLine = window.findViewById(R.id.view_report_line);
            if (clickMe) {
                tvReport.setVisibility(View.GONE);
                reportLine.setVisibility(View.GONE);
            }
            tvCancel.setOnClickListener(v -> replyDialog.dismiss());
            tvReport.setOnClickListener(v -> {
                replyDialog.dismiss();
                // The report target is copied into the fields only once confirmed, because
                // report() reads it from there.
                showConfirmDialog(R.string.hint_report_content, view -> {
                    this.reportType = reportType;
                    this.commentId = commentId;
                    this.replyId = replyId;
                    report();
                });
            });
            tvReply.setOnClickListener(v -> {
                replyComment(commentId, commentNickname, replyId, replyType, reportType, position);
                replyDialog.dismiss();
            });
        }
    }

    /**
     * Configures the shared popup to show only the delete item, labelled for a reply; clickType
     * makes that item delete without a confirmation dialog.
     */
    final void deleteReply(String replyId, int position) {
        this.position = position;
        this.replyId = replyId;
        clickType = CLICK_DELETE_REPLY;
        tvDelete.setText(getResources().getString(R.string.deleted_text));
        tvReply.setVisibility(View.GONE);
        tvReport.setVisibility(View.GONE);
        replyLine.setVisibility(View.GONE);
        reportLine.setVisibility(View.GONE);
        tvDelete.setVisibility(View.VISIBLE);
        deleteLine.setVisibility(View.VISIBLE);
        hideKeyboard();
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Finds the comment through the commentId field that the reply row's click handler set, then
     * removes the reply whose id matches.
     */
    public void showDeleteReplySuccess(String replyId) {
        showShortToast(R.string.deleted_success);
        List<VideoItem> userData = mQuickAdapter.getData();
        if (userData != null) {
            for (int i = 0; i < userData.size(); i++) {
                VideoItem xhsArticle = userData.get(i);
                ArticlesOrVideosCommentListModel.Data.Comments comment = xhsArticle.getComment();
                if (comment != null) {
                    long commentId = comment.getCommentId();
                    if (this.commentId.equals(String.valueOf(commentId))) {
                        List<ArticlesOrVideosCommentListModel.Data.Comments.Reply> replies = comment.getReplies();
                        int markedIndex = 0;
                        for (int j = 0; j < replies.size(); j++) {
                            ArticlesOrVideosCommentListModel.Data.Comments.Reply reply = replies.get(j);
                            long xReplyId = reply.getReplyId();
                            if (replyId.equals(String.valueOf(xReplyId))) {
                                markedIndex = j;
                                break;
                            }
                        }
                        replies.remove(markedIndex);
                        comment.setReplies(replies);

                        xhsArticle.setComment(comment);
                        mQuickAdapter.setData(i, xhsArticle);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Finds the row of the product in seedProductId and marks it unseeded, lowering its seed count
     * by one.
     */
    private void showUnCollectProductSuccess() {
        List<VideoItem> userData = mQuickAdapter.getData();
        if (userData != null) {
            for (int i = 0; i < userData.size(); i++) {
                VideoItem xhsArticle = userData.get(i);
                VideosPostDetailsModel.VideoDetails.Seed xSeed = xhsArticle.getArticle();
                if (xSeed != null) {
                    long seedId = xSeed.getSeedProductId();
                    if (seedProductId == seedId) {
                        int seedNum = xSeed.getSeedNum();
                        xSeed.setIsSeed(0);
                        xSeed.setSeedNum(seedNum - 1);
                        mQuickAdapter.setData(i, xhsArticle);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows the points earned, then marks the row of the product in seedProductId as seeded,
     * raising its seed count by one.
     */
    private void showCollectProductSuccess(String message) {
        ScoreReminderModel scoreModel2 = gson.fromJson(message, ScoreReminderModel.class);
        int score2 = scoreModel2.getData().getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(score2);
        List<VideoItem> userData = mQuickAdapter.getData();
        if (userData != null) {
            for (int i = 0; i < userData.size(); i++) {
                VideoItem xhsArticle = userData.get(i);
                VideosPostDetailsModel.VideoDetails.Seed xSeed = xhsArticle.getArticle();
                if (xSeed != null) {
                    long seedId = xSeed.getSeedProductId();
                    if (seedProductId == seedId) {
                        int seedNum = xSeed.getSeedNum();
                        xSeed.setIsSeed(1);
                        xSeed.setSeedNum(seedNum + 1);
                        mQuickAdapter.setData(i, xhsArticle);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a comment header (type 8), then either the empty placeholder (type 10), only for the
     * first page with no comments, or one row (type 9) per comment plus the footer (type 11). For
     * example, 3 comments on page 0 give 5 rows.
     */
    private void showCommentList(ArticlesOrVideosCommentListModel.Data commentListData) {
        queryTime = String.valueOf(commentListData.getQueryTime());
        List<VideoItem> tempData = new ArrayList<>();

        tempData.add(new VideoItem(8));

        if (pageIndex == 0 && commentListData.getComments().isEmpty()) {
            tempData.add(new VideoItem(10));
        } else {
            for (ArticlesOrVideosCommentListModel.Data.Comments comments : commentListData.getComments()) {
                tempData.add(new VideoItem(9, comments));
            }

            tempData.add(new VideoItem(11));
        }

        // The rows are appended after 500 ms, the same delay the detail rows use before this
        // request is sent.
        mRecyclerView.postDelayed(() -> mQuickAdapter.addData(tempData), 500);
    }

    private void showPostDetail(String message) {
        // From now on, detail requests, such as the retry button's, send 0 for is_count_view_num.
        isCountViewNum = 0;
        detailModel = gson.fromJson(message, VideosPostDetailsModel.class);
        VideosPostDetailsModel.VideoDetails videoDetails = detailModel.getData();
        isMyPost = videoDetails.getIsMyPost() == 1;
        // A deleted post, or an offline post (status 0) owned by someone else, only shows a toast
        // and closes the screen after 1.5 s.
        if (videoDetails.deleted == 1) {
            showCenteredToast(R.string.current_post_deleted);
            llBottomCommentLayout.postDelayed(() -> mActivity.finish(), 1500);
        } else {
            if (!isMyPost && videoDetails.getStatus() == 0) {
                showCenteredToast(R.string.current_post_off_line);
                llBottomCommentLayout.postDelayed(() -> mActivity.finish(), 1500);
            } else {
                if (!isLoadDetails) {
                    isLoadDetails = true;
                    updateCollect();
                    updateLike();

                    //清空数组
                    data.clear();
                    isAddEmptyView = false;
                    mVideoPath = detailModel.getData().getVideoUrl();
                    postId = detailModel.getData().getPostId();
                    postType = detailModel.getData().getPostType();
                    title = detailModel.getData().getTitle();
                    type = detailModel.getData().getColumnName();
                    noTalkTime = detailModel.getData().getNoTalkTime();
                    // Product counts above 999 show the capped text instead; for example 1200
                    // shows R.string.max_view_count and 35 shows "35".
                    if (videoDetails.productsNum > 999) {
                        tvBottomProductNum.setText(getString(R.string.max_view_count));
                    } else {
                        tvBottomProductNum.setText(String.valueOf(videoDetails.productsNum));
                    }
                    // On Wi-Fi the player starts at once. On other networks the "continue" overlay
                    // appears only for the first request, so retries do not show it again.
                    if (Utils.isWifi()) {
                        initSurfaceView();
                        ivWifi.setImageResource(R.drawable.icon_video_view_wifi);
                    } else {
                        if (isLoader <= 1) {
                            llNoWifi.setVisibility(View.VISIBLE);
                        }
                    }
                    playerBackground.setBackgroundResource(R.color.black);

                    List<VideosPostDetailsModel.VideoDetails.Seed> seedArrayList = detailModel.getData().getArticle();
                    for (int i = 0; seedArrayList != null && i < seedArrayList.size(); i++) {
                        if (!seedArrayList.get(i).getContent().isEmpty()) {
                            data.add(new NGVideosDetailsSeed(seedArrayList.get(i)));
                        }
                    }
                    int status = detailModel.getData().getStatus();
                    showStatusVeiw(status);
                    List<VideoItem> tempData = new ArrayList<>();
                    // Rows in order: author header (-1), title as a synthetic block (1), each
                    // non-empty content block under its own type, and the footer (12).
                    tempData.add(new VideoItem(-1, videoDetails));
                    List<VideosPostDetailsModel.VideoDetails.Seed> details = videoDetails.getArticle();
                    if (details != null) {
                        VideosPostDetailsModel.VideoDetails.Seed seed = new VideosPostDetailsModel.VideoDetails.Seed();
                        seed.setContent(videoDetails.getTitle());
                        tempData.add(new VideoItem(1, seed));
                        for (VideosPostDetailsModel.VideoDetails.Seed details1 : details) {
                            if (!TextUtils.isEmpty(details1.getContent())) {
                                tempData.add(new VideoItem(details1.getType(), details1));
                            }
                        }
                    }
                    VideoItem xVideoDetailModel2 = new VideoItem(12, videoDetails);
                    // The footer's heart starts from the server's isPraised; updateLike later
                    // drives it from likeStatus.
                    xVideoDetailModel2.setLike(xVideoDetailModel2.getModel().getIsPraised() == 1);
                    tempData.add(xVideoDetailModel2);
                    // Shows the rows after 500 ms and only then requests comments and reward
                    // users, whose rows are placed relative to these.
                    mRecyclerView.postDelayed(() -> {
                        mQuickAdapter.setNewData(tempData);
                        loadComment();
                        loadRewardUserList();
                    }, 500);
                }
                commentNum = detailModel.getData().getCommentNum();
                lookNum = detailModel.getData().getViewNum();
                loves = detailModel.getData().getLovers().size();
                shareImage = detailModel.getData().getDetailImg();
                if (mActivity == null || !isAdded()) {
                    return;
                }
                // Off Wi-Fi the screen lock is released here. On Wi-Fi it is released here only
                // for reloads, when isLoader exceeds 1.
                if (!Utils.isWifi()) {
                    mActivity.releaseScreen();
                } else {
                    if (isLoader > 1) {
                        mActivity.releaseScreen();
                    }
                }
            }
        }
    }

    final void loadRewardUserList() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            if (mPresenter != null)
                mPresenter.toRewardPage(postId, postType);
        }
    }

    @Override
    public void showToRewardPageSuccess(PostReward postReward) {
        if (isFirstLoadRewardUserList) {
            int position = -1;
            firstMarker:
            for (int i = 0; i < mQuickAdapter.getData().size(); i++) {
                if (mQuickAdapter.getData().get(i).getItemType() == 12) {
                    position = i + 1;
                    break firstMarker;
                }
            }
            VideoItem xVideoDetailModel = new VideoItem(postReward);
            mQuickAdapter.getData().add(position, xVideoDetailModel);
            mQuickAdapter.notifyItemInserted(position);
        } else {
            int position = -1;
            secondMarker:
            for (int i = 0; i < mQuickAdapter.getData().size(); i++) {
                if (mQuickAdapter.getData().get(i).getItemType() == 13) {
                    position = i;
                    break secondMarker;
                }
            }
            if (position != -1) {
                mQuickAdapter.getData().get(position).setPostReward(postReward);
                mQuickAdapter.notifyItemChanged(position);
            }
        }
        isFirstLoadRewardUserList = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Makes the next setVideoBottom hide the bars after a rotation.
        isShow = true;
        boolean isScreenOriatationPortrait = Utils.isScreenOriatationPortrait(mActivity);

        if (isScreenOriatationPortrait) {
            //取消全屏
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            // Clears FLAG_FULLSCREEN directly on the window attributes before restoring paging,
            // the back button and the bottom bars.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().setAttributes(params);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // 设置是否viewpage可以滑动
            mActivity.setPagingEnabled(true);
            //显示底部、标题
            ivBackUp.setVisibility(View.VISIBLE);
            llVideosDetails.setBackgroundColor(getResources().getColor(R.color.bg_base));
            llBottomCommentLayout.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            llFullScreen.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.GONE);
            isLock = false;
            ivLock.setImageResource(R.drawable.icon_video_view_unlock);
            ivScreen.setClickable(true);
        } else {
            //设置全屏
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.setPagingEnabled(false);
            // 隐藏底部、标题
            ivBackUp.setVisibility(View.GONE);
            llVideosDetails.setBackgroundColor(getResources().getColor(R.color.black));
            llBottomCommentLayout.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            llFullScreen.setVisibility(View.GONE);
            rlTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when the press was used to leave landscape, so the caller should not also go
     * back.
     */
    public boolean onBackPressed() {
        boolean result = false;
        boolean isPortrait = Utils.isScreenOriatationPortrait(mActivity);
        if (!isPortrait) {
            switchPortraitLandscape();
            result = true;
        }
        return result;
    }

    private void umengStatisticVideos() {
        mActivity.umengStatisticVideos();
    }

    final void umengStatisticComments() {
        mActivity.umengStatisticComments();
    }

    //友盟统计
    private void umengStatisticPraise() {
        mActivity.umengStatisticPraise();
    }

    private void umengStatisticCollect() {
        mActivity.umengStatisticCollect();
    }

    private void umengStatisticShared() {
        mActivity.umengStatisticShared();
    }

    final void umengStatisticRelatedProducts() {
        mActivity.umengStatisticRelatedProducts();
    }

    final void viewAllComment() {
        Intent intent = CommentListArticlesOrVideosActivity.newInstance(mActivity, postId, postType, detailModel.getData().getIsNoTalk(), detailModel.getData().getNoTalkTime());
        // Request code 1 is VIDEOS_DETAILS_REQUEST, so returning from the list clears
        // isLoadDetails.
        startActivityForResult(intent, 1);
    }

    final void collect() {
        if (!mActivity.isTokenEmpty()) {
            // Requests the opposite of the current collect state; details must be loaded, and a
            // missing network or missing details both show the network toast.
            if (Utils.isNetworkOn() && detailModel != null && detailModel.getData() != null) {
                collectStatus = detailModel.getData().getIsCollected() == 0 ? 1 : 0;
                net.collectPost(APIKey.KEY_ARTICLE_VIDEO_COLLECED, AccountManager.instance().getToken(), String.valueOf(postId), String.valueOf(postType), String.valueOf(collectStatus));
            } else {
                showShortToast(R.string.network_down);
            }
            umengStatisticCollect();
        }
    }

    public void collect(long cosmeticsId, boolean isAttention, int position) {
        // position counts rows after the author header; data also leaves out the title row.
        positionBeauty = position - 1;
        // A true isAttention collects the work; false removes it.
        if (isAttention) {
            collectWork(String.valueOf(cosmeticsId));
        } else {
            cancelCollectWork(String.valueOf(cosmeticsId));
        }
    }

    final void like() {
        if (!mActivity.isTokenEmpty()) {
            if (Utils.isNetworkOn() && detailModel != null && detailModel.getData() != null) {
                // Requests the opposite of the current like state; the result is applied in
                // apiOnSuccess.
                likeStatus = detailModel.getData().getIsPraised() == 0 ? 1 : 0;
                net.praisePost(APIKey.KEY_ARTICLE_VIDEO_PRAISED, AccountManager.instance().getToken(), String.valueOf(postId), String.valueOf(postType), String.valueOf(likeStatus));
            } else {
                showShortToast(R.string.network_down);
            }
            umengStatisticPraise();
        }
    }

    final void share() {
        // Sharing is offered only after the details, which supply the share text and image, have
        // loaded.
        if (detailModel != null) {
            mActivity.showDialog();
            umengStatisticShared();
        }
    }

    private void updateCollect() {
        int collectionStatus = detailModel.getData().getIsCollected();
        if (collectionStatus == 0) {
            ivBottomCollect.setImageResource(R.drawable.topbar_collection_btn);
        } else {
            ivBottomCollect.setImageResource(R.drawable.topbar_collection_btn_hl);
        }
    }

    private void updateLike() {
        // The footer row's heart follows likeStatus, while the bottom bar's icon follows
        // detailModel's isPraised.
        if (mQuickAdapter != null && mQuickAdapter.getData() != null) {
            int size = mQuickAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                VideoItem xhsArticle = mQuickAdapter.getData().get(i);
                if (xhsArticle.getItemType() == 12) {
                    xhsArticle.setLike(likeStatus == 1);
                    mQuickAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        int lessState = detailModel.getData().getIsPraised();
        if (lessState == 0) {
            ivBottomLike.setImageResource(R.drawable.works_like_btn);
        } else {
            ivBottomLike.setImageResource(R.drawable.icon_checked_in_hl);
        }
    }

    /**
     * Reuses the one noTalkDialog and shows it only if it is not already visible, so repeated taps
     * do not stack dialogs.
     */
    private void showDialog(String content) {
        View localView = mActivity.getLayoutInflater().inflate(R.layout.dialog_disable, null);
        noTalkDialog.setContentView(localView);
        TextView messageView = (TextView) localView.findViewById(R.id.dialog_message);
        messageView.setText(content);
        Button btnSure = (Button) localView.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(v -> noTalkDialog.dismiss());
        noTalkDialog.setCanceledOnTouchOutside(false);
        noTalkDialog.setCancelable(true);
        if (!noTalkDialog.isShowing()) {
            noTalkDialog.show();
        }
    }

    final boolean isNoTalk(String str) {

        // Reads the mute flag from detailModel, so it needs a successful detail response.
        int isNoTalk = detailModel.getData().getIsNoTalk();
        if (isNoTalk == 1) {
            showDialog(str);
            return true;
        }
        return false;
    }

    final void startUserProfileActivity(int userId) {
        startActivity(UserProfileActivity.newInstance(mActivity, userId));
    }

    public void startProductDetailsActivity(VideosPostDetailsModel.VideoDetails.Seed xSeed) {
        // Products that can be bought open the shop page. Others open the seed product page with
        // post type 2, and its result clears isLoadDetails.
        if (xSeed.getIsAllowBuy() == 1) {
            startActivity(ProductDetailsActivity.newInstance(mActivity, String.valueOf(xSeed.getSeedProductId())));
        } else {
            // 种草为2
            startActivityForResult(SeedProductDetailsActivity.newInstance(mActivity, xSeed.getSeedProductId(), postId, 2), SEED_PRODUCT_DETAILS_REQUEST);
        }
    }

    //种草
    private void collectSeed(long product_id, long postId, int postType) {
        this.seedProductId = product_id;
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            if (!mActivity.isTokenEmpty()) {
                net.collectedSeed(APIKey.KEY_COLLECTED_SEED, AccountManager.instance().getToken(), String.valueOf(product_id), postId, postType);
            }
        }
    }

    private void unCollectSeed(long product_id) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            if (!mActivity.isTokenEmpty()) {
                net.deleteCollectedSeed(APIKey.KEY_DELETE_COLLECTED_SEEDS, AccountManager.instance().getToken(), String.valueOf(product_id));
            }
        }
    }


    public void startRelatedProductActivity(long postId, long postType) {
        startActivityForResult(RelatedProductsActivity.newInstance(mActivity, String.valueOf(postType), String.valueOf(postId)), RELATED_PRODUCT_DETAILS_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does not call super; any of the three codes clears isLoadDetails so the next detail
        // response rebuilds the rows.
        switch (requestCode) {
            case VIDEOS_DETAILS_REQUEST:
            case SEED_PRODUCT_DETAILS_REQUEST:
            case RELATED_PRODUCT_DETAILS_REQUEST:
                isLoadDetails = false;
                break;
        }
    }

    final void setVideoStop() {
        // Only the flag changes; the icon is switched separately by setImageStart and
        // setImageStop.
        isRun = false;
    }

    final void setVideoStart() {
        isRun = true;
    }

    final void setImageStart() {
        ivVideoRun.setImageResource(R.drawable.icon_video_start);
    }

    final void setImageStop() {
        ivVideoRun.setImageResource(R.drawable.icon_video_stop);
    }

    /**
     * The player layout is switched only once initSurfaceView has created mSurfaceViewUtils. The
     * icon shows the action available in the new orientation.
     */
    final void switchPortraitLandscape() {
        boolean screenOriatationPortrait = Utils.isScreenOriatationPortrait(mActivity);
        if (screenOriatationPortrait) {
            ivScreen.setImageResource(R.drawable.icon_video_in);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (mSurfaceViewUtils != null)
                mSurfaceViewUtils.setScreenone();
            screenSwitchUtils.start(mActivity);
        } else {
            ivScreen.setImageResource(R.drawable.icon_video_out);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mSurfaceViewUtils != null)
                mSurfaceViewUtils.setScreenTwo();
            screenSwitchUtils.stop();
        }
    }

    final String getCurrentTime() {
        // A new formatter in the default locale each call, giving 24-hour time such as "09:05".
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    final void initSurfaceView() {
        // Creates the player helper only once; later calls with a URL do nothing. An empty URL
        // shows the error panel and releases the screen lock instead.
        if (!TextUtils.isEmpty(mVideoPath)) {
            if (mSurfaceViewUtils == null) {
                mSurfaceViewUtils = new SurfaceViewUtils(mVideoPath, mActivity, handler);
                mSurfaceViewUtils.setLayout(surfaceView, seekBar, ivLoading, llVideoLoading, tvTime);
                mSurfaceViewUtils.setTouchView(tvSpeed, ivSpeed, pbVolume, pbLight);
                tvTitle.setText(detailModel.getData().getTitle());
            }
        } else {
            llVideoError.setVisibility(View.VISIBLE);
            if (mActivity != null) {
                mActivity.releaseScreen();
            }
        }
    }

    // 电池修改
    final void onBatteryInfoReceiver(int battery) {
        // Levels map to six icons: above 80, above 60, above 40, above 20, above 0, and 0 or less.
        // For example, 81 shows the fullest icon and 80 the next one down.
        if (battery > 80) {
            ivBattery.setImageResource(R.drawable.icon_video_view_battery5);
        } else if (battery > 60) {
            ivBattery.setImageResource(R.drawable.icon_video_view_battery4);
        } else if (battery > 40) {
            ivBattery.setImageResource(R.drawable.icon_video_view_battery3);
        } else if (battery > 20) {
            ivBattery.setImageResource(R.drawable.icon_video_view_battery2);
        } else if (battery > 0) {
            ivBattery.setImageResource(R.drawable.icon_video_view_battery1);
        } else {
            ivBattery.setImageResource(R.drawable.icon_video_view_battery);
        }
    }

    private void registerReceiver() {
        //注册广播接收者
        IntentFilter filter = new IntentFilter();
        //电量
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        //网络监听
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mActivity.registerReceiver(mBatInfoReveiver, filter);
    }

    final void networkStateMonitor() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network means down. Wi-Fi and mobile update the icon, and any other network
        // type leaves it unchanged.
        if (info == null) {
            setNetwork(NETWORK_STATE_DOWN);
        } else {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                setNetwork(NETWORK_STATE_WIFI);
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                setNetwork(NETWORK_STATE_MOBILE_DATA_PLAN);
            }
        }
    }

    private void setNetwork(int Type) {
        // Mobile data and no network both switch to the no-Wi-Fi icon and show a warning toast
        // with different texts.
        if (Type == NETWORK_STATE_WIFI) {
            ivWifi.setImageResource(R.drawable.icon_video_view_wifi);
        } else if (Type == NETWORK_STATE_MOBILE_DATA_PLAN) {
            ivWifi.setImageResource(R.drawable.icon_video_view_no_wifi);
            showShortToast(getString(R.string.video_view_network_warn));
        } else {
            ivWifi.setImageResource(R.drawable.icon_video_view_no_wifi);
            showShortToast(getString(R.string.video_view_no_net));
        }
    }

    final void setVideoError() {
        llVideoError.setVisibility(View.VISIBLE);
    }

    final void setVideoBottom() {
        // In portrait only the bottom bar toggles, in landscape the top bar too; isShow true hides
        // them, and it is flipped on every call.
        boolean isScreenOriatationPortrait = Utils.isScreenOriatationPortrait(mActivity);
        if (isScreenOriatationPortrait) {
            if (isShow) {
                rlBottom.setVisibility(View.GONE);
            } else {
                rlBottom.setVisibility(View.VISIBLE);
            }
        } else {
            if (isShow) {
                rlBottom.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
            } else {
                rlBottom.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.VISIBLE);
            }
        }
        isShow = !isShow;
    }

    protected void displayImageFromDrawable(String drawableName, ImageView imageView) {
        int imageResId = 0;
        // Looks up the name first as a mipmap and then as a drawable; a result of 0 means not
        // found, and then the image is left unchanged.
        imageResId = getResources().getIdentifier(drawableName, "mipmap", mActivity.getPackageName());
        if (imageResId <= 0) {
            imageResId = getResources().getIdentifier(drawableName, "drawable", mActivity.getPackageName());
        }

        if (imageResId > 0 && imageView != null) {
            imageView.setImageResource(imageResId);
        }
    }

    private void showCommentRules() {
        // 获得窗口
        SettingUtils.getInstance(mActivity).savePostRulesDisplay(true);
        alertDialog = new AlertDialog.Builder(mActivity).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        // 设置位置、动画、背景颜色
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());
        alertDialog.show();
        // 设置窗口内容
        window.setContentView(R.layout.dialog_comment_rules);
        // 80 percent of the screen width, for example 864 px on a 1080 px screen.
        window.setLayout((int) (DensityUtils.getScreenWidth(mActivity) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        View btnSure = window.findViewById(R.id.tv_know);
        //按钮
        btnSure.setOnClickListener(v -> alertDialog.dismiss());
    }

    private void parse(String message) {
        ScoreReminderModel scoreReminderModel = gson.fromJson(message, ScoreReminderModel.class);
        int score = scoreReminderModel.getData().getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(score);
    }

    /**
     * Returns the current post id, view count, comment count and lover count to the caller with
     * RESULT_OK.
     */
    public void returnUpdateStatus() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("postId", postId);
        returnIntent.putExtra("lookNum", lookNum);
        returnIntent.putExtra("commentNum", commentNum);
        returnIntent.putExtra("loves", loves);
        if (mActivity != null) {
            mActivity.setResult(Activity.RESULT_OK, returnIntent);
        }
    }

    private void showStatusVeiw(int status) {
        // Status 1 or 2 shows the comment bar and share button, and any other status hides them.
        // Status 0 reaches here only for the user's own post.
        switch (status) {
            case 1:
            case 2:
                llBottomCommentLayout.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.VISIBLE);
                break;
            default:
                // 隐藏底部
                llBottomCommentLayout.setVisibility(View.GONE);
                ivShare.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showReportPostSuccess() {
        showCenteredToast(getString(R.string.report_post_success));
    }

    @Override
    public void setPresenter(VideoPostDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable throwable) {
        CoreErrorUtil.handleError(getContext(), throwable, null);
    }

    /**
     * One adapter for every row of the page. The numbers passed to addItemType are the VideoItem
     * types that showPostDetail, showCommentList and showToRewardPageSuccess create.
     */
    public class QuickAdapter extends BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder> {
        /** The fragment this adapter belongs to, for the row click listeners. */
        final VideoDetailsFragment fragment = VideoDetailsFragment.this;

        public QuickAdapter(List<VideoItem> data) {
            super(data);
            addItemType(-1, R.layout.list_item_article_user);
            addItemType(1, R.layout.list_item_article_title);
            addItemType(2, R.layout.list_item_article_paragraph);
            addItemType(3, R.layout.list_item_article_pic);
            addItemType(4, R.layout.list_item_article_pic_note);
            addItemType(5, R.layout.list_item_article_product);
            addItemType(6, R.layout.list_item_article_cosmetic);
            addItemType(12, R.layout.list_item_articles_footer);
            addItemType(8, R.layout.list_item_article_comment_header_empty);
            addItemType(9, R.layout.list_item_article_comment);
            addItemType(13, R.layout.list_item_article_reward);
            addItemType(10, R.layout.list_item_comment_empty);
            addItemType(11, R.layout.list_item_comment_footer);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoItem item) {
            final VideosPostDetailsModel.VideoDetails model = item.getModel();
            final VideosPostDetailsModel.VideoDetails.Seed xSeed = item.getArticle();
            switch (helper.getItemViewType()) {
                case -1: // 作者信息
                    // The view's tag remembers the last loaded avatar URL, so rebinding the same
                    // header does not reload the image.
                    if (helper.getView(R.id.tv_focus_user).getTag() == null || !helper.getView(R.id.tv_focus_user).getTag().equals(model.getUserProfile())) {
                        ImageLoader2.load(model.getUserProfile(), (SimpleDraweeView) helper.getView(R.id.iv_user_header));
                        helper.getView(R.id.tv_focus_user).setTag(model.getUserProfile());
                    }
                    helper.setText(R.id.tv_user_name, model.getUserName());
                    if (model.isAttention == 1) {
                        helper.setText(R.id.tv_focus_user, getString(R.string.dresser_followed));
                        helper.setBackgroundRes(R.id.tv_focus_user, R.drawable.orange_solid);
                        helper.setTextColor(R.id.tv_focus_user, ResourcesCompat.getColor(getResources(), R.color.white, mActivity.getTheme()));
                    } else {
                        helper.setText(R.id.tv_focus_user, getString(R.string.dresser_follow));
                        helper.setBackgroundRes(R.id.tv_focus_user, R.drawable.orange_border);
                        helper.setTextColor(R.id.tv_focus_user, ResourcesCompat.getColor(getResources(), R.color.font_ee, mActivity.getTheme()));
                    }
                    // The follow button is hidden on the user's own post.
                    helper.setVisible(R.id.tv_focus_user, model.getIsMyPost() != 1);
                    helper.addOnClickListener(R.id.iv_user_header);
                    helper.addOnClickListener(R.id.tv_focus_user);
                    break;
                case 1: // 标题
                    helper.setText(R.id.tv_article_title, xSeed.getContent());
                    break;
                case 2: // 段落
                    helper.setText(R.id.tv_article_paragraph, xSeed.getContent());
                    break;
                case 3: // 图片
                    // The tag skips reloading the same picture. GIFs and still images use
                    // different loaders, both sized to the screen width minus 40 dp.
                    if (helper.getView(R.id.iv_article_pic).getTag() == null || !helper.getView(R.id.iv_article_pic).getTag().equals(xSeed.getContent())) {
                        if (Utils.isPictureGif(xSeed.getContent())) {
                            ImageLoader2.loadAndResize(xSeed.getContent(), (SimpleDraweeView) helper.getView(R.id.iv_article_pic), DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), 40));
                        } else {
                            ImageLoader2.loadResized(xSeed.getContent(), (SimpleDraweeView) helper.getView(R.id.iv_article_pic), DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), 40));
                        }
                        helper.getView(R.id.iv_article_pic).setTag(xSeed.getContent());
                    }
                    if (xSeed.getIsHideSpace() == 1) {
                        helper.setVisible(R.id.view_space, false);
                    } else {
                        helper.setVisible(R.id.view_space, true);
                    }
                    break;
                case 4: // 图片说明
                    helper.setText(R.id.tv_article_pic_desc, xSeed.getContent());
                    break;
                case 5: // 商品
                    if (helper.getView(R.id.iv_product_img).getTag() == null || !helper.getView(R.id.iv_product_img).getTag().equals(xSeed.getPicture())) {
                        ImageLoader2.load(xSeed.getPicture(), (SimpleDraweeView) helper.getView(R.id.iv_product_img));
                        helper.getView(R.id.iv_product_img).setTag(xSeed.getPicture());
                    }
                    helper.setText(R.id.tv_product_name, xSeed.getName())
                            .setText(R.id.tv_product_price, PriceSpanUtil.getPriceSpan(String.valueOf(xSeed.getPrice()), 0, 10));
                    if (xSeed.getIsSeed() == 1) {
                        helper.setImageResource(R.id.iv_product_seed, R.drawable.icon_article_seeded);
                    } else {
                        helper.setImageResource(R.id.iv_product_seed, R.drawable.icon_article_seed);
                    }
                    helper.addOnClickListener(R.id.ll_seed);
                    helper.addOnClickListener(R.id.ll_product_parent);
                    break;
                case 6: // 美妆作品
                    //初始化控件
                    LinearLayout ll_beauty_box = helper.getView(R.id.ll_beauty_box);
                    RoundedImageView iv_beauty_cover = helper.getView(R.id.iv_beauty_cover);
                    TextView tv_beauty_name = helper.getView(R.id.tv_beauty_name);
                    TextView tv_beauty_discount_price = helper.getView(R.id.tv_beauty_discount_price);
                    TextView tv_beauty_original_price = helper.getView(R.id.tv_beauty_original_price);
                    TextView tv_collect_beauty_count = helper.getView(R.id.tv_collect_beauty_count);
                    LinearLayout ll_collect_beauty_box = helper.getView(R.id.ll_collect_beauty_box);
                    TextView tv_collect_beauty = helper.getView(R.id.tv_collect_beauty);
                    //设置可见
                    ll_beauty_box.setVisibility(View.VISIBLE);
                    ll_beauty_box.setOnClickListener(new WorkClickListener(this, xSeed));
                    //设置产品图片
                    if (iv_beauty_cover.getTag() == null || !xSeed.getPicture().equals(iv_beauty_cover.getTag())) {
                        //加载网络图片
                        ImageLoader.getInstance().displayImage(xSeed.getWorkPhoto(), new ImageViewAware(iv_beauty_cover, false));
                    }
                    tv_beauty_name.setText(xSeed.getWorkName());

                    tv_beauty_original_price.setText(String.format(getString(R.string.beauty_price), String.valueOf(xSeed.getWorkCost())));

                    // A work price of 0 shows only the cost, in red and not struck through.
                    // Otherwise the price is shown and the cost is struck through in grey; for
                    // example, a cost of 200 and a price of 150 show 150 beside a struck 200.
                    if (xSeed.getWorkPrice().intValue() == 0) {
                        tv_beauty_discount_price.setVisibility(View.GONE);
                        tv_beauty_original_price.getPaint().setFlags(0);
                        tv_beauty_original_price.setTextColor(ActivityCompat.getColor(getActivity(), R.color.theme_red));
                    } else {
                        tv_beauty_discount_price.setVisibility(View.VISIBLE);
                        tv_beauty_discount_price.setText(String.format(getString(R.string.beauty_price), String.valueOf(xSeed.getWorkPrice())));
                        tv_beauty_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_beauty_original_price.setTextColor(ActivityCompat.getColor(getActivity(), R.color.font_dimgray));
                    }

                    tv_collect_beauty_count.setText(String.format(getString(R.string.collect_beauty_count), xSeed.getCollectNum()));
                    ll_collect_beauty_box.setVisibility(View.VISIBLE);
                    if (xSeed.getWorkIsCollected() == 0) {
                        tv_collect_beauty.setText(getResources().getString(R.string.work_details_collection));
                        tv_collect_beauty.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_orange));
                        tv_collect_beauty.setBackgroundResource(R.drawable.bg_dresser_follow);
                    } else {
                        tv_collect_beauty.setText(getResources().getString(R.string.work_details_already_collected));
                        tv_collect_beauty.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        tv_collect_beauty.setBackgroundResource(R.drawable.bg_dresser_unfollow);
                    }
                    tv_collect_beauty.setClickable(true);
                    tv_collect_beauty.setOnClickListener(view -> {
                        boolean workIsCollected = true;
                        if (xSeed.getWorkIsCollected() == 1) {
                            workIsCollected = false;
                        }
                        // Collects when not yet collected and removes otherwise, passing the
                        // adapter position minus one, which collect turns into positionBeauty.
                        collect(xSeed.getWorkId(), workIsCollected, helper.getAdapterPosition() - 1);
                    });
                    break;
                case 9: // 评论
                    final ArticlesOrVideosCommentListModel.Data.Comments comment = item.getComment();
                    ImageLoader2.load(comment.getProfile(), (SimpleDraweeView) helper.getView(R.id.iv_comment_user_header));
                    helper.setText(R.id.tv_articles_details_username, comment.getNickName())
                            .setText(R.id.tv_articles_details_floor, String.format(getString(R.string.which_floor), comment.getFloorNum()))
                            .setText(R.id.tv_articles_details_time, TimeUtils.parseDateTime(comment.getCommentTime(), comment.getSystemTime()));
                    helper.setText(R.id.tv_articles_details_praise, String.valueOf(comment.getPraiseCount()));
                    helper.addOnClickListener(R.id.iv_articles_details_praise).
                            addOnClickListener(R.id.iv_articles_details_comment).
                            addOnClickListener(R.id.iv_comment_user_header);

                    if (comment.getIsPraised() == 1) {
                        helper.setImageResource(R.id.iv_articles_details_praise, R.drawable.icon_articles_comment_yes);
                    } else {
                        helper.setImageResource(R.id.iv_articles_details_praise, R.drawable.icon_articles_comment_no);
                    }

                    TextView tvContent = (TextView) helper.getView(R.id.tv_articles_comment_content);
                    // A tap on the comment text offers to delete your own comment, or to reply to
                    // or report another's.
                    tvContent.setOnClickListener(new CommentReplyClickListener(this, comment, item));
                    // Comments flagged illegal show the fixed illegal text instead of their
                    // content. Otherwise the text is rendered with expression spans, falling back
                    // to plain text if that throws.
                    if (comment.getIsIllegal() == 0) {
                        String content = comment.getComment();
                        try {
                            tvContent.setText(SpanUtils.getExpressionSpan(getActivity(), content));
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvContent.setText(content);
                        }
                    } else {
                        tvContent.setText(getResources().getString(R.string.illegal_text));
                    }
                    if (comment.getReplies() == null || comment.getReplies().isEmpty()) {
                        helper.setVisible(R.id.ll_articles_reply_box, false);
                    } else {
                        helper.setVisible(R.id.ll_articles_reply_box, true);

                        LinearLayout llReplyContainer = (LinearLayout) helper.getView(R.id.ll_articles_reply_box);
                        llReplyContainer.removeAllViews();

                        // Views are rebuilt on each bind. Without isShowAll, at most two replies
                        // show and the third slot becomes an "all N" link; for example, 5 replies
                        // show two replies and "all 5". Tapping the link sets isShowAll and
                        // rebinds the row with all five.
                        for (int i = 0; i < comment.getReplies().size(); i++) {
                            TextView tv_reply_tv = (TextView) View.inflate(getActivity(), R.layout.view_reply_tv, null);
                            llReplyContainer.addView(tv_reply_tv);
                            if (i == 2 && !comment.isShowAll) {
                                tv_reply_tv.setText(String.format(getString(R.string.all_comment_format), comment.getReplies().size()));
                                tv_reply_tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_ee, getActivity().getTheme()));
                                tv_reply_tv.setOnClickListener(v -> {
                                    comment.isShowAll = true;
                                    notifyItemChanged(helper.getAdapterPosition());
                                });
                                break;
                            } else {
                                final int index = i;
                                tv_reply_tv.setOnClickListener(v -> {
                                    // A tap on one of the user's own replies opens the delete
                                    // popup; showDeleteReplySuccess finds its comment through
                                    // commentId. A tap on anyone else's reply opens the
                                    // reply/report popup with replyType "2" and that reply's id.
                                    if (comment.getReplies().get(index).getIsMyReply() == 1) {
                                        commentId = String.valueOf(comment.getCommentId());
                                        deleteReply(String.valueOf(comment.getReplies().get(index).getReplyId()), helper.getAdapterPosition() - 1);
                                    } else {
                                        replyComment(String.valueOf(comment.getCommentId()), comment.getReplies().get(index).getReplyUserNickName(), String.valueOf(comment.getReplies().get(index).getReplyId()), "2", "1", helper.getAdapterPosition() - 1);
                                    }
                                });
                                if (comment.getReplies().get(i).getIsIllegal() == 0) {
                                    // An empty reply-to nickname means the reply answers the
                                    // comment; otherwise it answers another reply and both
                                    // nicknames are shown.
                                    if (TextUtils.isEmpty(comment.getReplies().get(i).getReplyToUserNickName())) {
                                        // 回复评论
                                        try {
                                            tv_reply_tv.setText(SpanUtils.getExpressionSpan(getActivity(), String.format(getString(R.string.reply_comment_format), comment.getReplies().get(i).getReplyUserNickName(), comment.getReplies().get(i).getReply())));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            tv_reply_tv.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_format), comment.getReplies().get(i).getReplyUserNickName(), comment.getReplies().get(i).getReply())));
                                        }
                                        tv_reply_tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_4c, getActivity().getTheme()));
                                    } else {
                                        // 回复回复
                                        try {
                                            tv_reply_tv.setText(SpanUtils.getExpressionSpan(getActivity(), String.format(getString(R.string.reply_reply_format),
                                                    comment.getReplies().get(i).getReplyUserNickName(), comment.getReplies().get(i).getReplyToUserNickName(), comment.getReplies().get(i).getReply())));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            tv_reply_tv.setText(String.format(getString(R.string.reply_reply_format),
                                                    comment.getReplies().get(i).getReplyUserNickName(), comment.getReplies().get(i).getReplyToUserNickName(), comment.getReplies().get(i).getReply()));
                                        }
                                        tv_reply_tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_4c, getActivity().getTheme()));
                                    }
                                } else {
                                    tv_reply_tv.setText(getResources().getString(R.string.illegal_text));
                                }
                            }
                        }
                    }
                    break;
                case 11: // 评论底部
                    TextView textView = helper.getView(R.id.tv_view_all_comment);
                    // Opens the full comment list screen.
                    textView.setOnClickListener(v -> viewAllComment());
                    break;
                case 12: // 文章底部
                    // Labels open a search and topics open their topic page. Topics are added only
                    // inside the labels branch, so they appear only when the post has labels.
                    if (model.getLabels() != null && !model.getLabels().isEmpty()) {
                        helper.setVisible(R.id.ll_articles_labels_box, true);
                        FlowLayout llLabelContainer = (FlowLayout) helper.getView(R.id.ll_articles_labels_container);
                        llLabelContainer.removeAllViews();
                        if (model.getLabels() != null && !model.getLabels().isEmpty()) {
                            for (int i = 0; i < model.getLabels().size(); i++) {
                                TextView tvLabel = (TextView) View.inflate(getActivity(), R.layout.view_label, null);
                                llLabelContainer.addView(tvLabel);
                                tvLabel.setText(model.getLabels().get(i));
                                final int index = i;
                                tvLabel.setOnClickListener(v -> {
                                    String labelTitle = model.getLabels().get(index);
                                    Intent intent = SearchResultActivity.newInstance(getActivity(), labelTitle);
                                    startActivity(intent);
                                });

                            }
                        }
                        if (model.getTopics() != null && !model.getTopics().isEmpty()) {
                            for (int i = 0; i < model.getTopics().size(); i++) {
                                TextView tvLabel = (TextView) View.inflate(getActivity(), R.layout.view_label, null);
                                llLabelContainer.addView(tvLabel);
                                VideosPostDetailsModel.VideoDetails.Topic element = model.getTopics().get(i);
                                tvLabel.setText(element.getName());
                                tvLabel.setOnClickListener(v -> startActivity(TopicDetailsActivity.newInstance(getActivity(), element.getTopicId())));
                            }
                        }
                    } else {
                        helper.setVisible(R.id.ll_articles_labels_box, false);
                    }
                    helper.setText(R.id.tv_article_time, TimeUtils.parseDateString(model.getCreateTime()))
                            .setText(R.id.tv_article_model_message, Utils.formatNumber(model.getCommentNum()))
                            .setText(R.id.tv_article_model_eye, Utils.formatNumber(model.getViewNum()))
                            .setText(R.id.tv_article_model_heart, Utils.formatNumber(model.getLoverCount()))
                            .addOnClickListener(R.id.tv_article_model_heart);

                    if (item.isLike()) {
                        helper.setImageResource(R.id.iv_article_heart, R.drawable.icon_article_item_footer_liked);
                    } else {
                        helper.setImageResource(R.id.iv_article_heart, R.drawable.works_like_btn);
                    }

                    helper.addOnClickListener(R.id.iv_article_footer_more);
                    break;
                case 13: // 打赏用户
                    PostReward postReward = item.getPostReward();
                    helper.setText(R.id.tv_reward_num, String.format(getString(R.string.reward_user_number_format), postReward.rewardNum));

                    // The number of avatars comes from rewardNum, and rewardUsers is read up to
                    // that count or up to the chosen size.
                    final int rewardUserSize = (int) postReward.rewardNum;

                    LinearLayout llRewardUserListContainer = (LinearLayout) helper.getView(R.id.ll_reward_user_list);
                    llRewardUserListContainer.removeAllViews();

                    final int screenWidth = DensityUtils.getScreenWidth(mActivity);
                    final int marginSize = DensityUtils.dip2px(mActivity, 20);
                    final int userIconSize = DensityUtils.dip2px(mActivity, 50);

                    if (postReward.rewardNum == 0) {
                        llRewardUserListContainer.setVisibility(View.GONE);
                    } else if (rewardUserSize <= 5) {
                        llRewardUserListContainer.setVisibility(View.VISIBLE);
                        llRewardUserListContainer.setGravity(Gravity.CENTER_HORIZONTAL);

                        // 计算占位
                        int newMarginSize = marginSize;
                        // Spacing for up to five users is the width minus 40 dp, shared across the
                        // gaps and capped at marginSize. For example, a width of 960 px with 3
                        // users gives 960 / 2 = 480, which exceeds marginSize, so marginSize is
                        // used.
                        if (rewardUserSize != 1) {
                            int xScreenWidth = screenWidth - DensityUtils.dip2px(mActivity, 40);
                            newMarginSize = xScreenWidth / (rewardUserSize - 1);
                            if (marginSize > newMarginSize) {
                                newMarginSize = newMarginSize;
                            } else {
                                newMarginSize = marginSize;
                            }
                        }

                        for (int i = 0; i < rewardUserSize; i++) {
                            final RewardUser rewardUser = postReward.rewardUsers.get(i);
                            LinearLayout rewardUserLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_article_reward_user, (ViewGroup) helper.getView(R.id.ll_reward_user_list), false);
                            if (i != 0) {
                                rewardUserLayout.setPadding(newMarginSize, 0, 0, 0);
                            }
                            rewardUserLayout.setOnClickListener(view -> startUserProfileActivity((int) rewardUser.userId));

                            SimpleDraweeView rewardUserIcon = (SimpleDraweeView) rewardUserLayout.findViewById(R.id.iv_user_avatar);
                            ImageLoader2.load(rewardUser.profile, rewardUserIcon);

                            llRewardUserListContainer.addView(rewardUserLayout);
                        }
                    } else {
                        llRewardUserListContainer.setVisibility(View.VISIBLE);

                        // 超过5个时只显示部分头像
                        int size;
                        // For more than five users, 4 or 5 avatars fit depending on whether five
                        // icons fit in the width minus 65 dp. For example, with 1080 px, 195 px
                        // for 65 dp and 150 px icons, 885 ≥ 750 gives 5, and (885 − 750) / 4 = 33
                        // px between avatars, capped at marginSize.
                        if (screenWidth - DensityUtils.dip2px(mActivity, 65) < (5 * userIconSize)) {
                            size = 4;
                        } else {
                            size = 5;
                        }

                        final int xScreenWidth = screenWidth - DensityUtils.dip2px(mActivity, 65) - (size * userIconSize);
                        final int newMarginSize = xScreenWidth / (size - 1);

                        int increaseMarginSize;
                        if (marginSize > newMarginSize) {
                            increaseMarginSize = newMarginSize;
                        } else {
                            increaseMarginSize = marginSize;
                        }

                        for (int i = 0; i < size; i++) {
                            final RewardUser rewardUser = postReward.rewardUsers.get(i);
                            LinearLayout rewardUserLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_article_reward_user, (ViewGroup) helper.getView(R.id.ll_reward_user_list), false);
                            if (i != 0) {
                                rewardUserLayout.setPadding(increaseMarginSize, 0, 0, 0);
                            } else {
                                rewardUserLayout.setPadding(marginSize, 0, 0, 0);
                            }
                            rewardUserLayout.setOnClickListener(view -> startUserProfileActivity((int) rewardUser.userId));

                            SimpleDraweeView rewardUserIcon = (SimpleDraweeView) rewardUserLayout.findViewById(R.id.iv_user_avatar);
                            ImageLoader2.load(rewardUser.profile, rewardUserIcon);

                            llRewardUserListContainer.addView(rewardUserLayout);
                        }

                        // 更多
                        ImageView moreImage = new ImageView(mActivity);
                        LinearLayout.LayoutParams moreImageParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(mActivity, 45), userIconSize);
                        moreImageParams.gravity = Gravity.RIGHT;
                        moreImage.setLayoutParams(moreImageParams);
                        moreImage.setImageResource(R.drawable.icon_click_gray);
                        moreImage.setScaleType(ImageView.ScaleType.CENTER);
                        moreImage.setOnClickListener(view -> startActivity(RewardUserListActivity.newIntent(mActivity, postId, postType, isMyPost)));
                        llRewardUserListContainer.addView(moreImage);
                    }

                    helper.addOnClickListener(R.id.tv_reward);
                    ((TextView) helper.getView(R.id.tv_reward)).getPaint().setFakeBoldText(true);
                    break;
                default:
                    break;
            }
        }
    }
}
