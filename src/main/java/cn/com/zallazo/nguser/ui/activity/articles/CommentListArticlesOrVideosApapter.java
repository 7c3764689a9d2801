/*
 * Binds a list of article or video comments into list rows, each with an avatar, nickname, floor
 * number, relative time, praise icon and count, content text and a nested box of replies. Callers
 * set the list with setData and register both listener interfaces before rows can be tapped,
 * because the click handlers call them without null checks. getView hands every row to
 * getCommentView, which reuses a view holder stored in the row's tag and rebuilds the reply box on
 * each bind. Row backgrounds and margins depend on where the position falls in the list: first,
 * last, middle or sole item.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.MyCommentClikeText;
import cn.com.zallazo.nguser.utils.Convert;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 软文and视频评论列表适配器
 */

public class CommentListArticlesOrVideosApapter extends BaseAdapter {

    private static final String TAG = CommentListArticlesOrVideosApapter.class
            .getSimpleName();
    /**
     * Used as the context for inflating rows, reading strings and colors, converting dp to pixels
     * and building the clickable nickname spans.
     */
    private Activity activity;
    private final LayoutInflater inflater;
    /**
     * Held by reference: setData only swaps this field, and rows show the new list only when the
     * list view next asks the adapter for views.
     */
    private List<ArticlesOrVideosCommentListModel.Data.Comments> data;
    private ImageLoader imageLoader;
    /**
     * Called when an avatar is tapped; it must be set before then because the handler dereferences
     * it directly.
     */
    private OnJumpUserHomePageListener onJumpUserHomePageListener;

    public void setOnJumpUserHomePageListener(OnJumpUserHomePageListener onJumpUserHomePageListener) {
        this.onJumpUserHomePageListener = onJumpUserHomePageListener;
    }

    public void setData(List<ArticlesOrVideosCommentListModel.Data.Comments> data) {
        this.data = data;
    }

    public void setOnCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Receives praise, reply, report and delete actions from every row; like the avatar listener
     * it must be set before any row is tapped.
     */
    private CommentClickListener commentClickListener;

    /**
     * ImageLoader is the library's process-wide singleton, so it must have been initialized
     * elsewhere before the first avatar is displayed.
     */
    public CommentListArticlesOrVideosApapter(Activity context) {
        activity = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never calls getView before setData
        // supplies a list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null guard here; it is only safe for positions that getCount
        // has reported.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay the same for a comment when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 评论
        return getCommentView(position, convertView, parent);

    }

    /**
     * 获取评论视图
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View getCommentView(int position, View convertView, ViewGroup parent) {
        final CommentViewHolder vh;
        // A null convertView means no recycled row is available: the row is inflated and its child
        // views are looked up once and cached in the holder through setTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_article_video_comment, parent,
                    false);
            vh = new CommentViewHolder();
            vh.ivUserPhoto = (CircleImageView) convertView.findViewById(R.id.iv_articles_details_user_photo);
            vh.tvUserName = (TextView) convertView.findViewById(R.id.tv_articles_details_username);
            vh.tvFloor = (TextView) convertView.findViewById(R.id.tv_articles_details_floor);
            vh.tvTime = (TextView) convertView.findViewById(R.id.tv_articles_details_time);
            vh.ivPraise = (ImageView) convertView.findViewById(R.id.iv_articles_details_praise);
            vh.ivComment = (ImageView) convertView.findViewById(R.id.iv_articles_details_comment);
            vh.ivMore = (ImageView) convertView.findViewById(R.id.iv_articles_details_more);
            vh.tvPraiseCount = (TextView) convertView.findViewById(R.id.tv_articles_details_praise);
            vh.tvContent = (TextView) convertView.findViewById(R.id.tv_articles_comment_content);
            vh.ll_bg_comment_box = (LinearLayout) convertView.findViewById(R.id.ll_bg_comment_box);
            vh.llReplyBox = (LinearLayout) convertView.findViewById(R.id.ll_articles_reply_box);
            vh.topLine = convertView.findViewById(R.id.view_comment_top_line);
            convertView.setTag(vh);
        } else {
            // A recycled row keeps the holder from its first inflation, so every view below must
            // be fully reset, because it may still show another comment's state.
            vh = (CommentViewHolder) convertView.getTag();
        }
        // The final local is captured by the click listeners below; they are replaced on every
        // bind, so a recycled row's clicks always target the comment now shown.
        final ArticlesOrVideosCommentListModel.Data.Comments comment = data.get(position);
        // 用户头像
        String assemblePicUrl = Utils.assembleThumbUrl(comment.getProfile(), 200, 200);
        // The avatar URL asks for a 200 by 200 thumbnail built from the profile value, and the
        // image loader loads it into the circular view.
        imageLoader.displayImage(assemblePicUrl, vh.ivUserPhoto);
        vh.ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the comment author's user id; the host decides how to open the home
                // page.
                onJumpUserHomePageListener.jump(comment.getUserId());
            }
        });
        // 用户名
        vh.tvUserName.setText(comment.getNickName());
        // 楼层
        vh.tvFloor.setText(String.format(activity.getResources().getString(
                R.string.which_floor), comment.getFloorNum()));
        // 评论时间
        vh.tvTime.setText(TimeUtils.parseDateTime(comment.getCommentTime(), comment.getSystemTime()));
        // 评论内容
        vh.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the content starts a reply to the top-level comment: no reply id, and
                // "1" for both type and comment type, the same arguments the comment icon sends.
                commentClickListener.replyComment(String.valueOf(comment.getCommentId()),
                        comment.getNickName(), null, String.valueOf(1),
                        String.valueOf(1), position);
            }
        });
        // 点赞和点赞数
        vh.ivPraise.setVisibility(View.VISIBLE);
        // isPraised 0 shows the plain icon; any other value shows the highlighted one.
        vh.ivPraise.setImageResource(comment.getIsPraised() == 0 ? R.drawable.icon_articles_comment
                : R.drawable.icon_articles_comment_hl);
        vh.ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite state: isPraised 0 sends 1 (praise) and 1 sends 0 (undo). The
                // icon and count are not changed here, so the host must update the model and
                // refresh the row.
                commentClickListener.praise(String.valueOf(comment.getCommentId()),
                        comment.getIsPraised() == 0 ? 1 : 0, position);
            }
        });

        vh.tvPraiseCount.setVisibility(View.VISIBLE);
        // Despite its name, writeColor holds the dark gray used for unpraised counts; praised
        // counts use the theme green.
        int writeColor = ContextCompat.getColor(activity, R.color.font_darkgray);
        int themeGreen = ContextCompat.getColor(activity, R.color.theme_green);
        vh.tvPraiseCount.setTextColor(comment.getIsPraised() != 0 ? themeGreen : writeColor);
        // Counts above 999 are replaced by the praise_max_count string, so 999 shows "999" and
        // 1000 shows that capped text.
        vh.tvPraiseCount
                .setText(comment.getPraiseCount() > 999L
                        ? activity.getResources().getString(R.string.praise_max_count)
                        : String.valueOf(comment.getPraiseCount()));
        // 评论
        vh.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentClickListener.replyComment(String.valueOf(comment.getCommentId()),
                        comment.getNickName(), null, String.valueOf(1),
                        String.valueOf(1), position);
            }
        });
        // 更多设置
        vh.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button deletes the user's own comment (isMyComment 1) with its
                // position, and reports anyone else's comment with type "1".
                if (comment.getIsMyComment() == 1) {
                    commentClickListener.deleteComment(String.valueOf(comment.getCommentId()),position);
                }else {
                    commentClickListener.report(String.valueOf(comment.getCommentId()),
                            String.valueOf(1));
                }
            }
        });
        // 评论内容
        if (comment.getIsIllegal() == 0) {
            // Only isIllegal 0 shows the real text; any other value shows the illegal_text
            // placeholder instead.
            vh.tvContent.setText(comment.getComment());
        } else {
            vh.tvContent.setText(activity.getResources().getString(R.string.illegal_text));
        }
        // 是否有回复评论（二级评论）
        vh.llReplyBox.removeAllViews();
        // The box was emptied just above, so a recycled row never keeps the previous comment's
        // replies; child views are added again for every reply in order.
        if (comment.getReplies() != null && !comment.getReplies().isEmpty()) {
            for (int i = 0; i < comment.getReplies().size(); i++) {
                // A final copy of the loop counter lets the click listener know which reply it
                // belongs to.
                final int index = i;
                // Inflating with a null parent drops the layout_* attributes of the reply layout's
                // root, so addView later gives it default layout params.
                View replyView = inflater.inflate(R.layout.comments_reply, null);
                LinearLayout llReply = (LinearLayout) replyView
                        .findViewById(R.id.ll_comment_reply_box);
                TextView tvReply = (TextView) replyView
                        .findViewById(R.id.tv_comment_reply_content);
                TextView tvTime = (TextView) replyView.findViewById(R.id.tv_comment_reply_time);
                View line = replyView.findViewById(R.id.view_comment_line);
                llReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping one's own reply (isMyReply 1) deletes it, passing both the row
                        // position and the reply index; any other reply starts an answer to that
                        // reply's author, with type and comment type "2" and the reply id.
                        if (comment.getReplies().get(index).getIsMyReply() == 1){
                            commentClickListener.deleteReply(String.valueOf(comment.getReplies().get(index).getReplyId()), position, index);
                        }else {
                            commentClickListener.replyComment(
                                    String.valueOf(comment.getCommentId()), comment.getReplies()
                                            .get(index).getReplyUserNickName(),
                                    String.valueOf(comment.getReplies().get(index).getReplyId()),
                                    String.valueOf(2), String.valueOf(2), position);

                        }
                    }
                });
                // The first reply has no divider, a rounded background and 14dp top padding; later
                // replies show a divider on a blue background with 8dp padding all round.
                if (i == 0) {
                    line.setVisibility(View.GONE);
                    llReply.setBackgroundResource(R.drawable.bg_comment_reply);
                    llReply.setPadding(Convert.dip2px(activity, 8), Convert.dip2px(activity, 14),
                            Convert.dip2px(activity, 8), Convert.dip2px(activity, 8));
                } else {
                    line.setVisibility(View.VISIBLE);
                    llReply.setPadding(Convert.dip2px(activity, 8), Convert.dip2px(activity, 8),
                            Convert.dip2px(activity, 8), Convert.dip2px(activity, 8));
                    llReply.setBackgroundColor(activity.getResources().getColor(
                            R.color.bg_blue));
                }

                SpannableString str = null;
                ArticlesOrVideosCommentListModel.Data.Comments.Reply reply = comment.getReplies().get(i);
                // Reply type 1 answers the comment directly and formats the author name plus text;
                // any other type formats the author, the user being answered and the text.
                if (reply.getReplyType() == 1) {
                    if (reply.getIsIllegal() == 0) {
                        str = new SpannableString(String.format(activity.getResources().getString(
                                R.string.comment_reply), reply.getReplyUserNickName(),
                                reply.getReply()));
                    } else {
                        str = new SpannableString(String.format(activity.getResources().getString(
                                R.string.comment_reply), reply.getReplyUserNickName(),
                                activity.getResources().getString(R.string.illegal_text)));

                    }

                    // 点击跳转个人主页
                    str.setSpan(
                            new MyCommentClikeText(activity, Integer.parseInt(String
                                    .valueOf(reply.getReplyUserId()))), 0,
                            reply.getReplyUserNickName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The clickable span covers characters 0 to the author's name length, so it
                    // matches the name only if the comment_reply format starts with that name; for
                    // example "Ann" covers characters 0 to 3.
                    tvReply.setText(str);
                    // 不设置movementMethod,不能接受click
                    tvReply.setMovementMethod(LinkMovementMethod.getInstance());
                    // 解决了背景色问题
                    tvReply.setHighlightColor(Color.TRANSPARENT);
                } else {
                    if (reply.getIsIllegal() == 0) {
                        str = new SpannableString(String.format(activity.getResources().getString(
                                R.string.comment_reply_reply), reply.getReplyUserNickName(),
                                reply.getReplyToUserNickName(), reply.getReply()));
                    } else {
                        str = new SpannableString(String.format(activity.getResources().getString(
                                R.string.comment_reply_reply), reply.getReplyUserNickName(),
                                reply.getReplyToUserNickName(), activity.getResources().getString(
                                        R.string.illegal_text)));

                    }

                    // 点击跳转个人主页
                    str.setSpan(
                            new MyCommentClikeText(activity, Integer.parseInt(String
                                    .valueOf(reply.getReplyUserId()))), 0,
                            reply.getReplyUserNickName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 点击跳转个人主页
                    str.setSpan(
                            new MyCommentClikeText(activity, Integer.parseInt(String
                                    .valueOf(reply.getReplyToUserId()))), reply
                                    .getReplyUserNickName().length() + 3, reply
                                    .getReplyToUserNickName().length()
                                    + reply.getReplyUserNickName().length() + 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span assumes exactly three characters between the two names in
                    // comment_reply_reply: with "Ann" answering "Bob", the first span covers 0 to
                    // 3 and the second 6 to 9.
                    tvReply.setText(str);
                    // 不设置movementMethod,不能接受click
                    tvReply.setMovementMethod(LinkMovementMethod.getInstance());

                    // 解决了背景色问题
                    tvReply.setHighlightColor(Color.TRANSPARENT);
                }
                // 回复时间
                tvTime.setText(TimeUtils.parseDateTime(comment.getReplies().get(i).getReplyTime(),
                        comment.getReplies().get(i).getSystemTime()));

                // Visibility is reset to visible because a recycled row may have hidden the box
                // while showing a comment without replies.
                vh.llReplyBox.setVisibility(View.VISIBLE);
                vh.llReplyBox.addView(replyView);
            }
        } else {
            // With no replies the box stays empty and hidden.
            vh.llReplyBox.setVisibility(View.GONE);
        }

        /**
         * 设置美化风格
         */
        // 第一个条目-设置上边距和像框圆角
        if (position == 0) {
            // Position 0 is checked first, so a single-item list takes this branch even though it
            // is also the last row.
            vh.topLine.setVisibility(View.GONE);
            vh.ll_bg_comment_box.setBackgroundResource(R.drawable.bg_comment_top_radius);
            // 设置条目上边距
            LinearLayout.LayoutParams lpComment = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lpComment.setMargins(0, Convert.dip2px(activity, 10), 0, 0);
            vh.ll_bg_comment_box.setLayoutParams(lpComment);
        }// 最后一个条目-设置下边距和像框圆角
        else if (position == data.size() - 1) {
            // The last row gets bottom-rounded corners and a 10dp bottom margin so the list's card
            // ends with space below it.
            vh.topLine.setVisibility(View.VISIBLE);
            vh.ll_bg_comment_box.setBackgroundResource(R.drawable.bg_comment_bottom_radius);
            // 设置条目下边距
            LinearLayout.LayoutParams lpComment = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lpComment.setMargins(0, 0, 0, Convert.dip2px(activity, 10));
            vh.ll_bg_comment_box.setLayoutParams(lpComment);
        }// 其他条目不设置任何边距
        else {
            // Middle rows get new zero-margin params and a plain white background, which clears
            // margins and rounded corners left by a recycled first or last row.
            vh.topLine.setVisibility(View.VISIBLE);
            vh.ll_bg_comment_box.setBackgroundColor(activity.getResources().getColor(R.color.white));
            LinearLayout.LayoutParams lpComment = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lpComment.setMargins(0, 0, 0, 0);
            vh.ll_bg_comment_box.setLayoutParams(lpComment);
        }
        // A sole comment keeps the first-row margins (10dp top, none at the bottom) but replaces
        // the top-only rounding with a background rounded on all corners.
        if (data.size() == 1) {
            vh.ll_bg_comment_box.setBackgroundResource(R.drawable.bg_comment_radius);
        }
        return convertView;

    }

    /**
     * Caches the child views of one comment row so rebinding a recycled row needs no further view
     * lookups.
     */
    static class CommentViewHolder {
        private CircleImageView ivUserPhoto;
        private ImageView ivComment;
        private ImageView ivPraise;
        private ImageView ivMore;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvFloor;
        private TextView tvContent;
        private LinearLayout llReplyBox;
        private LinearLayout ll_bg_comment_box;
        private TextView tvPraiseCount;
        private View topLine;
    }

    /**
     * 跳转到用戶主頁接口
     */
    public interface OnJumpUserHomePageListener {
        /**
         * Receives the id of the user whose avatar was tapped.
         */
        void jump(int userId);
    }

    /**
     * Row actions pass ids as strings and, where the row must change, the adapter position and
     * reply index, so the host can update the data and refresh the list.
     */
    public interface CommentClickListener {
        /**
         * 点赞
         */
        void praise(String commentId, int isPraise, int position);

        /**
         * 举报接口
         *
         * @param id   ID-文章视频ID/评论ID/回复ID
         * @param type 类型
         */
        void report(String id, String type);

        /**
         * 回复评论接口
         *
         * @param commentId   回复评论ID
         * @param userName    回复的人
         * @param replyId     二级回复id
         * @param type        类型 1-评论 2-回复
         * @param commentType
         */
        void replyComment(String commentId, String userName, String replyId,
                          String type, String commentType, int position);

        /**
         * 删除评论
         *
         * @param commentId
         * @param position
         */
        void deleteComment(String commentId, int position);

        /**
         * 删除回复
         *
         * @param replyId
         * @param position
         */
        void deleteReply(String replyId, int position, int index);

    }
}
