/*
 * Shows the signed-in user's post comment messages in a pull-to-refresh list and lets them reply
 * to a message, open the related article or video, or delete their own message. onCreate runs
 * initData, which starts the first page request and marks messages as read, then builds the list,
 * the options popup and the emoticon input bar. Requests go through net under APIKey codes, and
 * apiOnSuccess and apiOnFailure dispatch on those codes to update paging state, the no-talk flag
 * and the list. A row click stores the chosen message's ids in fields that replyComment and
 * deleteComment read later.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.gson.model.CodeOnlyModel;
import cn.com.zallazo.nguser.gson.model.PostCommentListModel;
import cn.com.zallazo.nguser.gson.model.ReplyModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.adapter.CommentListAdapter;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.ui.widget.SimpleUserdefEmoticonsKeyBoard;
import cn.com.zallazo.nguser.ui.widget.emoji.EmojiFilter;
import cn.com.zallazo.nguser.utils.ParseDataUtils;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.SmileUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;
import sj.keyboard.widget.SoftKeyboardSizeWatchLayout;

public class CommentListActivity extends BaseActivity {
    public final static String TAG = CommentListActivity.class.getSimpleName();

    SimpleUserdefEmoticonsKeyBoard ekBar;
    EmoticonsEditText etComment;
    LinearLayout llCommentInputBox;
    private RelativeLayout rlLoading;
    PullToRefreshListView listView;
    private CommentListAdapter adapter;
    /**
     * Click positions index into this list. A first-page response replaces it with the response
     * list, and load-more appends to it before it is handed back to the adapter, so adapter rows
     * and indices stay aligned.
     */
    private List<PostCommentListModel.Data.Messages> models;
    /**
     * Taken from every successful list response and sent with each later list request. It is still
     * null on the first request.
     */
    private String queryTime;
    // 标识不能发言的弹出框
    Dialog noTalkDialog;
    /**
     * Text put into the disable message by showDialog.
     */
    private String noTalkTime;
    /**
     * Set from the last successful list response. Only the value 1 blocks replying, so it stays 0
     * and allows replies until a response arrives.
     */
    private int isNoTalk;
    /**
     * The fields from here down to messageId are written by the row click handler and read by the
     * popup actions, replyComment and deleteComment. They always describe the most recently
     * clicked row.
     */
    int position;
    String commentId;
    String replyId;
    String replyType;
    int notifyType;
    int postType;
    long postId;
    /**
     * Set only when the clicked message belongs to the current user, so a delete targets the last
     * own message that was clicked.
     */
    long messageId;
    int submit_type;
    private final int SUBMIT_TYPE_COMMENT = 0;
    private final int SUBMIT_TYPE_REPLY = 1;

    /**
     * True between OnFuncPop and OnFuncClose. While it is true, OnSoftClose keeps the input box
     * visible.
     */
    boolean emojPanelShown = false;

    View rootView;
    PopupWindow pop;

    public static Intent newInstance(Context context) {
        return new Intent(context, CommentListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        initData();

        initViews();

        initPop();

        // This assigns etComment, which listeners registered in initViews use. Those listeners
        // fire only on user events after onCreate returns.
        initEmojKeyboard();
    }

    private void initData() {
        models = new ArrayList<>();
        // First-page mode, so the response replaces the list instead of appending. Page 0 with a
        // page size of 10.
        refreshType = 0;
        getPostMsgs(0, 10);

        // The reply arrives under KEY_MARK_MESSAGE_AS_READ, where its code is parsed and not acted
        // on.
        markMesAsRead();

        // Created once here; its content view is set on each showDialog call.
        noTalkDialog = new Dialog(this, R.style.dialog);
    }

    private void markMesAsRead() {
        net.markPostMsgReaded(APIKey.KEY_MARK_MESSAGE_AS_READ, AccountManager.instance().getToken());
    }

    private void initViews() {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_comment_list, null);
        ((ImageView) findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出时将数据入库
                SettingUtils.instance().saveSystemMessageRecord(etComment.getText().toString());
                hideEmojPanel();
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.work_details_evaluation_text));
        rlLoading = (RelativeLayout) findViewById(R.id.rl_comment_empty);
        llCommentInputBox = (LinearLayout) findViewById(R.id.ll_comment_input_box_articles);
        listView = (PullToRefreshListView) findViewById(R.id.lv_comment_list);
        // BOTH lets pull-down reload from the first page and pull-up load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting pageIndex to 0 and refreshType to 0 makes apiOnSuccess replace the
                // whole list with page 0.
                refreshType = 0;
                pageIndex = 0;
                Utils.setupRefreshLabelDown(CommentListActivity.this, listView);
                getPostMsgs(pageIndex, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the current pageIndex, which apiOnSuccess advances after each non-empty
                // page. For example, after the first page pageIndex is 1, so this asks for page 1.
                // An empty result leaves it unchanged, so the next pull asks for the same page
                // again.
                refreshType = RefreshType.REFRESH_TYPE_LOAD_MORE;
                Utils.setupRefreshLabelUp(CommentListActivity.this, listView);
                getPostMsgs(pageIndex, 10);
            }
        });
        listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                // Returning false lets the list still receive the touch and scroll.
                return false;
            }
        });
        Utils.setupRefreshLabel(this, listView);

        adapter = new CommentListAdapter(this);
        listView.setAdapter(adapter);
        adapter.setOnCommentClickListener(new CommentListAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(View view, int position) {
                CommentListActivity.this.position = position;
                // Relies on the adapter showing models in the same order, since position comes
                // from the adapter.
                PostCommentListModel.Data.Messages model = models.get(position);
                commentId = String.valueOf(model.getCommentId());
                postId = model.getPostId();
                postType = model.getPostType();
                notifyType = model.getNotifyType();
                // For the user's own message, the options popup (reply, view post, delete) opens
                // below the row. For anyone else's message, the reply input opens directly.
                if (UserInfoManager.instance().getUserId() == model.getCreator()) {
                    messageId = model.getId();
                    pop.showAsDropDown(view);
                    pop.update();
                } else {
                    replyType = ApiConfig.REPLY_TYPE_COMMENT;
                    replyId = String.valueOf(model.getCreator());
                    // When the user is blocked, this also shows the no-talk dialog and the input
                    // is not opened.
                    boolean commentDisabled = isNoTalk();
                    if (!commentDisabled) {
                        etComment.setText("");
                        // Any earlier text is cleared, and the hint names the sender being replied
                        // to.
                        etComment.setHint(getString(R.string.reply_reply) + model.getSender().getNickName() + ":");
                        showKeyboard();
                    }
                }
            }
        });
        adapter.setOnJumpUserHomePageListener(new CommentListAdapter.OnJumpUserHomePageListener() {
            @Override
            public void jump(int userId) {
                startUserProfileActivity(userId);
            }
        });
        adapter.setTouchListener(new CommentListAdapter.TouchListener() {
            @Override
            public void onTouch() {
                hideKeyboard();
            }
        });
        // The empty view stays visible until a non-empty first page hides it in apiOnSuccess.
        rlLoading.setVisibility(View.VISIBLE);
    }

    private void initPop() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.ppw_comment_more_ops, null);
        // The popup fills the screen. Its transparent holder view below catches taps outside the
        // option buttons.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with setOutsideTouchable, which older platform
        // versions need before a touch outside dismisses the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        view.findViewById(R.id.view_dresser_dismiss_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        TextView tvReply = (TextView) view.findViewById(R.id.tv_comment_reply);
        TextView tvViewPost = (TextView) view.findViewById(R.id.tv_comment_view_post);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_comment_delete);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_comment_cancel);

        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                // Uses the position, notifyType and target fields saved by the row click that
                // opened this popup.
                PostCommentListModel.Data.Messages model = models.get(position);
                replyType = ApiConfig.REPLY_TYPE_COMMENT;
                replyId = String.valueOf(model.getCreator());
                boolean commentDisabled = isNoTalk();
                if (!commentDisabled) {
                    // 回复类型
                    if (notifyType != 1) {
                        etComment.setText("");
                        etComment.setHint(getString(R.string.reply_reply) + model.getSender().getNickName() + ":");
                        showKeyboard();
                    }
                }
            }
        });

        tvViewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                // postType 1 opens article details and 2 opens video details. Any other value
                // opens nothing, but the popup is still dismissed.
                switch (postType) {
                    case 1:
                        intent = ArticlesDetailsActivity.newInstance(CommentListActivity.this, postId, postType);
                        break;
                    case 2:
                        intent = VideosDetailsActivity.newInstance(CommentListActivity.this, postId, postType);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
                pop.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens only if the user confirms in this dialog.
                showDelDialog();
                pop.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    private void initEmojKeyboard() {
        ekBar = (SimpleUserdefEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        etComment = ekBar.getEtChat();

        //如果有暂存的评论还原
        if (SettingUtils.instance().getSystemMessageRecord() != null && !SettingUtils.instance().getSystemMessageRecord().isEmpty()) {
            // Restored only when the saved value is non-null and non-empty.
            etComment.setText(SettingUtils.instance().getSystemMessageRecord());
        }
        final Button btnSend2 = (Button) findViewById(R.id.btn_send2);
        ekBar.addOnResizeListener(new SoftKeyboardSizeWatchLayout.OnResizeListener() {
            @Override
            public void OnSoftPop(int height) {
                // The input box appears whenever the soft keyboard opens.
                llCommentInputBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSoftClose() {
                // When the soft keyboard closes while the emoticon panel is open, the box stays
                // visible so it remains usable with the panel.
                if (!emojPanelShown) {
                    llCommentInputBox.setVisibility(View.GONE);
                } else {
                    llCommentInputBox.setVisibility(View.VISIBLE);
                }
            }
        });
        ekBar.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                emojPanelShown = true;
            }

            @Override
            public void OnFuncClose() {
                emojPanelShown = false;
                // Closing the emoticon panel always hides the box, whatever the keyboard state.
                llCommentInputBox.setVisibility(View.GONE);
            }
        });

        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Saves the trimmed text when focus leaves the field, unless the text is blank.
                if (!hasFocus && !etComment.getText().toString().trim().isEmpty()) {
                    SettingUtils.instance().saveChatRecord(etComment.getText().toString().trim());
                }
            }
        });

        btnSend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text check runs before replyComment because replyComment clears the field.
                // The screen is locked only when a request is actually sent, and both apiOnSuccess
                // and apiOnFailure release it for the reply request code.
                boolean hasText = !TextUtils.isEmpty(etComment.getText().toString().trim());
                replyComment();
                if (hasText) {
                    lockScreen(true);
                }
                etComment.setText("");
                hideKeyboard();
                llCommentInputBox.setVisibility(View.GONE);
            }
        });

        final EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    String chatText = etComment.getText().toString().trim();
                    int selectionStart = etComment.getSelectionStart();
                    // Nothing is deleted when the text is blank or the cursor is at the start.
                    if (!TextUtils.isEmpty(chatText) && selectionStart > 0) {
                        String lastWord1 = chatText.substring(chatText.length() - 1, chatText.length());
                        // When the trimmed text ends in "]", the part from the last "[" is checked
                        // as a smiley key. For example, in "ab[xy]" with "[xy]" registered,
                        // characters 2 to 6 are removed in one step.
                        if (lastWord1.equals("]") && chatText.lastIndexOf("[") >= 0) { //capture the smile icon
                            String lastWord = chatText.substring(chatText.lastIndexOf("["), chatText.length());
                            if (SmileUtils.containsKey(lastWord)) {
                                etComment.getEditableText().delete(chatText.length() - lastWord.length(), chatText.length());
                            } else {
                                // Anything that is not a registered smiley is removed by
                                // simulating one DEL key press on the input.
                                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                                ekBar.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
                            }
                        } else { //normal text or other icon except smile
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                            ekBar.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
                        }
                    }
                } else {
                    if (o == null) {
                        return;
                    }
                    String content = null;
                    if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    // The emoticon text is inserted at the cursor, not appended.
                    int index = ekBar.getEtChat().getSelectionStart();
                    Editable editable = ekBar.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        };

        final EmoticonDisplayListener emoticonDisplayListener = new EmoticonDisplayListener() {
            @Override
            public void onBindView(int i, ViewGroup viewGroup, EmoticonsAdapter.ViewHolder viewHolder, Object o, final boolean isDelBtn) {
                // Delete-button cells may come with a null entity. Those still get the delete icon
                // below, and their click takes the isDelBtn branch, which never reads the entity.
                if (o == null && !isDelBtn) {
                    return;
                }
                EmoticonEntity bean = (EmoticonEntity) o;
                viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
                if (isDelBtn)
                    viewHolder.iv_emoticon.setImageResource(R.drawable.delete_expression);
                else
                    displayImageFromDrawable(bean.getIconUri(), viewHolder.iv_emoticon);
                // Every emoticon cell image is forced to 40dp square, converted to pixels for the
                // device density.
                viewHolder.iv_emoticon.getLayoutParams().width = DensityUtils.dpToPx(CommentListActivity.this, 40.0F);
                viewHolder.iv_emoticon.getLayoutParams().height = DensityUtils.dpToPx(CommentListActivity.this, 40.0F);
                viewHolder.iv_emoticon.requestLayout();

                final EmoticonEntity finalBean = bean;
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cell clicks are routed to the shared click listener, which ignores
                        // actionType.
                        emoticonClickListener.onEmoticonClick(finalBean, 0, isDelBtn);
                    }
                });
            }
        };

        PageViewInstantiateListener<EmoticonPageEntity> emoticonPageInstantiator = new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup viewGroup, int position, EmoticonPageEntity pageEntity) {
                // A page view is built only when getRootView() is null; otherwise the result of
                // getRootView() is returned unchanged.
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView view = new EmoticonPageView(viewGroup.getContext());
                    // The column count comes from the row setting, which is 7 for the set built
                    // below.
                    view.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(view);
                    try {
                        EmoticonsAdapter<EmoticonEntity> adapter = new EmoticonsAdapter<>(viewGroup.getContext(), pageEntity, null);
                        adapter.setOnDisPlayListener(emoticonDisplayListener);
                        view.getEmoticonsGridView().setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageEntity.getRootView();
            }
        };

        ArrayList<EmoticonEntity> emoticonList = ParseDataUtils.ParseQqData(SmileUtils.emoticons);

        // Each page has 3 lines of 7 columns. Under FOLLOW, a delete button is added following the
        // emoticons on each page.
        EmoticonPageSetEntity qqEmoticonPageSetEntity
                = new EmoticonPageSetEntity.Builder<EmoticonEntity>()
                .setLine(3).setRow(7)
                .setEmoticonList(emoticonList)
                .setIPageViewInstantiateItem(emoticonPageInstantiator)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.FOLLOW)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("ic_launcher"))
                .build();

        PageSetAdapter defAdapter = new PageSetAdapter();
        defAdapter.add(qqEmoticonPageSetEntity);
        ekBar.setAdapter(defAdapter);

        // Every text change in the input passes through this filter.
        ekBar.getEtChat().addEmoticonFilter(new EmojiFilter());
    }

    final void displayImageFromDrawable(String imageUri, ImageView view) {
        // getIdentifier returns 0 when there is no match, so mipmap is tried first and then
        // drawable. If neither matches, the image is left unchanged.
        int resID = getResources().getIdentifier(imageUri, "mipmap", getPackageName());
        if (resID <= 0) {
            resID = getResources().getIdentifier(imageUri, "drawable", getPackageName());
        }
        if (resID > 0 && view != null)
            view.setImageResource(resID);
    }

    final void showKeyboard() {
        llCommentInputBox.setVisibility(View.VISIBLE);
        ekBar.showText();
    }

    final void hideKeyboard() {
        ekBar.onBackKeyClick();
    }

    final void hideEmojPanel() {
        // The flag is cleared before closing, so the OnSoftClose that follows hides the input box.
        emojPanelShown = false;
        ekBar.onBackKeyClick();
    }

    final void showDelDialog() {
        final CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog,
                getString(R.string.addr_warning_title),
                getString(R.string.notify_del_confirm_desc));
        dialog.setOnButtonSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteComment();
            }
        });
        dialog.setOnButtonCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The button labels are set after show.
        dialog.setSureName(getString(R.string.deleted_text));
        dialog.setCancleName(getString(R.string.cancel));
    }

    final void replyComment() {
        String replyContent = etComment.getText().toString().trim();
        // Blank input sends nothing. commentId, replyId and replyType come from the last clicked
        // row or popup action.
        if (!TextUtils.isEmpty(replyContent)) {
            net.replyComment(APIKey.KEY_ARTICLE_VIDEO_REPLY_COMMENT, AccountManager.instance().getToken(),
                    String.valueOf(commentId), replyId, replyType, replyContent);
            // After a send, the hint goes back to the plain comment prompt and the reply target
            // text is cleared.
            etComment.setHint(getResources().getString(R.string.comment_input));
            etComment.setText("");
            submit_type = SUBMIT_TYPE_COMMENT;
        }
    }

    final void deleteComment() {
        // Uses the messageId of the last own message clicked. A successful result reloads the list
        // from page 0.
        net.deletePostMessage(APIKey.KEY_DELETE_POST_MESSAGE, AccountManager.instance().getToken(),
                messageId);
    }

    final void getPostMsgs(int page, int pageSize) {
        // Pages are 0-based, and queryTime comes from the previous successful response.
        net.getPostMessages(APIKey.KEY_GET_POST_MESSAGES, AccountManager.instance().getToken(),
                page, pageSize, queryTime);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps the activity receives outside its child views close the keyboard.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    /**
     * Pager adapter over a fixed list of page views. A page is added to the ViewPager when it is
     * instantiated and removed when it is destroyed.
     */
    class ExpressionPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ExpressionPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }
    }

    @Override
    protected void apiOnFailure(int requestCode, String msg) {
        super.apiOnFailure(requestCode, msg);
        // The refresh indicator is stopped for every failing request. Only a reply failure also
        // releases the screen lock and shows a toast.
        listView.onRefreshComplete();
        switch (requestCode) {
            case APIKey.KEY_ARTICLE_VIDEO_REPLY_COMMENT:
                releaseScreen();
                showShortToast(R.string.comment_send_failuse);
                break;
        }
    }

    @Override
    protected void apiOnSuccess(int requestCode, String response) {
        super.apiOnSuccess(requestCode, response);
        // Stops the refresh indicator for every successful request, including those not started by
        // a pull.
        listView.onRefreshComplete();
        switch (requestCode) {
            case APIKey.KEY_GET_POST_MESSAGES:
                PostCommentListModel model = gson.fromJson(response, PostCommentListModel.class);
                // A non-zero code is ignored, leaving the list, paging and no-talk state
                // unchanged.
                if (model.getCode() == 0) {
                    isNoTalk = model.getData().getIsNoTalk();
                    noTalkTime = model.getData().getNoTalkTime();
                    List<PostCommentListModel.Data.Messages> commentsModels = model.getData().getMessages();
                    queryTime = String.valueOf(model.getData().getQueryTime());
                    if (refreshType == 0) {
                        if (commentsModels != null && !commentsModels.isEmpty()) {
                            listView.setVisibility(View.VISIBLE);
                            rlLoading.setVisibility(View.GONE);
                            pageIndex += 1;
                            // models now refers to the response list, so later load-more pages are
                            // appended into it.
                            models = commentsModels;
                            adapter.updateDataSet(commentsModels);
                        } else {
                            // An empty first page hides the list and shows the empty view.
                            listView.setVisibility(View.GONE);
                            rlLoading.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (commentsModels != null && !commentsModels.isEmpty()) {
                            pageIndex += 1;
                            // Load-more appends to models and passes the whole list back to the
                            // adapter. An empty page only shows a toast.
                            models.addAll(commentsModels);
                            adapter.updateDataSet(models);
                        } else {
                            showShortToast(R.string.no_more_data);
                        }
                    }
                }
                break;

            case APIKey.KEY_ARTICLE_VIDEO_REPLY_COMMENT:
                // Released before parsing, matching the lock taken when the reply was sent.
                releaseScreen();
                ReplyModel replyModel = gson.fromJson(response, ReplyModel.class);
                if (replyModel.getCode() == 0) {
                    showShortToast(R.string.notify_reply_successful);
                } else {
                    showShortToast(R.string.notify_reply_failed);
                }
                break;

            case APIKey.KEY_DELETE_POST_MESSAGE:
                CodeOnlyModel codeOnlyModel = gson.fromJson(response, CodeOnlyModel.class);
                if (codeOnlyModel.getCode() == 0) {
                    showShortToast(R.string.deleted_success);
                    // Reloads from page 0 so the deleted row disappears and click positions match
                    // the list again.
                    refreshType = 0;
                    pageIndex = 0;
                    getPostMsgs(0, 10);
                } else {
                    showShortToast(R.string.notify_del_failed);
                }
                break;

            case APIKey.KEY_MARK_MESSAGE_AS_READ:
                // The result code is parsed and discarded.
                gson.fromJson(response, CodeOnlyModel.class).getCode();
                break;
        }
    }

    private void showDialog() {
        // A new content view is inflated each time, so the message always shows the latest
        // noTalkTime.
        View view = getLayoutInflater().inflate(R.layout.dialog_disable,null);
        noTalkDialog.setContentView(view);
        TextView tvDisableTime = (TextView) view.findViewById(R.id.dialog_message);
        tvDisableTime.setText(String.format(getResources().getString(R.string.disable_text), noTalkTime));
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noTalkDialog.dismiss();
            }
        });
        // The back key can close the dialog, but a touch outside it does not.
        noTalkDialog.setCanceledOnTouchOutside(false);
        noTalkDialog.setCancelable(true);
        // Prevents calling show again while the dialog is already visible.
        if (!noTalkDialog.isShowing()) {
            noTalkDialog.show();
        }

    }

    final boolean isNoTalk() {
        // Only a value of 1 blocks talking. In that case the dialog is shown and true is returned,
        // so callers skip opening the input.
        if (isNoTalk == 1) {
            showDialog();
            return true;
        } else {
            return false;
        }
    }

    final void startUserProfileActivity(int userId) {
        startActivity(UserProfileActivity.newInstance(this, userId));
    }
}
