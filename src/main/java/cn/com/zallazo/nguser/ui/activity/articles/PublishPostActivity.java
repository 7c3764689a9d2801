/*
 * Runs the article editor, where a title, text rows, photos and product cards are kept in order as
 * PostItem rows in postItems and shown by the inner QuickAdapter. Photos come from the Matisse
 * picker, after a camera permission check on newer systems. They are inserted after the row being
 * edited and uploaded through the presenter, whose callbacks match results to rows by a time-based
 * key. Publishing or saving first sends a pending cover through the presenter, then turns the kept
 * rows and labels into JSON and calls publish or save. Labels come back from PostLabelActivity and
 * products from AddSeedProductsActivity. editPosition, up and down carry the caret split from the
 * click that opens those screens to onActivityResult.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.FileUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.commons.UriUtils;
import cn.com.zallazo.commons.KeyboardUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.post.ImageFilter;
import cn.com.zallazo.nguser.main.post.PostCoverFile;
import cn.com.zallazo.nguser.main.post.PostDraft;
import cn.com.zallazo.nguser.main.post.PostItem;
import cn.com.zallazo.nguser.main.post.PostPhoto;
import cn.com.zallazo.nguser.main.post.PostPhotoResponse;
import cn.com.zallazo.nguser.main.post.PublishPostContract;
import cn.com.zallazo.nguser.main.post.PublishPostPresenter;
import cn.com.zallazo.nguser.main.post.label.PostLabelActivity;
import cn.com.zallazo.nguser.main.post.label.PostLabelResponse;
import cn.com.zallazo.nguser.main.post.search.SearchInPublishResponse;
import cn.com.zallazo.nguser.model.bean.OptionalColumn;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.model.bean.event.SwitchFocusEvent;
import cn.com.zallazo.nguser.ui.activity.AddSeedProductsActivity;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.MyDraftBoxActivity;
import cn.com.zallazo.nguser.ui.widget.view.ListViewDecoration;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;


/**
 * Acts as the view side of PublishPostContract. mPresenter is assigned only in setPresenter, so
 * the presenter built in onCreate must hand itself back through that method before initData uses
 * it.
 */
public class PublishPostActivity extends BaseActivity implements PublishPostContract.View {
    /**
     * Bundle key for the RecyclerView layout manager state, which holds the scroll position
     * between onSaveInstanceState and onResume.
     */
    private static final String LIST_STATE_KEY = "list_state";
    /**
     * Limits showError's network branch to one automatic publish per tap on the publish button.
     * onViewClicked clears it just before each manual publish.
     */
    private boolean publishRetried;
    /**
     * Bundle key for editPosition, which onRestoreInstanceState uses to put focus back on the text
     * row that was being edited.
     */
    private static final String EXTRA_EDIT_POSITION = "edit_position";
    //数据key
    private static final String EXTRA_LABEL_LIST = "labelList";
    private static final String EXTRA_COLUMN_LIST = "columnList";
    private static final String EXTRA_CUSTOM_LABEL_LIST = "customLabelList";
    private static final String EXTRA_TOPIC_LIST = "topicList";
    private static final String EXTRA_POST_ITEMS = "postItems";
    private static final String EXTRA_IS_COVER = "isCover";
    /**
     * The draft newInstance writes this key, and initData reads the same literal "postId" back
     * from the intent.
     */
    private static final String EXTRA_POST_ID = "postId";
    private static final String EXTRA_COLUMN_ID = "columnId";
    private static final String EXTRA_LABELS = "labels";

    /**
     * ButterKnife binds these in onCreate. initView then reassigns several of them with
     * findViewById on the same ids, so either path leaves the fields on the same views.
     */
    @BindView(R.id.ll_post_label)
    LinearLayout llPostLabelsBox;
    @BindView(R.id.tv_publish_post_labels)
    TextView tvLabels;
    @BindView(R.id.rv_publish_post)
    RecyclerView rvPublishPost;
    @BindView(R.id.iv_write_post_click)
    ImageView mIvWritePostClick;
    @BindView(R.id.rl_publish_post_label_box)
    RelativeLayout mRlPublishPostLabelBox;
    @BindView(R.id.left)
    ImageView ivHomeUp;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.btn_publish_post)
    TextView btnPublish;
    @BindView(R.id.iv_lable)
    ImageView mIvLable;
    @BindView(R.id.ll_post_quick_action_bar)
    LinearLayout mQuickActionbar;
    @BindView(R.id.iv_post_hide_soft_keyboard)
    ImageView mIvPostHideSoftKeyboard;
    @BindView(R.id.tv_post_add_pic)
    TextView mTvPostAddPic;
    @BindView(R.id.tv_post_add_product)
    TextView mTvPostAddProduct;


    /**
     * These codes and PHOTO_PICKER_REQUEST_CODE and UCrop.REQUEST_CROP choose the branch in
     * onActivityResult, so all four must stay distinct.
     */
    private static final int REQ_CHOOSE_LABELS = 0;
    private static final int REQ_CHOOSE_PRODUCT = 2;
    /**
     * publishOrSaveDraft and its callers pass the literals 0 and 1 rather than these names, so
     * changing the values here would not change which path runs.
     */
    private static final int SAVE_TYPE_PUBLISH = 0;
    private static final int SAVE_TYPE_DRAFT = 1;


    /**
     * Replaced by updateOptionalColumn when the presenter returns a non-null list. It is also
     * written to and read back from the saved instance state.
     */
    private ArrayList<OptionalColumn> columnList = new ArrayList<>();//专栏列表
    /**
     * customLabels, officialLabels and topicIds are refilled from PostLabelActivity's result or
     * from a loaded draft. doPublishOrSaveDraft turns each one into JSON only when it is
     * non-empty, and their names joined together make the text of tvLabels.
     */
    private ArrayList<String> customLabels = new ArrayList<>();
    private ArrayList<String> officialLabels = new ArrayList<>(); // 官方
    private ArrayList<PostLabelResponse.TopicLabelsBean> topicIds = new ArrayList<>();//话题
    /**
     * Read from the intent built by the topic newInstance and passed unchanged to
     * PostLabelActivity each time the label box is opened.
     */
    private String topicId = "";
    private String topicName = "";

    /**
     * Holds the cover image file that still has to go through autoCropCover, its recorded file
     * name, and the cover URL returned by the upload. A non-null cover file sends
     * publishOrSaveDraft through the crop and upload path first.
     */
    private PostCoverFile mPostCoverFile = new PostCoverFile();
    /**
     * The same list object is handed to QuickAdapter, so inserts and removals made here show up
     * once the matching notify call runs. Row types are 1 for the title, 2 for a text row, 3 for
     * an image and 5 for a product. The title stays at index 0, and image and product rows are
     * each followed by a text row.
     */
    ArrayList<PostItem> postItems;
    private boolean isCover = false; // 是否设置封面,false:未设置,true:设置了
    private QuickAdapter mQuickAdapter;
    private long postId;//帖子Id
    private long columnId;//专栏Id
    boolean isEditTitle = false; // 是否程序自动弹出键盘并聚焦标题
    /**
     * Remembers the requested save type across the asynchronous cover upload, so
     * uploadCoverSuccess can finish the same action.
     */
    private int mSaveType = 0; // 保存类型,0:发布,1:草稿
    /**
     * The publish button takes the font_ee color when these flags are set and font_9a otherwise.
     * They are updated by the watchers, the label result, draft loading and cover selection.
     */
    boolean isInputTitle, isInputContent, isInputLabel;


    static final String TAG = PublishPostActivity.class.getSimpleName();

    private ProgressDialog mProgressDialog;
    /**
     * Kept in a field so onDestroy can remove the same listener instance it added in initView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    int mLastY = 0; // 软键盘打开时可见区域的底部位置
    /**
     * Set to true by the add-picture, add-product and hide-keyboard buttons just before the
     * keyboard is hidden, and cleared at the start of onActivityResult. While it is true, the
     * layout listener returns at once and mLastY keeps its last value.
     */
    boolean mFilterFocusModeOn = false; // 过滤键盘的焦点事件模式开关
    boolean isKeyboardShown = false; // 软键盘默认是关闭的
    /**
     * 保存上传失败过的图片,再次失败时不再重试
     */
    private List<PostPhoto> mRetryUploadLis = new ArrayList<>();

    /**
     * 标记是第一次点击标签
     */
    private boolean isFirstClick =true ;

    // Intent构造器,开始写作
    public static Intent newInstance(Context context, String id, String name) {
        // Only the topic extras are set. initData therefore reads a postId of 0 and builds an
        // empty title row and text row.
        final Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra("topicId", id);
        intent.putExtra("topicName", name);
        return intent;
    }

    // Intent构造器,编辑草稿
    public static Intent newInstance(Context context, long id) {
        // A non-zero id makes initData load the draft through the presenter, and updatePostDraft
        // then rebuilds the rows. An id of 0 behaves like a new post.
        final Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra(EXTRA_POST_ID, id);
        return intent;
    }

    PublishPostContract.Presenter mPresenter;

    private Parcelable mListState;
    /**
     * Index in postItems of the text row last clicked or focused. It starts at 0, the title row,
     * and new images or products are inserted right after it.
     */
    int editPosition; // 当前编辑中的EditText的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        ButterKnife.bind(this);

        // Must run before initData, which calls mPresenter right away. initView also has to run
        // before initData, because the adapter is set on a RecyclerView that needs its layout
        // manager in place.
        new PublishPostPresenter(this);
        initView();
        initData();
        initListeners();
        disableSwipeBack();
    }

    /**
     * 检查授权情况
     */
    private void checkCameraPermission() {
        // Request code 102 links this request to checkCameraState when permission is granted and
        // to checkCameraDenied when it is refused. AndPermission dispatches to them from
        // onRequestPermissionsResult.
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        /**
         * 将结果回调给AndPermission
         */
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Once both camera and storage permission are granted, opens the picker the same way as on
     * systems older than Android 6.0.
     */
    @PermissionYes(102)
    private void checkCameraState() {
        launchMatisse();
    }

    /**
     * 授权失败,提示用户
     */
    @PermissionNo(102)
    private void checkCameraDenied() {
        showShortToast(R.string.runtime_permission_camera_state_denied);
    }

    private static final int PHOTO_PICKER_REQUEST_CODE = 23;
    /**
     * Serves as the file provider authority for camera captures and as the substring
     * forceGalleryScan looks for to tell a camera shot from a picked gallery image.
     */
    private static final String PHOTO_PICKER_AUTHORITIES = "cn.com.zallazo.nguser";
    private static final int PHOTO_PICKER_MAX_SELECTABLE = 9;
    private static final int PHOTO_PICKER_SPAN_COUNT = 4;

    /**
     * 调用Matisse库设置选图
     */
    private void launchMatisse() {
        // Opens the picker with up to PHOTO_PICKER_MAX_SELECTABLE images in a grid of
        // PHOTO_PICKER_SPAN_COUNT columns, with camera capture enabled. The result comes back to
        // onActivityResult under PHOTO_PICKER_REQUEST_CODE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, PHOTO_PICKER_AUTHORITIES))
                .maxSelectable(PHOTO_PICKER_MAX_SELECTABLE)
                .spanCount(PHOTO_PICKER_SPAN_COUNT)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .addFilter(new ImageFilter(6000, 6000, 5 * 1024 * 1024))
                .forResult(PHOTO_PICKER_REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onRestoreInstanceState stores the state and onResume applies it to the rebuilt list. The
        // state is then dropped so later resumes do not jump back to the old scroll position.
        if (mListState != null) {
            rvPublishPost.getLayoutManager().onRestoreInstanceState(mListState);
            mListState = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onRestoreInstanceState reads the layout manager state back into a field, so onResume can
        // restore the scroll position after the adapter is rebuilt.
        outState.putParcelable(LIST_STATE_KEY, rvPublishPost.getLayoutManager().onSaveInstanceState());

        // Labels, rows, the cover flag, both ids, the label text and the edit position are saved
        // so a recreated activity can rebuild the editor without reloading the draft.
        outState.putStringArrayList(EXTRA_LABEL_LIST, officialLabels);
        outState.putStringArrayList(EXTRA_CUSTOM_LABEL_LIST, customLabels);
        outState.putParcelableArrayList(EXTRA_TOPIC_LIST, topicIds);
        outState.putParcelableArrayList(EXTRA_COLUMN_LIST, columnList);
        outState.putParcelableArrayList(EXTRA_POST_ITEMS, postItems);
        outState.putBoolean(EXTRA_IS_COVER, isCover);
        outState.putLong(EXTRA_POST_ID, postId);
        outState.putLong(EXTRA_COLUMN_ID, columnId);
        outState.putString(EXTRA_LABELS, tvLabels.getText().toString().trim());
        outState.putInt(EXTRA_EDIT_POSITION, editPosition);

        outState.putInt(EXTRA_EDIT_POSITION, editPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs after onCreate, so initData has already built a fresh list and adapter. The
            // focus attempt below uses that adapter, and the saved lists then replace the fields.
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
            editPosition = savedInstanceState.getInt(EXTRA_EDIT_POSITION, 0);
            if (editPosition > 1 && mQuickAdapter != null) { // >1,表示已经添加了文字或者图片
                int itemType = mQuickAdapter.getItemViewType(editPosition);
                if (itemType == 2) { // 类型为文字
                    // findViewByPosition gives null if that row is not laid out yet, and then
                    // focus is left as it is.
                    View editRow = rvPublishPost.getLayoutManager().findViewByPosition(editPosition);
                    if (editRow != null) {
                        EditText tmpEditText = editRow.findViewById(R.id.et_paragraph);
                        tmpEditText.setFocusable(true);
                        tmpEditText.setFocusableInTouchMode(true);
                        tmpEditText.requestFocus();
                    }
                }
            }
            //绑定标签数据
            officialLabels = savedInstanceState.getStringArrayList(EXTRA_LABEL_LIST);
            customLabels = savedInstanceState.getStringArrayList(EXTRA_CUSTOM_LABEL_LIST);
            topicIds = savedInstanceState.getParcelableArrayList(EXTRA_TOPIC_LIST);
            columnList = savedInstanceState.getParcelableArrayList(EXTRA_COLUMN_LIST);
            postItems = savedInstanceState.getParcelableArrayList(EXTRA_POST_ITEMS);
            isCover = savedInstanceState.getBoolean(EXTRA_IS_COVER);
            postId = savedInstanceState.getLong(EXTRA_POST_ID);
            columnId = savedInstanceState.getLong(EXTRA_COLUMN_ID);
            // The label text is restored only when it is non-empty, which keeps whatever text the
            // layout gives tvLabels otherwise.
            String tempLabels = savedInstanceState.getString(EXTRA_LABELS);
            if (!TextUtils.isEmpty(tempLabels)) {
                tvLabels.setText(tempLabels);
            }
        }
        // Rebuilds the adapter on the restored rows. onResume then applies the saved scroll state
        // to this new adapter.
        if (postItems != null) {
            mQuickAdapter = new QuickAdapter(postItems);
            rvPublishPost.setAdapter(mQuickAdapter);
        }
    }

    private void initData() {
        postItems = new ArrayList<>();
        // When the extra is missing the value is 0, and 0 marks a new post as opposed to an
        // existing draft.
        postId = getIntent().getLongExtra("postId", 0);//默认传值0
        //接收新建发布时传值
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");

        // A new post starts as [title, empty text], so the first picture or product can be placed
        // after a text row.
        if (postId == 0) {
            PostItem titleItem = new PostItem(1, "");
            PostItem contentItem = new PostItem(2, "");
            postItems.add(titleItem);
            postItems.add(contentItem);
            mQuickAdapter = new QuickAdapter(postItems);
            rvPublishPost.setAdapter(mQuickAdapter);
        } else {
            //编辑草稿,加载草稿数据
            mPresenter.getDraftArticlePostDetail(AccountManager.instance().getToken(), String.valueOf(postId));
        }
        // The screen stays locked until the column request answers. Both updateOptionalColumn and
        // getOptionalColumnFailed call releaseScreen.
        lockScreen(true);
        mPresenter.getOptionalColumn();
    }

    private void initView() {
        mQuickActionbar = findViewById(R.id.ll_post_quick_action_bar);
        // Tracks the soft keyboard from layout changes. mLastY of 0 means the keyboard is taken as
        // closed; once it opens, the visible bottom is stored. A later pass that finds it closed
        // slides the quick action bar back and resets mLastY. Every other pass while it stays open
        // starts the opening animation again.
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mFilterFocusModeOn) {
                    return;// 非用户操作键盘的焦点事件
                }

                View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Bottom edge of the part of the window that stays visible. It moves up when the
                // keyboard covers the lower screen.
                int currentY = r.bottom;
                if (mLastY == 0) {// 软键盘尚未打开
                    isKeyboardShown = keyboardShown(rootView);
                    if (isKeyboardShown) {// 软键盘被打开
                        mLastY = currentY;
                    }
                } else if (!keyboardShown(rootView)) {// 软键盘刚刚关闭
                    isKeyboardShown = false;
                    mLastY = 0;
                    // 以下操作降低软键盘关闭时卡顿
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(mQuickActionbar.getHeight(), 0);
                    valueAnimator.setDuration(200);
                    valueAnimator.addUpdateListener(animation -> {
                        mQuickActionbar.setTranslationY((float) animation.getAnimatedValue());
                    });
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mIvWritePostClick.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    valueAnimator.start();
                } else {// 软键盘打开状态
                    isKeyboardShown = true;
                    mLastY = currentY;
                    // 以下操作降低软键盘弹出时卡顿
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mQuickActionbar.getHeight());
                    valueAnimator.setDuration(200);
                    valueAnimator.addUpdateListener(animation -> {
                        mQuickActionbar.setTranslationY((float) animation.getAnimatedValue());
                    });
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            mIvWritePostClick.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    valueAnimator.start();
                }
            }
        };
        // Registered on the quick action bar's tree observer. onDestroy removes it from the same
        // observer.
        mQuickActionbar.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        llPostLabelsBox = findViewById(R.id.ll_post_label);

        tvLabels = findViewById(R.id.tv_publish_post_labels);
        rvPublishPost = findViewById(R.id.rv_publish_post);
        ListViewDecoration divider = new ListViewDecoration();
        rvPublishPost.addItemDecoration(divider);
        // With nested scrolling turned off, the list does not pass its scroll on to an enclosing
        // scrolling parent.
        rvPublishPost.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPublishPost.setLayoutManager(layoutManager);

        ivHomeUp = findViewById(R.id.left);

        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.publish_post));

        btnPublish = findViewById(R.id.btn_publish_post);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Only clears isEditTitle on finger up. Returning false leaves the touch to the
        // RecyclerView, so scrolling and taps on rows still work.
        rvPublishPost.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (isEditTitle) {
                        isEditTitle = false;
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Treats the keyboard as shown when the root view extends more than 100 dp below the visible
     * frame. For example, at density 3.0 the threshold is 300 px: a root bottom of 2000 and a
     * visible bottom of 1200 give 800 and count as shown, while a gap of 150 does not.
     */
    final boolean keyboardShown(View rootView) {

        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100;
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - rect.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * metrics.density;
        return isKeyboardShown;
    }


    /**
     * 保存或发布文章
     *
     * @param saveType 保存类型,0:发布,1:草稿
     */
    final void publishOrSaveDraft(int saveType) {
        mSaveType = saveType;
        if (mPostCoverFile.getCoverFile() != null) { // 更换封面的情况
            if (mPresenter != null) {
                lockScreen(true);
                mPresenter.autoCropCover(mPostCoverFile.getCoverFile());
            }
        } else {
            doPublishOrSaveDraft(saveType);
        }
    }

    /**
     * 保存或发布文章
     *
     * @param saveType 保存类型,0:发布,1:草稿
     */
    private void doPublishOrSaveDraft(int saveType) {
        // A first pass finds the title text and whether any image row has isSuccess 0, and it
        // clears the descrip of each text row. A second pass builds the article from the rows to
        // keep.
        List<PostItem> data = mQuickAdapter == null ? null : mQuickAdapter.getData();
        if (mQuickAdapter != null && data != null && !data.isEmpty()) {
            String title = null;
            isAlertPhotoError = false; // 是否上传图片失败
            for (int i = 0; i < data.size(); i++) {
                PostItem item = data.get(i);
                switch (item.getItemType()) {
                    case 1: // 文章标题
                        title = item.getContent();
                        break;
                    case 2: // 文字行
                        item.setDescrip("");
                        break;
                    case 3: // 图片
                        /**
                         * 先计算图片是否上传成功
                         */
                        if (item.getIsSuccess() == 0) {
                            isAlertPhotoError = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Keeps text rows with content, image rows that have a URL and isSuccess 1, and every
            // type 4 and 5 row. For example, [title "Hi", text "", image ok, text "abc"] gives two
            // entries: the image and "abc". The title is sent separately.
            List<PostItem> sub = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                PostItem item = data.get(i);
                String content = item.getContent();
                int isSuccess = item.getIsSuccess();
                switch (item.getType()) {
                    case 2: // 非空
                        if (!TextUtils.isEmpty(content)) {
                            sub.add(item);
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(content) && isSuccess == 1) {
                            sub.add(item);
                        }
                        break;
                    case 4:
                    case 5:
                        sub.add(item);
                        break;
                    default:
                        break;
                }
            }
            // An article with no kept rows is sent as an empty string, not as an empty JSON array.
            String article = "";
            if (!sub.isEmpty()) {
                article = gson.toJson(sub);
            }
            // Publishing checks in order for a non-blank title, an uploaded cover URL, non-empty
            // label text and no failed images. Each failure shows a toast and returns before the
            // screen is locked. A draft is blocked only by failed images.
            if (saveType == 0) {
                // 发布
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
                    showShortToast(R.string.title_not_empty);
                    return;
                }
                if (TextUtils.isEmpty(mPostCoverFile.getCoverUrl())) {
                    showShortToast(R.string.please_ddd_cover);
                    return;
                }
                if (TextUtils.isEmpty(tvLabels.getText().toString().trim())) {
                    showShortToast(R.string.least_one_post_label);
                    return;
                }
                if (isAlertPhotoError) { // 有图片上传失败
                    showShortToast(R.string.publish_upload_pic_failed);
                    return;
                }
            } else {
                if (isAlertPhotoError) {
                    showShortToast(R.string.save_pic_failed);
                    return;
                }
            }
            String officialLabel = "";
            if (!officialLabels.isEmpty()) {
                officialLabel = gson.toJson(officialLabels);
            }
            String customLabel = "";
            if (!customLabels.isEmpty()) {
                customLabel = gson.toJson(customLabels);
            }
            String topics = "";
            if (!topicIds.isEmpty()) {
                topics = gson.toJson(topicIds);
            }
            // A postId of 0 is sent as an empty id, and any other value is sent as its decimal
            // string.
            String id = postId == 0 ? "" : String.valueOf(postId);
            // Released in publishResult or saveResult once the presenter answers.
            lockScreen(true);
            switch (saveType) {
                case 0: // 发布
                    mPresenter.publishArticlePost(AccountManager.instance().getToken(), id, title,
                            mPostCoverFile.getCoverUrl(), customLabel, officialLabel, article, topics);
                    break;
                case 1: // 保存草稿
                    mPresenter.saveArticlePost(AccountManager.instance().getToken(), id, title,
                            mPostCoverFile.getCoverUrl(), customLabel, officialLabel, article, topics);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 转换选图结果,拍照得到的图片通知系统扫描进相册
     */
    private List<PostPhoto> forceGalleryScan(List<Uri> uris) {
        Intent intent;
        String uriPath;
        String authority;
        List<PostPhoto> photos = new ArrayList<>();
        for (Uri uri : uris) {
            authority = uri.toString();
            if (!authority.contains(PHOTO_PICKER_AUTHORITIES)) {
                photos.add(new PostPhoto(false, uri));
            } else {
                uriPath = uri.getPath();
                String[] path = uriPath.split("/");
                uriPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                        + File.separatorChar + path[path.length - 1];
                if (!TextUtils.isEmpty(uriPath)) {
                    photos.add(new PostPhoto(true, uriPath));
                }
            }
        }
        // Only the first photo is checked. If it came from the camera, a media-scanner broadcast
        // is sent for its file.
        if (!photos.isEmpty()) {
            if (photos.get(0).isFromCamera()) {
                File file = new File(photos.get(0).getLocalPath());
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            }
        }
        return photos;
    }

    /**
     * From Android 6.0 the picker opens only through the permission callback checkCameraState. On
     * older systems it opens directly.
     */
    private void captureOrPickPhotos() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            checkCameraPermission(); // 6.0及以上需要动态申请权限
        } else {
            launchMatisse();
        }
    }

    /**
     * 获取拍照或选图结果
     */
    private List<PostPhoto> getPathUri(Intent data) {
        // Reads the list of selected URIs from the picker's result extra. A missing or empty list
        // returns null, which onActivityResult reports with the add-picture-failed toast.
        List<Uri> images = data.getParcelableArrayListExtra("extra_result_selection");
        return (images != null && !images.isEmpty()) ? forceGalleryScan(images) : null;
    }

    /**
     * Releases the lock taken before the presenter request so the screen can be used again.
     */
    @Override
    public void showLoadError(Throwable throwable) {
        releaseScreen();
        new StringBuilder("showLoadError ").append(throwable.getMessage());
    }

    /**
     * 获取专栏列表数据
     */
    @Override
    public void updateOptionalColumn(ArrayList<OptionalColumn> optionalColumns) {
        releaseScreen();
        if (optionalColumns != null) {
            this.columnList = optionalColumns;
        }
    }

    @Override
    public void getOptionalColumnFailed(Throwable throwable) {
        releaseScreen();
        new StringBuilder("getOptionalColumnFailed ").append(throwable.getMessage());
    }

    // 上传封面成功
    @Override
    public void uploadCoverSuccess(String coverUrl) {
        // Stores the URL, clears the first image row marked as cover, then marks the first image
        // row whose key is null or equals the cover file's name. For example, with a cover file
        // named "1700" and rows keyed "1699" and "1700", the second row gets the mark. The publish
        // or save then resumes with mSaveType.
        releaseScreen();
        mPostCoverFile.setCoverUrl(coverUrl);
        /**
         * 先更新封面标记,再发布或保存
         */
        List<PostItem> datas = mQuickAdapter.getData();
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                PostItem data = datas.get(i);
                if (data.getItemType() == 3 && data.isCover() == 1) { // 失去封面
                    data.setIsCover(0);
                    data.setCoverUrl(null);
                    break;
                }
            }
            for (int i = 0; i < datas.size(); i++) {
                PostItem data = datas.get(i);
                if (data.getItemType() == 3) {
                    if (data.getKey() != null && !data.getKey().equals(mPostCoverFile.getCoverFile().getName())) { // 只标记封面文件对应的图片
                        continue;
                    }
                    data.setIsCover(1);
                    data.setCoverUrl(coverUrl);
                    break;
                }
            }
            doPublishOrSaveDraft(mSaveType);
        }
    }

    @Override
    public void uploadCoverFailed(String errorMessage) {
        // The screen is unlocked without publishing, so the user has to start the action again.
        showShortToast(R.string.publish_set_cover_failed);
        releaseScreen();
    }

    @Override
    public void startCrop(Uri uri, File mCoverFile) {
        // The name is recorded so the crop branch of onActivityResult can rebuild the cover File
        // from it.
        mPostCoverFile.setCoverFileName(mCoverFile.getName()); // 记录封面图名字用在设置封面中使用
        UCrop.Options options = new UCrop.Options();
        Uri destinationUri = Uri.fromFile(mCoverFile);
        options.setHideBottomControls(true); // 隐藏底部控件
        options.setShowCropFrame(false);
        options.setCropGridColor(ContextCompat.getColor(this, R.color.transparent));
        options.setMaxScaleMultiplier(5); // 图片缩放最大倍数
        options.setImageToCropBoundsAnimDuration(666); // 图片复位的动画展现时间
        options.setToolbarColor(ContextCompat.getColor(App.getInstance(), R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.font_gray));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.theme_orange));
        options.setToolbarTitle(getString(R.string.publish_set_cover));
        // Crops at a fixed 3:2 ratio with output of at most 400 by 266 pixels. The result returns
        // to onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri).withMaxResultSize(400, 266).withOptions(options)
                .withAspectRatio(3, 2).start(this);
    }

    @Override
    public void showDownloadProgressDialog(int progress, boolean isHide) {
        // The dialog is created and shown on the first call of a download. Later calls update the
        // progress, or dismiss it when isHide is true, so the next download makes a new one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.update_version_downloading));
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }

        if (!isHide) {
            mProgressDialog.setProgress(progress);
        } else {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void postSwitchTabEvent() {
        RxBus.getDefault().post(new SwitchFocusEvent());
    }

    /**
     * 发布文章
     */
    @Override
    public void publishResult(String msg, boolean isPublishSuccess) {
        // On success, posts a tab switch event plus finish events addressed by
        // MyDraftBoxActivity.TAG and ArticlesDetailsActivity.TAG over RxBus, then closes this
        // screen. On failure the editor stays open with its content.
        showShortToast(msg);
        releaseScreen();
        if (isPublishSuccess) {
            postSwitchTabEvent();
            RxBus.getDefault().post(new FinishActivityEvent(MyDraftBoxActivity.TAG));
            RxBus.getDefault().post(new FinishActivityEvent(ArticlesDetailsActivity.TAG));
            finish();
        }
    }

    /**
     * 保存晒文
     */
    @Override
    public void saveResult(String msg, boolean isSaveSuccess) {
        // On a successful save the editor closes. On failure it stays open so the user can retry
        // or leave.
        releaseScreen();
        showShortToast(msg);
        if (isSaveSuccess) {
            finish();
        }
    }


    /**
     * 编辑草稿文章
     */
    @Override
    public void updatePostDraft(PostDraft postDraft) {
        // Rebuilds the whole editor from a loaded draft. It sets postId and the cover URL,
        // replaces the three label lists, rebuilds the label text, turns the article entities back
        // into rows and installs a new adapter.
        postId = postDraft.getPostId();
        mPostCoverFile.setCoverUrl(postDraft.getDetailImg());
        if (!(TextUtils.isEmpty(postDraft.getDetailImg()))) {
            isInputContent = true;
            hasCover = true;
        }

        //晒文标签
        List<String> customLables = postDraft.getCustomLabels();
        List<String> officialLabels = postDraft.getOfficialLabels();
        List<PostLabelResponse.TopicLabelsBean> topicLabelsBeans = postDraft.getTopics();
        this.customLabels.clear();
        this.officialLabels.clear();
        this.topicIds.clear();
        if (customLables != null && !customLables.isEmpty()) {
            this.customLabels.addAll(customLables);
            isInputLabel = true;
        }
        if (officialLabels != null && !officialLabels.isEmpty()) {
            this.officialLabels.addAll(officialLabels);
            isInputLabel = true;
        }
        if (topicLabelsBeans != null && !topicLabelsBeans.isEmpty()) {
            this.topicIds.addAll(topicLabelsBeans);
            isInputLabel = true;
        }
        // Joins the custom, official and topic names with a separator and trims the trailing one.
        // For example, "a", "b" and topic "c" become "a", "b" and "c" with separators only between
        // them.
        StringBuilder sb = new StringBuilder();
        for (String lable : this.customLabels) {
            sb.append(lable).append("，");
        }
        for (String lable : this.officialLabels) {
            sb.append(lable).append("，");
        }
        for (PostLabelResponse.TopicLabelsBean lable : this.topicIds) {
            sb.append(lable.getTitle()).append("，");
        }
        if (TextUtils.isEmpty(sb)) {
            tvLabels.setText("");
        } else if (sb.lastIndexOf("，") == sb.length() - 1) {
            String s = sb.substring(0, sb.length() - 1);
            tvLabels.setText(s);
        } else {
            tvLabels.setText(sb);
        }
        //晒文标题和内容
        postItems.clear();
        PostItem titleItem = new PostItem(1, postDraft.getTitle());
        postItems.add(titleItem);
        if (!(TextUtils.isEmpty(postDraft.getTitle()))) {
            isInputTitle = true;
        }
        List<PostDraft.ArticleEntity> articleEntities = postDraft.getArticle();
        if (articleEntities != null && !articleEntities.isEmpty()) {
            isInputContent = true;
            // Image keys count up from the current time, so the keys inside one draft are distinct
            // and stay in entity order.
            long time = Utils.getCurrentTimeMillis();
            boolean flag = false; // 是否已添加首个文字行
            for (int i = 0; i < articleEntities.size(); i++) {
                PostDraft.ArticleEntity articleItem = articleEntities.get(i);
                if (articleItem.getType() == 2) { // 文字段落
                    if (i == 0 && !flag) { // 首段有文字
                        PostItem itemContent = new PostItem(2, articleItem.getContent());
                        postItems.add(itemContent);
                        flag = true;
                    } else { // 写入最后一个文字行
                        postItems.get(postItems.size() - 1).setContent(articleItem.getContent());
                    }
                } else if (articleItem.getType() == 3) { // 图片
                    if (i == 0 && !flag) { // 首段是图片
                        PostItem itemContent = new PostItem(2, "");
                        PostItem itemImage = new PostItem(3, articleItem.getContent(), articleItem.getDescrip(), articleItem.getExtend());
                        // Draft images are already on the server, so they are marked uploaded.
                        // They get a PostPhoto with no local file or URI, which makes convert load
                        // them from the URL.
                        itemImage.setIsSuccess(1); // 是否上传成功
                        itemImage.setIsCover(articleItem.getIsCover()); // 0:非封面,1:封面
                        if (articleItem.getIsCover() == 1) {
                            itemImage.setCoverUrl(postDraft.getDetailImg());
                        }
                        itemImage.setKey(String.valueOf(time++)); // 为图片指定key
                        itemImage.setPostPhoto(new PostPhoto(articleItem.getContent())); // 草稿图片没有本地文件,手动构造一个
                        PostItem itemContentTail = new PostItem(2, "");
                        postItems.add(itemContent);
                        postItems.add(itemImage);
                        postItems.add(itemContentTail);
                        flag = true;
                    } else {
                        PostItem itemImage = new PostItem(3, articleItem.getContent(), articleItem.getDescrip(), articleItem.getExtend());
                        itemImage.setIsSuccess(1);
                        itemImage.setIsCover(articleItem.getIsCover());
                        if (articleItem.getIsCover() == 1) {
                            itemImage.setCoverUrl(postDraft.getDetailImg());
                            hasCover = true;
                            isInputContent = true;
                            btnPublish.setTextColor(ContextCompat.getColor(this,
                                    isInputTitle && isInputContent && isInputLabel ? R.color.font_ee : R.color.font_9a));
                        }
                        itemImage.setKey(String.valueOf(time++));
                        itemImage.setPostPhoto(new PostPhoto(articleItem.getContent()));
                        PostItem itemContentTail = new PostItem(2, "");
                        postItems.add(itemImage);
                        postItems.add(itemContentTail);
                    }
                } else if (articleItem.getType() == 5) { // 种草
                    if (i == 0 && !flag) { // 首位置是种草
                        PostItem itemSample = new PostItem(2, "");
                        PostItem itemProduct = new PostItem(5, articleItem.getContent(),
                                articleItem.getItemId(), articleItem.getReamTitle(),
                                articleItem.getImgUrl(), articleItem.getBrandName(),
                                articleItem.getCountry());
                        PostItem itemSampleTail = new PostItem(2, "");
                        postItems.add(itemSample);
                        postItems.add(itemProduct);
                        postItems.add(itemSampleTail);
                        flag = true;
                    } else {
                        PostItem itemProduct = new PostItem(5, articleItem.getContent(),
                                articleItem.getItemId(), articleItem.getReamTitle(),
                                articleItem.getImgUrl(), articleItem.getBrandName(),
                                articleItem.getCountry());
                        PostItem itemSampleTail = new PostItem(2, "");
                        postItems.add(itemProduct);
                        postItems.add(itemSampleTail);
                    }
                }
            }
        } else {
            postItems.add(new PostItem(2, ""));
        }
        mQuickAdapter = new QuickAdapter(postItems);
        rvPublishPost.setAdapter(mQuickAdapter);
        btnPublish.setTextColor(ContextCompat.getColor(this,
                isInputTitle && isInputContent && isInputLabel ? R.color.font_ee : R.color.font_9a));
    }

    /**
     * Computed again at the start of each doPublishOrSaveDraft call, then read by that call's
     * checks.
     */
    private boolean isAlertPhotoError;

    /**
     * 上传图片成功
     */
    @Override
    public void uploadPhotosSuccess(List<PostPhotoResponse> sucPhotos) {
        List<PostItem> datas = mQuickAdapter.getData();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        List<PostPhoto> subPhotos = new ArrayList<>();
        for (int i = 0; i < sucPhotos.size(); i++) {
            PostPhotoResponse sucPhoto = sucPhotos.get(i);
            for (int j = 0; j < datas.size(); j++) {
                PostItem temp = datas.get(j);
                if (temp.getItemType() != 3) {
                    continue;
                }
                /**
                 * 按key找到对应的图片数据项
                 */
                if (temp.getKey() != null && temp.getKey().equals(sucPhoto.getKey())) {
                    if (sucPhoto.getIsSuccess() == 1) {
                        temp.setContent(sucPhoto.getUrl());
                        temp.setExtend(sucPhoto.getWidth() + "_" + sucPhoto.getHeight());
                        temp.setIsSuccess(1);
                        mQuickAdapter.notifyItemChanged(j, temp); // 必须要加notify
                    } else {
                        temp.setIsSuccess(0);
                        if (temp.isRetriedUpload()) {
                            mQuickAdapter.notifyItemChanged(j, temp);
                        }
                    }
                    /**
                     * 上传失败且可以重试时,重新上传
                     */
                    if (sucPhoto.getIsSuccess() == 0 && temp.canRetryUpload()) {
                        new StringBuilder("重试上传 ").append(temp.getKey());
                        subPhotos.add(temp.getPostPhoto());
                    }
                }
            }
        }

        if (!subPhotos.isEmpty()) { // 将上传失败的图片再次进行上传
            new StringBuilder("准备再次上传").append(subPhotos.size()).append("张图片");
            mPresenter.uploadPhotos(subPhotos);
        }
    }

    /**
     * 上传图片失败
     * <p>
     * 首次失败的图片重新上传,再次失败则标记为上传失败并刷新界面
     */
    @Override
    public void uploadPhotosFailed(Throwable throwable, List<PostPhoto> subPhotos) {
        new StringBuilder("uploadPhotosFailed ").append(throwable.getMessage());
        if (subPhotos == null || subPhotos.isEmpty()) {
            return;
        }
        List<PostItem> datas = mQuickAdapter.getData();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        List<PostPhoto> tmpUploadList = new ArrayList<>();
        for (int i = 0; i < subPhotos.size(); i++) {
            PostPhoto item = subPhotos.get(i);
            if (!mRetryUploadLis.contains(item)) {
                tmpUploadList.add(item);
                mRetryUploadLis.add(item);
            } else {
                for (int j = 0; j < datas.size(); j++) {
                    PostItem temp = datas.get(j);
                    if (temp.getItemType() != 3 || temp.getKey() == null) {
                        continue;
                    }
                    if (temp.getKey().equals(item.getFileKey())) {
                        temp.setIsSuccess(0);
                        temp.setUploadTimes(2);
                        new StringBuilder("上传失败 --> 更新UI").append(temp.getKey());
                        mQuickAdapter.notifyItemChanged(j, temp);
                        break;
                    }
                }
            }
        }
        if (!tmpUploadList.isEmpty()) {
            new StringBuilder("准备再次上传 ").append(tmpUploadList.size());
            mPresenter.uploadPhotos(tmpUploadList);
        }
    }

    @Override
    public void cropCoverFailed(String errorMessage) {
        releaseScreen();
        showShortToast(R.string.publish_set_cover_failed);
    }


    /**
     * A null presenter is rejected at once, so mPresenter is non-null whenever it has been set.
     */
    @Override
    public void setPresenter(PublishPostContract.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException();
        }
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable throwable) {
        // Errors go to CoreErrorUtil. HTTP errors get no extra handling here. The network retry
        // calls publishOrSaveDraft with 0, so it publishes whichever request reported the error.
        new StringBuilder("showError ").append(throwable.getMessage());

        // A lost connection publishes again, once a tap.
        CoreErrorUtil.handleError(this, throwable, new CoreErrorUtil.OnExceptionListener() {
            @Override
            public void showNetworkError(Throwable e) {
                if (!publishRetried) {
                    publishRetried = true;
                    publishOrSaveDraft(0);
                }
            }

            @Override
            public void showHttpError(HttpException e) {
            }
        });
    }

    /**
     * The post counts as blank when the title and every text row are empty, there are no image or
     * product rows, and the label text is empty. A blank post exits at once; otherwise the
     * save-draft dialog is shown.
     */
    @Override
    public void onBackPressed() {
        /**
         * 空白晒文就别提示保存了,直接退出页面
         */
        if (mQuickAdapter == null) {
            super.onBackPressed();
            return;
        }
        List<PostItem> data = mQuickAdapter.getData();
        if (data == null || data.isEmpty()) {
            super.onBackPressed();
            return;
        }
        boolean isBlankPost = true;
        for (PostItem item : data) {
            int type = item.getItemType();
            switch (type) {
                case 1: // 标题
                    if (!(TextUtils.isEmpty(item.getContent()))) {
                        isBlankPost = false;
                    }
                    break;
                case 2: // 文字
                    if (!(TextUtils.isEmpty(item.getContent()))) {
                        isBlankPost = false;
                    }
                    break;
                case 3: // 图片
                    isBlankPost = false;
                    break;
                case 5: // 种草
                    isBlankPost = false;
                    break;
            }
        }
        if (TextUtils.isEmpty(tvLabels.getText().toString().trim())) {
            isBlankPost = isBlankPost ? true : false;
        } else {
            isBlankPost = false;
        }
        if (!isBlankPost) {
            /**
             * 弹出模式化窗口,提示用户保存草稿
             */
            showSaveDraftDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a centered dialog at 80% of the screen width. setContentView on the window comes after
     * show, once the dialog has set up its own content, so the custom layout takes its place.
     * "Exit" finishes without saving, and "save" starts a draft save whose result decides in
     * saveResult whether the screen closes.
     */
    private void showSaveDraftDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mydialogstyle);
            window.setBackgroundDrawable(new BitmapDrawable());
            dialog.show();
            window.setContentView(R.layout.dialog_save_post);
            window.setLayout((int) (DensityUtils.getScreenWidth(PublishPostActivity.this) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

            TextView tvWriteArticlesContent = (TextView) window.findViewById(R.id.tv_write_articles_content);
            TextView tvWriteArticlesNo = (TextView) window.findViewById(R.id.tv_write_articles_no);
            TextView tvWriteArticlesYes = (TextView) window.findViewById(R.id.tv_write_articles_yes);

            tvWriteArticlesContent.setText(getResources().getString(R.string.publish_save_draft));
            tvWriteArticlesNo.setText(getResources().getString(R.string.exit_directly));
            tvWriteArticlesYes.setText(getResources().getString(R.string.write_articles_save_yes));

            tvWriteArticlesNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PublishPostActivity.this.finish();
                }
            });
            tvWriteArticlesYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PublishPostActivity.this.publishOrSaveDraft(1);
                }
            });
        }

    }

    @OnClick({R.id.ll_post_label, R.id.btn_publish_post, R.id.iv_post_hide_soft_keyboard,
            R.id.tv_post_add_product, R.id.tv_post_add_pic, R.id.ll_post_quick_action_bar, R.id.left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left:
                onBackPressed();
                break;
            case R.id.btn_publish_post: {
                // Taps within 1000 ms of the last one are ignored, so one press cannot start two
                // publish requests.
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                } else {
                    publishRetried = false;
                    publishOrSaveDraft(0);
                }
                break;
            }
            case R.id.tv_post_add_pic: {
                // Splits the focused paragraph at the caret into up and down. For example,
                // "HelloWorld" with the caret at 5 gives "Hello" and "World". After insertion the
                // edited row keeps "Hello" and the last new text row gets "World". Without a
                // focused paragraph, the row at editPosition keeps all its text.
                mFilterFocusModeOn = true;
                View view2 = getWindow().getDecorView().findFocus(); // 当前拥有焦点的控件
                if (view2 instanceof EditText && view2.getId() == R.id.et_paragraph) {
                    EditText tmpEditText = (EditText) view2;
                    int position = tmpEditText.getSelectionEnd();
                    String temp = tmpEditText.getText().toString();
                    if (!TextUtils.isEmpty(temp)) {
                        up = temp.substring(0, position);
                        down = temp.substring(position, temp.length());
                    } else {
                        up = "";
                        down = "";
                    }
                } else {
                    // Without a focused text row, the edited row keeps its whole text.
                    up = editPosition < postItems.size() ? postItems.get(editPosition).getContent() : "";
                    down = "";
                }
                KeyboardUtils.hideKeyboard(this);
                captureOrPickPhotos();
                break;
            }
            case R.id.tv_post_add_product: {
                // Same caret split as for pictures, so the products are inserted at the caret and
                // the text after it moves below them.
                mFilterFocusModeOn = true;
                View view2 = getWindow().getDecorView().findFocus(); // 当前拥有焦点的控件
                if (view2 instanceof EditText && view2.getId() == R.id.et_paragraph) {
                    EditText tmpEditText = (EditText) view2;
                    int position = tmpEditText.getSelectionEnd();
                    String temp = tmpEditText.getText().toString();
                    if (!TextUtils.isEmpty(temp)) {
                        up = temp.substring(0, position);
                        down = temp.substring(position, temp.length());
                    } else {
                        up = "";
                        down = "";
                    }
                } else {
                    up = editPosition < postItems.size() ? postItems.get(editPosition).getContent() : "";
                    down = "";
                }
                KeyboardUtils.hideKeyboard(this);
                startActivityForResult(AddSeedProductsActivity.newInstance(this), REQ_CHOOSE_PRODUCT);
                break;
            }
            case R.id.iv_post_hide_soft_keyboard: {
                mFilterFocusModeOn = true;
                KeyboardUtils.hideKeyboard(this);
                break;
            }
            // Empty label lists are passed as null, so PostLabelActivity receives null rather than
            // an empty list.
            case R.id.ll_post_label:
                startActivityForResult(PostLabelActivity.newInstance(this, customLabels.isEmpty() ? null : customLabels,
                        officialLabels.isEmpty() ? null : officialLabels,
                        topicIds.isEmpty() ? null : topicIds,
                        topicId, topicName,isFirstClick), REQ_CHOOSE_LABELS);
                isFirstClick = false;
                break;
        }
    }

    /**
     * Text before and after the caret, captured in onViewClicked and used once the picker or
     * product screen returns.
     */
    private String up;
    private String down;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the null check, so keyboard tracking resumes even when a screen returns
        // no data.
        mFilterFocusModeOn = false;
        if (data != null) {
            switch (requestCode) {
                /**
                 * 处理标签
                 */
                case REQ_CHOOSE_LABELS:
                    // The three lists are replaced, not merged. A null extra leaves that list
                    // empty.
                    ArrayList<String> customer = data.getStringArrayListExtra("resultCustomer"); // 自定义标签
                    ArrayList<String> official = data.getStringArrayListExtra("resultOfficial"); // 官方标签
                    ArrayList<PostLabelResponse.TopicLabelsBean> topicLabelsBeans = data.getParcelableArrayListExtra("resultTopical"); // 话题标签
                    customLabels.clear();
                    officialLabels.clear();
                    topicIds.clear();
                    if (customer != null) {
                        customLabels.addAll(customer);
                    }
                    if (official != null) {
                        officialLabels.addAll(official);
                    }
                    if (topicLabelsBeans != null) {
                        topicIds.addAll(topicLabelsBeans);
                    }
                    StringBuilder sb = new StringBuilder();
                    for (String labelName : customLabels) {
                        sb.append(labelName).append("，");
                    }
                    for (String labelName : officialLabels) {
                        sb.append(labelName).append("，");
                    }
                    for (PostLabelResponse.TopicLabelsBean labelsBean : topicIds) {
                        sb.append(labelsBean.getTitle()).append("，");
                    }
                    if (sb.lastIndexOf("，") == sb.length() - 1) {
                        String s = sb.substring(0, sb.length() - 1);
                        tvLabels.setText(s);
                    } else {
                        tvLabels.setText(sb.toString());
                    }
                    // isInputLabel follows the label text, and the button color is computed again
                    // from all three flags.
                    isInputLabel = !TextUtils.isEmpty(tvLabels.getText().toString().trim());
                    btnPublish.setTextColor(ContextCompat.getColor(this,
                            isInputTitle && isInputContent && isInputLabel ? R.color.font_ee : R.color.font_9a));
                    break;
                /**
                 * 封面裁剪
                 */
                case UCrop.REQUEST_CROP:
                    if (resultCode == RESULT_OK) {
                        List<PostItem> datas = mQuickAdapter.getData();
                        if (datas != null && !datas.isEmpty()) {
                            // Rebuilds the cover File from the cache cover folder and the name
                            // recorded in startCrop. The old cover mark is cleared, and the first
                            // image row whose key is null or matches that name is marked. The
                            // upload itself waits for the next publishOrSaveDraft.
                            File file = new File(FileUtils.getCacheDir() + "/post/cover");
                            mPostCoverFile.setCoverFile(new File(file, mPostCoverFile.getCoverFileName())); // 使用裁剪前记录的封面文件名
                            for (int i = 0; i < datas.size(); i++) {
                                PostItem item = datas.get(i);
                                if (item.getItemType() == 3 && item.isCover() == 1) {
                                    item.setIsCover(0);
                                    item.setCoverUrl(null);
                                    mQuickAdapter.setData(i, item);
                                    mQuickAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                            for (int i = 0; i < datas.size(); i++) {
                                PostItem item = datas.get(i);
                                if (item.getItemType() != 3) {
                                    continue;
                                }
                                if (item.getKey() == null || item.getKey().equals(mPostCoverFile.getCoverFile().getName())) {
                                    item.setIsCover(1);
                                    mQuickAdapter.setData(i, item);
                                    mQuickAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        try {
                            final Throwable cropError = UCrop.getError(data);
                            new StringBuilder("重制封面失败 ").append(cropError.getMessage());
                        } catch (Throwable e) {
                            new StringBuilder("重制封面失败 ").append(e.getMessage());
                        }
                    }
                    break;
                /**
                 * 处理拍照或者本地选图
                 */
                case PHOTO_PICKER_REQUEST_CODE:
                    List<PostPhoto> photos = getPathUri(data);
                    if (photos != null && !photos.isEmpty()) {
                        // The edited text row keeps only the part before the caret. If
                        // editPosition is out of range, the exception is swallowed and insertion
                        // goes ahead.
                        try {
                            PostItem postItem = postItems.get(editPosition);
                            int itemType = postItem.getItemType();
                            if (itemType == 2) {
                                postItem.setContent(up);
                                mQuickAdapter.notifyItemChanged(editPosition);
                            }
                        } catch (Throwable e) {
                        }
                        List<PostPhoto> subPhotos = new ArrayList<>();
                        long time = Utils.getCurrentTimeMillis();
                        int offset = 0, count = 0;
                        for (PostPhoto photo : photos) {
                            count++;
                            // Each photo gets a key counting up from the current time. Upload
                            // responses are matched to their rows by this key.
                            String key = String.valueOf(time++);
                            photo.setFileKey(key);
                            PostItem postImage = new PostItem(3, null, "", "");
                            postImage.setPostPhoto(photo);
                            postImage.setKey(key);
                            PostPhoto photoExtend = getPhotoExtend(photo);
                            postImage.setExtend(photoExtend.getExtend());
                            subPhotos.add(photoExtend);
                            // The first photo added while there is no cover becomes the cover, and
                            // its cover file is named after its key in the cache temp folder.
                            if (!hasCover) {
                                postImage.setIsCover(1);
                                File cover = new File(FileUtils.getCacheDir() + "/post/temp", key); // 封面文件以图片key命名
                                mPostCoverFile.setCoverFile(cover);
                                hasCover = true;
                                isInputContent = true;
                                btnPublish.setTextColor(ContextCompat.getColor(this,
                                        isInputTitle && isInputLabel ? R.color.font_ee : R.color.font_9a));
                            }
                            // Each photo adds an image row and a text row, and offset moves on by
                            // 2. For example, with editPosition 1 and two photos: image at 2, text
                            // at 3, image at 4, text at 5 holding down. notifyItemRangeInserted
                            // then receives (2, 4) and the list scrolls to 5.
                            postItems.add(editPosition + 1 + offset, postImage);
                            PostItem item = new PostItem(2, "");
                            if (count == photos.size()) { // 最后一张图片
                                item.setContent(down);
                            }
                            postItems.add(editPosition + 2 + offset, item);
                            offset += 2;
                        }
                        mQuickAdapter.notifyItemRangeInserted(editPosition + 1, photos.size() << 1);
                        rvPublishPost.smoothScrollToPosition(editPosition + (photos.size() << 1));
                        // All new photos go up in one batch. The results arrive in
                        // uploadPhotosSuccess or uploadPhotosFailed.
                        mPresenter.uploadPhotos(subPhotos);
                    } else {
                        showShortToast(R.string.publish_add_pic_failed);
                    }
                    break;
                case REQ_CHOOSE_PRODUCT:
                    try {
                        PostItem postItem = postItems.get(editPosition);
                        int itemType = postItem.getItemType();
                        if (itemType == 2) {
                            postItem.setContent(up);
                            mQuickAdapter.notifyItemChanged(editPosition);
                        }
                    } catch (Throwable e) {
                    }

                    ArrayList<SearchInPublishResponse> products = data.getParcelableArrayListExtra("seed_products");
                    int offset = 0, count = 0;
                    ArrayList<PostItem> productItems = getProductList(products);
                    for (PostItem item : productItems) {
                        count++;
                        // Each product adds a product row and a text row, as with photos. Only the
                        // last text row receives down.
                        postItems.add(editPosition + 1 + offset, item);
                        PostItem itemSample = new PostItem(2, "");
                        if (count == productItems.size()) {
                            itemSample.setContent(down);
                        }
                        postItems.add(editPosition + 2 + offset, itemSample);
                        offset += 2;
                    }
                    mQuickAdapter.notifyItemRangeInserted(editPosition + 1, productItems.size() << 1);
                    rvPublishPost.smoothScrollToPosition(editPosition + (productItems.size() << 1));
                    break;
            }
        }
    }

    /**
     * Builds type 5 rows whose content is the product's item id as a string, along with the title,
     * image, brand and country the product row displays.
     */
    private ArrayList<PostItem> getProductList(ArrayList<SearchInPublishResponse> datas) {
        ArrayList<PostItem> productItems = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            SearchInPublishResponse product = datas.get(i);
            productItems.add(new PostItem(5, String.valueOf(product.getItemId()), product.getItemId(),
                    product.getReamTitle(), product.getImgUrl(), product.getBrandName(), product.getCountry()));
        }
        return productItems;
    }

    /**
     * Set when a draft carries a cover, when a cover is assigned to a new photo, or by the cover
     * action. While it is true, newly added photos are not made cover.
     */
    private boolean hasCover;


    /**
     * Maps row types 1, 2, 3 and 5 to their layouts. Type 4 has no layout registered here.
     */
    public class QuickAdapter extends BaseMultiItemQuickAdapter<PostItem, BaseViewHolder> {
        public QuickAdapter(List<PostItem> data) {
            super(data);
            addItemType(1, R.layout.list_item_publish_title);
            addItemType(2, R.layout.list_item_publish_empty_text);
            addItemType(3, R.layout.list_item_publish_image);
            addItemType(5, R.layout.list_item_publish_product);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final PostItem item) {
            switch (helper.getItemViewType()) {
                case 1:
                    final EditText etPublishPostTitle = (EditText) helper.getView(R.id.et_publish_post_title);
                    // The title EditText's id is changed to the row's index in postItems, which is
                    // 0 while the title stays first.
                    etPublishPostTitle.setId(postItems.indexOf(item));
                    final String title = item.getContent();
                    etPublishPostTitle.setText(title);
                    /**
                     * 标题改变时同步数据和发布按钮状态
                     */
                    etPublishPostTitle.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int lengthAfter) {
                            String s = charSequence.toString();
                            item.setContent(s);
                            isInputTitle = !TextUtils.isEmpty(s);
                            btnPublish.setTextColor(ContextCompat.getColor(PublishPostActivity.this,
                                    isInputTitle && isInputContent && isInputLabel ? R.color.font_ee : R.color.font_9a));
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (TextUtils.isEmpty(editable.toString())) {
                                etPublishPostTitle.setHint(R.string.write_post_title_hint);
                                etPublishPostTitle.setHintTextColor(ContextCompat.getColor(PublishPostActivity.this, R.color.font_9a));
                            }
                        }
                    });


                    etPublishPostTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                KeyboardUtils.hideKeyboard(PublishPostActivity.this);
                            }
                        }
                    });

                    etPublishPostTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                            if (keyCode == EditorInfo.IME_ACTION_NEXT || keyCode == EditorInfo.IME_ACTION_DONE) {
                                // Next or Done moves focus to the row at position 1, the first
                                // text row. Nothing moves if that row is not laid out.
                                View nextView = rvPublishPost.getLayoutManager().findViewByPosition(1); // 标题下方的文字行
                                if (nextView != null) {
                                    EditText nextEditText = (EditText) nextView.findViewById(R.id.et_paragraph);
                                    if (nextEditText != null) {
                                        nextEditText.setFocusable(true);
                                        nextEditText.setFocusableInTouchMode(true);
                                        nextEditText.requestFocus();
                                    }
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                    break;
                case 2:
                    final EditText etParagraph = (EditText) helper.getView(R.id.et_paragraph);
                    // The id is set back to et_paragraph so onViewClicked can recognize a focused
                    // paragraph by its id.
                    etParagraph.setId(R.id.et_paragraph);
                    final Drawable add = ContextCompat.getDrawable(PublishPostActivity.this, R.drawable.icon_add2);
                    add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());
                    final String paragraph = item.getContent();
                    // The previous watcher is kept in the tag and removed before setText.
                    // Otherwise rebinding a reused view would write the new text into the item
                    // that was bound before.
                    if (etParagraph.getTag() instanceof TextWatcher) { // 重置事件
                        etParagraph.removeTextChangedListener((TextWatcher) etParagraph.getTag());
                    }
                    if (TextUtils.isEmpty(paragraph)) { // 为空时
                        etParagraph.setText("");
                        etParagraph.setCompoundDrawables(add, null, null, null);
                    } else {
                        etParagraph.setText(paragraph);
                        etParagraph.setCompoundDrawables(null, null, null, null);
                    }

                    /**
                     * 文本改变事件
                     */
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            String s = charSequence.toString();
                            item.setContent(s);
                            isInputContent = !TextUtils.isEmpty(s);
                            btnPublish.setTextColor(ContextCompat.getColor(PublishPostActivity.this,
                                    isInputTitle && isInputContent && isInputLabel ? R.color.font_ee : R.color.font_9a));
                            if (TextUtils.isEmpty(s)) {
                                etParagraph.setCompoundDrawables(add, null, null, null);
                            } else {
                                etParagraph.setCompoundDrawables(null, null, null, null);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    };
                    etParagraph.addTextChangedListener(textWatcher);
                    etParagraph.setTag(textWatcher);

                    // Clicking or focusing a paragraph records its index in postItems, which tells
                    // the picker and product results where to insert.
                    etParagraph.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editPosition = postItems.indexOf(item);
                        }
                    });

                    etParagraph.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                editPosition = postItems.indexOf(item);
                            } else {
                                KeyboardUtils.hideKeyboard(PublishPostActivity.this);
                            }
                        }
                    });
                    break;
                case 3:
                    final SimpleDraweeView ivPostPic = (SimpleDraweeView) helper.getView(R.id.iv_write_post_pic);
                    final ImageView ivPostCoverMark = (ImageView) helper.getView(R.id.iv_post_cover_mark);
                    final ImageView ivPostPicMore = (ImageView) helper.getView(R.id.iv_post_pic_more);
                    final LinearLayout llPostPicQuickActionBar = (LinearLayout) helper.getView(R.id.ll_post_pic_quick_action);
                    final TextView tvPostPicQuickActionDesc = (TextView) helper.getView(R.id.tv_post_pic_quick_action_desc);
                    final TextView tvPostPicQuickActionCover = (TextView) helper.getView(R.id.tv_post_pic_quick_action_cover);
                    final TextView tvPostPicQuickActionDel = (TextView) helper.getView(R.id.tv_post_pic_quick_action_del);
                    final EditText etPublishPicDesc = (EditText) helper.getView(R.id.et_publish_pic_desc);
                    final TextView tvPublishRetryUpload = (TextView) helper.getView(R.id.tv_publish_retry_upload);

                    // The retry label shows only for failed uploads. Its text switches between the
                    // retry prompt and the uploading message according to needShowRetryHint.
                    tvPublishRetryUpload.setVisibility(item.getIsSuccess() == 0 ? View.VISIBLE : View.GONE);
                    tvPublishRetryUpload.setText(item.needShowRetryHint() ? getString(R.string.publish_retry_upload) : getString(R.string.publish_retry_uploading));
                    boolean isCover = item.isCover() == 1;


                    ivPostCoverMark.setVisibility(isCover ? View.VISIBLE : View.GONE);


                    tvPostPicQuickActionCover.setCompoundDrawablesWithIntrinsicBounds(null, isCover
                            ? ContextCompat.getDrawable(PublishPostActivity.this, R.drawable.icon_post_cover_disabled)
                            : ContextCompat.getDrawable(PublishPostActivity.this, R.drawable.icon_post_cover), null, null);
                    tvPostPicQuickActionCover.setText(isCover ? getString(R.string.post_reset_cover) : getString(R.string.post_set_cover));
                    /**
                     * 这里处理图片描述,重置事件,避免复用问题
                     */
                    if (etPublishPicDesc.getTag() instanceof TextWatcher) { // 重置事件
                        etPublishPicDesc.removeTextChangedListener((TextWatcher) etPublishPicDesc.getTag());
                    }
                    // An empty description hides the field and turns a null description into an
                    // empty string before the new watcher is attached.
                    if (TextUtils.isEmpty(item.getDescrip())) {
                        etPublishPicDesc.setVisibility(View.GONE);
                        item.setDescrip("");
                    } else {
                        etPublishPicDesc.setText(item.getDescrip());
                        etPublishPicDesc.setVisibility(View.VISIBLE);
                    }
                    /**
                     * 添加文本改变事件
                     */
                    TextWatcher picDescWatcher = new TextWatcher() { // 事件不可重用
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            item.setDescrip(etPublishPicDesc.getText().toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    etPublishPicDesc.addTextChangedListener(picDescWatcher);
                    etPublishPicDesc.setTag(picDescWatcher);

                    etPublishPicDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                KeyboardUtils.hideKeyboard(PublishPostActivity.this);
                            }
                        }
                    });
                    etPublishPicDesc.setOnEditorActionListener((TextView v, int keyCode, KeyEvent event) -> {
                        if (keyCode == EditorInfo.IME_ACTION_DONE) {
                            v.clearFocus();
                            KeyboardUtils.hideKeyboard(PublishPostActivity.this);
                            return true;
                        }
                        return false;
                    });

                    // extend holds "width_height", so "800_600" gives an aspect ratio of about
                    // 1.333. New photos get it from getPhotoExtend, and drafts get it from the
                    // server entity.
                    String[] size = item.getExtend().split("_");
                    float aspectRatio = Float.valueOf(size[0]) / Float.valueOf(size[1]);
                    // With no URI and no local path, the image is loaded from the URL in content,
                    // as for drafts. Camera shots load from the local file and picked images from
                    // their URI. The tag skips reloading when a row is bound again to the same
                    // source.
                    PostPhoto postPhoto = item.getPostPhoto();
                    if (postPhoto.getUri() == null && TextUtils.isEmpty(postPhoto.getLocalPath())) {
                        final String url = item.getContent();
                        if (!(ivPostPic.getTag() != null && ivPostPic.getTag().equals(url))) {
                            ivPostPic.setAspectRatio(aspectRatio);
                            ImageLoader2.load(url, ivPostPic);
                            ivPostPic.setTag(url);
                        }
                    } else {
                        if (postPhoto.isFromCamera()) {
                            final String url = postPhoto.getLocalPath();
                            if (!(ivPostPic.getTag() != null && ivPostPic.getTag().equals(url))) {
                                ivPostPic.setAspectRatio(aspectRatio);
                                ImageLoader2.loadFile(url, ivPostPic);
                                ivPostPic.setTag(url);
                            }
                        } else {
                            final Uri uri = postPhoto.getUri();
                            if (!(ivPostPic.getTag() != null && ivPostPic.getTag().equals(uri))) { // 过滤重复加载
                                ivPostPic.setAspectRatio(aspectRatio);
                                ivPostPic.setImageURI(uri);
                                ivPostPic.setTag(uri);
                            }
                        }
                    }

                    // The "more" icon and the bar itself call setOperationBarShown. Visibility is
                    // then set from isOperationBarShown, and the picture is dimmed while the bar
                    // opens.
                    llPostPicQuickActionBar.setVisibility(item.isOperationBarShown() ? View.VISIBLE : View.GONE);
                    ivPostPicMore.setVisibility(View.VISIBLE);
                    ivPostPicMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.setOperationBarShown();
                            ivPostPic.setAlpha(llPostPicQuickActionBar.getVisibility() == View.VISIBLE ? 1 : 0.4f);
                            ivPostPicMore.setVisibility(View.GONE);
                            llPostPicQuickActionBar.setVisibility(item.isOperationBarShown() ? View.VISIBLE : View.GONE);
                        }
                    });
                    llPostPicQuickActionBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            item.setOperationBarShown();
                            llPostPicQuickActionBar.setVisibility(View.GONE);
                            ivPostPicMore.setVisibility(item.isOperationBarShown() ? View.GONE : View.VISIBLE);
                        }
                    });
                    // The "more" icon sits 60 dp above the bottom when the description field is
                    // visible and 30 dp otherwise, so it clears that field.
                    if (etPublishPicDesc.getVisibility() == View.VISIBLE) {
                        ((ViewGroup.MarginLayoutParams) ivPostPicMore.getLayoutParams())
                                .setMargins(0, 0, 0, DensityUtils.dip2px(PublishPostActivity.this, 60));
                    } else {
                        ((ViewGroup.MarginLayoutParams) ivPostPicMore.getLayoutParams())
                                .setMargins(0, 0, 0, DensityUtils.dip2px(PublishPostActivity.this, 30));
                    }

                    /**
                     * 快捷方式事件
                     */
                    tvPostPicQuickActionDesc.setOnClickListener(new View.OnClickListener() { // 描述
                        @Override
                        public void onClick(View view) {
                            // Shows and focuses the description field and asks for the soft
                            // keyboard, then closes the operation bar as the other actions do.
                            ivPostPicMore.setVisibility(View.GONE);
                            etPublishPicDesc.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams margin = ivPostPicMore.getLayoutParams();
                            ((ViewGroup.MarginLayoutParams) margin).setMargins(0, 0, 0, DensityUtils.dip2px(PublishPostActivity.this, 60));
                            etPublishPicDesc.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(etPublishPicDesc, InputMethodManager.SHOW_IMPLICIT);
                            }
                            item.setOperationBarShown();
                            llPostPicQuickActionBar.setVisibility(item.isOperationBarShown() ? View.VISIBLE : View.GONE);
                        }
                    });
                    tvPostPicQuickActionCover.setOnClickListener(new View.OnClickListener() { // 封面
                        @Override
                        public void onClick(View view) {
                            // Only a row that is not yet the cover does anything here. The first
                            // other cover row is unmarked, this row is marked, and hasCover and
                            // isInputContent are set.
                            if (item.isCover() != 1) { // 设置封面
                                List<PostItem> datas = mQuickAdapter.getData();
                                if (datas == null || datas.isEmpty()) {
                                    return;
                                }
                                for (int i = 0; i < datas.size(); i++) {
                                    PostItem temp = datas.get(i);
                                    if (temp.getItemType() == 3 && !(temp.getKey().equals(item.getKey())) && temp.isCover() == 1) { // 原封面取消标记
                                        temp.setIsCover(0);
                                        temp.setCoverUrl(null);
                                        mQuickAdapter.setData(i, temp);
                                        mQuickAdapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                                item.setIsCover(1);
                                int position = postItems.indexOf(item);
                                mQuickAdapter.setData(position, item);
                                mQuickAdapter.notifyItemChanged(position);
                                hasCover = true;
                                isInputContent = true;
                                btnPublish.setTextColor(ContextCompat.getColor(PublishPostActivity.this,
                                        isInputTitle && isInputLabel ? R.color.font_ee : R.color.font_9a));
                            }
                            item.setOperationBarShown();
                            llPostPicQuickActionBar.setVisibility(View.GONE);
                            ivPostPicMore.setVisibility(item.isOperationBarShown() ? View.GONE : View.VISIBLE);
                        }
                    });
                    tvPostPicQuickActionDel.setOnClickListener(new View.OnClickListener() { // 删除
                        @Override
                        public void onClick(View view) {
                            removeItemAndMergeCell(item); // 删除图片并合并前后文字行
                        }
                    });
                    tvPublishRetryUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uploads this photo again on its own and marks the row as retried. A
                            // later failure reported in uploadPhotosSuccess then refreshes the
                            // row.
                            tvPublishRetryUpload.setText(getString(R.string.publish_retry_uploading));
                            List<PostPhoto> temp = new ArrayList<>();
                            temp.add(item.getPostPhoto());
                            mPresenter.uploadPhotos(temp);
                            item.setRetriedUpload(true);
                        }
                    });
                    break;
                case 5:// 种草
                    SimpleDraweeView ivPublishProductPic = (SimpleDraweeView) helper.getView(R.id.iv_publish_product_pic);
                    ImageLoader2.load(item.getImgUrl(), ivPublishProductPic);
                    helper.setText(R.id.tv_publish_product_brand, item.getBrandName())
                            .setText(R.id.tv_publish_product_title, item.getReamTitle())
                            .setText(R.id.tv_publish_product_country, item.getCountry());
                    LinearLayout llPublishProductContainer = (LinearLayout) helper.getView(R.id.ll_publish_product_container);
                    FrameLayout ivPublishProductOpContainer = (FrameLayout) helper.getView(R.id.iv_publish_product_op_container);
                    ImageView ivPublishProductDel = (ImageView) helper.getView(R.id.iv_publish_product_del);

                    ivPublishProductOpContainer.setVisibility(item.isOperationBarShown() ? View.VISIBLE : View.GONE);

                    llPublishProductContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleOperationBar(item);
                            ivPublishProductOpContainer.setVisibility(item.isOperationBarShown() ? View.VISIBLE : View.GONE);
                        }
                    });
                    ivPublishProductOpContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleOperationBar(item);
                            ivPublishProductOpContainer.setVisibility(item.isOperationBarShown() ? View.VISIBLE : View.GONE);
                        }
                    });
                    ivPublishProductDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeItemAndMergeCell(item);
                            toggleOperationBar(item);
                        }
                    });
                    break;
            }
        }

        /**
         * Walks the rows to the first one with its bar shown. If that row is not the given item,
         * its bar is hidden and it is refreshed. The walk stops at that first row either way.
         */
        final void toggleOperationBar(PostItem item) {
            if (postItems != null) {
                for (PostItem temp : postItems) {
                    if (temp.isOperationBarShown()) {
                        int start = postItems.indexOf(temp);
                        if (start != postItems.indexOf(item)) {
                            temp.setOperationBarHidden();
                            if (mQuickAdapter != null) {
                                mQuickAdapter.notifyItemChanged(start, temp);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 删除条目,并合并其前后的文字行
     */
    final void removeItemAndMergeCell(PostItem item) {
        List<PostItem> datas = mQuickAdapter.getData();
        if (datas == null || datas.isEmpty() || postItems == null) {
            return;
        }
        int typePosition = postItems.indexOf(item);
        PostItem frontItem = postItems.get(typePosition - 1);
        PostItem backItem = postItems.get(typePosition + 1);
        if (frontItem.getItemType() == 2 && backItem.getItemType() == 2) {
            if (TextUtils.isEmpty(frontItem.getContent()) || TextUtils.isEmpty(backItem.getContent())) {
                if (TextUtils.isEmpty(frontItem.getContent()) && !TextUtils.isEmpty(backItem.getContent())) {
                    frontItem.setContent(backItem.getContent());
                    mQuickAdapter.setData(typePosition - 1, frontItem);
                    mQuickAdapter.notifyItemChanged(typePosition - 1);
                }
            } else {
                frontItem.setContent(frontItem.getContent() + "\n" + backItem.getContent());
                mQuickAdapter.setData(typePosition - 1, frontItem);
                mQuickAdapter.notifyItemChanged(typePosition - 1);
            }
            postItems.remove(typePosition + 1);
            postItems.remove(typePosition);
            mQuickAdapter.notifyItemRangeRemoved(typePosition, 2);
        }
    }

    /**
     * Decodes only the image bounds, so no pixels are loaded, and stores "width_height", for
     * example "4000_3000". The path comes from the photo's local path or is resolved from its URI,
     * and the same PostPhoto is returned.
     */
    private PostPhoto getPhotoExtend(@NonNull PostPhoto postPhoto) {
        String localPath = !TextUtils.isEmpty(postPhoto.getLocalPath()) ? postPhoto.getLocalPath() :
                UriUtils.getPath(App.getInstance(), postPhoto.getUri());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        options.inJustDecodeBounds = false;
        postPhoto.setExtend(options.outWidth + "_" + options.outHeight);
        return postPhoto;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's subscriptions so no callback reaches this activity after it is
        // destroyed.
        mPresenter.unsubscribe();
        /**
         * 移除全局布局监听
         */
        if (mQuickActionbar != null && mGlobalLayoutListener != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mQuickActionbar.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }
}
