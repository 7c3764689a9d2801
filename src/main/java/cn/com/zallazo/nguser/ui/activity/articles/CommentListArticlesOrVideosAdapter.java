/*
 * Binds article or video comments into list rows that show the author's avatar, name, floor, time,
 * praise state and text, plus a nested box of replies. The caller supplies the comment list, and
 * convert runs once per visible row as it is bound or rebound. Taps on the header widgets go
 * through the base adapter's child-click mechanism. Taps on the comment text and on individual
 * replies call the two listener interfaces stored by the setListener overloads. The per-comment
 * isShowAll flag is shared state: a tap on the collapsed entry sets it, and the next bind of that
 * row shows every reply.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.utils.SpanUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Item type is a nested Comments model. The row layout is list_item_article_comment and holds the
 * avatar, text fields, praise icon and reply box that convert fills.
 */
public class CommentListArticlesOrVideosAdapter extends BaseQuickAdapter<ArticlesOrVideosCommentListModel.Data.Comments, BaseViewHolder> {

    /**
     * Receives reply-row taps; stays null until setListener(OnClickListener) is called, and reply
     * taps then do nothing.
     */
    OnClickListener listener;
    /**
     * Receives taps on the comment text; while null those taps are ignored.
     */
    ContentViewClickListener contentViewClickListener;
    public CommentListArticlesOrVideosAdapter(Context mContext, List<ArticlesOrVideosCommentListModel.Data.Comments> datas) {
        super(R.layout.list_item_article_comment, datas);
        // Stored in the base adapter's mContext, which convert uses for string formats, inflation
        // and colours.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesOrVideosCommentListModel.Data.Comments comments) {
        if(!TextUtils.isEmpty(comments.getProfile())) {
            // The avatar view's tag records the URL last loaded into it. A recycled holder already
            // showing the same profile URL skips the reload; a different URL or an untagged view
            // triggers a new load.
            if (helper.getView(R.id.iv_comment_user_header).getTag() == null || !helper.getView(R.id.iv_comment_user_header).getTag().equals(comments.getProfile())) {
                ImageLoader2.load(comments.getProfile(), (SimpleDraweeView) helper.getView(R.id.iv_comment_user_header));
                helper.getView(R.id.iv_comment_user_header).setTag(comments.getProfile());
            }
        } else {
            ((SimpleDraweeView) helper.getView(R.id.iv_comment_user_header)).setImageURI((android.net.Uri) null);
            // Clearing the tag as well as the image means a later comment with a profile URL
            // reloads instead of matching a stale tag.
            helper.getView(R.id.iv_comment_user_header).setTag(null);
        }
        helper.setText(R.id.tv_articles_details_username, comments.getNickName())
                .setText(R.id.tv_articles_details_floor, String.format(mContext.getString(R.string.which_floor), comments.getFloorNum()))
                .setText(R.id.tv_articles_details_time, TimeUtils.parseDateTime(comments.getCommentTime(), comments.getSystemTime()))
                .setText(R.id.tv_articles_details_praise, String.valueOf(comments.getPraiseCount()));
        // These ids are registered with the base adapter's child-click handling, so taps on
        // praise, reply and avatar reach whatever item-child listener the owner sets on the
        // adapter, not the interfaces below.
        helper.addOnClickListener(R.id.iv_articles_details_praise)
                .addOnClickListener(R.id.iv_articles_details_comment)
                .addOnClickListener(R.id.iv_comment_user_header);
        // Only the value 1 counts as praised; any other value shows the un-praised icon.
        if(comments.getIsPraised()==1){
            helper.setImageResource(R.id.iv_articles_details_praise, R.drawable.icon_articles_comment_yes);
        }else{
            helper.setImageResource(R.id.iv_articles_details_praise, R.drawable.icon_articles_comment_no);
        }
        helper.addOnClickListener(R.id.tv_articles_comment_content);
        // A tap on the comment text starts a reply to that comment.
        helper.getView(R.id.tv_articles_comment_content).setOnClickListener(v -> {
            if (contentViewClickListener != null) {
                // The position is looked up with indexOf when the tap happens, not when the row
                // was bound, so it follows later list changes. It is -1 if the comment has since
                // left the data.
                contentViewClickListener.ContentViewClickListener(String.valueOf(comments.getCommentId()),
                        comments.getNickName(), getData().indexOf(comments), comments.getCommentId());
            }
        });
        // A value of 0 means the comment is shown. Any other value replaces the text with the
        // illegal_text placeholder.
        if(comments.getIsIllegal()==0){
            String content = comments.getComment();
            try {
                // Emoji expressions are turned into spans. If that throws, the plain comment
                // string is shown instead, so a bad expression never blanks the row.
                helper.setText(R.id.tv_articles_comment_content, SpanUtils.getExpressionSpan(mContext, content));
            }catch (Exception e){
                e.printStackTrace();
                helper.setText(R.id.tv_articles_comment_content, content);
            }
        }else{
            helper.setText(R.id.tv_articles_comment_content, mContext.getString(R.string.illegal_text));
        }
        if(comments.getReplies()!=null&&!comments.getReplies().isEmpty()){
            helper.setVisible(R.id.ll_articles_reply_box, true);
            LinearLayout linearLayout = helper.getView(R.id.ll_articles_reply_box);
            // The holder is recycled, so earlier rows must be removed before rebuilding. Otherwise
            // replies from a previously bound comment would pile up here.
            linearLayout.removeAllViews();
            for(int i=0;i< comments.getReplies().size();i++){
                // Every reply row is freshly inflated with no parent, so it starts from the
                // layout's default text and colour with nothing carried over from another comment.
                TextView textView = (TextView) View.inflate(mContext, R.layout.view_reply_tv, null);
                linearLayout.addView(textView);
                // Collapsed: the third row becomes a "show all replies" entry
                if(i==2 && !comments.isShowAll){
                    // The reply count fills the format. For example, 5 replies while collapsed
                    // show rows 0 and 1 and then this entry with 5, and the break skips the rest.
                    // With exactly 3 replies, the third reply itself is replaced by the entry.
                    textView.setText(String.format(mContext.getString(R.string.all_comment_format),comments.getReplies().size()));
                    textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_ee, mContext.getTheme()));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comments.isShowAll=true;
                            // Rebinding just this item rebuilds the box, now with isShowAll true,
                            // so no row is turned into the summary entry.
                            notifyItemChanged(getData().indexOf(comments));
                        }
                    });
                    break;
                }
                // A captured copy of the loop counter, so each click handler refers to its own
                // reply.
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // A tap on the user's own reply (flag 1) asks the listener to delete
                            // it, after first passing the parent comment id through
                            // updateCommentId. Any other reply opens the reply dialog aimed at
                            // that reply's author.
                            if(comments.getReplies().get(index).getIsMyReply()==1){
                                listener.updateCommentId(String.valueOf(comments.getCommentId()));
                                listener.deleteReply(String.valueOf(comments.getReplies().get(index).getReplyId()), getData().indexOf(comments));
                            }else {
                                listener.showReplyDialog(String.valueOf(comments.getCommentId()), comments.getReplies().get(index).getReplyUserNickName(), String.valueOf(comments.getReplies().get(index).getReplyId()), "2", "2", getData().indexOf(comments), comments.getReplies().get(index).getIsMyReply()==1);
                            }
                        }
                    }
                });
                if(comments.getReplies().get(i).getIsIllegal()==0){
                    // With no reply-to nickname, the row uses reply_comment_format with the
                    // replier and the text. Otherwise it uses reply_reply_format with replier,
                    // target and text.
                    if(TextUtils.isEmpty(comments.getReplies().get(i).getReplyToUserNickName())) {
                        try {
                            textView.setText(SpanUtils.getExpressionSpan(mContext, String
                                    .format(mContext.getString(R.string.reply_comment_format), comments.getReplies().get(i)
                                            .getReplyUserNickName(), comments.getReplies().get(i)
                                            .getReply())));
                        }catch (Exception e){
                            e.printStackTrace();
                            // This fallback passes the formatted string through Html.fromHtml,
                            // while the reply-to-reply fallback below sets the plain formatted
                            // string.
                            textView.setText(Html.fromHtml(String.format(mContext.getString(R.string.reply_comment_format), comments.getReplies().get(i).getReplyUserNickName(), comments.getReplies().get(i).getReply())));
                        }
                        textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_4c, mContext.getTheme()));
                    }else{
                        try {
                            textView.setText(SpanUtils.getExpressionSpan(mContext, String.format(mContext.getString(R.string.reply_reply_format), comments.getReplies().get(i).getReplyUserNickName(),
                                    comments.getReplies().get(i).getReplyToUserNickName(),
                                    comments.getReplies().get(i).getReply())));
                        }catch (Exception e){
                            e.printStackTrace();
                            textView.setText(String.format(mContext.getString(R.string.reply_reply_format), comments.getReplies().get(i).getReplyUserNickName(),
                                    comments.getReplies().get(i).getReplyToUserNickName(),
                                    comments.getReplies().get(i).getReply()));
                        }
                        textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_4c, mContext.getTheme()));
                    }
                }else{
                    // Illegal replies get only the placeholder text. They keep the layout's
                    // default colour, since setTextColor is applied only to legal replies.
                    textView.setText(mContext.getResources().getString(R.string.illegal_text));
                }
            }
        }else{
            helper.setVisible(R.id.ll_articles_reply_box, false);
        }
    }

    /**
     * Two overloads, chosen by the argument's interface type; each sets a separate field, and a
     * later call replaces the earlier listener of that kind.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setListener(ContentViewClickListener listener) {
        this.contentViewClickListener = listener;
    }

    /** Tap on a comment's text: its id, its author's nickname and its index in getData(). */
    public interface ContentViewClickListener {
        void ContentViewClickListener(String id, String nickName, int position, long mCommentId);
    }

    /**
     * Callbacks for taps on reply rows. For the user's own reply, updateCommentId is always called
     * before deleteReply, so an implementation can rely on the comment id being set when the
     * delete arrives.
     */
    public interface OnClickListener{
        void showReplyDialog(String commentId,String ToUserName,String replyId,String type,String questionId,int position,boolean isMyReply);

        void deleteReply(String replyId,int position);
        void updateCommentId(String commentId);
    }
}
