/*
 * Shows a paginated list of comments and replies for one post, identified by postId and postType
 * from the launching intent, and lets the user comment, reply, praise, delete and report. User
 * actions record their target in shared fields (commentId, replyId, replyType, reportType,
 * clickType and the position fields) and then fire a request through net. apiOnSuccess later
 * matches the request code and reads those same fields to patch the adapter data in place, so a
 * field must not be overwritten between sending a request and receiving its result. The send
 * button picks comment() or replyComment() from submit_type, which reply actions set and
 * successful submits reset. A shared bottom popup and a per-tap dialog offer reply, report and
 * delete, and the unsent draft is saved on back and restored at start.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosSubmitCommendModel;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosSubmitReplyModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.ScoreReminderModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.ui.widget.SimpleUserdefEmoticonsKeyBoard;
import cn.com.zallazo.nguser.ui.widget.emoji.EmojiFilter;
import cn.com.zallazo.nguser.utils.ParseDataUtils;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.SmileUtils;
import cn.com.zallazo.nguser.utils.Utils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Handles pull-to-refresh, toolbar clicks and adapter load-more requests itself, so the refresh
 * and load-more callbacks below both drive the same loadComment() paging.
 */
public class CommentListArticlesOrVideosActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Values sent as the praise flag: praiseComment receives CANCEL_PRAISE_COMMENT when the
     * comment's isPraised is 1 and PRAISE_COMMENT otherwise.
     */
    private static final String PRAISE_COMMENT = "1";
    private static final String CANCEL_PRAISE_COMMENT = "0";
    private SwipeRefreshLayout rfLayout;
    private RecyclerView rvComments;
    private CommentListArticlesOrVideosAdapter mAdapter;
    /**
     * Adapter index captured by deleteComment(String, int); the delete-comment success branch
     * removes the item at this index, so it must still point at the same comment when the response
     * arrives.
     */
    private int mDeleteCommentPosition;
    /**
     * Index of the comment whose reply is being deleted, and index of the comment being praised;
     * each is read back in its success branch to find the item to update.
     */
    int mDeleteReplyCommentPosition, mPraisePosition;
    /**
     * Query time returned by the server with the last loaded page; null until the first page
     * arrives, then sent with every later page request and handed back to the caller in the result
     * intent.
     */
    private String queryTime;

    /**
     * Values of submit_type that the send button switches on.
     */
    private final int SUBMIT_TYPE_COMMENT = 0;
    private final int SUBMIT_TYPE_REPLY = 1;
    /**
     * 提交类型：0-评论，1-回复
     */
    int submit_type;
    /**
     * Initial list given to the adapter in initData; later pages and new comments are reached
     * through mAdapter.getData().
     */
    private List<ArticlesOrVideosCommentListModel.Data.Comments> data = new ArrayList<>();

    /**
     * Full-screen bottom popup shared by comment and reply actions; which options it shows and
     * what its buttons do depend on clickType and on the visibility set just before it is shown.
     */
    PopupWindow pop;
    FloatingActionButton ivBackTop;
    /**
     * Values of clickType: CLICK_DELETE_COMMENT routes the popup's report, delete and reply
     * buttons to the comment in commentId, CLICK_DELETE_REPLY to the reply in replyId.
     */
    private static final int CLICK_DELETE_COMMENT = 0;
    private static final int CLICK_DELETE_REPLY = 1;
    Dialog noTalkDialog;
    /**
     * A value of 1 blocks posting; read from the intent and checked by isNoTalk(), with noTalkTime
     * shown in the dialog that appears.
     */
    private int isNoTalk;
    private String noTalkTime;
    private long postId;
    /**
     * Sent with replyComment() and chosen by the tap that started the reply; the code compares it
     * against "1" and sets "2" elsewhere.
     */
    String replyType;
    /**
     * Target reply id for replies, reply deletion and reply reports; may be null when a reply is
     * started from the comment icon.
     */
    String replyId;
    /**
     * Target comment id shared by replies, comment deletion and comment reports; the adapter can
     * also overwrite it through updateCommentId.
     */
    String commentId;
    String nickName;
    /**
     * "1" makes report() send commentId; any other value makes it send replyId.
     */
    String reportType;
    /**
     * Root of the content view, kept as the anchor for pop.showAtLocation.
     */
    ViewGroup rootView;
    TextView tvReply, tvDelete, tvReport;
    View reportLine, replyLine, deleteLine;
    /**
     * Set to CLICK_DELETE_COMMENT by deleteComment(String, int) and switched to CLICK_DELETE_REPLY
     * by the adapter's deleteReply callback.
     */
    int clickType;
    /**
     * Index of the comment that receives the new reply in the reply success branch.
     */
    int mReplyCommentPosition;
    long mCurrentCommentId;
    int position;

    /**
     * Builds the launch intent; the extra keys here must match the ones read in initData, which
     * falls back to 0 (or null for noTalkTime) when a key is absent.
     */
    public static Intent newInstance(Context context, long postId, long postType, int isNoTalk, String noTalkTime) {
        Intent intent = new Intent(context, CommentListArticlesOrVideosActivity.class);
        Bundle args = new Bundle();
        args.putLong("postId", postId);
        args.putLong("postType", postType);
        args.putInt("isNoTalk", isNoTalk);
        args.putString("noTalkTime", noTalkTime);
        intent.putExtras(args);
        return intent;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in rootView so the popup can be anchored to it.
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_comment_list_av, null);
        setContentView(rootView);
        // initView registers touch listeners that use etComment and ekBar, which initEmojiKeyboard
        // assigns; the listeners only run after onCreate returns, by which time both exist.
        // initPop must run before any adapter callback uses tvDelete, tvReply and the line views,
        // and initData runs last because it starts the first page load.
        initView();
        initEmojiKeyboard();
        initPop();
        initData();
    }

    /**
     * 文本区
     */
    EmoticonsEditText etComment;

    /**
     * 主面板
     */
    SimpleUserdefEmoticonsKeyBoard ekBar;

    /**
     * Wires the title bar, refresh layout, back-to-top button and the RecyclerView's touch and
     * scroll handling.
     */
    private void initView(){
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.all_comments));
        ((ImageView) findViewById(R.id.left)).setOnClickListener(this);

        rfLayout = findViewById(R.id.refresh_layout);
        rfLayout.setColorSchemeResources(R.color.theme_orange);
        rfLayout.setOnRefreshListener(this);

        ivBackTop = findViewById(R.id.iv_back_top);
        ivBackTop.setOnClickListener(this);

        rvComments = findViewById(R.id.rv_comments);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations means notifyItemChanged, used after praise and reply
        // updates, redraws the row without a cross-fade.
        final SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rvComments.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        // Any touch on the list closes the emoticon panel and the keyboard.
        rvComments.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideEmojiPanel();
                hideKeyboard();
                // An empty input drops any pending reply target: hint and submit_type go back to
                // plain comment, while a non-empty draft keeps its reply target.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    etComment.setHint(getResources().getString(R.string.comment_input));
                    submit_type = SUBMIT_TYPE_COMMENT;
                }
                // Returning false leaves the touch to the RecyclerView, so scrolling and item
                // clicks still work.
                return false;
            }
        });
        rvComments.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                hideKeyboard();
                // Hides the keyboard on every touch that reaches the list but never intercepts, so
                // children still receive the event.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        rvComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 向下滚动显示回到顶部按钮，向上滚动隐藏
                if (dy > 0) {
                    ivBackTop.show();
                } else if (dy < 0) {
                    ivBackTop.hide();
                }
            }
        });
    }

    /**
     * Handles the toolbar back arrow and the back-to-top button registered in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                onBackPressed();
                break;
            case R.id.iv_back_top:
                if (rvComments != null) {
                    // This scrolls to the first item of the list.
                    rvComments.smoothScrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the emoticon keyboard: restores the saved draft, hides the library's own send button
     * in favour of btn_send2, wires emoticon insertion and deletion, and builds one emoticon page
     * set from SmileUtils.emoticons.
     */
    private void initEmojiKeyboard() {
        final View multimediaButton = findViewById(R.id.btn_multimedia);
        View inputBox = findViewById(R.id.ll_comment_input_box_articles);
        inputBox.setVisibility(View.VISIBLE);
        ekBar = findViewById(R.id.ek_bar);

        // 设置输入框内容
        etComment = ekBar.getEtChat();
        // Restores the draft saved by onBackPressed; the record is a single value with no postId
        // attached, so it returns whatever was last saved.
        if (SettingUtils.instance().getChatRecord() != null && !SettingUtils.instance().getChatRecord().isEmpty()) {
            etComment.setText(SettingUtils.instance().getChatRecord());
        }
        //关闭发布按钮
        ekBar.getBtnSend().setVisibility(View.GONE);
        //是否显示多媒体按钮,绑定多媒体按钮
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The multimedia button shows only while the input is empty; any character hides
                // it.
                if (s.length() > 0) {
                    multimediaButton.setVisibility(View.GONE);
                } else {
                    multimediaButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Separate send button used instead of ekBar's, which is hidden above.
        Button btnSendMessage = findViewById(R.id.btn_send2);

        // Tracks whether the function panel is open; the focus listener below and hideEmojiPanel
        // read and reset this flag, and the reported height is kept in the height field.
        ekBar.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                emojPanelShown = true;
                CommentListArticlesOrVideosActivity.this.height = height;
            }

            @Override
            public void OnFuncClose() {
                emojPanelShown = false;
            }
        });

        // A tap on the text box calls hideKeyboard, which delegates to ekBar.onBackKeyClick.
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }

        });

        // 设置editText的焦点事件
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only when the panel is open does gaining focus call showKeyboard, which fires
                // ekBar.emoticonClick after 300 ms.
                if (hasFocus && emojPanelShown) {
                    showKeyboard();
                }
            }
        });

        // 设置编辑发送button事件
        btnSendMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Checks run in order: network, then login token and mute state (which may show
                // the mute dialog), then empty text, and nothing is sent unless all pass.
                if (!Utils.isNetworkOn()) {
                    showShortToast(R.string.network_down);
                    return;
                }
                if (isTokenEmpty(CommentListArticlesOrVideosActivity.this) || isNoTalk()) {
                    return;
                }
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    Utils.makeToast(CommentListArticlesOrVideosActivity.this, getResources().getString(R.string.not_null));
                    return;
                }
                // submit_type decides the request: SUBMIT_TYPE_COMMENT posts a new comment on the
                // post, SUBMIT_TYPE_REPLY replies using commentId, replyId and replyType as last
                // set.
                switch (submit_type) {
                    case SUBMIT_TYPE_COMMENT:
                        comment();
                        break;
                    case SUBMIT_TYPE_REPLY:
                        replyComment();
                        break;
                }
                // The analytics event is recorded once the request is dispatched, before its
                // result is known.
                umengStatisticComments();
            }
        });

        // 绑定输入框和表情面板
        final OnEmojiClickListener onEmojiClickListener = new OnEmojiClickListener() {

            @Override
            public void onEmojiDelete() {
                // Deletion works on the text before the cursor.
                String text = etComment.getText().toString().substring(0, Math.max(etComment.getSelectionStart(), 0));
                // Nothing before the cursor means nothing to delete.
                if (text.isEmpty()) {
                    return;
                }
                // A trailing "]" is taken as the end of an emoticon code. For text before the
                // cursor "hi[abc]" (length 7), lastIndexOf("[") is 2 and delete(2, 7) leaves "hi".
                if ("]".equals(text.substring(text.length() - 1, text.length()))) {
                    int index = text.lastIndexOf("[");
                    // A "]" with no "[" before it is deleted as one ordinary character through a
                    // DEL key event.
                    if (index == -1) {
                        int action = KeyEvent.ACTION_DOWN;
                        int code = KeyEvent.KEYCODE_DEL;
                        KeyEvent event = new KeyEvent(action, code);
                        etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                        return;
                    }
                    // The range end is text.length(), which equals the cursor position because
                    // text was cut at the cursor.
                    etComment.getText().delete(index, text.length());
                    return;
                }
                // Any other last character is removed by sending a DEL key to the text box, so the
                // widget's normal delete handling runs.
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            }

            @Override
            public void onEmojiClick(EmoticonEntity emoticon) {
                if (emoticon != null) {
                    // Inserts the emoticon's event content at the cursor rather than appending, so
                    // emoticons can be placed mid-text.
                    int index = etComment.getSelectionStart();
                    Editable editable = etComment.getText();
                    editable.insert(index, emoticon.getEventContent());
                }
            }
        };

        final OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v, ViewGroup parent, Object bean) {
                // Only EmoticonEntity beans are inserted. Every other bean, null included, is handled
                // as a delete.
                if (bean instanceof EmoticonEntity) {
                    onEmojiClickListener.onEmojiClick((EmoticonEntity) bean);
                } else {
                    onEmojiClickListener.onEmojiDelete();
                }
            }
        };

        // 表情面板的页面创建
        PageViewInstantiateListener pageViewInstantiateListener = new PageViewInstantiateListener() {
            @Override
            public View instantiateItem(ViewGroup container, int position, Object object) {
                // Builds a page view on demand and caches it on the page entity, so each emoticon
                // page is inflated only once; objects that are not EmoticonPageEntity get null.
                if (object instanceof EmoticonPageEntity) {
                    View rootView = ((EmoticonPageEntity) object).getRootView();
                    if (rootView == null) {
                        rootView = Utils.allocateEmoticonPage(container, onClickListener, (EmoticonPageEntity) object);
                        ((EmoticonPageEntity) object).setRootView(rootView);
                    }
                    return rootView;
                }
                return null;
            }
        };
        // Converts SmileUtils.emoticons into the entity list shown on the single page set.
        ArrayList<EmoticonEntity> listData = ParseDataUtils.ParseQqData(SmileUtils.emoticons);
        EmoticonPageSetEntity emoticonPageSetEntity = new EmoticonPageSetEntity.Builder<>().setLine(3).setRow(7).setEmoticonList(listData).setIPageViewInstantiateItem(pageViewInstantiateListener)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.FOLLOW).setIconUri(ImageBase.Scheme.DRAWABLE.toUri("ic_launcher")).build();
        PageSetAdapter emoticonsKeyboardAdapter = new PageSetAdapter();
        emoticonsKeyboardAdapter.add(emoticonPageSetEntity);
        ekBar.setAdapter(emoticonsKeyboardAdapter);
        ekBar.getEtChat().addEmoticonFilter(new EmojiFilter());
    }

    /**
     * Builds the shared popup once; its buttons read clickType and the target fields at tap time,
     * so callers must set these before showing it.
     */
    private void initPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pop = new PopupWindow(this);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.comment_delete_popupwindows, null);
        // Fills the screen so view_empty, the area around the menu, can catch taps and dismiss it.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with outside-touchable so touches outside the
        // popup can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        tvReport = view.findViewById(R.id.tv_comment_report);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report confirms first; confirming sets reportType to "1" for a comment target or
                // "2" for a reply target, and report() then sends commentId or replyId
                // accordingly.
                switch (clickType) {
                    case CLICK_DELETE_COMMENT:
                        new SweetAlertDialog(CommentListArticlesOrVideosActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getResources().getString(R.string.reprot_comment))
                                .setContentText(getResources().getString(R.string.reprot_sure))
                                .setConfirmText(getResources().getString(R.string.sas_confirm))
                                .setCancelText(getResources().getString(R.string.sas_cancel))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        reportType = "1";
                                        report();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                        break;
                    case CLICK_DELETE_REPLY:
                        new SweetAlertDialog(CommentListArticlesOrVideosActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getResources().getString(R.string.reprot_comment))
                                .setContentText(getResources().getString(R.string.reprot_sure))
                                .setConfirmText(getResources().getString(R.string.sas_confirm))
                                .setCancelText(getResources().getString(R.string.sas_cancel))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        reportType = "2";
                                        report();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                        break;
                    default:
                        break;
                }
                // The popup closes right after the confirm dialog is shown; the dialog does not
                // depend on it.
                pop.dismiss();
            }
        });

        tvDelete = view.findViewById(R.id.tv_comment_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete also confirms first: the comment case calls deleteComment() with
                // commentId, the reply case deleteReply() with replyId.
                switch (clickType) {
                    case CLICK_DELETE_COMMENT:
                        new SweetAlertDialog(CommentListArticlesOrVideosActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getResources().getString(R.string.delete_my))
                                .setContentText(getResources().getString(R.string.sweet_error))
                                .setConfirmText(getResources().getString(R.string.sas_confirm))
                                .setCancelText(getResources().getString(R.string.sas_cancel))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        deleteComment();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                        break;
                    case CLICK_DELETE_REPLY:
                        new SweetAlertDialog(CommentListArticlesOrVideosActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getResources().getString(R.string.delete_my_reply))
                                .setContentText(getResources().getString(R.string.sweet_error))
                                .setConfirmText(getResources().getString(R.string.sas_confirm))
                                .setCancelText(getResources().getString(R.string.sas_cancel))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        deleteReply();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                        break;
                }
                pop.dismiss();
            }
        });

        tvReply = view.findViewById(R.id.tv_comment_reply);
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both cases switch the send button to reply mode with replyType "2"; they differ
                // only in the hint, the reply case naming nickName. The request then uses
                // commentId and replyId as they were when the popup opened.
                switch (clickType) {
                    case CLICK_DELETE_COMMENT:
                        submit_type = SUBMIT_TYPE_REPLY;
                        replyType = "2";
                        etComment.setHint(getResources().getString(R.string.reply_floor));
                        showKeyboard();
                        etComment.setFocusable(true);
                        etComment.setFocusableInTouchMode(true);
                        etComment.requestFocus();
                        break;
                    case CLICK_DELETE_REPLY:
                        submit_type = SUBMIT_TYPE_REPLY;
                        replyType = "2";
                        etComment.setHint(getResources().getString(R.string.reply_reply) + nickName);
                        showKeyboard();
                        etComment.setFocusable(true);
                        etComment.setFocusableInTouchMode(true);
                        etComment.requestFocus();
                        break;
                }
                pop.dismiss();
            }
        });

        TextView tvCancel = view.findViewById(R.id.tv_comment_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only if still showing.
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        reportLine = view.findViewById(R.id.comment_report_line);
        replyLine = view.findViewById(R.id.comment_reply_line);
        deleteLine = view.findViewById(R.id.comment_delete_line);
        // Tapping the area around the menu closes the popup without any action.
        view.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    /**
     * Reads the launch extras, connects the adapter and its click callbacks, then locks the screen
     * and requests the first page.
     */
    private void initData() {
        Intent intent = getIntent();
        postId = intent.getLongExtra("postId", 0);
        postType = intent.getLongExtra("postType", 0);
        isNoTalk = intent.getIntExtra("isNoTalk", 0);
        noTalkTime = intent.getStringExtra("noTalkTime");
        windowHeight = DensityUtils.getScreenHeight(CommentListArticlesOrVideosActivity.this);
        // Adapter shares the data list and calls onLoadMoreRequested when the user reaches the
        // end.
        mAdapter = new CommentListArticlesOrVideosAdapter(this, data);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this);
        // Tap on a comment body: own comments (isMyComment == 1) get the delete popup, others
        // start a reply with replyType "1" and reportType "1".
        mAdapter.setListener(new CommentListArticlesOrVideosAdapter.ContentViewClickListener() {
            @Override
            public void ContentViewClickListener(String id, String nickName, int position, long mCommentId) {
                // A tap on your own comment offers to delete it.
                if (mAdapter.getData().get(position).getIsMyComment() == 1) {
                    deleteComment(id, position);
                    return;
                }
                // Passed as the reply id on this path, unlike the comment icon path below, which
                // passes null.
                String replyId1 = "-22";
                replyComment(id, nickName, replyId1, "1", "1", position);
                // Set after replyComment, so it is stored even when replyComment returns early
                // because isTokenEmpty or isNoTalk stopped it.
                mCurrentCommentId = mCommentId;
            }
        });
        // A tap on a reply: your own offers delete, another's the reply and report dialog.
        mAdapter.setListener(new CommentListArticlesOrVideosAdapter.OnClickListener() {
            // Forwards to the activity's showReplyDialog, passing type as replyType and questionId
            // as reportType.
            @Override
            public void showReplyDialog(String commentId, String toUserName, String replyId, String type, String questionId, int position, boolean isMyReply) {
                CommentListArticlesOrVideosActivity.this.showReplyDialog(commentId, toUserName, replyId, type, questionId, position, isMyReply);
            }

            @Override
            public void deleteReply(String replyId, int position) {
                // The delete popup of deleteComment(String, int), for this reply.
                mDeleteReplyCommentPosition = position;
                // deleteComment(String, int) receives the current commentId and
                // mDeleteCommentPosition, so those fields keep their values while it prepares and
                // shows the popup. clickType must be set after this call, because deleteComment
                // sets it to CLICK_DELETE_COMMENT.
                deleteComment(commentId, mDeleteCommentPosition);
                CommentListArticlesOrVideosActivity.this.replyId = replyId;
                // With CLICK_DELETE_REPLY the popup's delete button confirms and calls
                // deleteReply(), which sends replyId.
                clickType = CLICK_DELETE_REPLY;
                tvDelete.setText(getResources().getString(R.string.deleted_text));
            }

            @Override
            public void updateCommentId(String commentId) {
                // Lets the adapter set the comment id that later reply deletes and reports use.
                CommentListArticlesOrVideosActivity.this.commentId = commentId;
            }
        });
        // Praise toggles, the comment icon answers the comment, the avatar opens its author.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position comes from the adapter, so it indexes mAdapter.getData() directly.
            ArticlesOrVideosCommentListModel.Data.Comments comment = mAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_articles_details_praise:
                    mPraisePosition = position;
                    // The praise position is saved before sending so the success branch updates
                    // the same item; e.g. a comment with isPraised 1 sends "0".
                    praiseComment(String.valueOf(comment.getCommentId()), comment.getIsPraised() == 1 ? CANCEL_PRAISE_COMMENT : PRAISE_COMMENT);
                    break;
                case R.id.iv_articles_details_comment:
                    // Starts a reply with a null replyId, replyType "1" and reportType "1".
                    replyComment(String.valueOf(comment.getCommentId()), comment.getNickName(), null, "1", "1", position);
                    break;
                case R.id.iv_comment_user_header:
                    startActivity(UserProfileActivity.newInstance(this, comment.getUserId()));
                    break;
            }
        });
        rvComments.setAdapter(mAdapter);
        // The screen lock from here is released in the 6003 success branch, in apiOnFailure, or
        // by loadComment when the network is off.
        lockScreen(false);
        // Loads the first page with the current pageIndex and a null queryTime.
        loadComment();
        umengStatisticArticles();
        // Created once and reused by showDialog each time a muted user tries to post.
        noTalkDialog = new Dialog(this, R.style.dialog);
    }

    /**
     * Post type from the intent, sent with page loads and new comments.
     */
    private long postType;

    /**
     * 回复用户
     *
     * @param commentId 评论id
     * @param replyId   回复id
     * @param replyType 回复类型：1-回复评论，2-回复回复
     */
    final void replyComment(String commentId, String nickName, String replyId, String replyType,
                            String reportType, int position) {
        // Stores every argument in the shared fields first, so even an early return leaves them
        // set. replyType "1" checks login and mute, then puts the box in reply mode and calls
        // showKeyboard; any other value shows the popup with reply and report but no delete.
        submit_type = SUBMIT_TYPE_REPLY;
        this.mReplyCommentPosition = position;
        this.position = position;

        this.commentId = commentId;
        this.replyId = replyId;
        this.replyType = replyType;
        this.nickName = nickName;
        this.reportType = reportType;
        // replyType must not be null here, because equals is called on it; both callers in this
        // class pass "1".
        if (this.replyType.equals("1")) {
            //判断用户是否被禁言
            if (isTokenEmpty(this) || isNoTalk()) {
                return;
            }
            etComment.setHint(getResources().getString(R.string.reply_floor));

            showKeyboard();
        } else {
            // Popup layout for this branch: delete hidden, reply and report shown. clickType keeps
            // its last value, so the popup buttons act on whichever target type was set before.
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

    /**
     * 显示回复集合弹框
     *
     * @param commentId   评论id
     * @param nickName    被回复人昵称
     * @param replyId     回复id
     * @param replyType   回复类型：1-回复评论，2-回复回复
     * @param reportType  举报类型：1-举报评论，2-举报回复
     * @param position    回复集合哪项
     * @param isMyComment 是否是自己的评论（是自己的评论不显示举报）
     */
    final void showReplyDialog(final String commentId, final String nickName, final String replyId, final String replyType,
                               final String reportType, final int position, boolean isMyComment) {
        // Builds a fresh bottom dialog per tap with reply, report and cancel; the final arguments
        // are captured by its listeners and only copied into the shared fields when an option is
        // chosen.
        final Dialog dialog = new AlertDialog.Builder(this, R.style.SkuDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            // A BitmapDrawable with a null bitmap draws nothing, so only the content layout is
            // visible.
            dialogWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            // show() runs before setContentView and setLayout on the window, and the view lookups
            // below search the layout just set.
            dialog.show();
            dialogWindow.setContentView(R.layout.dialog_reply_comment);
            // Full screen width, with the height wrapped to the content.
            dialogWindow.setLayout(DensityUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvReply = dialogWindow.findViewById(R.id.tv_reply);
            TextView tvCancel = dialogWindow.findViewById(R.id.tv_cancel);
            TextView tvReport = dialogWindow.findViewById(R.id.tv_report);
            View viewLine = dialogWindow.findViewById(R.id.view_report_line);
            // Own items hide the report option and its divider.
            if (isMyComment) {
                tvReport.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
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
                    dialog.dismiss();
                    new SweetAlertDialog(CommentListArticlesOrVideosActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getResources().getString(R.string.reprot_comment))
                            .setContentText(getResources().getString(R.string.reprot_sure))
                            .setConfirmText(getResources().getString(R.string.sas_confirm))
                            .setCancelText(getResources().getString(R.string.sas_cancel))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    CommentListArticlesOrVideosActivity.this.reportType = reportType;
                                    // With reportType "1" the comment id is set and reported;
                                    // otherwise replyId is set and reported.
                                    if (CommentListArticlesOrVideosActivity.this.reportType.equals("1")) {
                                        CommentListArticlesOrVideosActivity.this.commentId = commentId;
                                    } else {
                                        CommentListArticlesOrVideosActivity.this.replyId = replyId;
                                    }
                                    report();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            });
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    submit_type = SUBMIT_TYPE_REPLY;
                    CommentListArticlesOrVideosActivity.this.replyType = replyType;
                    // With replyType "1" the field commentId receives the replyId argument; any
                    // other value copies both ids unchanged and the hint names nickName.
                    if (CommentListArticlesOrVideosActivity.this.replyType.equals("1")) {
                        etComment.setHint(getResources().getString(R.string.reply_floor));
                        CommentListArticlesOrVideosActivity.this.commentId = replyId;
                    } else {
                        etComment.setHint(getResources().getString(R.string.reply_reply) + nickName);
                        CommentListArticlesOrVideosActivity.this.commentId = commentId;
                        CommentListArticlesOrVideosActivity.this.replyId = replyId;
                    }
                    // Position and reportType are stored only once the user picks reply, so
                    // cancelling leaves the previous target in place.
                    mReplyCommentPosition = position;
                    CommentListArticlesOrVideosActivity.this.reportType = reportType;
                    etComment.setFocusable(true);
                    etComment.setFocusableInTouchMode(true);
                    etComment.requestFocus();
                    showKeyboard();
                }
            });
        }
    }

    /**
     * Looks up a resource by name, first as mipmap then as drawable; getIdentifier returns 0 when
     * a name is absent, so nothing is set if both lookups fail or imageView is null.
     */
    final void displayImageFromDrawable(String resourceName, ImageView imageView) {
        int resId = getResources().getIdentifier(resourceName, "mipmap", getPackageName());
        if (resId <= 0) {
            resId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
        }
        if (resId > 0) {
            if (imageView != null) {
                imageView.setImageResource(resId);
            }
        }
    }

    /**
     * Sends a praise toggle for commentId; needs network and a login token but does not check the
     * mute flag. The item to update comes from mPraisePosition, set by the caller.
     */
    final void praiseComment(String commentId, String isPraiseComment) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
            return;
        }
        if (isTokenEmpty(this)) {
            return;
        }
        net.praiseComment(APIKey.KEY_ARTICLE_VIDEO_COMMNET_PRAISED, AccountManager.instance().getToken(), commentId,
                isPraiseComment);
    }

    /**
     * Requests page pageIndex with page size 20 and the current queryTime, then advances
     * pageIndex. The screen lock taken in initData is released here when offline.
     */
    private void loadComment() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
            releaseScreen();
            return;
        }
        net.getComments(APIKey.KEY_ARTICLE_VIDEO_COMMENTS, AccountManager.instance().getToken(), String.valueOf(postId),
                String.valueOf(postType), String.valueOf(pageIndex), "20", queryTime);
        // Incremented only after a request is sent, so an offline attempt does not skip a page.
        // After onRefresh sets it to 0, page 0 is requested and pageIndex becomes 1, which
        // apiOnSuccess treats as a first page.
        pageIndex++;
    }

    /**
     * Posts the trimmed box text as a new comment on postId and postType; login, mute and
     * empty-text checks are done by the send button beforehand.
     */
    final void comment() {
        String content = etComment.getText().toString().trim();
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
            return;
        }
        net.saveComment(APIKey.KEY_ARTICLE_VIDEO_SAVE_COMMENT, AccountManager.instance().getToken(), String.valueOf(postId),
                String.valueOf(postType), content);
    }

    /**
     * Sends the trimmed box text as a reply using the commentId, replyId and replyType fields;
     * replyId may be null.
     */
    final void replyComment() {
        String content = etComment.getText().toString().trim();
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
            return;
        }
        net.replyComment(APIKey.KEY_ARTICLE_VIDEO_REPLY_COMMENT, AccountManager.instance().getToken(),
                String.valueOf(commentId), replyId, replyType, content);
    }

    /**
     * @param position 选择评论列表的哪项
     */
    final void deleteComment(String commentId, int position) {
        // Only records the target and opens the popup in delete-only form; nothing is sent until
        // the user confirms.
        this.mDeleteCommentPosition = position;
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
        // The keyboard is closed before the popup appears at the bottom of rootView.
        pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends the delete for commentId; the success branch removes the item at
     * mDeleteCommentPosition.
     */
    final void deleteComment() {

        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
            return;
        }
        net.deleteComment(APIKey.KEY_ARTICLE_VIDEO_DELETE_COMMENT, AccountManager.instance().getToken(), commentId);
    }

    /**
     * Sends the delete for replyId; the success branch removes it from the replies of the comment
     * at mDeleteReplyCommentPosition.
     */
    final void deleteReply() {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
            return;
        }
        net.deleteReply(APIKey.KEY_ARTICLE_VIDEO_DELETE_REPLY, AccountManager.instance().getToken(), replyId);
    }

    /**
     * Reports commentId when reportType is "1", else replyId; a login token is checked first, then
     * the network.
     */
    final void report() {
        if (isTokenEmpty(this)) {
            return;
        }
        if (reportType.equals("1")) {
            if (!Utils.isNetworkOn()) {
                showShortToast(R.string.network_down);
                return;
            }
            net.report(APIKey.KEY_ARTICLE_VIDEO_REPORT, AccountManager.instance().getToken(), commentId, reportType);

        } else {
            if (!Utils.isNetworkOn()) {
                showShortToast(R.string.network_down);
                return;
            }
            net.report(APIKey.KEY_ARTICLE_VIDEO_REPORT, AccountManager.instance().getToken(), String.valueOf(replyId), reportType);

        }

    }

    @Override
    public void onRefresh() {
        // Reset to 0 so the next response replaces the list instead of appending.
        pageIndex = 0;
        loadComment();
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page uses the already advanced pageIndex.
        loadComment();
    }

    @Override
    protected void apiOnFailure(int requestCode, String result) {
        // Every failed request stops the refresh spinner, shows the error text parsed into
        // ErrorMessageModel and releases the screen lock, whatever the request code.
        super.apiOnFailure(requestCode, result);
        rfLayout.setRefreshing(false);
        ErrorMessageModel errorMessageModel = gson.fromJson(result, ErrorMessageModel.class);
        showShortToast(errorMessageModel.getData().getError());
        releaseScreen();
    }

    @Override
    protected void apiOnSuccess(int requestCode, String result) {
        super.apiOnSuccess(requestCode, result);
        // Stops the spinner for every request code, not only page loads.
        rfLayout.setRefreshing(false);
        switch (requestCode) {
            case APIKey.KEY_ARTICLE_VIDEO_COMMENTS:
                releaseScreen();
                ArticlesOrVideosCommentListModel commentListModel = gson.fromJson(result, ArticlesOrVideosCommentListModel.class);
                if (commentListModel.getData() != null) {
                    // queryTime from each page is kept and sent with the next request.
                    queryTime = String.valueOf(commentListModel.getData().getQueryTime());
                    if (commentListModel.getData().getComments() != null) {
                        // pageIndex was advanced when the request was sent, so 1 here means page 0
                        // just loaded and it replaces the list; any later page is appended.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(commentListModel.getData().getComments());
                        } else {
                            mAdapter.addData(commentListModel.getData().getComments());
                        }
                        mAdapter.notifyDataSetChanged();
                        // A page shorter than the 20 asked for by loadComment ends paging; exactly
                        // 20 keeps load-more active, so when the total is a multiple of 20 one
                        // more, empty, page is requested before paging ends.
                        if (commentListModel.getData().getComments().size() < 20) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                }

                break;
            case APIKey.KEY_ARTICLE_VIDEO_SAVE_COMMENT:
                releaseScreen();
                // Clears the box, resets the hint, submit mode and saved draft, and shows any
                // points earned; the new comment goes in at index 0, the top of the list.
                etComment.setText("");
                ArticlesOrVideosSubmitCommendModel commendModel = gson.fromJson(result, ArticlesOrVideosSubmitCommendModel.class);
                showToast(commendModel.getData().getAddScore());
                submit_type = SUBMIT_TYPE_COMMENT;
                etComment.setText("");
                etComment.setHint(getResources().getString(R.string.comment_input));
                SettingUtils.instance().clearChatRecord();
                mAdapter.getData().add(0, commendModel.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case APIKey.KEY_ARTICLE_VIDEO_REPLY_COMMENT:
                releaseScreen();
                ArticlesOrVideosSubmitReplyModel replyModel = gson.fromJson(result, ArticlesOrVideosSubmitReplyModel.class);
                // The reply is appended to the comment at mReplyCommentPosition, creating its
                // reply list when null, and only that row is redrawn.
                ArticlesOrVideosCommentListModel.Data.Comments comment = mAdapter.getData().get(mReplyCommentPosition);
                if (comment.getReplies() == null) {
                    comment.setReplies(new ArrayList<ArticlesOrVideosCommentListModel.Data.Comments.Reply>());
                }
                comment.getReplies().add(replyModel.getData());
                mAdapter.notifyItemChanged(mReplyCommentPosition);
                showToast(replyModel.getData().getAddScore());
                // After a reply, the box goes back to plain comment mode.
                submit_type = SUBMIT_TYPE_COMMENT;
                etComment.setText("");
                etComment.setHint(getResources().getString(R.string.comment_input));
                SettingUtils.instance().clearChatRecord();
                break;
            case APIKey.KEY_ARTICLE_VIDEO_DELETE_COMMENT:
                // Removes the comment at the index saved when the delete popup opened.
                mAdapter.remove(mDeleteCommentPosition);
                showShortToast(R.string.deleted_success);
                break;
            case APIKey.KEY_ARTICLE_VIDEO_DELETE_REPLY:
                ArticlesOrVideosCommentListModel.Data.Comments comments = mAdapter.getData().get(mDeleteReplyCommentPosition);
                List<ArticlesOrVideosCommentListModel.Data.Comments.Reply> replies = comments.getReplies();
                int i;
                for (i = 0; i < replies.size(); i++) {
                    // Reply ids are compared as strings against the replyId field.
                    if (String.valueOf(replies.get(i).getReplyId()).equals(replyId)) {
                        break;
                    }
                }
                // 未找到时移除第一项
                if (i >= replies.size()) {
                    i = 0;
                }
                // Removes the chosen reply and redraws only its comment row.
                replies.remove(i);
                mAdapter.notifyItemChanged(mDeleteReplyCommentPosition);
                showShortToast(R.string.deleted_success);
                break;
            case APIKey.KEY_ARTICLE_VIDEO_REPORT:
                showShortToast(getResources().getString(R.string.reprot_success));
                break;
            case APIKey.KEY_ARTICLE_VIDEO_COMMNET_PRAISED:
                // Flips the local state without reloading: isPraised 0 with count 5 becomes
                // isPraised 1 with count 6, and isPraised 1 with count 6 goes back to 0 and 5.
                ArticlesOrVideosCommentListModel.Data.Comments comments1 = mAdapter.getData().get(mPraisePosition);
                if (comments1.getIsPraised() == 1) {
                    comments1.setPraiseCount(comments1.getPraiseCount() - 1);
                } else {
                    comments1.setPraiseCount(comments1.getPraiseCount() + 1);
                }
                // 1 minus the value toggles between 0 and 1.
                comments1.setIsPraised(1 - comments1.getIsPraised());
                mAdapter.notifyItemChanged(mPraisePosition);
                // Shows any points earned from the same response.
                parse(result);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls hideKeyboard each time the screen resumes.
        hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        // Saves the trimmed draft, if any, so initEmojiKeyboard can restore it next time; an empty
        // box leaves the previous record untouched.
        if (!etComment.getText().toString().trim().isEmpty()) {
            SettingUtils.instance().saveChatRecord(etComment.getText().toString().trim());
        }
        hideEmojiPanel();
        // The result is set before super.onBackPressed finishes the activity.
        returnUpdateStatus();
        super.onBackPressed();
    }

    @Override
    protected void onSwipeFinish() {
        super.onSwipeFinish();
        // Closing by swipe also returns the latest queryTime to the caller.
        returnUpdateStatus();
    }

    /**
     * Returns RESULT_OK with the latest queryTime, which is null if no page has loaded.
     */
    private void returnUpdateStatus() {
        Intent replyIntent = new Intent();
        replyIntent.putExtra("queryTime", queryTime);
        setResult(Activity.RESULT_OK, replyIntent);
    }

    /**
     * Records an analytics view event with postId and the current user id.
     */
    private void umengStatisticArticles() {
        Map<String, String> map = new HashMap<>();
        map.put("postId", String.valueOf(postId));
        map.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_column_post_article_view", map);
    }

    /**
     * Records an analytics comment event with postId and the current user id, called from the send
     * button.
     */
    final void umengStatisticComments() {
        Map<String, String> map = new HashMap<>();
        map.put("postId", String.valueOf(postId));
        map.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_column_post_article_comment", map);
    }

    /**
     * 显示禁言框
     */
    private void showDialog() {
        // Inflates a fresh content view each time, sets it on the reused dialog and formats
        // noTalkTime into the message.
        View view = getLayoutInflater().inflate(R.layout.dialog_disable, null);
        noTalkDialog.setContentView(view);
        TextView dialog_message = view.findViewById(R.id.dialog_message);
        dialog_message.setText(String.format(getResources().getString(R.string.disable_text), noTalkTime));
        Button confirm = view.findViewById(R.id.btn_sure);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noTalkDialog.dismiss();
            }
        });
        // Touches outside do not close the dialog, but the back key and the confirm button do.
        noTalkDialog.setCanceledOnTouchOutside(false);
        noTalkDialog.setCancelable(true);
        // Repeated send attempts while the dialog is open do not call show again.
        if (!noTalkDialog.isShowing()) {
            noTalkDialog.show();
        }
    }

    /**
     * 检测用户是否被禁言
     */
    final boolean isNoTalk() {
        // Any value other than 1 allows posting; 1 also shows the mute dialog as a side effect.
        if (isNoTalk == 1) {
            showDialog();
            return true;
        } else {
            return false;
        }
    }



    /**
     * Reads addScore from the praise response and passes it to showToast.
     */
    private void parse(String result) {
        ScoreReminderModel model = gson.fromJson(result, ScoreReminderModel.class);
        showToast(model.getData().getAddScore());
    }

    private void showToast(int addScore) {
        // Zero or negative scores show nothing; e.g. addScore 5 shows the score_reminder text
        // formatted with "5".
        if (addScore > 0) {
            showImageToast(String.format(getResources().getString(R.string.score_reminder), String.valueOf(addScore)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a child view also close the keyboard.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        // Delegates to ekBar.onBackKeyClick, the same call hideEmojiPanel uses, but leaves
        // emojPanelShown as it is.
        ekBar.onBackKeyClick();
    }

    /**
     * 显示键盘
     */
    final void showKeyboard() {
        // Calls ekBar.emoticonClick after a 300 ms delay on the view's message queue rather than
        // at once.
        ekBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                ekBar.emoticonClick();
            }
        }, 300);
    }

    /**
     * Set by OnFuncPop and cleared by OnFuncClose and hideEmojiPanel; the focus listener reads it
     * to decide whether to call showKeyboard.
     */
    volatile boolean emojPanelShown;
    /**
     * Last panel height passed to OnFuncPop.
     */
    int height;
    /**
     * Screen height from DensityUtils, stored in initData.
     */
    int windowHeight;

    /**
     * Clears emojPanelShown before calling ekBar.onBackKeyClick, so the focus listener will not
     * call showKeyboard again until the panel reopens.
     */
    final void hideEmojiPanel() {
        emojPanelShown = false;
        ekBar.onBackKeyClick();
    }

}
