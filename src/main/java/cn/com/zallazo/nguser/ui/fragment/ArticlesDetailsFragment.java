/*
 * Shows one post as a single RecyclerView list and lets the reader follow the author, like and
 * collect the post, seed products, tip, and comment on, reply to, report or delete comments. It is
 * the view side of PostDetailsContract: taps call presenter methods with the account token, and
 * the presenter's show… callbacks edit items of the adapter's list in place and redraw them.
 * onViewCreated wires the views, emoji keyboard, adapter, popup and RxBus subscriptions;
 * onActivityCreated requests the detail; showArticlePostDetail builds the rows and then requests
 * tippers and comments. Fields such as commentId, replyId, replyType, reportType, submit_type and
 * clickType are set just before a popup or the keyboard opens, and are read by its buttons.
 * setPresenter must run before the detail loads.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.main.article.activity.RewardUserListActivity;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.article.PostDetailsContract;
import cn.com.zallazo.nguser.main.article.business.bean.PostReward;
import cn.com.zallazo.nguser.main.article.business.bean.RewardUser;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.ArticleItem;
import cn.com.zallazo.nguser.model.bean.ArticlesOrVideosCommentListResponse;
import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.model.bean.RelatedProductListResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;
import cn.com.zallazo.nguser.model.bean.event.FollowUserSuccessEvent;
import cn.com.zallazo.nguser.model.bean.event.RefreshFollowFragmentEvent;
import cn.com.zallazo.nguser.model.bean.event.RefreshRewardUserList;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.ui.activity.RelatedProductsActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.CommentListArticlesOrVideosActivity;
import cn.com.zallazo.nguser.ui.activity.articles.DetailsClickableUtils;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import sj.keyboard.widget.SoftKeyboardSizeWatchLayout;

/**
 * The host must be an ArticlesDetailsActivity: onAttach casts to it, and sharing, label and topic
 * pages, post editing and analytics are handed to it.
 */
public class ArticlesDetailsFragment extends BaseFragment implements View.OnClickListener,
        PostDetailsContract.View {

    public static final String TAG = ArticlesDetailsFragment.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to merge
     * changes made on the opened screen back into the rows here.
     */
    private static final int COMMENT_LIST_REQUEST = 1;
    private static final int SEED_PRODUCT_DETAILS_REQUEST = 2;
    /**
     * Public, unlike the other codes; onActivityResult treats its result as a work that was
     * collected or uncollected, and adjusts that work's count.
     */
    public static final int BEAUTY_DETAILS_REQUEST = 3;
    private static final int RELATED_PRODUCT_DETAILS_REQUEST = 4;

    /**
     * Values of clickType; the popup's delete row runs deleteComment() for CLICK_DELETE_COMMENT
     * and deleteReply() for CLICK_DELETE_REPLY.
     */
    private static final int CLICK_DELETE_COMMENT = 0;
    private static final int CLICK_DELETE_REPLY = 1;

    /**
     * Set through setPresenter, which rejects null; most request methods skip their call while it
     * is still null.
     */
    PostDetailsContract.Presenter mPostDetailsPresenter;

    /**
     * Owns the list that holds every row; callbacks edit that list directly and then call the
     * matching notify method.
     */
    private QuickAdapter mQuickAdapter;

    private View rootView;

    /**
     * The text field inside ekBar; its text is what the send button posts and what the focus
     * listener keeps as a draft.
     */
    EmoticonsEditText etComment;
    SimpleUserdefEmoticonsKeyBoard ekBar;
    // 显示键盘的高度
    int height;
    /**
     * Screen height read in initData. The scroll listener compares the summed scroll against it
     * for back-to-top, and the resize listener compares the keyboard view's height against it.
     */
    int windowHeight;
    // 表情面板是否显示
    volatile boolean emojiPanelShown;

    /**
     * llInput and llBottomCommentLayout are switched in pairs by the keyboard callbacks, so the
     * input row takes the place of the bottom bar while typing.
     */
    LinearLayout llInput;

    LinearLayout llBottomCommentLayout;

    /**
     * Values of submit_type: showCommentLayout sets SUBMIT_TYPE_COMMENT, replyComment(...) sets
     * SUBMIT_TYPE_REPLY, and the send listener picks the request by it.
     */
    private final int SUBMIT_TYPE_COMMENT = 0;
    private final int SUBMIT_TYPE_REPLY = 1;
    int submit_type;

    /**
     * Reply target stored by replyComment(...) and read after the user confirms by replyComment(),
     * report(), deleteComment() and deleteReply(). replyId is also set by showReplyDialog's report
     * row and deleteReply(...); commentId by the reply rows' tap handler and report(...).
     */
    String nickName;
    String replyId;
    String commentId;
    String replyType;
    String reportType;

    /**
     * Set by deleteComment(...) or deleteReply(...) before the popup opens.
     */
    int clickType;

    /**
     * One popup built in initPop and reused; each caller shows or hides its reply, report and
     * delete rows and their separator lines before showing it.
     */
    PopupWindow pop;
    private View reportLine;
    private View replyLine;
    private View deleteLine;
    private TextView tvReport;
    private TextView tvDelete;
    private TextView tvReply;

    /**
     * Shows the score the server returns in the success callbacks for comments, replies, likes,
     * collects and seeds.
     */
    private PumpkinCoinUtil mPumpkinCoinUtil;

    /**
     * Taken from the detail response. isNoTalk of 1 makes checkCommentPermission refuse and show
     * noTalkTime in a dialog; both are also passed on to the full comment list.
     */
    private String noTalkTime;
    private int isNoTalk;

    /**
     * 0/1 flags and the like count for the post. Requests send the flipped value 1 - flag, and the
     * fields themselves change only when the success callback runs.
     */
    private int likeStatus;
    private long loverCount;
    private int collectStatus;

    /**
     * 1 for the first detail request; set to 0 as soon as a detail arrives, so any later request
     * made with it passes 0.
     */
    private int isCountViewNum = 1;
    /**
     * Query time from the last comment response, sent back with comment loads and refreshes; it is
     * null until the first comment response arrives.
     */
    private String queryTime;

    /**
     * Detail image from the response, used by getShareImageLink; starts as an empty string rather
     * than null.
     */
    private String shareImage = "";

    private ImageView ivBottomLike;
    private ImageView ivBottomCollect;

    /**
     * Hidden at start, shown or hidden by updateBackTop, and hidden while the emoji panel is open.
     */
    FloatingActionButton ivBackTop;

    /**
     * Product count on the bottom bar; counts above 999 show a fixed string instead of the number.
     */
    private TextView tvBottomProductNum;

    /**
     * ivMore opens the edit/delete dialog and is visible only on the user's own post; ivShare is
     * hidden by showStatusView for some statuses.
     */
    private ImageView ivMore;
    private ImageView ivShare;

    /**
     * Host activity, set in onAttach and cleared in onDetach; the delayed finish runnables check
     * it for null before finishing.
     */
    ArticlesDetailsActivity mActivity;

    /**
     * Created on first use in showNoTalkDialog and reused afterwards.
     */
    Dialog noTalkDialog;

    private RecyclerView mRecyclerView;

    /**
     * Share text from the detail response, returned by getWechatShareContent.
     */
    private String shareContent;

    /**
     * loves, commentNum and lookNum are copied from the detail response and read only by
     * returnUpdateStatus, which hands them to the caller.
     */
    private int loves;

    private long commentNum;

    private long lookNum;

    /**
     * Set to true only when deleting the post succeeds; returnUpdateStatus passes it on as
     * notify_item_removed.
     */
    private boolean notifyItemRemoved = false;

    /**
     * title and type (the column name) fill the share titles built by the share getters.
     */
    private String title;

    private String type;

    /**
     * Read from the fragment arguments in initData; both stay 0 without arguments. The more dialog
     * casts postId to int.
     */
    long postId,postType;

    /**
     * Holds the RxBus subscriptions made in initSubscription; cleared in onDestroy.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * From getIsMyPost() == 1; it controls the more button, post reporting, and what offerReward
     * and the tipper list screen receive.
     */
    boolean isMyPost = false;

    /**
     * The first tipper result inserts a reward row; later results only update that row.
     */
    private boolean isFirstLoadRewardUserList = true;

    /**
     * Both ids go into the arguments bundle, which the fragment keeps across re-creation, and are
     * read back in initData.
     */
    public static ArticlesDetailsFragment newInstance(long postId, long postType) {
        Bundle args = new Bundle();
        args.putLong("postId", postId);
        args.putLong("postType", postType);

        ArticlesDetailsFragment fragment = new ArticlesDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_articles_details, container, false);
    }

    /**
     * Order matters: initView and initRecyclerView find the views that the later steps use;
     * initData needs mActivity for analytics and sets windowHeight and mQuickAdapter, which the
     * listeners read; initPop needs mActivity for its PopupWindow.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        initView(rootView);

        initRecyclerView(rootView);

        initEmojiKeyboard(rootView);

        initData();

        initPop();

        initSubscription();

    }

    /**
     * Creates the composite only once and adds to the existing one on later calls.
     */
    private void initSubscription(){
        if(mSubscriptions == null){
            mSubscriptions = new CompositeSubscription();
        }

        // A follow or a tip made elsewhere for this post updates the author row or reloads the
        // tippers' row.
        mSubscriptions.add(RxBus.getDefault().toObservable(FollowUserSuccessEvent.class)
                .subscribe(new ArticlesDetailsFollowUserListener(this)));

        mSubscriptions.add(RxBus.getDefault().toObservable(RefreshRewardUserList.class)
                .subscribe(new RewardUserListRefreshListener(this)));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The detail is requested here, after onViewCreated has built the adapter that
        // showArticlePostDetail fills.
        loadDetails(isCountViewNum);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any host that is not an ArticlesDetailsActivity.
        mActivity = (ArticlesDetailsActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending presenter requests and RxBus listeners so their callbacks no longer reach
        // this fragment.
        if (mPostDetailsPresenter != null) {
            mPostDetailsPresenter.unsubscribe();
        }
        if(mSubscriptions != null){
            mSubscriptions.clear();
        }
    }

    /**
     * 根据名字加载Drawable里面的图片
     */
    final void displayImageFromDrawable(String imageName, ImageView imageView) {
        // getIdentifier returns 0 when no resource has that name, so the name is tried as a mipmap
        // first and then as a drawable, and the view is left unchanged when neither exists.
        int drawableId = getResources().getIdentifier(imageName,
                "mipmap", mActivity.getPackageName());
        if (drawableId <= 0) {
            drawableId = getResources().getIdentifier(imageName,
                    "drawable", mActivity.getPackageName());
        }
        if (drawableId > 0 && imageView != null) {
            imageView.setImageResource(drawableId);
        }
    }

    final void showKeyboard() {
        // The soft keyboard opens on the text field first: that closes an open emoticon panel,
        // whose close hides the input row, so the row is shown after it.
        new ShowKeyboardTextRunnable(this).run();
        llInput.setVisibility(View.VISIBLE);
        llBottomCommentLayout.setVisibility(View.GONE);
        // Scrolls to the last row 300 ms later, after the layout has changed for the input row and
        // keyboard.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(mQuickAdapter.getItemCount() - 1);
            }
        }, 300);
    }

    public void hideKeyboard() {
        // Closes the keyboard view through its back-key handling; called when the list is touched,
        // on resume and before the popup opens.
        ekBar.onBackKeyClick();
    }

    /**
     * 隐藏表情面板
     */
    final void hideEmojiPanel() {
        // The flag is cleared before closing, so OnSoftClose sees no panel and puts the bottom bar
        // back in place of the input row.
        emojiPanelShown = false;
        ekBar.onBackKeyClick();
    }

    private void initView(View view) {

        view.findViewById(R.id.rl_topbar_box).setBackgroundResource(R.color.white);

        view.findViewById(R.id.view_articles_details_topbar_line).setVisibility(View.GONE);

        view.findViewById(R.id.left).setOnClickListener(this);
        ivMore = (ImageView) view.findViewById(R.id.more);
        ivMore.setOnClickListener(this);
        ivShare = (ImageView) view.findViewById(R.id.right);
        ivShare.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.articles_details));

        llInput = (LinearLayout) view.findViewById(R.id.ll_comment_input_box_articles);

        // The separate button box is hidden; sending goes through btn_send2, wired in
        // initEmojiKeyboard.
        View buttonLayout = view.findViewById(R.id.ll_comment_button_box_articles);
        buttonLayout.setVisibility(View.GONE);

        ivBackTop = (FloatingActionButton) view.findViewById(R.id.iv_back_top);
        ivBackTop.setOnClickListener(this);
        ivBackTop.hide();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Turning off change animations stops notifyItemChanged from cross-fading a row on each
        // like, seed or count update. The cast relies on the list using a SimpleItemAnimator, as
        // the default animator is.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        llBottomCommentLayout = (LinearLayout) view.findViewById(R.id.ll_article_bottom_comment_layout);
        llBottomCommentLayout.setVisibility(View.VISIBLE);

        view.findViewById(R.id.tv_article_bottom_bar_comment).setOnClickListener(this);


        ivBottomLike = (ImageView) view.findViewById(R.id.iv_product_bottom_bar_like);
        ivBottomLike.setOnClickListener(this);
        ivBottomCollect = (ImageView) view.findViewById(R.id.iv_product_bottom_bar_collect);
        ivBottomCollect.setOnClickListener(this);

        view.findViewById(R.id.ll_bottom_bar_product).setOnClickListener(this);

        tvBottomProductNum = (TextView) view.findViewById(R.id.tv_bottom_bar_product_num);

        // Shows the score pop-ups from the success callbacks.
        mPumpkinCoinUtil = new PumpkinCoinUtil(getContext());
    }

    private void initRecyclerView(View view){
        // Finds the same list again; mRecyclerView and its animator were already set up in
        // initView.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // ACTION_DOWN anywhere on the list closes the keyboard; returning false leaves the touch
        // to the list for scrolling and taps.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View view, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideKeyboard();
                        break;
                }
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // height sums the scroll deltas. While scrolling up, back-to-top shows beyond one
                // screen height and hides above it.
                height += dy;
                // The button is rechecked only on upward scrolls and when the emoji panel closes,
                // so scrolling down alone never shows it.
                if (dy < 0) {
                    updateBackTop();
                }
            }
        });

        // Handles taps on child views registered with helper.addOnClickListener in convert. Row 0
        // is the header built from the post, so its model supplies the author and post state for
        // the follow, avatar and report cases.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener(){
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final List<ArticleItem> datas = mQuickAdapter.getData();
                final ArticlesPostDetailResponse mArticle = datas.get(0).getModel();
                switch (view.getId()){
                    case R.id.tv_focus_user:

                        // isAttention 1 means already followed: unfollowing first asks for
                        // confirmation, while following starts at once; followUser(true, …) is the
                        // unfollow call.
                        if(mArticle.getIsAttention() == 1){
                            String mainMessage = getString(R.string.cancel_dresser_follow);
                            String subMessage = String.format(getString(R.string.unfollow_dresser),mArticle.getUserName());
                            Utils.showCancelFollowFialog(mActivity,mainMessage,subMessage,new Utils.CallBack(){
                                @Override
                                public void onSure() {
                                    followUser(true,mArticle.getUserId());
                                }
                            });
                        }else {
                            followUser(false,mArticle.getUserId());
                        }
                        break;
                    case R.id.iv_user_header:
                        startUserProfileActivity(mArticle.getUserId());
                        break;
                    // The footer heart goes through the same praisePost as the bottom bar, and
                    // updateLike redraws both.
                    case R.id.tv_article_model_heart:
                        praisePost();
                        break;
                    case R.id.iv_article_footer_more:
                        // Reporting is offered only for other users' posts, once loaded.
                        if (!isMyPost && mArticle != null)
                            showReportPostDialog();
                        break;
                    // isSeed 1 means already seeded, so seed() cancels it; any other value seeds.
                    case R.id.ll_seed: {
                        ArticlesPostDetailResponse.Article product = datas.get(position).getArticle();
                        seed(product.getSeedProductId(), product.getIsSeed() == 1);
                        break;
                    }
                    // Opens the buyable product page or the seed page, chosen by getIsAllowBuy in
                    // startProductDetailsActivity.
                    case R.id.ll_product_parent:
                        startProductDetailsActivity(datas.get(position).getArticle());
                        break;
                    // The callback passed in sets the header's follow flag and redraws row 0
                    // without a toast.
                    case R.id.tv_reward:
                        offerReward(postId, postType, isMyPost, new Runnable() {
                            @Override
                            public void run() {
                                showFollowUserSuccessNoToast();
                            }
                        });
                        break;
                    // Sends the flipped praise flag: isPraised 0 sends "1", and 1 sends "0".
                    case R.id.iv_articles_details_praise: {
                        ArticlesOrVideosCommentListResponse.Comments comment = datas.get(position).getComment();
                        praiseComment(String.valueOf(comment.getCommentId()), String.valueOf(1 - comment.getIsPraised()));
                        break;
                    }
                    // Replies to the comment itself: replyType "1" takes the keyboard path in
                    // replyComment(...), with no reply id and position 0.
                    case R.id.iv_articles_details_comment: {
                        ArticlesOrVideosCommentListResponse.Comments comment = datas.get(position).getComment();
                        if (comment != null)
                            replyComment(String.valueOf(comment.getCommentId()), comment.getNickName(), null, "1", "1", 0);
                        break;
                    }
                    case R.id.iv_comment_user_header:
                        startUserProfileActivity(datas.get(position).getComment().getUserId());
                        break;
                }
            }

        });

    }

    /**
     * With windowHeight 1920, a summed scroll of 2500 shows the button, 1000 hides it, and exactly
     * 1920 leaves it as it is.
     */
    final void updateBackTop() {
        if (height > windowHeight && ivBackTop.getVisibility() != View.VISIBLE) {
            ivBackTop.show();
        } else if (height < windowHeight && ivBackTop.getVisibility() == View.VISIBLE) {
            ivBackTop.hide();
        }
    }

    /**
     * Marks row 0's author as followed and redraws only that row.
     */
    final void showFollowUserSuccessNoToast(){
        mQuickAdapter.getData().get(0).getModel().setIsAttention(1);
        mQuickAdapter.notifyItemChanged(0);
    }

    private void initEmojiKeyboard(View view) {
        ekBar = (SimpleUserdefEmoticonsKeyBoard) view.findViewById(R.id.ek_bar);
        etComment = ekBar.getEtChat();

        Button btnSend = (Button) view.findViewById(R.id.btn_send2);

        ekBar.addOnResizeListener(new SimpleUserdefEmoticonsKeyBoard.OnViewResizeListener() {
            public void onViewResize(View view, int width, int newHeight, int oldHeight) {
                // resizeDelta is the change from the screen height taken in initData. A change of
                // more than 100, with the view now taller than the screen (for example 2030
                // against 1920), closes an open emoji panel. Smaller changes are ignored.
                int resizeDelta = newHeight - windowHeight;
                if (Math.abs(resizeDelta) > 100) {
                    if (newHeight > windowHeight) {
                        if (emojiPanelShown) {
                            hideEmojiPanel();
                        }
                    }
                }
            }
        });

        // The soft keyboard appearing puts the input row in place of the bottom bar.
        ekBar.addOnResizeListener(new SoftKeyboardSizeWatchLayout.OnResizeListener() {
            @Override
            public void OnSoftPop(int height) {
                llInput.setVisibility(View.VISIBLE);
                llBottomCommentLayout.setVisibility(View.GONE);
            }

            @Override
            public void OnSoftClose() {
                // The input row stays up if the emoji panel took the keyboard's place.
                llInput.setVisibility(emojiPanelShown ? View.VISIBLE : View.GONE);
                llBottomCommentLayout.setVisibility(emojiPanelShown ? View.GONE : View.VISIBLE);
            }
        });

        // The panel opening sets the flag and hides back-to-top; its closing restores the bottom
        // bar and rechecks back-to-top.
        ekBar.addOnFuncKeyBoardListener(new SimpleUserdefEmoticonsKeyBoard.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                emojiPanelShown = true;
                ivBackTop.hide();
            }

            @Override
            public void OnFuncClose() {
                emojiPanelShown = false;
                llInput.setVisibility(View.GONE);
                llBottomCommentLayout.setVisibility(View.VISIBLE);
                updateBackTop();
            }
        });

        // onResume switches this to TYPE_CLASS_TEXT when a token is present, so only a signed-in
        // user gets the system keyboard.
        etComment.setInputType(InputType.TYPE_NULL);// 设置禁止弹出系统键盘

        // A tap opens the input row through showKeyboard without touching submit_type, so the send
        // keeps the last comment-or-reply choice.
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        // Losing focus keeps the typed text as a draft.
        etComment.setOnFocusChangeListener(new CommentFocusChangeListener(this));

        // Sends a comment or a reply, by submit_type, then closes the input.
        btnSend.setOnClickListener(new CommentSubmitClickListener(this));

        // 点击表情时插入输入框，点击删除键时删除一个表情
        final EmoticonClickListener emoticonClickListener = new EmoticonInputListener(etComment);

        // Binds each emoticon cell and routes taps on it to emoticonClickListener.
        final EmoticonDisplayListener<Object> emoticonDisplayListener = new EmoticonBindListener(this, emoticonClickListener);

        // Builds each emoticon page's grid on its first request and stores it in the page entity;
        // later requests return the stored view.
        PageViewInstantiateListener<EmoticonPageEntity> pageViewInstantiateListener = new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    EmoticonsAdapter adapter = new EmoticonsAdapter(container.getContext(), pageEntity, null);
                    adapter.setOnDisPlayListener(emoticonDisplayListener);
                    pageView.getEmoticonsGridView().setAdapter(adapter);
                }
                return pageEntity.getRootView();
            }
        };

        // The emoticon list is parsed from SmileUtils.emoticons.
        ArrayList<EmoticonEntity> emoticonList = ParseDataUtils.ParseQqData(SmileUtils.emoticons);

        // The row value 7 is what instantiateItem passes to setNumColumns, so each page grid is 7
        // columns wide; the delete key follows the emoticons.
        EmoticonPageSetEntity emoticonPageSetEntity
                = new EmoticonPageSetEntity.Builder<>().setLine(3)
                .setRow(7)
                .setEmoticonList(emoticonList)
                .setIPageViewInstantiateItem(pageViewInstantiateListener)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.FOLLOW)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("ic_launcher"))
                .build();

        PageSetAdapter pageSetAdapter = new PageSetAdapter();

        pageSetAdapter.add(emoticonPageSetEntity);

        ekBar.setAdapter(pageSetAdapter);

        ekBar.getEtChat().addEmoticonFilter(new EmojiFilter());

    }

    /**
     * Full-screen popup whose blank area and cancel row close it. A background drawable, here one
     * with a null bitmap, is what lets a PopupWindow close on an outside touch on older platform
     * versions.
     */
    private void initPop() {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        pop = new PopupWindow(mActivity);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.comment_delete_popupwindows, null);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        tvReport = (TextView) view
                .findViewById(R.id.tv_comment_report);
        // report() reads reportType, commentId and replyId, which report(...) or replyComment(...)
        // set before the popup opened.
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
                pop.dismiss();
            }
        });
        tvDelete = (TextView) view
                .findViewById(R.id.tv_comment_delete);
        // The delete run depends on clickType from deleteComment(...) or deleteReply(...); any
        // other value only closes the popup.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickType == CLICK_DELETE_COMMENT) {
                    deleteComment();
                } else if (clickType == CLICK_DELETE_REPLY) {
                    deleteReply();
                }
                pop.dismiss();
            }
        });
        tvReply = (TextView) view
                .findViewById(R.id.tv_comment_reply);
        // submit_type is already SUBMIT_TYPE_REPLY, set by replyComment before the popup was
        // shown, so the send button will post a reply; the hint names whom it answers.
        tvReply.setOnClickListener(new ReplyClickListener(this));
        TextView tvCancel = (TextView) view
                .findViewById(R.id.tv_comment_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        reportLine = view.findViewById(R.id.comment_report_line);
        replyLine = view.findViewById(R.id.comment_reply_line);
        deleteLine = view.findViewById(R.id.comment_delete_line);

        // The empty area around the rows closes the popup like the cancel row.
        view.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * 读取参数并初始化列表
     */
    private void initData() {

        Bundle bundle = getArguments();
        if (bundle != null){
            postType = bundle.getLong("postType");
            postId = bundle.getLong("postId");
        }

        // Read once; the back-to-top and resize checks compare against this value.
        windowHeight = DensityUtils.getScreenHeight(getActivity());

        // The adapter starts empty; rows appear when showArticlePostDetail replaces the data.
        mQuickAdapter = new QuickAdapter(new ArrayList<ArticleItem>());
        mRecyclerView.setAdapter(mQuickAdapter);

        umengStatisticArticles();

        checkAndDisplayCommentRules();
    }

    /**
     * 关注或取消关注用户
     */
    final void followUser(boolean isAttention, int userId) {
        if (!mActivity.isTokenEmpty() && checkNetWork()) {
            if (isAttention) {
                mPostDetailsPresenter.removeFollowUser(AccountManager.instance().getToken(), userId);
            } else {
                mPostDetailsPresenter.addFollowUser(AccountManager.instance().getToken(), userId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The result is set before finishing so the caller receives the counts and the
            // deletion flag.
            case R.id.left:
                returnUpdateStatus();
                mActivity.finish();
                break;
            case R.id.right:
                share();
                break;
            case R.id.iv_back_top:
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
                break;
            // ivMore is visible only on the user's own post; the post id is cast to int and used
            // as the draft id.
            case R.id.more:
                showMoreDialog((int) postId,true);
                break;
            // Commenting needs a token and no speaking ban; showCommentLayout then marks the send
            // as a new comment.
            case R.id.tv_article_bottom_bar_comment:
                if (!mActivity.isTokenEmpty() && checkCommentPermission()) {
                    showCommentLayout();
                }
                break;
            case R.id.iv_product_bottom_bar_collect:
                collect();
                break;
            case R.id.iv_product_bottom_bar_like:
                praisePost();
                break;
            // Logs the event, then opens the related products screen for a result that updates
            // seed states here.
            case R.id.ll_bottom_bar_product:
                umengStatisticRelatedProducts();
                startRelatedProductActivity(postId,postType);
                break;
        }
    }

    private void showCommentLayout(){
        submit_type = SUBMIT_TYPE_COMMENT;
        showKeyboard();
    }

    /**
     * 弹出举报文章的对话框
     */
    final void showReportPostDialog() {
        final Dialog dialog = new AlertDialog.Builder(getActivity(),R.style.SkuDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if(window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
            dialog.show();
            window.setContentView(R.layout.dialog_report_post);
            window.setLayout(DensityUtils.getScreenWidth(getActivity()), WindowManager.LayoutParams.WRAP_CONTENT);
            TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tvReport = (TextView) window.findViewById(R.id.tv_report);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportPost();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 举报文章
     */
    final void reportPost() {
        // Needs a token and a network; the presenter reports success through
        // showReportPostSuccess.
        if (!mActivity.isTokenEmpty() && checkNetWork()) {
            if(mPostDetailsPresenter != null) {
                mPostDetailsPresenter.reportPost(AccountManager.instance().getToken(),postId,postType);
            }
        }
    }

    /**
     * 弹出回复评论的对话框
     */
    final void showReplyDialog(final String commentId,final String receiverNickName,final String receiverId,
                               final String receiverType,final String reprotType,final int position,final boolean ownNoDelete){
        final Dialog dialog = new AlertDialog.Builder(getActivity(),R.style.SkuDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if(window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
            dialog.show();
            window.setContentView(R.layout.dialog_reply_comment);
            window.setLayout(DensityUtils.getScreenWidth(getActivity()), WindowManager.LayoutParams.WRAP_CONTENT);
            TextView tvReply = (TextView) window.findViewById(R.id.tv_reply);
            TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tvReport = (TextView) window.findViewById(R.id.tv_report);
            View viewReportLine = window.findViewById(R.id.view_report_line);

            if(ownNoDelete){
                tvReport.setVisibility(View.GONE);
                viewReportLine.setVisibility(View.GONE);
            }

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyId = receiverId;
                    report(commentId,reprotType);
                    dialog.dismiss();
                }
            });
            tvReply.setOnClickListener(new ReplyCommentConfirmListener(this, dialog, receiverType, commentId, receiverNickName, receiverId, reprotType, position));
        }
    }

    /**
     * 显示编辑删除更多功能
     * */
    private void showMoreDialog(final int draftId, boolean canEdit){
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if(window != null) {
            window.setGravity(Gravity.BOTTOM);//此处可以设置dialog显示的位置
            window.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));

            dialog.show();
            window.setContentView(R.layout.dialog_draft_more);
            window.setLayout(DensityUtils.getScreenWidth(getActivity()), WindowManager.LayoutParams.WRAP_CONTENT); //自由设置宽度

            TextView editView = (TextView) window.findViewById(R.id.tv_draft_more_edit) ;
            TextView deleteView =(TextView) window.findViewById(R.id.tv_draft_more_delete) ;
            TextView cancelView = (TextView) window.findViewById(R.id.tv_draft_more_cancel) ;

            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActivity != null){
                        mActivity.startEditPostActivity(draftId);
                    }
                    dialog.dismiss();
                }
            });
            if(!canEdit){
                editView.setVisibility(View.GONE);
            }else{
                editView.setVisibility(View.VISIBLE);
            }

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkNetWork() && mPostDetailsPresenter != null) {
                        // On success showDeletePostSuccess closes the screen; the dialog closes
                        // either way.
                        mPostDetailsPresenter.deletePost(AccountManager.instance().getToken(), (int) postType, String.valueOf(draftId));
                    }
                    dialog.dismiss();
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 查看完整评论列表
     */
    final void viewAllComment() {
        // Opens the full comment list for a result; onActivityResult refreshes the shown comments
        // from the queryTime it returns.
        startActivityForResult(CommentListArticlesOrVideosActivity.newInstance(mActivity,postId,postType, isNoTalk, noTalkTime), COMMENT_LIST_REQUEST);
    }

    /**
     * 收藏文章
     */
    private void collect() {
        if (!mActivity.isTokenEmpty()) {
            if (checkNetWork() && mPostDetailsPresenter != null) {
                mPostDetailsPresenter.collectPost(AccountManager.instance().getToken(),String.valueOf(postId),String.valueOf(postType),1 - collectStatus + "");
            }
            umengStatisticCollect();
        }
    }

    /**
     * 点赞文章
     */
    private void praisePost() {
        // Same flip for likeStatus; the bottom bar and the footer heart both end up here.
        if (!mActivity.isTokenEmpty()) {
            if (checkNetWork() && mPostDetailsPresenter != null) {
                mPostDetailsPresenter.praisePost(AccountManager.instance().getToken(),String.valueOf(postId),String.valueOf(postType),1 - likeStatus + "");
            }

            umengStatisticPraise();
        }
    }

    /**
     * 分享
     */
    private void share() {

        // The host opens the share dialog; this only triggers it and logs the event.
        mActivity.showDialog();
        umengStatisticShared();
    }

    /**
     * 点赞评论
     */
    final void praiseComment(String commentId,String praiseStatus) {
        if (!mActivity.isTokenEmpty() && checkNetWork()) {
            if(mPostDetailsPresenter != null) {
                mPostDetailsPresenter.praiseComment(AccountManager.instance().getToken(),commentId,praiseStatus);
            }
        }
    }

    /**
     * 种草或取消种草商品
     * */
    final void seed(long preSaleId,boolean collectStatus){
        if(!mActivity.isTokenEmpty() && checkNetWork()){
            if(collectStatus){
                unCollectSeed(preSaleId);
            }else {
                collectSeed(preSaleId,postId,1);
            }
        }
    }

    /**
     * 收藏或取消收藏作品
     * */
    public void collect(long workId,boolean collectStatus){
        if(!mActivity.isTokenEmpty() && checkNetWork()){
            if(collectStatus){
                collectWork(String.valueOf(workId));
            }else {
                cancelCollectWork(String.valueOf(workId));
            }
        }else {
            mQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 种草商品
     * */
    private void collectSeed(long preSaleId, long articleId,int type){
        if (!mActivity.isTokenEmpty() && checkNetWork()) {
            if(mPostDetailsPresenter != null) {
                mPostDetailsPresenter.collectProduct(AccountManager.instance().getToken(),String.valueOf(preSaleId),articleId,type);
            }
        }
    }

    /**
     * 取消种草商品
     * */
    private void unCollectSeed(long preSaleId){
        if (!mActivity.isTokenEmpty() && checkNetWork()){
            if(mPostDetailsPresenter != null) {
                mPostDetailsPresenter.deleteCollectProduct(AccountManager.instance().getToken(),String.valueOf(preSaleId));
            }
        }
    }

    /**
     * The analytics event goes out before the token and network checks, so it is logged even when
     * no request is sent.
     */
    private void collectWork(String workId){
        Map<String,String> collect = new HashMap<>();
        collect.put("workId",String.valueOf(workId));
        MobclickAgent.onEvent(mActivity,"nggril_clickCollection",collect);

        if(!mActivity.isTokenEmpty() && checkNetWork()){
            if(mPostDetailsPresenter != null){
                mPostDetailsPresenter.collectWork(AccountManager.instance().getToken(),workId);
            }
        }
    }

    private void cancelCollectWork(String workId){
        if(!mActivity.isTokenEmpty() && checkNetWork()){
            if(mPostDetailsPresenter != null){
                mPostDetailsPresenter.cancelCollectWork(AccountManager.instance().getToken(),workId);
            }
        }
    }

    /**
     * 判断用户是否是第一次查看文章详情,并显示评论规则对话框
     */
    private void checkAndDisplayCommentRules() {
        // showCommentRules saves the flag before showing, so the rules dialog appears only while
        // the flag is still unset.
        if (!SettingUtils.instance().getIsPostRulesDisplay()) {
            showCommentRules();
        }
    }

    private void loadDetails(int isCountViewNum) {
        if (checkNetWork() && mPostDetailsPresenter != null) {
            // lockScreen(false) is paired with releaseScreen at the start of
            // showArticlePostDetail; offline, nothing is locked or requested.
            lockScreen(false);
            mPostDetailsPresenter.getArticlePostDetail(AccountManager.instance().getToken(),String.valueOf(postId),String.valueOf(postType),isCountViewNum);
        }
    }

    /**
     * 获取打赏用户列表
     * */
    final void loadRewardUserList(){
        if(checkNetWork() && mPostDetailsPresenter != null){
            mPostDetailsPresenter.toRewardPage(postId,postType);
        }
    }

    /**
     * 获取评论列表
     */
    private void loadComment() {
        if (checkNetWork() && mPostDetailsPresenter != null) {
            // Sends the fixed arguments "0" and "5" with the current queryTime, null on the first
            // call; 5 is also the count showSaveCommentSuccess treats as a full set of shown
            // comments.
            mPostDetailsPresenter.getComments(AccountManager.instance().getToken(),String.valueOf(postId),String.valueOf(postType),"0","5",queryTime);
        }
    }

    /**
     * Same request as loadComment, but with the queryTime returned by the full comment list.
     */
    private void refreshComment(String queryTime) {
        if (checkNetWork() && mPostDetailsPresenter != null) {
            mPostDetailsPresenter.refreshComments(AccountManager.instance().getToken(), String.valueOf(postId), String.valueOf(postType), "0", "5", queryTime);
        }
    }

    /**
     * 评论文章
     */
    final void comment() {
        String content = etComment.getText().toString().trim();
        // Trimmed text under 10 characters is refused with a toast and no request: "  so pretty  "
        // trims to "so pretty", 9 characters.
        if (content.length() < 10) {
            showCenteredToast(R.string.comment_length_limit);
            return;
        }
        if (checkNetWork() && mPostDetailsPresenter != null) {
            mPostDetailsPresenter.saveComment(AccountManager.instance().getToken(), String.valueOf(postId), String.valueOf(postType), content);
        }
    }

    /**
     * 回复文章评论
     */
    final void replyComment(){
        // Sends without a length check; the target comes from commentId, replyId and replyType set
        // by replyComment(...), and replyId is null when replying to a comment itself.
        String reply = etComment.getText().toString().trim();
        if (checkNetWork() && mPostDetailsPresenter != null) {
            mPostDetailsPresenter.replyComment(AccountManager.instance().getToken(), String.valueOf(commentId), replyId, replyType, reply);
        }
    }

    final void deleteComment(){
        if(checkNetWork() && mPostDetailsPresenter != null) {
            // Uses the commentId stored by deleteComment(...).
            mPostDetailsPresenter.deleteComment(AccountManager.instance().getToken(),commentId);
        }
    }

    final void deleteReply(){
        if(checkNetWork() && mPostDetailsPresenter != null) {
            // Uses the replyId stored by deleteReply(...).
            mPostDetailsPresenter.deleteReply(AccountManager.instance().getToken(),replyId);
        }
    }

    final void report(){
        if(!mActivity.isTokenEmpty() && checkNetWork()){
            // reportType "1" reports the comment by commentId, any other value reports replyId;
            // reportType must be set beforehand, since equals is called on it.
            if(reportType.equals("1")){
                if(mPostDetailsPresenter != null) {
                    mPostDetailsPresenter.reportComment(AccountManager.instance().getToken(),commentId,reportType);
                }
            }else {
                if(mPostDetailsPresenter != null) {
                    mPostDetailsPresenter.reportComment(AccountManager.instance().getToken(),String.valueOf(replyId),reportType);
                }
            }
        }
    }

    private void updateCollect() {
        // 0 shows the plain icon, any other value the highlighted one.
        if (collectStatus == 0) {
            ivBottomCollect.setImageResource(R.drawable.topbar_collection_btn);
        } else {
            ivBottomCollect.setImageResource(R.drawable.topbar_collection_btn_hl);
        }
    }

    /**
     * Updates only the first footer row, with the like flag and loverCount, then sets the bottom
     * bar icon from likeStatus.
     */
    private void updateLike() {

        if(mQuickAdapter != null && mQuickAdapter.getData() != null){
            for(int index = 0;index < mQuickAdapter.getData().size();index++){
                ArticleItem item = mQuickAdapter.getData().get(index);
                if(item.getItemType() == ArticleItem.ITEM_TYPE_ARTICLE_FOOTER){
                    item.setLike(likeStatus == 1?true:false);
                    item.getModel().setLoverCount(loverCount);
                    mQuickAdapter.notifyItemChanged(index);
                    break;
                }
            }
        }

        if (likeStatus == 0) {
            ivBottomLike.setImageResource(R.drawable.works_like_btn);
        } else {
            ivBottomLike.setImageResource(R.drawable.icon_article_item_footer_liked);
        }
    }

    private void umengStatisticArticles() {
        // This and the analytics methods below forward to the host activity.
        mActivity.umengStatisticArticles();
    }

    /**
     * fragment评论统计
     */
    final void umengStatisticComments() {
        mActivity.umengStatisticComments();
    }

    /**
     * fragment点赞统计
     */
    private void umengStatisticPraise() {
        mActivity.umengStatisticPraise();
    }

    /**
     * fragment收藏统计
     */
    private void umengStatisticCollect() {
        mActivity.umengStatisticCollect();
    }

    /**
     * fragment分享统计
     */
    private void umengStatisticShared() {
        mActivity.umengStatisticShared();
    }

    /**
     * 相关商品统计
     */
    private void umengStatisticRelatedProducts() {
        mActivity.umengStatisticRelatedProducts();
    }

    /**
     * 恢复之前输入的内容
     * */
    @Override
    public void onResume() {
        // Restores a non-empty saved draft, closes any open keyboard, and enables the system
        // keyboard only when signed in, undoing the TYPE_NULL set in initEmojiKeyboard.
        super.onResume();
        if(SettingUtils.instance().getChatRecord() != null && !SettingUtils.instance().getChatRecord().isEmpty()) {
            etComment.setText(SettingUtils.instance().getChatRecord());
        }

        hideKeyboard();

        if(!TextUtils.isEmpty(AccountManager.instance().getToken())){
            etComment.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
    /**
     * 显示用户被禁言弹窗
     *
     * @param noTalkTime 禁言提示文字
     */
    private void showNoTalkDialog(String noTalkTime) {
        // The dialog and its message are built on the first call only; later calls show that same
        // dialog again with the text from its first call.
        if (noTalkDialog == null) {
            noTalkDialog = new Dialog(mActivity, R.style.dialog);
            View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_disable, null);
            noTalkDialog.setContentView(dialogView);
            TextView tvMsg = (TextView) dialogView.findViewById(R.id.dialog_message);
            tvMsg.setText(noTalkTime);
            Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noTalkDialog.dismiss();
                }
            });
            noTalkDialog.setCanceledOnTouchOutside(false);
            noTalkDialog.setCancelable(true);

        }if (!noTalkDialog.isShowing()) {
            noTalkDialog.show();
        }
    }

    /**
     * 检查用户禁言权限
     *
     * @return true 为正常可以评论
     */
    final boolean checkCommentPermission() {
        // isNoTalk 1 shows the ban dialog, with noTalkTime put into disable_text, and returns
        // false; any other value returns true.
        boolean isPermission = false;
        if (isNoTalk == 1) {
            showNoTalkDialog(String.format(getResources().getString(R.string.disable_text), noTalkTime));
        } else {
            isPermission = true;
        }
        return isPermission;
    }

    final boolean checkNetWork(){
        boolean isOnline = false;
        // Shows a short toast when offline; callers skip their request on false.
        if (Utils.isNetworkOn()) {
            isOnline = true;
        } else {
            showShortToast(R.string.network_down);
        }
        return isOnline;
    }

    final void startUserProfileActivity(int userId){
        startActivity(UserProfileActivity.newInstance(mActivity, userId));
    }

    final void startProductDetailsActivity(ArticlesPostDetailResponse.Article seed){
        // isAllowBuy 1 opens the product page with no result; otherwise the seed page opens for a
        // result, with postId and 1, and its reply updates the seed count here.
        if(seed.getIsAllowBuy() == 1){
            startActivity(ProductDetailsActivity.newInstance(mActivity, String.valueOf(seed.getSeedProductId())));
        }else {
            startActivityForResult(SeedProductDetailsActivity.newInstance(mActivity, seed.getSeedProductId(), postId, 1),SEED_PRODUCT_DETAILS_REQUEST);
        }
    }

    public void startRelatedProductActivity(long postId,long postType) {
        // The result carries the related products' seed states, merged into the rows in
        // onActivityResult.
        startActivityForResult(RelatedProductsActivity.newInstance(mActivity, String.valueOf(postType), String.valueOf(postId)),RELATED_PRODUCT_DETAILS_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and null intents, leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case COMMENT_LIST_REQUEST:
                    if(data != null) {
                        String queryTime = data.getStringExtra("queryTime");
                        if (!TextUtils.isEmpty(queryTime)) {
                            refreshComment(queryTime);
                        }
                    }
                    break;
                case SEED_PRODUCT_DETAILS_REQUEST:
                    if(data != null){
                        // Missing extras default to 0. The first row whose seed product id matches
                        // takes the new seed count and flag and is redrawn.
                        long seedProductId = data.getLongExtra("seedProductId",0);
                        int seedNum = data.getIntExtra("seedNum",0);
                        int isSeed = data.getIntExtra("isSeed",0);
                        if(mQuickAdapter != null){
                            List<ArticleItem> itemList = mQuickAdapter.getData();
                            if(itemList != null &&  !itemList.isEmpty()){
                                for(int index = 0;index < itemList.size();index++) {
                                    ArticlesPostDetailResponse.Article seed = itemList.get(index).getArticle();
                                    if(seed != null) {
                                        if (seed.getSeedProductId() == seedProductId) {
                                            seed.setSeedNum(seedNum);
                                            seed.setIsSeed(isSeed);
                                            mQuickAdapter.setNewData(itemList);
                                            mQuickAdapter.notifyItemChanged(index);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case BEAUTY_DETAILS_REQUEST:
                    if(data != null){
                        int isCollected = data.getIntExtra("collected",0);
                        int workId = data.getIntExtra("workId",0);
                        if(mQuickAdapter != null){
                            List<ArticleItem> itemList = mQuickAdapter.getData();
                            if(itemList != null && !itemList.isEmpty()){
                                for(int index = 0;index < itemList.size();index ++){
                                    ArticleItem item = itemList.get(index);
                                    ArticlesPostDetailResponse.Article beauty = item.getArticle();
                                    if(beauty != null) {
                                        if (beauty.getWorkId() == workId) {
                                            // Moves the count by one and clamps it at 0:
                                            // collectNum 0 with collected 0 gives -1, stored as 0;
                                            // collectNum 7 with collected 1 gives 8.
                                            long collectCount = beauty.getCollectNum();
                                            collectCount = isCollected == 1 ? collectCount + 1 : collectCount - 1;
                                            collectCount = collectCount < 0 ? 0 : collectCount;
                                            beauty.setCollectNum(collectCount);
                                            beauty.setWorkIsCollected(isCollected);
                                            mQuickAdapter.setData(index, item);
                                            mQuickAdapter.notifyItemChanged(index);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case RELATED_PRODUCT_DETAILS_REQUEST:
                    if(data != null){
                       // For each row with an article, the first returned product with the same
                       // seed product id supplies seedNum and isSeed; rows without a match keep
                       // their values.
                       ArrayList<RelatedProductListResponse> relatedProducts = data.getParcelableArrayListExtra("relatedProducts");
                        if(relatedProducts != null && !relatedProducts.isEmpty()){
                            if(mQuickAdapter != null){
                                List<ArticleItem> mList = mQuickAdapter.getData();
                                if(mList != null && !mList.isEmpty()) {
                                    for (int i = 0; i < mList.size(); i++) {
                                        ArticleItem item = mList.get(i);
                                        ArticlesPostDetailResponse.Article seed = item.getArticle();
                                        if(seed != null) {
                                            int relatedProductsSize = relatedProducts.size();
                                            for (int j = 0; j < relatedProductsSize; j++) {
                                                RelatedProductListResponse mProduct = relatedProducts.get(j);
                                                int seedProductId = mProduct.getSeedProductId();

                                                int seedNum = mProduct.getSeedNum();
                                                int isSeed = mProduct.getIsSeed();
                                                if (seedProductId == seed.getSeedProductId()) {
                                                    seed.setSeedNum(seedNum);
                                                    seed.setIsSeed(isSeed);
                                                    mQuickAdapter.setData(i, item);
                                                    mQuickAdapter.notifyItemChanged(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 显示评论规则的对话框
     */
    private void showCommentRules() {
        // The flag is saved before the dialog shows, so it stays set even if the dialog is closed
        // with back. The width is 80% of the screen, so 1080 px gives 864 px; outside touches do
        // not close it.
        SettingUtils.instance().savePostRulesDisplay(true);

        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if(window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mydialogstyle);

            window.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));

            dialog.show();
            window.setContentView(R.layout.dialog_comment_rules);
            window.setLayout((int) (DensityUtils.getScreenWidth(mActivity) * 0.8),
                    WindowManager.LayoutParams.WRAP_CONTENT);

            View viewKnow = window.findViewById(R.id.tv_know);
            viewKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Puts postId, lookNum, commentNum, loves and notify_item_removed into a RESULT_OK result on
     * the host; nothing is set when detached.
     */
    public void returnUpdateStatus(){
        Intent data = new Intent();
        data.putExtra("postId", postId);
        data.putExtra("lookNum",lookNum);
        data.putExtra("commentNum",commentNum);
        data.putExtra("loves",loves);
        data.putExtra("notify_item_removed",notifyItemRemoved);
        if(mActivity != null) {
            mActivity.setResult(Activity.RESULT_OK, data);
        }
    }

    private void showStatusView(int status){
        // Status 1 or 2 shows share and the bottom bar; any other status hides them.
        if (status != 2 && status != 1) {
            ivShare.setVisibility(View.GONE);
            llBottomCommentLayout.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
            llBottomCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Errors are handed to CoreErrorUtil with the fragment's context.
        CoreErrorUtil.handleError(getContext(), throwable, null);
    }

    @Override
    public void showArticlePostDetail(ArticlesPostDetailResponse article) {
        // Ends the lock taken by loadDetails.
        releaseScreen();

        isCountViewNum = 0;

        shareImage = article.getDetailImg();

        title = article.getTitle();

        type = article.getColumnName();

        commentNum = article.getCommentNum();
        lookNum = article.getViewNum();
        loves = (int)article.getLoverCount();

        noTalkTime = article.getNoTalkTime();
        isNoTalk = article.getIsNoTalk();

        collectStatus = article.getIsCollected();
        likeStatus = article.getIsPraised();

        shareContent = article.getShareContent();

        isMyPost = article.getIsMyPost() == 1 ? true:false;

        loverCount = article.getLoverCount();

        if(isMyPost){
            ivMore.setVisibility(View.VISIBLE);
        }else {
            ivMore.setVisibility(View.GONE);
        }

        showStatusView(article.getStatus());

        // A deleted post, or someone else's post with status 0, shows a toast and closes the host
        // after 1500 ms; no rows are built and no tippers or comments load.
        if(article.deleted == 1) {
            showCenteredToast(R.string.current_post_deleted);
            llBottomCommentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) mActivity.finish();
                }
            }, 1500);
        }else if(!isMyPost && article.getStatus() == 0){
            showCenteredToast(R.string.current_post_off_line);
            llBottomCommentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) mActivity.finish();
                }
            }, 1500);
        }else {

            updateCollect();
            updateLike();

            // 1000 or more shows max_view_count; 999 shows "999".
            if(article.productsNum > 999){
                tvBottomProductNum.setText(getString(R.string.max_view_count));
            }else {
                tvBottomProductNum.setText(String.valueOf(article.productsNum));
            }

            // Row order: header, a title row only when the block list is non-null, one row per
            // block with non-empty content typed by the block's own type, then the footer. Tippers
            // and comments are added later as they arrive.
            List<ArticleItem> items = new ArrayList<>();

            ArticleItem item = new ArticleItem(ArticleItem.ITEM_TYPE_HEADER,article);

            items.add(item);

            List<ArticlesPostDetailResponse.Article> datas = article.getArticle();

            if(datas != null){
                ArticlesPostDetailResponse.Article data = new ArticlesPostDetailResponse.Article();
                data.setContent(article.getTitle());
                item = new ArticleItem(ArticleItem.ITEM_TYPE_ARTICLE_TITLE,data);
                items.add(item);

                for(ArticlesPostDetailResponse.Article da:datas){
                    if(TextUtils.isEmpty(da.getContent())) continue;
                    item = new ArticleItem(da.getType(), da);
                    items.add(item);
                }
            }

            item = new ArticleItem(ArticleItem.ITEM_TYPE_ARTICLE_FOOTER,article);

            // The footer's like flag comes from getIsPraised, the same source as likeStatus.
            if(item.getModel().getIsPraised() == 1){
                item.setLike(true);
            }

            items.add(item);

            // Replaces any rows already shown.
            mQuickAdapter.setNewData(items);
            mQuickAdapter.loadMoreComplete();

            // Both requests start together; the reward row is placed by the footer's position, so
            // it lands before the comment rows whichever reply comes first.
            loadRewardUserList();
            loadComment();
        }
    }

    @Override
    public void showToRewardPageSuccess(PostReward postReward) {
        /**添加或修改数据**/
        if(isFirstLoadRewardUserList){
            // First result: insert right after the footer. With a header, title, three blocks and
            // the footer at 5, the reward row goes to 6, and any comment rows already appended
            // move down one.
            int addRewardUserIndex = -1;
            for(int index = 0;index < mQuickAdapter.getData().size();index++){
                ArticleItem articleItem = mQuickAdapter.getData().get(index);
                if(articleItem.getItemType() == ArticleItem.ITEM_TYPE_ARTICLE_FOOTER){
                    addRewardUserIndex = index + 1;
                    break;
                }
            }
            ArticleItem articleItem = new ArticleItem(postReward);
            mQuickAdapter.getData().add(addRewardUserIndex,articleItem);
            mQuickAdapter.notifyItemInserted(addRewardUserIndex);
        }else {
            // Later results replace the data on the existing reward row; without one, nothing
            // changes.
            int itemIndex = -1;
            for(int index = 0;index < mQuickAdapter.getData().size();index++){
                ArticleItem item = mQuickAdapter.getData().get(index);
                if(item.getItemType() == ArticleItem.ITEM_TYPE_ARTICLE_REWARD){
                    itemIndex = index;
                    break;
                }
            }
            if(itemIndex != -1){
                mQuickAdapter.getData().get(itemIndex).setPostReward(postReward);
                mQuickAdapter.notifyItemChanged(itemIndex);
            }
        }
        isFirstLoadRewardUserList = false;
    }

    @Override
    public void refreshCommentList(ArticlesOrVideosCommentListResponse data) {
        // Rebuilds the comment section: copies the list, drops the comment header, comment, empty
        // and view-more rows, and remembers where the header was; the new rows are appended at the
        // end.
        List<ArticleItem> mList = mQuickAdapter.getData();
        if(mList != null){
            int size = mList.size();
            List<ArticleItem> items = new ArrayList<>();
            items.addAll(mList);
            int position = 0;
            for (int i = 0; i < size; i++) {
                ArticleItem item = mList.get(i);
                switch (item.getItemType()){
                    case ArticleItem.ITEM_TYPE_COMMENT_HEADER:
                        items.remove(item);
                        position = i;
                        break;
                    case ArticleItem.ITEM_TYPE_COMMENT:
                    case ArticleItem.ITEM_TYPE_COMMENT_EMPTY:
                    case ArticleItem.ITEM_TYPE_COMMENT_VIEW_MORE:
                        items.remove(item);
                        break;
                }
            }

            ArticleItem item = new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT_HEADER);
            items.add(item);

            queryTime = String.valueOf(data.getQueryTime());
            // An empty first page (pageIndex 0) gives an empty-state row; otherwise each comment
            // gets a row, followed by a view-more row.
            if (pageIndex == 0 && (data.getComments().isEmpty())) {
                item = new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT_EMPTY);
                items.add(item);
            } else {
                for (int index = 0; index < data.getComments().size(); index++) {
                    item = new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT, data.getComments().get(index));
                    items.add(item);
                }
                item = new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT_VIEW_MORE);
                items.add(item);
            }

            mQuickAdapter.setNewData(items);

            // With rows 0–5 for the post, 6 the reward row, 7 the comment header, 8–12 five
            // comments and 13 view-more, three new comments end the list at 11, and the range from
            // 7, five rows long, is redrawn.
            mQuickAdapter.notifyItemRangeChanged(position, items.size() - position);
        }
    }

    @Override
    public void showCommentList(ArticlesOrVideosCommentListResponse data) {

        // Same row shape as refreshCommentList, appended below the existing rows.
        List<ArticleItem> items = new ArrayList<>();

        ArticleItem item = new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT_HEADER);

        items.add(item);

        queryTime = String.valueOf(data.getQueryTime());
        if (pageIndex == 0 && (data.getComments().isEmpty())) {
            item = new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT_EMPTY);
            items.add(item);
        } else {
            for (int index = 0; index < data.getComments().size(); index++) {
                item = new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT, data.getComments().get(index));
                items.add(item);
            }
            item = new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT_VIEW_MORE);
            items.add(item);
        }

        mQuickAdapter.addData(items);

        mQuickAdapter.loadMoreComplete();
        // Load-more is finished and turned off; more comments are reached through the view-more
        // row.
        mQuickAdapter.setEnableLoadMore(false);
    }

    @Override
    public void showSaveCommentSuccess(ArticlesOrVideosCommentListResponse.Comments comment) {
        // Clears the text and saved draft, adds one to the footer's comment count, then puts the
        // new comment first among the comment rows.
        showShortToast(R.string.commented_success);

        mPumpkinCoinUtil.showPumpkinCoin(comment.getAddScore());

        etComment.setText("");

        SettingUtils.instance().clearChatRecord();

        List<ArticleItem> mList = mQuickAdapter.getData();

        if(mList != null){

            int position = -1;
            int loadCommentSize = 0;

            for (int index = 0; index < mList.size(); index++) {
                ArticleItem item = mList.get(index);
                ArticlesOrVideosCommentListResponse.Comments commentData = item.getComment();

                if(item.getItemType() == ArticleItem.ITEM_TYPE_ARTICLE_FOOTER){
                    item.getModel().setCommentNum(item.getModel().getCommentNum() + 1);
                }

                if(commentData != null){
                    // Comment rows are taken as one run: position is the first of them and
                    // loadCommentSize their count.
                    if(position == -1){
                        position = index;
                    }
                    loadCommentSize++;
                }
            }

            if(position != -1){
                // With five shown, the last of them (position + 4) is removed first so no more
                // than five remain; comments at 8–12 lose 12, and the new one goes in at 8.
                if(loadCommentSize == 5){
                    mQuickAdapter.getData().remove(position + loadCommentSize - 1);
                }
                mQuickAdapter.getData().add(position,new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT,comment));
                mQuickAdapter.notifyDataSetChanged();

            }else {
                // With no comment row, the last row is removed (the empty-state row when
                // showCommentList left an empty first page), then the new comment and a view-more
                // row are added.
                mQuickAdapter.getData().remove(mQuickAdapter.getData().size() - 1);
                mQuickAdapter.getData().add(new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT, comment));
                mQuickAdapter.getData().add(new ArticleItem(ArticleItem.ITEM_TYPE_COMMENT_VIEW_MORE));
                mQuickAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void showSaveCommentError() {
        showShortToast(R.string.comment_send_failuse);
    }

    @Override
    public void showReplyCommentSuccess(ArticlesOrVideosCommentListResponse.Comments.Reply reply, String commentId) {
        // Adds the reply to its comment's list, creating that list if null; the footer count also
        // goes up by one.
        showShortToast(R.string.commented_success);

        int reward = reply.getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(reward);

        etComment.setText("");

        SettingUtils.instance().clearChatRecord();

        List<ArticleItem> mList = mQuickAdapter.getData();
        if(mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                ArticleItem item = mList.get(i);
                ArticlesOrVideosCommentListResponse.Comments data = item.getComment();

                if(item.getItemType() == ArticleItem.ITEM_TYPE_ARTICLE_FOOTER){
                    item.getModel().setCommentNum(item.getModel().getCommentNum() + 1);
                    mQuickAdapter.notifyItemChanged(i);
                }

                if (data != null) {

                    if (commentId.equals(String.valueOf(data.getCommentId()))) {
                        List<ArticlesOrVideosCommentListResponse.Comments.Reply> replies = data.getReplies();
                        if (replies == null) {
                            replies = new ArrayList<>();
                            item.getComment().setReplies(replies);
                        }
                        replies.add(reply);
                        mQuickAdapter.setData(i, item);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showReplyCommentError() {

    }

    @Override
    public void showDeleteCommentSuccess(String commentId) {
        // Removes the comment's row, lowers the footer count, then requests the comments again
        // with the current queryTime so the section refills.
        showShortToast(R.string.deleted_success);
        List<ArticleItem> mList = mQuickAdapter.getData();
        if(mList != null){
            for (int i = 0; i < mList.size(); i++) {
                ArticleItem item = mList.get(i);
                ArticlesOrVideosCommentListResponse.Comments data = item.getComment();

                if(item.getItemType() == ArticleItem.ITEM_TYPE_ARTICLE_FOOTER){
                    item.getModel().setCommentNum(item.getModel().getCommentNum() - 1);
                    mQuickAdapter.notifyItemChanged(i);
                }

                if (data != null) {
                    if(commentId.equals(String.valueOf(data.getCommentId()))){
                        mQuickAdapter.remove(i);
                        break;
                    }
                }
            }

            if(mPostDetailsPresenter != null){
                mPostDetailsPresenter.refreshComments(AccountManager.instance().getToken(), String.valueOf(postId), String.valueOf(postType), "0", "5", queryTime);
            }
        }
    }

    @Override
    public void showDeleteCommentError() {

    }

    @Override
    public void showDeleteReplySuccess(String replyId) {
        showShortToast(R.string.deleted_success);
        // The comment is found by the commentId field, set by the reply row's tap before
        // deleteReply(...), and the reply inside it by the replyId passed in.
        List<ArticleItem> mList = mQuickAdapter.getData();
        if(mList != null){
            for (int i = 0; i < mList.size(); i++) {
                ArticleItem item = mList.get(i);
                ArticlesOrVideosCommentListResponse.Comments data = item.getComment();

                if(item.getItemType() == ArticleItem.ITEM_TYPE_ARTICLE_FOOTER){
                    item.getModel().setCommentNum(item.getModel().getCommentNum() - 1);
                }

                if (data != null) {
                    long commentId = data.getCommentId();
                    if (this.commentId.equals(String.valueOf(commentId))) {
                        List<ArticlesOrVideosCommentListResponse.Comments.Reply> replies = data.getReplies();
                        int position = 0;
                        for (int j = 0; j < replies.size(); j++) {
                            if (replyId.equals(String.valueOf(replies.get(j).getReplyId()))) {
                                position = j;
                                break;
                            }
                        }
                        replies.remove(position);
                        data.setReplies(replies);
                        item.setComment(data);
                        mQuickAdapter.setData(i, item);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showDeleteReplyError() {

    }

    @Override
    public void showReportCommentSuccess() {
        showShortToast(getResources().getString(R.string.reprot_success));
    }

    @Override
    public void showReportCommentError(ApiException ex) {
    }

    @Override
    public void showDeletePostSuccess() {

        // Sends the deletion flag back through returnUpdateStatus, posts
        // RefreshFollowFragmentEvent on RxBus, then closes the screen.
        notifyItemRemoved = true;
        showShortToast(getResources().getString(R.string.deleted_success));

        returnUpdateStatus();

        RxBus.getDefault().post(new RefreshFollowFragmentEvent());

        getActivity().finish();

    }

    @Override
    public void showDeletePostFailed(ApiException ex) {
        // Leaves the flag false so the caller keeps the post.
        notifyItemRemoved = false;
        showShortToast(getResources().getString(R.string.deleted_failed));
        ex.toString();
    }

    @Override
    public void showCollectProductSuccess(SeedResponse response, String productId) {
        // Matches the product id string against each row's seedProductId; the first match is
        // marked seeded and its count rises by one, so "42" with seedNum 3 becomes 4.
        int reward = response.getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(reward);

        List<ArticleItem> mList = mQuickAdapter.getData();

        if(mList != null){
            for(int i = 0;i < mList.size();i++) {
                ArticleItem item = mList.get(i);
                ArticlesPostDetailResponse.Article data = item.getArticle();

                if (data != null) {
                    long seedProductId = data.getSeedProductId();
                    if (productId.equals(String.valueOf(seedProductId))) {
                        int seedNum = data.getSeedNum();
                        data.setIsSeed(1);
                        data.setSeedNum(seedNum+1);
                        mQuickAdapter.setData(i,item);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showCollectProductError() {

    }

    @Override
    public void showDeleteCollectProductSuccess(String seedProductId) {
        // Reverse of showCollectProductSuccess: the first matching row is unmarked and its count
        // drops by one.
        List<ArticleItem> mList = mQuickAdapter.getData();
        if(mList != null){
            for(int i = 0;i < mList.size();i++) {
                ArticleItem item = mList.get(i);
                ArticlesPostDetailResponse.Article data = item.getArticle();

                if (data != null) {
                    long productId = data.getSeedProductId();
                    if (seedProductId.equals(String.valueOf(productId))) {
                        int seedNum = data.getSeedNum();
                        data.setIsSeed(0);
                        data.setSeedNum(seedNum-1);
                        mQuickAdapter.setData(i, item);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showDeleteCollectProductError() {

    }

    @Override
    public void showCollectPostSuccess(AddScoreResponse response) {
        // The flag flips only here, after the server accepted the change; updateCollect redraws
        // the icon.
        int reward = response.getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(reward);

        collectStatus = 1 - collectStatus;

        updateCollect();
    }

    @Override
    public void showCollectPostError() {

    }

    @Override
    public void showPraiseCommentSuccess(AddScoreResponse response, String mCommnetId) {
        // isPraised 1 lowers the count by one and clears the flag; 12 unpraised becomes 13
        // praised.
        int reward = response.getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(reward);

        List<ArticleItem> data = mQuickAdapter.getData();

        if(data != null) {
            for (int i = 0; i < data.size(); i++) {
                ArticleItem item = data.get(i);
                ArticlesOrVideosCommentListResponse.Comments commnet = item.getComment();
                if(commnet != null){
                    if (mCommnetId.equals(String.valueOf(commnet.getCommentId()))) {

                        int praiseStatus = commnet.getIsPraised();
                        long praiseCount = commnet.getPraiseCount();
                        praiseCount = praiseStatus == 1 ? praiseCount - 1 : praiseCount + 1;
                        commnet.setPraiseCount(praiseCount);
                        commnet.setIsPraised(1 - praiseStatus);
                        mQuickAdapter.setData(i, item);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showPraiseCommentError() {

    }

    @Override
    public void showPraisePostSuccess(AddScoreResponse response) {
        // The count moves by one before the flag flips: likeStatus 0 with 20 likes becomes 1 with
        // 21.
        int reward = response.getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(reward);

        if (likeStatus == 0) {
            loverCount = loverCount + 1;
        } else {
            loverCount = loverCount - 1;
        }

        likeStatus = 1 - likeStatus;

        updateLike();
    }

    @Override
    public void showPraisePostError(){}

    @Override
    public void showCollectWorkSuccess(AddScoreResponse response, String workId) {
        // Matches workId; the first match is marked collected and its count rises by one.
        int reward = response.getAddScore();
        mPumpkinCoinUtil.showPumpkinCoin(reward);

        List<ArticleItem> mList = mQuickAdapter.getData();

        if(mList != null){
            for(int i = 0;i < mList.size();i++) {
                ArticleItem item = mList.get(i);
                ArticlesPostDetailResponse.Article data = item.getArticle();

                if (data != null) {
                    long seedProductId = data.getWorkId();
                    if (workId.equals(String.valueOf(seedProductId))) {
                        long collectNum = data.getCollectNum();
                        data.setWorkIsCollected(1);
                        data.setCollectNum(collectNum+1);
                        mQuickAdapter.setData(i,item);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showCollectWorkError() {
        // Rebinding re-enables the collect button that was disabled on tap.
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCancelCollectWorkSuccess(String workId) {
        // Reverse of showCollectWorkSuccess: the first matching work is uncollected and its count
        // drops by one.
        List<ArticleItem> mList = mQuickAdapter.getData();
        if(mList != null){
            for(int i = 0;i < mList.size();i++) {
                ArticleItem item = mList.get(i);
                ArticlesPostDetailResponse.Article data = item.getArticle();

                if (data != null) {
                    long productId = data.getWorkId();
                    if (workId.equals(String.valueOf(productId))) {
                        long collectNum = data.getCollectNum();
                        data.setWorkIsCollected(0);
                        data.setCollectNum(collectNum-1);
                        mQuickAdapter.setData(i, item);
                        mQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showCancelCollectWorkError() {
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadArticlePostDetailError() {
    }

    @Override
    public void showLoadCommentsError() {
    }

    @Override
    public void showReportPostSuccess() {
        showCenteredToast(getString(R.string.report_post_success));
    }

    @Override
    public void showAddFollowUserSuccess() {
        // Acts only when rows exist; row 0 is the header whose follow button is redrawn.
        if(mQuickAdapter != null && !mQuickAdapter.getData().isEmpty()){
            showCenteredToast(R.string.follow_success);
            mQuickAdapter.getData().get(0).getModel().setIsAttention(1);
            mQuickAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showAddFollowUserError() {
        showCenteredToast(R.string.follow_failure);
    }

    @Override
    public void showCancelFollowUserSuccess() {
        if(mQuickAdapter != null && !mQuickAdapter.getData().isEmpty()){
            showCenteredToast(R.string.cancel_follow_success);
            mQuickAdapter.getData().get(0).getModel().setIsAttention(0);
            mQuickAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showCancelFollowUserError() {
        showCenteredToast(R.string.cancel_follow_failure);
    }

    @Override
    public void setPresenter(PostDetailsContract.Presenter presenter) {
        // Rejects null with a NullPointerException.
        if(presenter == null){
            throw new NullPointerException();
        }
        mPostDetailsPresenter = presenter;
    }

    final void replyComment(String commentId,String nickName,String replyId,String replyType,String reportType,int position) {

        // Stores the target for the send button and popup. replyType "1" opens the keyboard with a
        // reply hint if signed in and allowed; any other type opens the popup with only the reply
        // and report rows.
        this.submit_type = SUBMIT_TYPE_REPLY;
        this.position = position;
        this.commentId = commentId;
        this.replyId = replyId;
        this.replyType = replyType;
        this.nickName = nickName;
        this.reportType = reportType;

        if (this.replyType.equals("1")) {
            if (!mActivity.isTokenEmpty() && checkCommentPermission()) {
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

    final void deleteComment(String commentId,int position) {
        // Opens the popup with only the delete row, labelled delete_floor; its tap runs
        // deleteComment().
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

    final void deleteReply(String replyId,int position){
        // Opens the popup with only the delete row, labelled deleted_text; its tap runs
        // deleteReply().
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

    public void report(String commentId,String type) {
        // Opens the popup with only the report row; report() then picks commentId or replyId by
        // the stored type.
        this.commentId = commentId;
        reportType = type;
        tvReport.setVisibility(View.VISIBLE);
        reportLine.setVisibility(View.VISIBLE);
        tvReply.setVisibility(View.GONE);
        replyLine.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        deleteLine.setVisibility(View.GONE);

        hideKeyboard();

        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    public String getShareLink(){
        // Joins the server path, a fixed page path, and postId and postType as query parameters.
        String mLink = Utils.getServerPath() + "/zallazo/h5/cosmetic/articledetail.html?postId=" + String.valueOf(postId) + "&postType=" + String.valueOf(postType);
        return mLink;
    }

    public String getShareImageLink(){
        return shareImage;
    }

    public String getWeiboShareContent(){

        // Formats the Weibo text with "@", the column name and the title.
        String shareTitle = String.format(getResources().getString(R.string.articles_or_videos_share_xl_title),"@",type,title);

        return shareTitle;
    }

    public String getWecahtShareTitle(){
        // Formats the WeChat title with the column name and the title.
        String shareTitle = String.format(getResources().getString(R.string.articles_or_videos_share_wx_title),type,title);

        return shareTitle;
    }

    public String getWechatShareContent(){
        return shareContent;
    }


    /**
     * Index stored by replyComment(...), deleteComment(...) and deleteReply(...); for a reply it
     * is the reply's index within its comment.
     */
    int position;

    /**
     * Maps each ArticleItem type to a layout, and convert binds a row by its view type. Children
     * registered with addOnClickListener reach the listener in initRecyclerView; other views get
     * their own listeners here.
     */
    public class QuickAdapter extends BaseMultiItemQuickAdapter<ArticleItem, BaseViewHolder> {

        public QuickAdapter(List<ArticleItem> data) {
            super(data);
            addItemType(ArticleItem.ITEM_TYPE_HEADER, R.layout.list_item_article_user);
            addItemType(ArticleItem.ITEM_TYPE_ARTICLE_TITLE, R.layout.list_item_article_title);
            addItemType(ArticleItem.ITEM_TYPE_ARTICLE_PARAGRAPH, R.layout.list_item_article_paragraph);
            addItemType(ArticleItem.ITEM_TYPE_ARTICLE_PIC, R.layout.list_item_article_pic);
            addItemType(ArticleItem.ITEM_TYPE_ARTICLE_PIC_NOTE, R.layout.list_item_article_pic_note);
            addItemType(ArticleItem.ITEM_TYPE_ARTICLE_PRODUCT, R.layout.list_item_article_product);
            addItemType(ArticleItem.ITEM_TYPE_ARTICLE_COSMETIC, R.layout.list_item_article_cosmetic);
            addItemType(ArticleItem.ITEM_TYPE_ARTICLE_FOOTER, R.layout.list_item_articles_footer);
            addItemType(ArticleItem.ITEM_TYPE_ARTICLE_REWARD, R.layout.list_item_article_reward);
            addItemType(ArticleItem.ITEM_TYPE_COMMENT_HEADER, R.layout.list_item_article_comment_header_empty);
            addItemType(ArticleItem.ITEM_TYPE_COMMENT, R.layout.list_item_article_comment);
            addItemType(ArticleItem.ITEM_TYPE_COMMENT_EMPTY, R.layout.list_item_comment_empty);
            addItemType(ArticleItem.ITEM_TYPE_COMMENT_VIEW_MORE, R.layout.list_item_comment_footer);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleItem item) {

            // data is the post, used by header and footer rows; model is a content block, used by
            // title, paragraph, picture, product and work rows; comment and reward rows use their
            // own getters.
            ArticlesPostDetailResponse data = item.getModel();

            ArticlesPostDetailResponse.Article model = item.getArticle();
            switch (helper.getItemViewType()) {
                case ArticleItem.ITEM_TYPE_HEADER://用户
                    // The avatar address is kept as the follow button's tag, so rebinding the same
                    // header after a follow change does not reload the image.
                    if(helper.getView(R.id.tv_focus_user).getTag() == null || !helper.getView(R.id.tv_focus_user).getTag().equals(data.getUserProfile())) {
                        ImageLoader2.load(data.getUserProfile(), (SimpleDraweeView) helper.getView(R.id.iv_user_header));
                        helper.getView(R.id.tv_focus_user).setTag(data.getUserProfile());
                    }
                    helper.setText(R.id.tv_user_name,data.getUserName());
                    if(data.isAttention == 1){
                        helper.setText(R.id.tv_focus_user,getString(R.string.dresser_followed));
                        helper.setBackgroundRes(R.id.tv_focus_user,R.drawable.orange_solid);
                        helper.setTextColor(R.id.tv_focus_user, ResourcesCompat.getColor(getResources(),R.color.white,mActivity.getTheme()));
                    }else {
                        helper.setText(R.id.tv_focus_user,getString(R.string.dresser_follow));
                        helper.setBackgroundRes(R.id.tv_focus_user,R.drawable.orange_border);
                        helper.setTextColor(R.id.tv_focus_user,ResourcesCompat.getColor(getResources(),R.color.font_ee,mActivity.getTheme()));
                    }
                    // The follow button is hidden on the user's own post.
                    helper.setVisible(R.id.tv_focus_user,data.getIsMyPost() == 1?false:true);
                    helper.addOnClickListener(R.id.iv_user_header);
                    helper.addOnClickListener(R.id.tv_focus_user);
                    break;
                case ArticleItem.ITEM_TYPE_ARTICLE_FOOTER:
                    // Labels and topics share one FlowLayout, cleared on each bind so views do not
                    // pile up; topics appear only when labels exist, since they are drawn inside
                    // this branch.
                    if(data.getLabels() != null && !data.getLabels().isEmpty()) {

                        helper.setVisible(R.id.ll_articles_labels_box,true);

                        FlowLayout llArticlesLabelsContainer = helper.getView(R.id.ll_articles_labels_container);
                        llArticlesLabelsContainer.removeAllViews();

                        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
                            for (int i = 0; i < data.getLabels().size(); i++) {
                                View view = View.inflate(getActivity(), R.layout.view_label, null);
                                llArticlesLabelsContainer.addView(view);
                                ((TextView) view).setText(data.getLabels().get(i));
                                // The label's index is captured for its click, which passes the
                                // whole post with it.
                                final int tempLabel = i;
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mActivity.startLabelsActivity(data,tempLabel);
                                    }
                                });
                            }
                        }

                        if(data.getTopics() != null && !data.getTopics().isEmpty()){
                            for(int i = 0;i < data.getTopics().size();i++){
                                View view = View.inflate(getActivity(),R.layout.view_label,null);

                                llArticlesLabelsContainer.addView(view);

                                final ArticlesPostDetailResponse.Topic mTopic = data.getTopics().get(i);

                                ((TextView)view).setText(mTopic.getName());

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mActivity.startTopicActivity(mTopic);
                                    }
                                });
                            }
                        }
                    }else {
                        helper.setVisible(R.id.ll_articles_labels_box,false);
                    }

                    // Counts go through Utils.formatNumber; the heart count is a click child that
                    // leads to praisePost.
                    helper.setText(R.id.tv_article_time,TimeUtils.parseDateString(data.getCreateTime()))
                            .setText(R.id.tv_article_model_message, Utils.formatNumber(data.getCommentNum()))
                            .setText(R.id.tv_article_model_eye,Utils.formatNumber(data.getViewNum()))
                            .setText(R.id.tv_article_model_heart,Utils.formatNumber(data.getLoverCount()))
                            .addOnClickListener(R.id.tv_article_model_heart);

                    // isLike is set by showArticlePostDetail and updateLike.
                    if(item.isLike()){
                        helper.setImageResource(R.id.iv_article_heart, R.drawable.icon_article_item_footer_liked);
                    }else {
                        helper.setImageResource(R.id.iv_article_heart, R.drawable.works_like_btn);
                    }


                    // Leads to the report dialog, offered only on other users' posts.
                    helper.addOnClickListener(R.id.iv_article_footer_more);

                    break;
                case ArticleItem.ITEM_TYPE_ARTICLE_REWARD:
                    /**设置打赏人数**/
                    PostReward postReward = item.getPostReward();

                    // The count text is written first and then hidden when it is 0.
                    helper.setText(R.id.tv_reward_num,String.format(getString(R.string.reward_user_number_format),postReward.rewardNum));

                    // The int value picks the layout and bounds the avatar loops, so rewardUsers
                    // must hold that many entries, up to five.
                    int rewardNum = (int) postReward.rewardNum;

                    if(rewardNum == 0){
                        helper.setVisible(R.id.tv_reward_num,false);
                    }else {
                        helper.setVisible(R.id.tv_reward_num,true);
                    }

                    /**设置打赏用户列表**/
                    LinearLayout llRewardUserListContainer =  helper.getView(R.id.ll_reward_user_list);
                    llRewardUserListContainer.removeAllViews();

                    int mScreenWidth = DensityUtils.getScreenWidth(mActivity);
                    int padding = DensityUtils.dip2px(mActivity,20F);
                    int itemWidth = DensityUtils.dip2px(mActivity,50F);

                    // Three layouts: no tippers hides the row; up to five are centred with gaps;
                    // more show five or four avatars plus an arrow.
                    if(postReward.rewardNum == 0){
                        llRewardUserListContainer.setVisibility(View.GONE);
                    }else if(rewardNum <= 5){
                        llRewardUserListContainer.setVisibility(View.VISIBLE);
                        llRewardUserListContainer.setGravity(Gravity.CENTER_HORIZONTAL);

                        // Gap example at 1080 px and density 3: padding is 60 and 40dp is 120;
                        // three tippers give (1080 - 120) / 2 = 480, capped to 60. A single tipper
                        // gets no gap.
                        int maxPadding = padding;
                        if(rewardNum != 1){
                            maxPadding = (mScreenWidth - DensityUtils.dip2px(mActivity,40F)) / (rewardNum - 1);
                            maxPadding = padding <= maxPadding?padding:maxPadding;
                        }

                        for(int i = 0;i < rewardNum;i++){
                            RewardUser rewardUser = postReward.rewardUsers.get(i);
                            LinearLayout mLlRewardUserList = (LinearLayout)LayoutInflater.from(mActivity).inflate(R.layout.item_article_reward_user,(ViewGroup)helper.getView(R.id.ll_reward_user_list),false);
                            if(i != 0){
                                mLlRewardUserList.setPadding(maxPadding,0,0,0);
                            }

                            mLlRewardUserList.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startUserProfileActivity((int) rewardUser.userId);
                                }
                            });

                            View mView = mLlRewardUserList.findViewById(R.id.iv_user_avatar);
                            ImageLoader2.load(rewardUser.profile,(SimpleDraweeView) mView);
                            llRewardUserListContainer.addView(mLlRewardUserList);
                        }
                    }else {
                        llRewardUserListContainer.setVisibility(View.VISIBLE);

                        int showRewardUserNum = 5;

                        // Five avatars fit when the screen minus 65dp holds five 50dp items: at
                        // 1080 px and density 3, 885 against 750 keeps five; the gap is (885 -
                        // 750) / 4 = 33, below 60, so 33, while the first avatar gets 60.
                        if(mScreenWidth - DensityUtils.dip2px(mActivity,65F) < itemWidth * 5){
                            showRewardUserNum = 4;
                        }

                        int mPaddingRight = (mScreenWidth - DensityUtils.dip2px(mActivity,65F) - itemWidth * showRewardUserNum) / (showRewardUserNum - 1);

                        int maxPadding = padding > mPaddingRight ? mPaddingRight: padding;
                        for(int i = 0; i < showRewardUserNum;i++) {
                            RewardUser rewardUser = postReward.rewardUsers.get(i);
                            LinearLayout mLlRewardUserList = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_article_reward_user, (ViewGroup) helper.getView(R.id.ll_reward_user_list), false);
                            if (i != 0) {
                                mLlRewardUserList.setPadding(maxPadding, 0, 0, 0);
                            }else {
                                mLlRewardUserList.setPadding(padding,0,0,0);
                            }

                            mLlRewardUserList.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startUserProfileActivity((int) rewardUser.userId);
                                }
                            });

                            View mView = mLlRewardUserList.findViewById(R.id.iv_user_avatar);
                            ImageLoader2.load(rewardUser.profile,(SimpleDraweeView) mView);
                            llRewardUserListContainer.addView(mLlRewardUserList);
                        }

                        // A trailing arrow, 45dp by 50dp and aligned right. Tapping it opens the
                        // list of everyone who tipped.
                        ImageView imageView = new ImageView(mActivity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(mActivity,45F),itemWidth);
                        layoutParams.gravity = Gravity.RIGHT;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageResource(R.drawable.icon_click_gray);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full tipper list with the post's id, type and
                                // ownership.
                                startActivity(RewardUserListActivity.newIntent(mActivity, postId, postType, isMyPost));
                            }
                        });

                        llRewardUserListContainer.addView(imageView);
                    }



                    // Tapping the tip button reaches the tv_reward case in initRecyclerView.
                    helper.addOnClickListener(R.id.tv_reward);

                    /**设置粗体效果**/
                    TextView tv = helper.getView(R.id.tv_reward);
                    // Fake bold is drawn by the paint, without a bold font.
                    tv.getPaint().setFakeBoldText(true);

                    break;
                case ArticleItem.ITEM_TYPE_ARTICLE_TITLE://标题
                    helper.setText(R.id.tv_article_title,model.getContent());
                    break;
                case ArticleItem.ITEM_TYPE_ARTICLE_PARAGRAPH:

                    TextView tvParagraph = helper.getView(R.id.tv_article_paragraph);

                    DetailsClickableUtils detailsClickableUtils = new DetailsClickableUtils();

                    // DetailsClickableUtils.par writes the paragraph content into the TextView,
                    // using the host activity.
                    detailsClickableUtils.par(model.getContent(),tvParagraph,mActivity);

                    break;
                case ArticleItem.ITEM_TYPE_ARTICLE_PIC:
                    // The address is kept as the view's tag to skip reloading on rebind. GIFs load
                    // from the raw content, other images through assemblePicUrl; the width is the
                    // screen minus 40dp, 960 px at 1080 px and density 3.
                    if(helper.getView(R.id.iv_article_pic).getTag() == null || !helper.getView(R.id.iv_article_pic).getTag().equals(model.getContent())) {
                        if(Utils.isPictureGif(model.getContent())){
                            ImageLoader2.loadAndResize(model.getContent(),(SimpleDraweeView)helper.getView(R.id.iv_article_pic),DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), 40F));
                        }else {
                            ImageLoader2.loadResized(Utils.assemblePicUrl(model.getContent()), (SimpleDraweeView) helper.getView(R.id.iv_article_pic), DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), 40F));
                        }
                        helper.getView(R.id.iv_article_pic).setTag(model.getContent());
                    }
                    // isHideSpace 1 hides the spacer below the picture.
                    if(model.getIsHideSpace() == 1){
                        helper.setVisible(R.id.view_space,false);
                    }else {
                        helper.setVisible(R.id.view_space,true);
                    }
                    break;
                case ArticleItem.ITEM_TYPE_ARTICLE_PIC_NOTE:
                    helper.setText(R.id.tv_article_pic_desc,model.getContent());
                    break;
                case ArticleItem.ITEM_TYPE_ARTICLE_PRODUCT:
                    // The product image address is kept as the view's tag so rebinding the same
                    // product skips the load.
                    if(helper.getView(R.id.iv_product_img).getTag() == null || !helper.getView(R.id.iv_product_img).getTag().equals(model.getPicture())) {
                        ImageLoader2.load(model.getPicture(),(SimpleDraweeView)helper.getView(R.id.iv_product_img));
                        helper.getView(R.id.iv_product_img).setTag(model.getPicture());
                    }
                    helper.setText(R.id.tv_product_name,model.getName())
                            .setText(R.id.tv_product_price, PriceSpanUtil.getPriceSpan(String.valueOf(model.getPrice()),0,10));
                    if(model.getIsSeed() == 1){
                        helper.setImageResource(R.id.iv_product_seed, R.drawable.icon_article_seeded);
                    }else {
                        helper.setImageResource(R.id.iv_product_seed, R.drawable.icon_article_seed);
                    }
                    helper.addOnClickListener(R.id.ll_seed);
                    helper.addOnClickListener(R.id.ll_product_parent);
                    break;
                case ArticleItem.ITEM_TYPE_ARTICLE_COSMETIC:
                    LinearLayout llBeautyBox = helper.getView(R.id.ll_beauty_box);
                    RoundedImageView imageBeautyCover   = helper.getView(R.id.iv_beauty_cover);
                    TextView tvBeautyName  = helper.getView(R.id.tv_beauty_name);
                    TextView tvBeautyDiscountPrice = helper.getView(R.id.tv_beauty_discount_price);
                    TextView tvBeautyOriginalPrice = helper.getView(R.id.tv_beauty_original_price);
                    TextView tvCollectProductCount = helper.getView(R.id.tv_collect_beauty_count);
                    LinearLayout llCollectBeautyBox = helper.getView(R.id.ll_collect_beauty_box);
                    final TextView tvCollectPrdouct      = helper.getView(R.id.tv_collect_beauty);

                    llBeautyBox.setVisibility(View.VISIBLE);
                    llBeautyBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startBeautyDetailsActivity(model);
                        }
                    });

                    if(imageBeautyCover.getTag() == null || !model.getPicture().equals(imageBeautyCover.getTag())){
                        ImageLoader.getInstance().displayImage(model.getWorkPhoto(), new ImageViewAware(imageBeautyCover, false));
                    }

                    tvBeautyName.setText(model.getWorkName());
                    tvBeautyOriginalPrice.setText(String.format(getString(R.string.beauty_price),String.valueOf(model.getWorkCost())));
                    // A work price of 0 shows only the original price in red and unstruck;
                    // otherwise the discount shows and the original is struck through in gray.
                    // setFlags(0) clears a strike left on a recycled view.
                    if(model.getWorkPrice().intValue() == 0){
                        tvBeautyDiscountPrice.setVisibility(View.GONE);
                        tvBeautyOriginalPrice.getPaint().setFlags(0);
                        tvBeautyOriginalPrice.setTextColor(ActivityCompat.getColor(getActivity(),R.color.theme_red));
                    }else {
                        tvBeautyDiscountPrice.setVisibility(View.VISIBLE);
                        tvBeautyDiscountPrice.setText(String.format(getString(R.string.beauty_price),String.valueOf(model.getWorkPrice())));
                        tvBeautyOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvBeautyOriginalPrice.setTextColor(ActivityCompat.getColor(getActivity(),R.color.font_dimgray));
                    }

                    tvCollectProductCount.setText(String.format(getString(R.string.collect_beauty_count),model.getCollectNum()));

                    llCollectBeautyBox.setVisibility(View.VISIBLE);
                    if(model.getWorkIsCollected() == 0){
                        tvCollectPrdouct.setText(getResources().getString(R.string.work_details_collection));
                        tvCollectPrdouct.setTextColor(ContextCompat.getColor(getActivity(),R.color.theme_orange));
                        tvCollectPrdouct.setBackgroundResource(R.drawable.bg_dresser_follow);
                    }else {
                        tvCollectPrdouct.setText(getResources().getString(R.string.work_details_already_collected));
                        tvCollectPrdouct.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                        tvCollectPrdouct.setBackgroundResource(R.drawable.bg_dresser_unfollow);
                    }

                    // Re-enabled on every bind and disabled on tap, so a second tap cannot send
                    // before the success or error callback rebinds; true passed to collect means
                    // not yet collected.
                    tvCollectPrdouct.setClickable(true);
                    tvCollectPrdouct.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvCollectPrdouct.setClickable(false);
                            collect(model.getWorkId(),model.getWorkIsCollected() == 0?true:false);
                        }
                    });
                    break;
                case ArticleItem.ITEM_TYPE_COMMENT:
                    ArticlesOrVideosCommentListResponse.Comments comment = item.getComment();

                    ImageLoader2.load(comment.getProfile(),(SimpleDraweeView) helper.getView(R.id.iv_comment_user_header));
                    // The floor text goes through which_floor, and the time is shown relative to
                    // the server's system time from the same comment.
                    helper.setText(R.id.tv_articles_details_username,comment.getNickName())
                            .setText(R.id.tv_articles_details_floor,String.format(getString(R.string.which_floor),(comment.getFloorNum())))
                            .setText(R.id.tv_articles_details_time, TimeUtils.parseDateTime(comment.getCommentTime(), comment.getSystemTime()));

                    helper.setText(R.id.tv_articles_details_praise,String.valueOf(comment.getPraiseCount()));

                    helper.addOnClickListener(R.id.iv_articles_details_praise)//点赞
                            .addOnClickListener(R.id.iv_articles_details_comment)
                            .addOnClickListener(R.id.iv_comment_user_header);

                    if(comment.getIsPraised() == 1){
                        helper.setImageResource(R.id.iv_articles_details_praise, R.drawable.icon_articles_comment_yes);
                    }else {
                        helper.setImageResource(R.id.iv_articles_details_praise, R.drawable.icon_articles_comment_no);
                    }

                    final TextView tvComment = helper.getView(R.id.tv_articles_comment_content);

                    tvComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on your own comment offers to delete it. Otherwise the last
                            // argument true hides the report row in the dialog; it is false only
                            // when commentUserId equals userId and there are no replies.
                            if (comment.getIsMyComment() == 1) {
                                deleteComment(String.valueOf(comment.getCommentId()), getData().indexOf(item));
                                return;
                            }
                            showReplyDialog(String.valueOf(comment.getCommentId()), comment.getNickName(), String.valueOf(comment.getUserId()), String.valueOf(comment.getCommentType()),String.valueOf(comment.getReportType()),getData().indexOf(item),comment.getCommentUserId() == comment.getUserId() && (comment.getReplies() == null || comment.getReplies().isEmpty())?false : true);
                        }
                    });
                    // An illegal comment shows a fixed notice; a legal one goes through the
                    // expression span, falling back to the raw text if that throws.
                    if(comment.getIsIllegal() == 0) {
                        String commentContent = comment.getComment();
                        try {
                            tvComment.setText(SpanUtils.getExpressionSpan(getActivity(),commentContent));
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvComment.setText(commentContent);
                        }
                    }else {
                        tvComment.setText(getResources().getString(R.string.illegal_text));
                    }

                    /**显示评论回复列表**/
                    if(comment.getReplies() != null && !comment.getReplies().isEmpty()){
                        // Reply views are rebuilt on each bind. With three or more replies and
                        // isShowAll false, two replies show and the third row becomes an "all N"
                        // link, so five replies show two plus "all 5"; tapping it sets isShowAll
                        // and redraws the row.
                        helper.setVisible(R.id.ll_articles_reply_box,true);
                        LinearLayout replyListView = helper.getView(R.id.ll_articles_reply_box);
                        replyListView.removeAllViews();
                        for(int i = 0;i < comment.getReplies().size();i++) {
                            TextView textView = (TextView)View.inflate(getActivity(),R.layout.view_reply_tv,null);
                            replyListView.addView(textView);
                            if(i == 2 && !comment.isShowAll){
                                textView.setText(String.format(getString(R.string.all_comment_format),comment.getReplies().size()));
                                textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_ee, getActivity().getTheme()));
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        comment.isShowAll = true;
                                        notifyItemChanged(getData().indexOf(item));
                                    }
                                });
                                break;
                            }
                            final int tempData = i;
                            // A tap on your own reply offers to delete it; deleteReply finds its
                            // comment through commentId. Otherwise the report row is hidden when
                            // the replier is the reply target and both types match. The reply
                            // index is passed as the position.
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (comment.getReplies().get(tempData).getIsMyReply() == 1) {
                                        commentId = String.valueOf(comment.getCommentId());
                                        deleteReply(String.valueOf(comment.getReplies().get(tempData).getReplyId()), tempData);
                                        return;
                                    }
                                    showReplyDialog(String.valueOf(comment.getCommentId()),
                                            comment.getReplies().get(tempData).getReplyUserNickName(),
                                            String.valueOf(comment.getReplies().get(tempData).getReplyId()),
                                            String.valueOf(comment.getReplies().get(tempData).getUserType()),
                                            String.valueOf(comment.getReplies().get(tempData).getReportType()),tempData,
                                            comment.getReplies().get(tempData).getReplyUserId() == comment.getReplies().get(tempData).getReplyToUserId() &&
                                                    comment.getReplies().get(tempData).getReplyToUserType() == comment.getReplies().get(tempData).getReplyType() ? false:true);
                                }
                            });
                            // An illegal reply shows the fixed notice. A legal one uses
                            // reply_comment_format (replier and text) when there is no target
                            // nickname, and reply_reply_format (replier, target and text)
                            // otherwise; on a span error the first falls back to Html.fromHtml and
                            // the second to plain text.
                            if(comment.getReplies().get(i).getIsIllegal() == 0) {
                                if (TextUtils.isEmpty(comment.getReplies().get(i).getReplyToUserNickName())) {//被回复人的昵称为空，所以评论来自于楼主
                                    try
                                    {
                                        textView.setText(SpanUtils.getExpressionSpan(getActivity(),String.format(getString(R.string.reply_comment_format), comment.getReplies().get(i).getReplyUserNickName(), comment.getReplies().get(i).getReply())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        textView.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_format), comment.getReplies().get(i).getReplyUserNickName(), comment.getReplies().get(i).getReply())));
                                    }
                                    textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_4c, getActivity().getTheme()));
                                } else {
                                    try
                                    {
                                        textView.setText(SpanUtils.getExpressionSpan(getActivity(),String.format(getString(R.string.reply_reply_format), comment.getReplies().get(i).getReplyUserNickName(), comment.getReplies().get(i).getReplyToUserNickName(), comment.getReplies().get(i).getReply())));
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                        textView.setText(String.format(getString(R.string.reply_reply_format), comment.getReplies().get(i).getReplyUserNickName(), comment.getReplies().get(i).getReplyToUserNickName(), comment.getReplies().get(i).getReply()));
                                    }
                                    textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_4c, getActivity().getTheme()));
                                }
                            }else {
                                textView.setText(getResources().getString(R.string.illegal_text));
                            }
                        }
                    }else {
                        helper.setVisible(R.id.ll_articles_reply_box,false);
                    }
                    break;
                case ArticleItem.ITEM_TYPE_COMMENT_VIEW_MORE:

                    TextView viewMoreTextView = helper.getView(R.id.tv_view_all_comment);
                    // Opens the full comment list for a result through viewAllComment.
                    viewMoreTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewAllComment();
                        }
                    });
                    break;
            }
        }

    }
}
