/*
 * Backs the video-details list. A single flat list of NGItem rows is drawn as five kinds of row:
 * getItemViewType picks the kind from each item's runtime class, and getView passes the position
 * to the matching builder. Each builder reuses a recycled row through a holder stored in the
 * view's tag. It rebinds every view it shows, because a recycled row keeps whatever state its
 * previous item left. Taps are not handled here; they are forwarded to the listeners set through
 * the setters, or to the fragment. Positions in the seed rows are compared with articleCount, so
 * setData and setArticleCount must agree with each other.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.data.NGEmpty;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.data.NGVideosDetails;
import cn.com.zallazo.nguser.data.NGVideosDetailsLike;
import cn.com.zallazo.nguser.data.NGVideosDetailsSeed;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.gson.model.NGComments;
import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.VideoDetailsFragment;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.MyCommentClikeText;
import cn.com.zallazo.nguser.utils.SpanUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频详情界面的adapter
 */
public class VideosDetailsAdapter extends BaseAdapter {
    /**
     * View type ids. They must stay in the range 0 to getViewTypeCount() - 1, which ListView
     * requires of the values getItemViewType returns.
     */
    public static final int TYPE_DETAILS = 0;
    public static final int TYPE_SEED = 1;
    public static final int TYPE_LIKE = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_EMPTY_VIEW = 4;
    private static final String TAG = VideosDetailsAdapter.class.getSimpleName();
    /**
     * Key under which the seed product id is sent with the product view and collect statistics
     * events.
     */
    public static final String EXTRA_SEED_PRODUCT_ID="seedProductId";
    private final LayoutInflater inflater;
    /**
     * Holds the caller's list reference itself, so changes the caller makes to that list show up
     * on the next getView.
     */
    private List<NGItem> data;
    private ImageLoader imageLoader;
    /**
     * Position of the last body row. getSeed compares positions with it to place the closing
     * divider and to stop the beauty row's look-ahead.
     */
    private int articleCount;
    /**
     * Screen width in pixels, read once in the constructor. It is used as the picture width and to
     * decide how many liker avatars fit.
     */
    private float width;
    private DetailsClickableUtils mDetailClickableUtils;
    VideosDetailsActivity activity;
    VideoDetailsFragment fragment;
    onCommentClickListener commentClickListener;
    OnJumpUserHomePageListener onJumpUserHomePageListener;
    OnCollectBeautyListener onCollectBeautyListener;
    OnJumpPostLoverPageListener onJumpPostLoverPageListener;
    OnSeedListener onSeedListener;
    /**
     * 获取文章详情的数量
     *
     * @return articleCount
     */
    public int getArticleCount() {
        return articleCount;
    }

    /**
     * 保存文章详情的数量
     */
    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public void setOnCommentClickListing(onCommentClickListener listener) {
        this.commentClickListener = listener;
    }

    public void setOnJumpUserHomePageListener(OnJumpUserHomePageListener listener) {
        this.onJumpUserHomePageListener = listener;
    }

    public void setOnCollectBeautyListener(OnCollectBeautyListener onCollectBeautyListener) {
        this.onCollectBeautyListener = onCollectBeautyListener;
    }

    /**
     * 设置列表数据
     *
     * @param data
     */
    public void setData(List<NGItem> data) {
        // Only stores the reference and does not call notifyDataSetChanged, so the caller must do
        // that for the list to redraw.
        this.data = data;
    }


    /**
     * seed receives the current seeded state and the row position. onBuy receives the product id
     * and its isAllowBuy value.
     */
    public interface OnSeedListener{
        void seed(long seedProductId,boolean isSeed,int position);
        void onBuy(long seedProductId,int allowBuy);
    }

    public interface OnJumpPostLoverPageListener{
        void goPostLoverActivity(long postId, long postType);
    }

    /**
     * 种草按钮点击回调接口
     * @param onSeedListener
     */
    public void setOnSeedListener(OnSeedListener onSeedListener) {
        this.onSeedListener = onSeedListener;
    }

    /**
     * 跳转点赞用户列表回调接口
     * @param onJumpPostLoverPageListener
     */
    public void setOnJumpPostLoverPageListener(OnJumpPostLoverPageListener onJumpPostLoverPageListener) {
        this.onJumpPostLoverPageListener = onJumpPostLoverPageListener;
    }

    /**
     * 美图收藏事件回调接口
     */
    public interface OnCollectBeautyListener{
        void collect(long collectBeautyid, boolean isCollection,int position);
    }

    /**
     * 跳转user主页回调接口
     */
    public interface OnJumpUserHomePageListener {
        public void jump(int userId);
    }

    /**
     * 评论点击回调接口
     */
    public interface onCommentClickListener {
        /**
         * commentType and isIllegal are passed as strings. The calls made here use "1" for a
         * top-level comment and "2" for a reply to a reply.
         */
        public void replyComment(String id, String nickName, String replyId, String commentType, String isIllegal, int position);

        public void praise(String id, int isPraised, int position);

        public void report(String id, String commentType);

        public void deleteComment(String id, int position);

        /**
         * position is the comment's row, and replyPosition is the index of the reply within that
         * comment's reply list.
         */
        public void deleteReply(String id, int position, int replyPosition);
    }

    /**
     * The activity is the inflater's context and the source of every string, color and resource
     * used by the rows. The fragment receives product-detail and work-detail navigation from the
     * seed rows.
     */
    public VideosDetailsAdapter(VideosDetailsActivity activity,VideoDetailsFragment fragment) {
        this.activity=activity;
        this.fragment=fragment;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();
        width = activity.getResources().getDisplayMetrics().widthPixels;
        mDetailClickableUtils = new DetailsClickableUtils();
    }

    /**
     * A null list counts as empty, so the adapter can be attached before setData is called.
     */
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever rows are inserted or removed before a
     * given row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must match the five TYPE_ constants, 0 to 4. ListView keeps one recycle pool per type and
     * reuses a row only for the same type, and that is what makes the tag casts in the builders
     * valid.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * The checks run in this order and the first class that matches wins. An item that matches
     * none of the five classes gets -1.
     */
    @Override
    public int getItemViewType(int position) {
        NGItem item = data.get(position);
        return item instanceof NGVideosDetails ? TYPE_DETAILS
                : item instanceof NGComments ? TYPE_COMMENT
                : item instanceof NGVideosDetailsSeed ? TYPE_SEED
                : item instanceof NGVideosDetailsLike ? TYPE_LIKE
                : item instanceof NGEmpty ? TYPE_EMPTY_VIEW : -1;
    }

    /**
     * Each branch returns the builder's result: either the recycled convertView, rebound, or a
     * newly inflated row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_DETAILS:
                convertView = getDetailsView(position, convertView, parent);
                break;
            case TYPE_SEED:
                convertView = getSeed(position,convertView,parent);
                break;
            case TYPE_LIKE:
                convertView = getLike(position, convertView, parent);
                break;
            case TYPE_COMMENT:
                convertView = getCommentView(position, convertView, parent);
                break;
            case TYPE_EMPTY_VIEW:
                convertView = getCommentEmpty(parent);
                break;
        }
        return convertView;
    }

    /**
     * The empty placeholder carries no data, so it is inflated fresh on every call and the
     * recycled view is ignored.
     */
    private View getCommentEmpty(ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_comment_empty, parent, false);
    }

    /**
     * 评论
     */
    private View getCommentView(final int position, View convertView, ViewGroup parent) {
        // On first use this inflates the comment layout and caches its views in a
        // CommentViewHolder on the tag. Later calls read the views back from the tag instead of
        // searching the view tree again.
        final CommentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_article_video_comment, parent, false);
            holder = new CommentViewHolder();
            holder.ivUserPhoto = (CircleImageView) convertView.findViewById(R.id.iv_articles_details_user_photo);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_articles_details_username);
            holder.tvFloor = (TextView) convertView.findViewById(R.id.tv_articles_details_floor);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_articles_details_time);
            holder.ivPraise = (ImageView) convertView.findViewById(R.id.iv_articles_details_praise);
            holder.ivComment = (ImageView) convertView.findViewById(R.id.iv_articles_details_comment);
            holder.ivMore = (ImageView) convertView.findViewById(R.id.iv_articles_details_more);
            holder.tvPraiseCount = (TextView) convertView.findViewById(R.id.tv_articles_details_praise);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_articles_comment_content);
            holder.llCommentBox = (LinearLayout) convertView.findViewById(R.id.ll_bg_comment_box);
            holder.llReplyBox = (LinearLayout) convertView.findViewById(R.id.ll_articles_reply_box);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        final ArticlesOrVideosCommentListModel.Data.Comments data = ((NGComments) this.data.get(position)).getData();
        // Requests a 200 by 200 thumbnail of the commenter's profile picture rather than the full
        // image.
        final String commentUserPhoto = Utils.assembleThumbUrl(data.getProfile(), 200, 200);
        imageLoader.displayImage(commentUserPhoto, holder.ivUserPhoto);
        holder.ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJumpUserHomePageListener.jump(data.getUserId());
            }
        });
        holder.tvUserName.setText(data.getNickName());
        holder.tvFloor.setText(String.format(activity.getResources().getString(R.string.which_floor), data.getFloorNum()));
        holder.tvTime.setText(TimeUtils.parseDateTime(data.getCommentTime(), data.getSystemTime()));
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text starts a reply to the comment itself, with a null replyId and
                // both type arguments set to "1". A reply to a reply instead passes the reply id
                // and "2".
                commentClickListener.replyComment(String.valueOf(data.getCommentId()), data.getNickName(), null, "1", "1", position);
            }
        });
        holder.ivPraise.setVisibility(View.VISIBLE);
        // isPraised 0 means not yet praised and picks the plain icon; any other value picks the
        // highlighted one. The praise count below uses the same test to choose its color.
        holder.ivPraise.setImageResource(data.getIsPraised() == 0 ? R.drawable.icon_articles_comment : R.drawable.icon_articles_comment_hl);
        holder.ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the state to switch to, not the current one: an unpraised comment (0)
                // sends 1, and a praised one sends 0.
                commentClickListener.praise(String.valueOf(data.getCommentId()), data.getIsPraised() == 0 ? 1 : 0, position);
            }
        });
        holder.tvPraiseCount.setVisibility(View.VISIBLE);
        int noPraiseColor=ContextCompat.getColor(activity,R.color.font_darkgray);
        int PraiseColor=ContextCompat.getColor(activity,R.color.font_ee);
        holder.tvPraiseCount.setTextColor(data.getIsPraised() == 0 ? noPraiseColor : PraiseColor);
        // Counts above 999 are replaced by a fixed string: 999 shows as 999, while 1000 shows the
        // praise_max_count text.
        holder.tvPraiseCount.setText(data.getPraiseCount() > 999 ? activity.getResources().getString(R.string.praise_max_count) : String.valueOf(data.getPraiseCount()));
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentClickListener.replyComment(String.valueOf(data.getCommentId()), data.getNickName(), null, "1", "1", position);
            }
        });
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment's own author gets a delete action from the more button. Anyone else
                // gets a report with comment type "1".
                if (data.getIsMyComment() == 1) {
                    commentClickListener.deleteComment(String.valueOf(data.getCommentId()), position);
                } else {
                    commentClickListener.report(String.valueOf(data.getCommentId()), "1");
                }
            }
        });
        // A comment flagged illegal shows the illegal_text placeholder instead of its content.
        // Otherwise the content becomes an expression span, and if that throws, the plain text is
        // shown instead.
        if (data.getIsIllegal() == 0) {
            String comment=data.getComment();
            try {
                SpannableString panse=SpanUtils.getExpressionSpan(activity,comment);
                holder.tvContent.setText(panse);
            } catch (Exception e) {
                e.printStackTrace();
                holder.tvContent.setText(comment);
            }

        } else {
            holder.tvContent.setText(activity.getResources().getString(R.string.illegal_text));
        }

        // The reply rows are rebuilt from scratch on every bind. Without this clear, a recycled
        // row would keep the replies of the comment it showed before.
        holder.llReplyBox.removeAllViews();
        if (data.getReplies() != null && !data.getReplies().isEmpty()) {
            for (int i = 0; i < data.getReplies().size(); i++) {
                // Inflated with a null parent, so the layout_ attributes on the reply root are
                // dropped and addView assigns default layout params.
                View replyView = inflater.inflate(R.layout.comments_reply, null);
                LinearLayout llCommentReplyBox = (LinearLayout) replyView.findViewById(R.id.ll_comment_reply_box);
                TextView tvCommentReplyContent = (TextView) replyView.findViewById(R.id.tv_comment_reply_content);
                TextView tvCommentReplyTime = (TextView) replyView.findViewById(R.id.tv_comment_reply_time);
                View line = replyView.findViewById(R.id.view_comment_line);
                // Captures the loop index for the click listener. The reply is looked up again
                // through data.getReplies() at click time, so the list must still hold that index
                // when tapped.
                final int finalI = i;
                llCommentReplyBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A reply written by the current user offers delete, passing both the
                        // comment position and the reply index. Any other reply starts a
                        // reply-to-reply addressed to its author and typed "2".
                        if (data.getReplies().get(finalI).getIsMyReply() == 1) {
                            commentClickListener.deleteReply(String.valueOf(data.getReplies().get(finalI).getReplyId()), position, finalI);
                        } else {
                            commentClickListener.replyComment(String.valueOf(data.getCommentId()), data.getReplies().get(finalI).getReplyUserNickName(), String.valueOf(data.getReplies().get(finalI).getReplyId()), "2", "2", position);
                        }
                    }
                });
                // The first reply hides its divider and uses the bg_comment_reply drawable with
                // 14dp top padding. Later replies show the divider over a plain bg_base background
                // with 8dp padding on every side.
                if (i == 0) {
                    line.setVisibility(View.GONE);
                    llCommentReplyBox.setBackgroundResource(R.drawable.bg_comment_reply);
                    llCommentReplyBox.setPadding(DensityUtils.dp2px(activity, 8), DensityUtils.dp2px(activity, 14), DensityUtils.dp2px(activity, 8), DensityUtils.dp2px(activity, 8));
                } else {
                    line.setVisibility(View.VISIBLE);
                    llCommentReplyBox.setPadding(DensityUtils.dp2px(activity, 8), DensityUtils.dp2px(activity, 8), DensityUtils.dp2px(activity, 8), DensityUtils.dp2px(activity, 8));
                    llCommentReplyBox.setBackgroundColor(activity.getResources().getColor(R.color.bg_base));
                }
                ArticlesOrVideosCommentListModel.Data.Comments.Reply reply = data.getReplies().get(i);
                // replyType 1 is a reply to the comment and is formatted with comment_reply from
                // two arguments. Any other value is treated as a reply to another reply and is
                // formatted with comment_reply_reply from three.
                if (reply.getReplyType() == 1) {
                    SpannableString ss;
                    if (reply.getIsIllegal() == 0) {
                        ss = new SpannableString(String.format(activity.getResources().getString(R.string.comment_reply), reply.getReplyUserNickName(), reply.getReply()));
                    } else {
                        ss = new SpannableString(String.format(activity.getResources().getString(R.string.comment_reply), reply.getReplyUserNickName(), activity.getResources().getString(R.string.illegal_text)));
                    }
                    // Expressions are parsed from the already formatted text, and the clickable
                    // name spans are added afterwards to the returned span. If parsing throws, the
                    // plain formatted string is kept and still gets the name spans.
                    try {
                        ss= SpanUtils.getExpressionSpan(activity,ss.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Makes the first nickname-length characters clickable, which assumes
                    // comment_reply begins with the replier's nickname. The user id is converted
                    // through its decimal text, so it must fit in an int.
                    ss.setSpan(new MyCommentClikeText(activity, Integer.parseInt(String.valueOf(reply.getReplyUserId()))), 0, reply.getReplyUserNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvCommentReplyContent.setText(ss);
                    // LinkMovementMethod lets the TextView pass taps on to the clickable spans.
                    // The transparent highlight hides the tint that would otherwise show while a
                    // span is pressed.
                    tvCommentReplyContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvCommentReplyContent.setHighlightColor(Color.TRANSPARENT);
                } else {
                    SpannableString ss;
                    if (reply.getIsIllegal() == 0) {
                        ss = new SpannableString(String.format(activity.getResources().getString(R.string.comment_reply_reply), reply.getReplyUserNickName(), reply.getReplyToUserNickName(), reply.getReply()));
                    } else {
                        ss = new SpannableString(String.format(activity.getResources().getString(R.string.comment_reply_reply), reply.getReplyUserNickName(), reply.getReplyToUserNickName(), activity.getResources().getString(R.string.illegal_text)));
                    }
                    try {
                        ss=SpanUtils.getExpressionSpan(activity,ss.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ss.setSpan(new MyCommentClikeText(activity, Integer.parseInt(String.valueOf(reply.getReplyUserId()))), 0, reply.getReplyUserNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span starts three characters after the first name, which assumes
                    // comment_reply_reply places exactly three characters between the two
                    // nicknames. For the names "Ann" and "Bo", the spans cover 0 to 3 and 6 to 8.
                    ss.setSpan(new MyCommentClikeText(activity, Integer.parseInt(String.valueOf(reply.getReplyToUserId()))), reply.getReplyUserNickName().length() + 3, reply.getReplyUserNickName().length() + reply.getReplyToUserNickName().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvCommentReplyContent.setText(ss);
                    tvCommentReplyContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvCommentReplyContent.setHighlightColor(Color.TRANSPARENT);
                }
                tvCommentReplyTime.setText(TimeUtils.parseDateTime(data.getReplies().get(i).getReplyTime(), data.getReplies().get(i).getSystemTime()));
                // Set for every added reply, so the box is visible whenever at least one reply
                // exists. The else branch hides it for a comment with no replies.
                holder.llReplyBox.setVisibility(View.VISIBLE);
                holder.llReplyBox.addView(replyView);
            }
        } else {
            holder.llReplyBox.setVisibility(View.GONE);
        }
        // Reset to white on every bind, so a recycled row does not carry over another background
        // color.
        holder.llCommentBox.setBackgroundColor(activity.getResources().getColor(R.color.white));
        return convertView;
    }

    /**
     * Holds the comment row's views so a recycled row can skip findViewById. Each row keeps one
     * instance in its tag.
     */
    static class CommentViewHolder {
        private CircleImageView ivUserPhoto;
        private TextView tvUserName;
        private TextView tvFloor;
        private TextView tvTime;
        private ImageView ivPraise;
        private ImageView ivComment;
        private ImageView ivMore;
        private TextView tvPraiseCount;
        private TextView tvContent;
        private LinearLayout llCommentBox;
        private LinearLayout llReplyBox;
    }

    /**
     * 用户相信信息
     */
    private View getDetailsView(final int position, View convertView, ViewGroup parent) {
        // Binds the author header. ButterKnife creates the holder on first inflation, and later
        // calls take it from the tag.
        final UserHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_article_user, parent, false);
            holder = new UserHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserHolder) convertView.getTag();
        }
        final VideosPostDetailsModel.VideoDetails data = ((NGVideosDetails) this.data.get(position)).getVideoDetails();
        ImageLoader2.load(data.getUserProfile(), holder.ivUserHeader);
        // isAttention 1 shows the followed label; any other value shows the follow label.
        if(data.getIsAttention()==1){
            holder.tvFocusUser.setText(activity.getString(R.string.dresser_followed));
        }else{
        holder.tvFocusUser.setText(activity.getString(R.string.dresser_follow));}
        holder.tvUserName.setText(data.getUserName());
        return convertView;
    }

    /**
     * ButterKnife fills the three annotated fields from the row in the constructor and sends
     * clicks on the avatar and the follow view to onClick.
     */
    class UserHolder {
        @BindView(R.id.iv_user_header)
        SimpleDraweeView ivUserHeader;

        @OnClick({R.id.iv_user_header, R.id.tv_focus_user})
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }

        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_focus_user)
        TextView tvFocusUser;

        UserHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



    /**
     * 点赞列表
     */
    private View getLike(final int position, View convertView, ViewGroup parent) {
        // Builds the likers row: a count line, a strip of as many avatars as the screen width
        // allows, and a more tile when the likers do not all fit.
        final LikeViewHolder holder;
        if (convertView == null) {
            holder = new LikeViewHolder();
            convertView = inflater.inflate(R.layout.list_item_videos_likes, parent, false);
            holder.llLikesCount = (LinearLayout) convertView.findViewById(R.id.ll_articles_likes_count_box);
            holder.llLikes = (LinearLayout) convertView.findViewById(R.id.ll_articles_likes_box);
            holder.tvLikeCount = (TextView) convertView.findViewById(R.id.tv_articles_like_count);
            convertView.setTag(holder);
        } else {
            holder = (LikeViewHolder) convertView.getTag();
        }
        final VideosPostDetailsModel.VideoDetails data = ((NGVideosDetailsLike) this.data.get(position)).getDetails();
        // With no likers the count box is hidden, and the avatar strip is neither cleared nor
        // refilled.
        if (data.getLovers().isEmpty()) {
            holder.llLikesCount.setVisibility(View.GONE);
        } else {
            holder.llLikesCount.setVisibility(View.VISIBLE);
            // lover_count is formatted first and then parsed as HTML, so markup in the string
            // resource styles the count.
            holder.tvLikeCount.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.lover_count), data.getLoverCount())));
            // Cleared first, because a recycled row still holds the avatars of its previous item.
            holder.llLikes.removeAllViews();
            // Each avatar takes 41dp: its 36dp size plus the 5dp right margin set below. The width
            // left after 25dp is divided by 41, and one slot is held back for the more tile, so a
            // 360dp-wide screen gives (360 - 25) / 41 - 1, about seven avatars. The second
            // condition caps the count at the number of likers.
            for (int i = 0; i < (DensityUtils.px2dp(activity, width) - 25) / 41 - 1 && i < data.getLovers().size(); i++) {
                // Inflated with a null parent, so the explicit 36dp layout params set below decide
                // its size.
                CircleImageView ci = (CircleImageView) inflater.inflate(R.layout.work_details_circleimageview, null);
                String photo = data.getLovers().get(i).getLoverProfile();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(activity, 36), DensityUtils.dp2px(activity, 36));
                params.setMargins(0, 0, DensityUtils.dp2px(activity, 5), 0);
                ci.setLayoutParams(params);
                final int finalI = i;
                ci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The liker's user id is cast to int before it is passed to the listener.
                        onJumpUserHomePageListener.jump((int) data.getLovers().get(finalI).getLoverUserId());
                    }
                });
                imageLoader.displayImage(photo, ci);
                holder.llLikes.addView(ci);

            }
            // Uses the same bound as the loop above. When there are more likers than slots, a 36dp
            // tile is added that opens this post's full liker list through the listener.
            if (data.getLovers().size() > (DensityUtils.px2dp(activity, width) - 25) / 41 - 1) {
                TextView tvMore = new TextView(activity);
                tvMore.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(activity, 36), DensityUtils.dp2px(activity, 36)));
                tvMore.setBackgroundResource(R.drawable.icon_like_green_more);
                tvMore.setGravity(Gravity.CENTER);
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onJumpPostLoverPageListener.goPostLoverActivity(data.getPostId(),data.getPostType());
                    }
                });
                holder.llLikes.addView(tvMore);
            }
        }
        return convertView;
    }

    static class LikeViewHolder {
        private LinearLayout llLikesCount;
        private LinearLayout llLikes;
        private TextView tvLikeCount;
    }

    /**
     * 种草
     */
    private View getSeed(final int position, View convertView, ViewGroup parent) {
        // Seed rows come in six content kinds, chosen by seed.getType(), and all six share one
        // layout. Every kind's view is therefore hidden first, and only the one for this type is
        // shown again.
        final ArticleViewHolder holder;
        if (convertView == null) {
            holder = new ArticleViewHolder();
            convertView = inflater.inflate(R.layout.list_item_article, parent, false);
            holder.llArticlesBox =(LinearLayout) convertView.findViewById(R.id.ll_articles_details_box);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_article_title);
            holder.ivPic =(SimpleDraweeView) convertView.findViewById(R.id.iv_article_pic);
            holder.gifImageView = (SimpleDraweeView) convertView.findViewById(R.id.iv_article_pic_gif);
            holder.tvPicDesc = (TextView) convertView.findViewById(R.id.tv_article_pic_desc);
            holder.llTop = (LinearLayout) convertView.findViewById(R.id.ll_article_top);
            holder.llSeedBox =(LinearLayout) convertView.findViewById(R.id.ll_seed_box);
            holder.rlSeedDetaisBox=(RelativeLayout)convertView.findViewById(R.id.rl_seed_details_box);
            holder.llCollectedBeauty =(LinearLayout)convertView.findViewById(R.id.ll_collect_beauty_box);
            holder.ivSeedCover=(RoundedImageView)convertView.findViewById(R.id.iv_seed_cover);
            holder.tvName=(TextView)convertView.findViewById(R.id.tv_seed_name);
            holder.tvPrice=(TextView)convertView.findViewById(R.id.tv_seed_price);
            holder.llSeed=(LinearLayout)convertView.findViewById(R.id.ll_post_seed_number_box);
            holder.llBuy=(LinearLayout)convertView.findViewById(R.id.ll_post_go_buy_box);
            holder.ivShoppingCart = (ImageView)convertView.findViewById(R.id.iv_seed_shopping_cart);
            holder.tvToBuy = (TextView)convertView.findViewById(R.id.tv_seed_to_buy);
            holder.ivSeed = (ImageView)convertView.findViewById(R.id.iv_post_seed_icon);
            holder.tvCount= (TextView)convertView.findViewById(R.id.tv_post_seed_number);
            holder.beautyLine=convertView.findViewById(R.id.view_articles_beauty_line);
            holder.ivPentagram1 = (ImageView)convertView.findViewById(R.id.iv_seed_pentagram1);
            holder.ivPentagram2 = (ImageView)convertView.findViewById(R.id.iv_seed_pentagram2);
            holder.ivPentagram3= (ImageView)convertView.findViewById(R.id.iv_seed_pentagram3);
            holder.ivPentagram4 = (ImageView)convertView.findViewById(R.id.iv_seed_pentagram4);
            holder.ivPentagram5= (ImageView)convertView.findViewById(R.id.iv_seed_pentagram5);
            holder.llBeautyBox=(LinearLayout)convertView.findViewById(R.id.ll_beauty_box);
            holder.ivBeautyCover =(RoundedImageView)convertView.findViewById(R.id.iv_beauty_cover);
            holder.tvBeautyName = (TextView)convertView.findViewById(R.id.tv_beauty_name);
            holder.tvDiscountPrice = (TextView)convertView.findViewById(R.id.tv_beauty_discount_price);
            holder.tvOriginalPrice= (TextView)convertView.findViewById(R.id.tv_beauty_original_price);
            holder.tvBeautyCollection =(TextView) convertView.findViewById(R.id.tv_collect_beauty);
            holder.tvBeautyCount =(TextView)convertView.findViewById(R.id.tv_collect_beauty_count);
            holder.articlesTitleLine=convertView.findViewById(R.id.view_articles_details_line);
            holder.articlesLastLine = convertView.findViewById(R.id.view_articles_details_last_line);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        // Only the row at position 1 shows the top block. Every other position hides it, including
        // recycled rows that had shown it before.
        holder.llTop.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        final VideosPostDetailsModel.VideoDetails.Seed seed = ((NGVideosDetailsSeed) data.get(position)).getSeed();
        holder.tvTitle.setVisibility(View.GONE);
        holder.ivPic.setVisibility(View.GONE);
        holder.gifImageView.setVisibility(View.GONE);
        holder.tvPicDesc.setVisibility(View.GONE);
        holder.llSeedBox .setVisibility(View.GONE);
        holder.llBeautyBox.setVisibility(View.GONE);
        int  type=seed.getType();

        // 图片、种草、美图之外的类型才显示分割线
        if (position == getArticleCount()&&(type!=3&&type!=5&&type!=6)) {
            // The closing divider appears only on the row at position articleCount, and only for
            // kinds other than 3, 5 and 6. For example, a picture at that position gets no
            // divider.
            holder.articlesLastLine.setVisibility(View.VISIBLE);
        }else{
        holder.articlesLastLine.setVisibility(View.GONE);}
        // At position 1, the title divider follows the same kind test as the closing divider.
        if(position == 1){
            if(type!=3&&type!=5&&type!=6){
                holder.articlesTitleLine.setVisibility(View.VISIBLE);
            }else{
                holder.articlesTitleLine.setVisibility(View.GONE);
            }
        }
        switch (seed.getType()) {
            case 1:// 文字
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(seed.getContent());
                break;
            case 2:// 链接
                holder.tvTitle.setVisibility(View.VISIBLE);
                // Link text is set to 14sp. The content and title view are then passed to
                // mDetailClickableUtils, which is recreated here if it is ever null.
                holder.tvTitle.setTextSize(14);
                if (mDetailClickableUtils == null) {
                    mDetailClickableUtils = new DetailsClickableUtils();
                }
                mDetailClickableUtils.par(seed.getContent(), holder.tvTitle, activity);
                break;
            case 3:// 图片
                final String picture = seed.getContent();
                // Pictures span the full screen width with a 12dp bottom margin, and the same
                // width is passed to the image loader.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT);
                // GIF URLs are shown in a different SimpleDraweeView from static pictures;
                // Utils.isPictureGif decides which of the two is made visible.
                if (Utils.isPictureGif(seed.getContent())) {
                    holder.gifImageView.setVisibility(View.VISIBLE);
                    params.setMargins(0, 0, 0, DensityUtils.dp2px(activity, 12));
                    holder.gifImageView.setLayoutParams(params);
                    holder.gifImageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    ImageLoader2.loadWithResources(picture, holder.gifImageView, (int) width, activity.getApplicationContext().getResources());
                } else {
                    holder.ivPic.setVisibility(View.VISIBLE);
                    params.setMargins(0, 0, 0, DensityUtils.dp2px(activity, 12));
                    holder.ivPic.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    ImageLoader2.loadWithResources(picture, holder.ivPic, (int) width, activity.getApplicationContext().getResources());
                    holder.ivPic.setLayoutParams(params);
                }
                break;
            case 4:// 图片描述
                holder.tvPicDesc.setVisibility(View.VISIBLE);
                holder.tvPicDesc.setText(seed.getContent());
                break;
            case 5: //种草
                holder.llSeedBox.setVisibility(View.VISIBLE);
                // Tapping the product box records a view statistics event with the product id,
                // then has the fragment open the product details.
                holder.rlSeedDetaisBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        long seedId = seed.getSeedProductId();
                        Map<String, String> map = new HashMap<>();
                        map.put(EXTRA_SEED_PRODUCT_ID, String.valueOf(seedId));
                        Utils.umengStatistic(activity, "zallazo_column_post_seedproduct_view", map);
                        fragment.startProductDetailsActivity(seed);
                    }
                });
                // Skips reloading the cover when its tag already equals the picture URL, so
                // rebinding the same seed does not restart the load. The false flag tells the
                // image loader not to use the view's measured size.
                if (!(holder.ivSeedCover.getTag() != null && seed.getPicture().equals(holder.ivSeedCover.getTag()))) {
                    imageLoader.displayImage(seed.getPicture(), new ImageViewAware(holder.ivSeedCover, false));
                }
                holder.tvName.setText(seed.getName());
                // The price is converted with String.valueOf before formatting, so seed_price
                // receives it as a string.
                holder.tvPrice.setText(String.format(activity.getString(R.string.seed_price), String.valueOf(seed.getPrice())));
                holder.tvCount.setText(String.format(activity.getString(R.string.post_seed_count),seed.getSeedNum()));
                holder.llBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSeedListener.onBuy(seed.getSeedProductId(),seed.getIsAllowBuy());
                    }
                });
                // Re-enabled on every bind because a tap disables it. The row then stays
                // unclickable until the list rebinds it, which blocks a second toggle on the same
                // bound row.
                holder.llSeed.setClickable(true);
                holder.llSeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long seedId = seed.getSeedProductId();
                        Map<String, String> map = new HashMap<>();
                        map.put(EXTRA_SEED_PRODUCT_ID, String.valueOf(seedId));
                        Utils.umengStatistic(activity, "zallazo_column_post_seedproduct_collect", map);
                        // Passes the current seeded state (true when isSeed is 1), not the state
                        // to switch to, together with the row position.
                        onSeedListener.seed(seed.getSeedProductId(),seed.getIsSeed()==1?true:false,position);
                        holder.llSeed.setClickable(false);
                    }
                });
                int textColor;
                // isSeed 0 shows the plain icon and a gray count; any other value shows the
                // highlighted icon and an accent-colored count.
                if(seed.getIsSeed()==0){
                    holder.ivSeed.setImageResource(R.drawable.icon_post_seed_big);
                    textColor=ContextCompat.getColor(activity,R.color.font_dimgray);
                    holder.tvCount.setTextColor(textColor);
                }else{
                    holder.ivSeed.setImageResource(R.drawable.icon_post_seed_big_hl);
                    textColor=ContextCompat.getColor(activity,R.color.font_ee);
                    holder.tvCount.setTextColor(textColor);
                }
                holder.llSeed.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                // This must come after setOnClickListener above, because that call makes the view
                // clickable again. With isAllowBuy 0 the box is made unclickable and greyed out;
                // any other value enables it.
                if(seed.getIsAllowBuy()==0){
                    holder.llBuy.setClickable(false);
                    holder.ivShoppingCart.setImageResource(R.drawable.icon_can_not_buy);
                    holder.tvToBuy.setTextColor(ContextCompat.getColor(activity,R.color.font_9a));
                }else{
                    holder.llBuy.setClickable(true);
                    holder.ivShoppingCart.setImageResource(R.drawable.icon_buy);
                    holder.tvToBuy.setTextColor(ContextCompat.getColor(activity,R.color.font_ee));
                }
                // recommendation counts half stars across five pentagrams: recommendation / 2 full
                // stars, one half star when it is odd, and hollow stars for the rest. For 7 that
                // gives three full stars, a half star at index 3 and a hollow one at index 4,
                // while 10 fills all five. Values from 0 to 10 keep every index inside the five
                // views.
                int recommendation=seed.getRecommendation();
                ImageView[] pentagrams={holder.ivPentagram1,holder.ivPentagram2,holder.ivPentagram3,holder.ivPentagram4,holder.ivPentagram5};
                for(int i=0;i<pentagrams.length;i++){
                    pentagrams[i].setVisibility(View.GONE);
                }
                for(int i=0;i<recommendation/2;i++){
                    pentagrams[i].setVisibility(View.VISIBLE);
                    pentagrams[i].setImageResource(R.drawable.icon_absolute_pentagram);
                }
                if(recommendation%2==1){
                    pentagrams[recommendation/2].setVisibility(View.VISIBLE);
                    pentagrams[recommendation/2].setImageResource(R.drawable.icon_half_pentagram);
                }
                // Starts right after the last full or half star, so no pentagram is set twice by
                // these loops.
                for(int i=recommendation/2+(recommendation%2==1?1:0);i<pentagrams.length;i++){
                    pentagrams[i].setVisibility(View.VISIBLE);
                    pentagrams[i].setImageResource(R.drawable.icon_hollow_pentagram);
                }
                break;
            case 6://美图
                holder.llBeautyBox.setVisibility(View.VISIBLE);
                // Tapping a beauty work opens its details through the fragment with request code
                // 3, so the result comes back to the fragment's onActivityResult.
                holder.llBeautyBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.startActivityForResult(WorkDetailsActivity.newInstance(activity, seed.getWorkId()), 3);
                    }
                });
                if(!(holder.ivBeautyCover.getTag()!=null&&seed.getPicture().equals(holder.ivBeautyCover.getTag()))){
                    imageLoader.displayImage(seed.getWorkPhoto(), new ImageViewAware(holder.ivBeautyCover, false));
                }
                holder.tvBeautyName.setText(seed.getWorkName());
                holder.tvOriginalPrice.setText(String.format(activity.getString(R.string.beauty_price), String.valueOf(seed.getWorkCost())));
                // A work price of 0 shows only the cost, in red and without strike-through.
                // Otherwise the price is shown as the discount and the cost is struck through in
                // gray; a cost of 199 with a price of 99 shows 99 beside a crossed-out 199.
                if(seed.getWorkPrice().intValue()==0){
                holder.tvDiscountPrice.setVisibility(View.GONE);
                    holder.tvOriginalPrice.getPaint().setFlags(0);
                    holder.tvOriginalPrice.setTextColor(ActivityCompat.getColor(activity,R.color.theme_red));
                }else{
                    holder.tvDiscountPrice.setVisibility(View.VISIBLE);
                    String bestpriceText=String.format(activity.getString(R.string.beauty_price),String.valueOf(seed.getWorkPrice()));
                    holder.tvDiscountPrice.setText(bestpriceText);
                    holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvOriginalPrice.setTextColor(ActivityCompat.getColor(activity,R.color.font_dimgray));
                }
                holder.tvBeautyCount.setText(String.format(activity.getString(R.string.collect_beauty_count),seed.getCollectNum()));
                holder.llCollectedBeauty.setVisibility(View.VISIBLE);
                // workIsCollected 0 shows the collect label in accent color on the follow
                // background. Any other value shows the collected label in white on the unfollow
                // background.
                if (seed.getWorkIsCollected() == 0) {
                    holder.tvBeautyCollection.setText(activity.getResources().getString(R.string.work_details_collection));
                    holder.tvBeautyCollection.setTextColor(ContextCompat.getColor(activity,R.color.font_ee));
                    holder.tvBeautyCollection.setBackgroundResource(R.drawable.bg_dresser_follow);
                } else {
                    holder.tvBeautyCollection.setText(activity.getResources().getString(R.string.work_details_already_collected));
                    holder.tvBeautyCollection.setTextColor(ContextCompat.getColor(activity,R.color.white));
                    holder.tvBeautyCollection.setBackgroundResource(R.drawable.bg_dresser_unfollow);
                }
                holder.tvBeautyCollection.setClickable(true);
                holder.tvBeautyCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends true when the work is not yet collected, which is the state to
                        // switch to, then disables the button until the row is rebound.
                        onCollectBeautyListener.collect(seed.getWorkId(), seed.getWorkIsCollected() == 0, position);
                        holder.tvBeautyCollection.setClickable(false);
                    }
                });
                // The look-ahead runs only while the next row is still part of the body. The cast
                // below requires that next row to be an NGVideosDetailsSeed.
                if (position + 1 > getArticleCount() || position + 1 > data.size()) {
                    break;
                }
                // If the next kind is not a picture, seed or beauty, the beauty box gets 12dp
                // bottom padding and its divider; otherwise both are removed. So beauty followed
                // by text shows the line, while beauty followed by a picture does not.
                if (((NGVideosDetailsSeed) data.get(position + 1)).getSeed().getType() != 3&&((NGVideosDetailsSeed) data.get(position + 1)).getSeed().getType()!=5&&((NGVideosDetailsSeed) data.get(position + 1)).getSeed().getType()!=6) {
                    holder.llBeautyBox.setPadding(0,0,0,DensityUtils.dp2px(activity,12));
                    holder.beautyLine.setVisibility(View.VISIBLE);
                }else{
                holder.llBeautyBox.setPadding(0,0,0,0);
                    holder.beautyLine.setVisibility(View.GONE);}
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * One holder serves every seed kind, since all six share the same layout.
     */
    static class ArticleViewHolder {
        private LinearLayout llArticlesBox;
        private TextView tvTitle;
        private SimpleDraweeView ivPic;
        private SimpleDraweeView gifImageView;
        private TextView tvPicDesc;
        private LinearLayout llTop;
        private LinearLayout llSeedBox;
        private RelativeLayout rlSeedDetaisBox;
        private LinearLayout llCollectedBeauty;
        private RoundedImageView ivSeedCover;
        private TextView tvName;
        private TextView tvPrice;
        LinearLayout llSeed;
        private LinearLayout llBuy;
        private ImageView ivShoppingCart;
        private TextView tvToBuy;
        private ImageView ivSeed;
        private TextView tvCount;
        private View beautyLine;
        private ImageView ivPentagram1, ivPentagram2, ivPentagram3, ivPentagram4, ivPentagram5;
        private LinearLayout llBeautyBox;
        private RoundedImageView ivBeautyCover;
        private TextView tvBeautyName, tvDiscountPrice, tvOriginalPrice, tvBeautyCollection, tvBeautyCount;
        public View articlesTitleLine;
        public View articlesLastLine;
    }
}
