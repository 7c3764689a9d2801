/*
 * Feeds a ListView that shows one article screen as a single mixed list: a header row, the
 * article's content blocks, a likes row, comments with nested replies, and an empty-comment
 * placeholder. getItemViewType and getView both pick the row kind from the item's class, and each
 * getXxx method reuses its row view through a holder stored in the view tag. Clicks are not
 * handled here; they go to listener interfaces along with the row position, so the host must
 * register every listener before rows can be tapped. Plain pictures load through Universal Image
 * Loader. GIFs are downloaded by LoadGifTask into a file cached through DatabaseHelper, with at
 * most one running task per URL in gifTasks, and both kinds are scaled to the screen width.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.data.DatabaseHelper;
import cn.com.zallazo.nguser.data.NGArticleHeader;
import cn.com.zallazo.nguser.data.NGEmpty;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.gson.model.ArticlesOrVideosCommentListModel;
import cn.com.zallazo.nguser.gson.model.ArticlesPostDetailModel;
import cn.com.zallazo.nguser.gson.model.NGArticlesDetails;
import cn.com.zallazo.nguser.gson.model.NGArticlesLikesDetails;
import cn.com.zallazo.nguser.gson.model.NGComments;
import cn.com.zallazo.nguser.ui.activity.PostColumnAndLabelListActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.MyCommentClikeText;
import cn.com.zallazo.nguser.utils.Convert;
import cn.com.zallazo.nguser.utils.FileOperationUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 资讯详情Adapter
 */

public class ArticlesDetailsAdapter extends BaseAdapter {

    /**
     * View-type ids returned by getItemViewType; ListView needs them to stay in the range 0 to
     * getViewTypeCount()-1, which these five values 0..4 fill exactly.
     */
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_DETAILS = 0;
    public static final int TYPE_DETAILS_HEADER = 1;
    public static final int TYPE_LIKE = 3;
    public static final int TYPE_EMPTY_VIEW = 4;
    private static final String TAG = ArticlesDetailsAdapter.class.getSimpleName();
    /**
     * Screen width in pixels, read once in the constructor, and used as the target width when
     * pictures and GIFs are scaled and when the likes row works out how many avatars fit.
     */
    private float width;

    /**
     * Cached child views for one article content row; a single layout serves every block type and
     * getArticle shows only the section the current block needs.
     */
    static class ArticleViewHolder {
        private TextView tvTitle;
        /**
         * Text size in pixels read from the layout when the row is inflated, so a recycled row
         * that was shrunk to 14sp for a type 2 block can get its original title size back.
         */
        private float titleTextSize;
        private ImageView ivPic;
        private GifImageView gifImageView;
        private TextView tvPicDesc;
        private LinearLayout llSeedBox;
        private LinearLayout llCollectedSeed;
        private LinearLayout llBeautyBox;
        private LinearLayout llCollectedBeauty;
        private RoundedImageView ivSeedCover;
        private RoundedImageView ivBeautyCover;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvDiscountPrice;
        private TextView tvOriginalPrice;
        private TextView tvSeed;
        private TextView tvBeautyCollection;
        private TextView tvCount;
        private TextView tvBeautyCount;
        private TextView tvBeautyName;
        private LinearLayout llTop;
        private View seedLine;
        private View beautyLine;
        private ImageView ivPentagram1;
        private ImageView ivPentagram2;
        private ImageView ivPentagram3;
        private ImageView ivPentagram4;
        private ImageView ivPentagram5;

    }

    /**
     * Cached child views of a comment row, kept in the row's tag so that recycled rows skip the
     * findViewById calls.
     */
    static class CommentViewHolder {
        private CircleImageView ivUserPhoto;
        private TextView tvUserName;
        private TextView tvFloor;
        private TextView tvTime;
        private ImageView ivPraise;
        private TextView tvPraiseCount;
        private TextView tvContent;
        private LinearLayout llReplyBox;
        private ImageView ivComment;
        private ImageView ivMore;
    }

    /**
     * Cached child views of the article header row; the three label views are filled in order from
     * the article's label list.
     */
    static class ArticleHeaderViewHolder {
        private TextView tvTitle;
        private CircleImageView ivHead;
        private TextView userName;
        private TextView userRole;
        private TextView tvViewNum;
        private TextView tvCommentNum;
        private TextView createDate;
        private LinearLayout lllabels;
        private TextView tvLabel1;
        private TextView tvLabel2;
        private TextView tvLabel3;
    }

    /**
     * Cached child views of the likes row; llLikes is cleared and refilled with avatars on each
     * bind.
     */
    static class LikeViewHolder {
        private LinearLayout llFooter;
        private LinearLayout llLikesCount;
        private LinearLayout llLikes;
        private TextView tvLikeCount;

    }

    private final LayoutInflater inflater;

    /**
     * Rows shown by the list; each element's runtime class decides its row kind, and getView,
     * getItemViewType and getItem index it without a null check, so they rely on getCount having
     * returned a non-zero size.
     */
    private List<NGItem> data;
    private OnSeedListener onSeedListener;
    private OnCommentClickListener commentClickListener;
    private OnJumpUserHomePageListener onJumpUserHomePageListener;
    private OnCollectBeautyListener onCollectBeautyListener;

    private ImageLoader imageLoader;
    private int position;
    private Activity activity;
    /**
     * Compared with row positions to decide whether row position+1 is another article block; rows
     * up to this index are cast to NGArticlesDetails without a type check.
     */
    private int articleCount;
    /**
     * Running GIF downloads keyed by URL, so a row that is bound again while its GIF is still
     * loading reuses the task in progress instead of starting a second download; onPostExecute
     * removes the entry when the task finishes.
     */
    private final Map<String, LoadGifTask> gifTasks = new HashMap<String, LoadGifTask>();

    public void setOnCollectBeautyListener(OnCollectBeautyListener onCollectBeautyListener) {
        this.onCollectBeautyListener = onCollectBeautyListener;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setOnCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setOnJumpUserHomePageListener(OnJumpUserHomePageListener onJumpUserHomePageListener) {
        this.onJumpUserHomePageListener = onJumpUserHomePageListener;
    }

    public void setOnSeedListener(OnSeedListener onSeedListener) {
        this.onSeedListener = onSeedListener;
    }

    /**
     * Only stores the list reference; the ListView is not told about the change until
     * notifyDataSetChanged is called on this adapter.
     */
    public void setData(List<NGItem> data) {
        this.data = data;
    }

    /**
     * Must match how many article block rows follow the header, because getArticle and showGif use
     * it as the upper bound before looking at the next row.
     */
    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    /**
     * Takes an Activity rather than a plain Context because rows start activities for results and
     * the header labels cast it to ArticlesDetailsActivity.
     */
    public ArticlesDetailsAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();
        width = activity.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps the ListView from calling getView before
        // setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids are not stable across changes to the data.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Five kinds, matching TYPE_DETAILS through TYPE_EMPTY_VIEW; ListView keeps a separate
        // recycle pool per kind so a convertView always has the holder type that its getXxx method
        // expects.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item whose class matches none of the checks falls back to TYPE_EMPTY_VIEW, the same
        // kind that getView renders for it.
        NGItem item = data.get(position);
        int viewType = TYPE_EMPTY_VIEW;
        if (item instanceof NGArticleHeader) {
            viewType = TYPE_DETAILS_HEADER;
        } else if (item instanceof NGArticlesDetails) {
            viewType = TYPE_DETAILS;
        } else if (item instanceof NGComments) {
            viewType = TYPE_COMMENT;
        } else if (item instanceof NGArticlesLikesDetails) {
            viewType = TYPE_LIKE;
        } else if (item instanceof NGEmpty) {
            viewType = TYPE_EMPTY_VIEW;
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NGItem item = data.get(position);

        // The class checks here must match getItemViewType, because a recycled view is cast to the
        // holder of the kind reported for this position; an unknown class gets the empty
        // placeholder, like an NGEmpty.
        return item instanceof NGArticleHeader ? getArticleHeader(position, convertView, parent) : item instanceof NGArticlesDetails ? getArticle(position, convertView, parent)
                : item instanceof NGComments ? getCommentView(position, convertView, parent) : item instanceof NGArticlesLikesDetails ? getLike(position, convertView, parent) : item instanceof NGEmpty
                        ? getCommentEmpty(parent) : getCommentEmpty(parent);
    }

    private View getCommentEmpty(ViewGroup parent) {
        // Inflates a fresh view on every call and ignores any recycled one, since the placeholder
        // carries no data to bind.
        View emptyView = inflater.inflate(R.layout.list_item_comment_empty, parent, false);
        return emptyView;
    }

    private View getCommentView(final int position, View convertView, ViewGroup parent) {
        final CommentViewHolder vh;
        // The holder is created only when a new row is inflated; recycled rows keep theirs in the
        // tag, so every field below must be reset on each bind or the previous comment's values
        // stay visible.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_article_video_comment, parent, false);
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
            vh.llReplyBox = (LinearLayout) convertView.findViewById(R.id.ll_articles_reply_box);
            convertView.setTag(vh);
        } else {
            vh = (CommentViewHolder) convertView.getTag();
        }

        // Captured as final so the click listeners below act on the comment bound now, not on the
        // one a recycled row showed earlier.
        final ArticlesOrVideosCommentListModel.Data.Comments comment = ((NGComments) data.get(position)).getData();

        // The avatar is requested as a 200x200 thumbnail URL built by Utils.assembleThumbUrl.
        String assemblePicUrl = Utils.assembleThumbUrl(comment.getProfile(), 200, 200);
        imageLoader.displayImage(assemblePicUrl, vh.ivUserPhoto);
        vh.ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so tapping an avatar requires
                // setOnJumpUserHomePageListener to have been called.
                onJumpUserHomePageListener.jump(comment.getUserId());
            }
        });
        vh.tvUserName.setText(comment.getNickName());
        // The floor number is put into the which_floor format string.
        vh.tvFloor.setText(String.format(activity.getResources().getString(R.string.which_floor), comment.getFloorNum()));
        // The relative time is worked out from the comment time together with the server's system
        // time sent with the same record.
        vh.tvTime.setText(TimeUtils.parseDateTime(comment.getCommentTime(), comment.getSystemTime()));

        vh.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replying to the comment itself passes a null reply id and "1" for both the
                // comment type and reply type; tapping ivComment below sends the same call.
                commentClickListener.replyComment(String.valueOf(comment.getCommentId()), comment.getNickName(), null, String.valueOf(1), String.valueOf(1), position);
            }
        });
        vh.ivPraise.setVisibility(View.VISIBLE);
        // The icon reflects the current praise state: 0 means not praised yet and gets the normal
        // icon, any other value gets the highlighted one.
        vh.ivPraise.setImageResource(comment.getIsPraised() == 0 ? R.drawable.icon_articles_comment : R.drawable.icon_articles_comment_hl);
        vh.ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action sent is the opposite of the current state: 1 to praise when isPraised
                // is 0, otherwise 0 to withdraw; the host updates the data and refreshes the list.
                commentClickListener.praise(String.valueOf(comment.getCommentId()), comment.getIsPraised() == 0 ? 1 : 0, position);
            }
        });

        vh.tvPraiseCount.setVisibility(View.VISIBLE);
        int color = ContextCompat.getColor(activity, R.color.font_darkgray);
        int green = ContextCompat.getColor(activity, R.color.theme_green);

        vh.tvPraiseCount.setTextColor(comment.getIsPraised() == 0 ? color : green);
        // Counts above 999 show the praise_max_count string, so 1000 and above all look the same;
        // 999 and below show the exact number.
        vh.tvPraiseCount.setText(comment.getPraiseCount() > 999 ? activity.getResources().getString(R.string.praise_max_count) : String.valueOf(comment.getPraiseCount()));

        vh.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentClickListener.replyComment(String.valueOf(comment.getCommentId()), comment.getNickName(), null, String.valueOf(1), String.valueOf(1), position);
            }
        });

        vh.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu choice depends on ownership: a comment with isMyComment equal to 1 is
                // offered for deletion, any other is reported with comment type "1".
                if (comment.getIsMyComment() == 1) {
                    commentClickListener.deleteComment(String.valueOf(comment.getCommentId()), position);
                } else {
                    commentClickListener.report(String.valueOf(comment.getCommentId()), String.valueOf(1));
                }
            }
        });

        // Comments flagged illegal (any non-zero value) show the illegal_text string instead of
        // their text.
        if (comment.getIsIllegal() == 0) {
            vh.tvContent.setText(comment.getComment());
        } else {
            vh.tvContent.setText(activity.getResources().getString(R.string.illegal_text));
        }

        // Reply views from an earlier bind of this recycled row are removed first; otherwise
        // replies would pile up each time the row scrolls back into view.
        vh.llReplyBox.removeAllViews();
        if (comment.getReplies() == null || comment.getReplies().isEmpty()) {
            vh.llReplyBox.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < comment.getReplies().size(); i++) {
                // The loop index is copied into a final local so each reply's click listener keeps
                // its own index.
                final int index = i;
                //添加回复布局
                View replyView = inflater.inflate(R.layout.comments_reply, null);
                LinearLayout llReply = (LinearLayout) replyView.findViewById(R.id.ll_comment_reply_box);
                TextView tvReply = (TextView) replyView.findViewById(R.id.tv_comment_reply_content);
                TextView tvTime = (TextView) replyView.findViewById(R.id.tv_comment_reply_time);
                View line = replyView.findViewById(R.id.view_comment_line);
                llReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping your own reply (isMyReply 1) asks to delete it by reply id and
                        // index; tapping anyone else's starts a reply to that replier with types
                        // "2".
                        if (comment.getReplies().get(index).getIsMyReply() == 1) {
                            commentClickListener.deleteReply(String.valueOf(comment.getReplies().get(index).getReplyId()), position, index);
                        } else {
                            commentClickListener.replyComment(String.valueOf(comment.getCommentId()), comment.getReplies().get(index).getReplyUserNickName(), String.valueOf(comment.getReplies().get(index).getReplyId()), String.valueOf(2), String.valueOf(2), position);
                        }
                    }
                });
                // The first reply carries the box background and 14dp top padding with no divider;
                // later replies get 8dp padding, the bg_blue colour and a visible divider line
                // above them.
                if (i == 0) {
                    line.setVisibility(View.GONE);
                    llReply.setBackgroundResource(R.drawable.bg_comment_reply);
                    llReply.setPadding(Convert.dip2px(activity, 8), Convert.dip2px(activity, 14), Convert.dip2px(activity, 8), Convert.dip2px(activity, 8));
                } else {
                    line.setVisibility(View.VISIBLE);
                    llReply.setPadding(Convert.dip2px(activity, 8), Convert.dip2px(activity, 8), Convert.dip2px(activity, 8), Convert.dip2px(activity, 8));
                    llReply.setBackgroundColor(activity.getResources().getColor(R.color.bg_blue));
                }

                ArticlesOrVideosCommentListModel.Data.Comments.Reply reply = comment.getReplies().get(i);
                // Type 1 is a reply to the comment and shows only the replier's name; any other
                // type also names the user being replied to.
                if (reply.getReplyType() == 1) {//回复评论
                    SpannableString spannable;
                    if (reply.getIsIllegal() == 0) {
                        spannable = new SpannableString(String.format(activity.getResources().getString(R.string.comment_reply), reply.getReplyUserNickName(), reply.getReply()));
                    } else {
                        spannable = new SpannableString(String.format(activity.getResources().getString(R.string.comment_reply), reply.getReplyUserNickName(), activity.getResources().getString(R.string.illegal_text)));
                    }
                    // Only the replier's nickname is clickable: the span runs from 0 to the
                    // nickname length, e.g. 0..3 for "Ann". The id goes through a string into
                    // Integer.parseInt, which throws NumberFormatException for an id outside the
                    // int range.
                    spannable.setSpan(new MyCommentClikeText(activity, Integer.parseInt(String.valueOf(reply.getReplyUserId()))), 0, reply.getReplyUserNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvReply.setText(spannable);
                    // LinkMovementMethod is what makes the clickable spans react to taps; the
                    // transparent highlight keeps the text from flashing when tapped.
                    tvReply.setMovementMethod(LinkMovementMethod.getInstance());
                    tvReply.setHighlightColor(Color.TRANSPARENT);
                } else {//回复他人的回复
                    SpannableString spannable;
                    if (reply.getIsIllegal() == 0) {
                        spannable = new SpannableString(String.format(activity.getResources().getString(R.string.comment_reply_reply), reply.getReplyUserNickName(), reply.getReplyToUserNickName(), reply.getReply()));
                    } else {
                        spannable = new SpannableString(String.format(activity.getResources().getString(R.string.comment_reply_reply), reply.getReplyUserNickName(), reply.getReplyToUserNickName(), activity.getResources().getString(R.string.illegal_text)));
                    }
                    spannable.setSpan(new MyCommentClikeText(activity, Integer.parseInt(String.valueOf(reply.getReplyUserId()))), 0, reply.getReplyUserNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span starts three characters after the first nickname, which
                    // relies on the comment_reply_reply format putting exactly three characters
                    // between the two names. For "Ann" replying to "Bob" the spans cover 0..3 and
                    // 6..9.
                    spannable.setSpan(new MyCommentClikeText(activity, Integer.parseInt(String.valueOf(reply.getReplyToUserId()))), reply.getReplyUserNickName().length() + 3, reply.getReplyToUserNickName().length() + reply.getReplyUserNickName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvReply.setText(spannable);
                    tvReply.setMovementMethod(LinkMovementMethod.getInstance());
                    tvReply.setHighlightColor(Color.TRANSPARENT);
                }

                // Each reply's time is shown relative to the system time sent with that reply.
                tvTime.setText(TimeUtils.parseDateTime(comment.getReplies().get(i).getReplyTime(), comment.getReplies().get(i).getSystemTime()));
                vh.llReplyBox.setVisibility(View.VISIBLE);
                vh.llReplyBox.addView(replyView);
            }
        }

        return convertView;
    }

    private View getArticle(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        if (convertView == null) {
            holder = new ArticleViewHolder();
            convertView = inflater.inflate(R.layout.list_item_article, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_article_title);
            // Read before any bind changes the size, so it holds the layout's own title size for
            // the life of this row view.
            holder.titleTextSize = holder.tvTitle.getTextSize();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_article_pic);
            holder.gifImageView = (GifImageView) convertView.findViewById(R.id.iv_article_pic_gif);
            holder.tvPicDesc = (TextView) convertView.findViewById(R.id.tv_article_pic_desc);
            holder.llTop = (LinearLayout) convertView.findViewById(R.id.ll_article_top);
            holder.llSeedBox = (LinearLayout) convertView.findViewById(R.id.ll_seed_box);
            holder.llCollectedSeed = (LinearLayout) convertView.findViewById(R.id.ll_collect_seed_box);
            holder.llCollectedBeauty = (LinearLayout) convertView.findViewById(R.id.ll_collect_beauty_box);
            holder.ivSeedCover = (RoundedImageView) convertView.findViewById(R.id.iv_seed_cover);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_seed_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_seed_price);
            holder.tvSeed = (TextView) convertView.findViewById(R.id.tv_collect_seed);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_collect_count);
            holder.seedLine = convertView.findViewById(R.id.view_articles_seed_line);
            holder.beautyLine = convertView.findViewById(R.id.view_articles_beauty_line);
            holder.ivPentagram1 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram1);
            holder.ivPentagram2 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram2);
            holder.ivPentagram3 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram3);
            holder.ivPentagram4 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram4);
            holder.ivPentagram5 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram5);
            holder.llBeautyBox = (LinearLayout) convertView.findViewById(R.id.ll_beauty_box);
            holder.ivBeautyCover = (RoundedImageView) convertView.findViewById(R.id.iv_beauty_cover);
            holder.tvBeautyName = (TextView) convertView.findViewById(R.id.tv_beauty_name);
            holder.tvDiscountPrice = (TextView) convertView.findViewById(R.id.tv_beauty_discount_price);
            holder.tvOriginalPrice = (TextView) convertView.findViewById(R.id.tv_beauty_original_price);
            holder.tvBeautyCollection = (TextView) convertView.findViewById(R.id.tv_collect_beauty);
            holder.tvBeautyCount = (TextView) convertView.findViewById(R.id.tv_collect_beauty_count);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        // Saves the row last bound. showGif and the image-load callback are given their own row.
        this.position = position;
        // The top section shows only on list row 1 and is hidden on every other row, including
        // recycled ones.
        holder.llTop.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        final ArticlesPostDetailModel.Data.Article article = ((NGArticlesDetails) data.get(position)).getArticle();
        // Every optional section is hidden first because a recycled row may still show the section
        // of the block type it held before; the switch then shows only the one this block needs.
        holder.tvTitle.setVisibility(View.GONE);
        holder.ivPic.setVisibility(View.GONE);
        holder.gifImageView.setVisibility(View.GONE);
        holder.tvPicDesc.setVisibility(View.GONE);
        holder.llSeedBox.setVisibility(View.GONE);
        holder.llBeautyBox.setVisibility(View.GONE);
        switch (article.getType()) {
            case 1://标题
                holder.tvTitle.setText(article.getContent());
                // Type 1 restores the saved pixel size, undoing the 14sp that a type 2 bind may
                // have set on this recycled view.
                holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.titleTextSize);
                holder.tvTitle.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvTitle.setText(article.getContent());
                // The single-argument setTextSize takes scaled pixels, so type 2 text is 14sp.
                holder.tvTitle.setTextSize(14);
                holder.tvTitle.setVisibility(View.VISIBLE);
                break;
            case 3://图片
                String url = article.getContent();
                // Type 3 blocks hold a picture URL; GIFs go to GifImageView through the file cache
                // and everything else goes to ivPic through the image loader.
                if (Utils.isPictureGif(article.getContent())) {
                    holder.gifImageView.setVisibility(View.VISIBLE);
                    holder.gifImageView.setTag(url);
                    // A cached GIF is shown at once from its saved local path; otherwise the view
                    // is cleared so a recycled row does not keep another row's GIF while the
                    // download runs.
                    if (gifCached(url)) {
                        String localPath = getGifPath(url);
                        showGif(new File(localPath), holder.gifImageView, position);
                    } else {
                        holder.gifImageView.setImageDrawable(null);
                        // At most one task per URL: if a download for this URL is already running
                        // it is kept, and only its target view and row are updated below.
                        LoadGifTask task = gifTasks.get(url);
                        boolean running = task != null;
                        if (!running) {
                            task = new LoadGifTask(url, holder.gifImageView);
                            gifTasks.put(url, task);
                        }
                        // Retargeting covers both new and running tasks, so a task started for a
                        // view that has since been recycled delivers to the view now bound to its
                        // URL.
                        task.ivCover = holder.gifImageView;
                        task.rowPosition = position;
                        if (!running) {
                            task.execute();
                        }
                    }
                } else {
                    holder.ivPic.setVisibility(View.VISIBLE);
                    // The URL tag marks which picture this view currently wants; the load callback
                    // compares against it to drop results that arrive after the row was rebound.
                    holder.ivPic.setTag(url);

                    final ArticleViewHolder pictureHolder = holder;

                    imageLoader.loadImage(url, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Ignores a result that arrives after this recycled ImageView was
                            // bound to a different URL.
                            if (!imageUri.equals(pictureHolder.ivPic.getTag())) {
                                return;
                            }
                            // The bitmap is scaled to the full screen width with its aspect ratio
                            // kept: a 500x250 image on a 1080px screen gives ratio 2.16 and a
                            // height of 540px.
                            float ratio = width / loadedImage.getWidth();
                            float height = loadedImage.getHeight() * ratio;
                            LinearLayout.LayoutParams lpCover = new LinearLayout.LayoutParams((int) width, (int) height);
                            // When the next row is still an article block, a 12dp gap is added
                            // below the picture unless that next block is type 5, which sits
                            // directly beneath it.
                            if (position + 1 <= getArticleCount() && position + 1 <= data.size()) {
                                if (((NGArticlesDetails) data.get(position + 1)).getArticle().getType() != 5) {
                                    lpCover.setMargins(0, 0, 0, Convert.dip2px(activity, 12));
                                } else {
                                    lpCover.setMargins(0, 0, 0, 0);
                                }
                            }
                            pictureHolder.ivPic.setLayoutParams(lpCover);
                            pictureHolder.ivPic.setImageBitmap(loadedImage);
                        }


                    });

                }
                break;
            case 4://图片说明
                holder.tvPicDesc.setVisibility(View.VISIBLE);
                holder.tvPicDesc.setText(article.getContent());
                break;
            case 5:
                holder.llSeedBox.setVisibility(View.VISIBLE);
                holder.llSeedBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 5 opens SeedProductDetailsActivity with request code 2, so the
                        // host's onActivityResult can tell this result apart from the type 6
                        // card's request code 3.
                        activity.startActivityForResult(SeedProductDetailsActivity.newInstance(activity, article.getSeedProductId(), 0L, 0), 2);
                    }
                });
                // The cover is reloaded unless the view's tag already equals this picture URL;
                // ImageViewAware is created with checkActualViewSize false, so the loader does not
                // use the view's measured size.
                if (holder.ivSeedCover.getTag() == null || !article.getPicture().equals(holder.ivSeedCover.getTag())) {
                    imageLoader.displayImage(article.getPicture(), new ImageViewAware(holder.ivSeedCover, false));
                }
                holder.tvName.setText(article.getName());
                holder.tvPrice.setText(String.format(activity.getString(R.string.seed_price), String.valueOf(article.getPrice())));
                holder.tvCount.setText(String.format(activity.getString(R.string.collect_seed_count), article.getSeedNum()));

                holder.llCollectedSeed.setVisibility(View.VISIBLE);
                // isSeed 0 shows the seed_text label in green on the follow background; any other
                // value shows collected_seed_text in white on the unfollow background.
                if (article.getIsSeed() == 0) {
                    holder.tvSeed.setText(activity.getResources().getString(R.string.seed_text));
                    holder.tvSeed.setTextColor(ContextCompat.getColor(activity, R.color.theme_green));
                    holder.tvSeed.setBackgroundResource(R.drawable.bg_dresser_follow);
                } else {
                    holder.tvSeed.setText(activity.getResources().getString(R.string.collected_seed_text));
                    holder.tvSeed.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    holder.tvSeed.setBackgroundResource(R.drawable.bg_dresser_unfollow);
                }

                holder.tvSeed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current state, true when already seeded (isSeed 1), so the
                        // host decides whether to add or remove it.
                        onSeedListener.seed(article.getSeedProductId(), article.getIsSeed() == 1, position);
                    }
                });

                // The divider is hidden when this is the last article row; the block below may
                // override this when a next article block exists.
                if (position == getArticleCount()) {
                    holder.seedLine.setVisibility(View.GONE);
                } else {
                    holder.seedLine.setVisibility(View.VISIBLE);
                }


                // Runs only when row position+1 is still an article block; the card keeps a fixed
                // 106dp height either way.
                if ((position + 1) <= getArticleCount() && (position + 1) <= data.size()) {
                    LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Convert.dip2px(activity, 106));
                    // A following text block (any type other than 3, 5 or 6) gets a 12dp gap and a
                    // divider; a following picture or card gets neither, so consecutive cards and
                    // pictures sit flush.
                    if (((NGArticlesDetails) data.get(position + 1)).getArticle().getType() != 3 && ((NGArticlesDetails) data.get(position + 1)).getArticle().getType() != 5 && ((NGArticlesDetails) data.get(position + 1)).getArticle().getType() != 6) { //下一个为文章详情
                        lpLine.setMargins(0, 0, 0, Convert.dip2px(activity, 12));
                        holder.seedLine.setVisibility(View.VISIBLE);
                    } else {
                        lpLine.setMargins(0, 0, 0, 0);
                        holder.seedLine.setVisibility(View.GONE);
                    }
                    holder.llSeedBox.setLayoutParams(lpLine);
                } else {
                    LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Convert.dip2px(activity, 106));
                    holder.llSeedBox.setLayoutParams(lpLine);
                }

                // 推荐度每2分为一颗整星，余1分为半星，其余为空心星
                int recommendation = article.getRecommendation();
                // Worked example: recommendation 7 gives 3 full stars, a half star at index 3 and
                // a hollow star at index 4; 0 gives five hollow stars. Values from 0 to 10 fit the
                // five views, and an odd 11 would index past the array.
                ImageView[] ivPentagrams = new ImageView[]{holder.ivPentagram1, holder.ivPentagram2, holder.ivPentagram3, holder.ivPentagram4, holder.ivPentagram5};
                for (int i = 0; i < ivPentagrams.length; i++) {
                    ivPentagrams[i].setVisibility(View.GONE);
                }
                // All five stars are hidden first so a recycled row carries no state into the
                // three passes that follow.
                for (int i = 0; i < recommendation / 2; i++) {
                    ivPentagrams[i].setVisibility(View.VISIBLE);
                    ivPentagrams[i].setImageResource(R.drawable.icon_absolute_pentagram);
                }
                if (recommendation % 2 == 1) {
                    ivPentagrams[recommendation / 2].setVisibility(View.VISIBLE);
                    ivPentagrams[recommendation / 2].setImageResource(R.drawable.icon_half_pentagram);
                }
                for (int i = (recommendation / 2 + (recommendation % 2 == 1 ? 1 : 0)); i < ivPentagrams.length; i++) {
                    ivPentagrams[i].setVisibility(View.VISIBLE);
                    ivPentagrams[i].setImageResource(R.drawable.icon_hollow_pentagram);
                }

                break;
            case 6:
                holder.llBeautyBox.setVisibility(View.VISIBLE);
                holder.llBeautyBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 6 opens WorkDetailsActivity for the block's work id with request
                        // code 3.
                        activity.startActivityForResult(WorkDetailsActivity.newInstance(activity, article.getWorkId()), 3);

                    }
                });
                // The work photo is reloaded unless the cover's tag already equals the block's
                // picture value.
                if (holder.ivBeautyCover.getTag() == null || !article.getPicture().equals(holder.ivBeautyCover.getTag())) {
                    imageLoader.displayImage(article.getWorkPhoto(), new ImageViewAware(holder.ivBeautyCover, false));
                }

                holder.tvBeautyName.setText(article.getWorkName());
                holder.tvOriginalPrice.setText(String.format(activity.getString(R.string.beauty_price), String.valueOf(article.getWorkCost())));

                // With a current price of 0 only the original price shows, in red and without a
                // strike-through; otherwise the current price shows and the original is struck
                // through in gray.
                if (article.getWorkPrice() == 0) { //现价为0时
                    holder.tvDiscountPrice.setVisibility(View.GONE);
                    // Resetting the paint flags removes the strike-through that an earlier bind of
                    // this recycled row may have set.
                    holder.tvOriginalPrice.getPaint().setFlags(0);
                    holder.tvOriginalPrice.setTextColor(ActivityCompat.getColor(activity, R.color.theme_red));
                } else {
                    holder.tvDiscountPrice.setVisibility(View.VISIBLE);
                    String formatPrice = String.format(activity.getString(R.string.beauty_price), String.valueOf(article.getWorkPrice()));
                    holder.tvDiscountPrice.setText(formatPrice);
                    holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvOriginalPrice.setTextColor(ActivityCompat.getColor(activity, R.color.font_dimgray));
                }

                holder.tvBeautyCount.setText(String.format(activity.getString(R.string.collect_beauty_count), article.getCollectNum()));

                holder.llCollectedBeauty.setVisibility(View.VISIBLE);
                // workIsCollected 0 shows the collect label in green; any other value shows the
                // already-collected label in white.
                if (article.getWorkIsCollected() == 0) {
                    holder.tvBeautyCollection.setText(activity.getResources().getString(R.string.work_details_collection));
                    holder.tvBeautyCollection.setTextColor(ContextCompat.getColor(activity, R.color.theme_green));
                    holder.tvBeautyCollection.setBackgroundResource(R.drawable.bg_dresser_follow);
                } else {
                    holder.tvBeautyCollection.setText(activity.getResources().getString(R.string.work_details_already_collected));
                    holder.tvBeautyCollection.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    holder.tvBeautyCollection.setBackgroundResource(R.drawable.bg_dresser_unfollow);
                }

                holder.tvBeautyCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the seed card, this passes the action to perform: true means
                        // collect, because the work is not collected yet.
                        onCollectBeautyListener.collect(article.getWorkId(), article.getWorkIsCollected() == 0, position);
                    }
                });

                if (position == getArticleCount()) {
                    holder.beautyLine.setVisibility(View.GONE);
                } else {
                    holder.beautyLine.setVisibility(View.VISIBLE);
                }


                // Same next-row rule as the seed card, but there is no else branch, so on the last
                // article row the box keeps whatever layout params it already had.
                if ((position + 1) <= getArticleCount() && (position + 1) <= data.size()) {
                    LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Convert.dip2px(activity, 106));
                    if (((NGArticlesDetails) data.get(position + 1)).getArticle().getType() != 3 && ((NGArticlesDetails) data.get(position + 1)).getArticle().getType() != 5 && ((NGArticlesDetails) data.get(position + 1)).getArticle().getType() != 6) { //下一个为文章详情
                        lpLine.setMargins(0, 0, 0, Convert.dip2px(activity, 12));
                        holder.beautyLine.setVisibility(View.VISIBLE);
                    } else {
                        lpLine.setMargins(0, 0, 0, 0);
                        holder.beautyLine.setVisibility(View.GONE);
                    }
                    holder.llBeautyBox.setLayoutParams(lpLine);
                }

                break;
        }

        return convertView;
    }

    private View getLike(int position, View convertView, ViewGroup parent) {
        LikeViewHolder holder;
        if (convertView == null) {
            holder = new LikeViewHolder();
            convertView = inflater.inflate(R.layout.list_item_articles_like, parent, false);
            holder.llFooter = (LinearLayout) convertView.findViewById(R.id.ll_article_footer);
            holder.llLikesCount = (LinearLayout) convertView.findViewById(R.id.ll_articles_likes_count_box);
            holder.llLikes = (LinearLayout) convertView.findViewById(R.id.ll_articles_likes_box);
            holder.tvLikeCount = (TextView) convertView.findViewById(R.id.tv_articles_like_count);
            convertView.setTag(holder);
        } else {
            holder = (LikeViewHolder) convertView.getTag();
        }

        // The likes row reads the lovers list and count from the article detail model carried by
        // the item.
        final ArticlesPostDetailModel.Data detailsModel = ((NGArticlesLikesDetails) data.get(position)).getData();
        // With no lovers the whole count and avatar area is hidden; the avatars are only rebuilt
        // when there is at least one.
        if (detailsModel.getLovers().isEmpty()) {
            holder.llLikesCount.setVisibility(View.GONE);
        } else {
            holder.llLikesCount.setVisibility(View.VISIBLE);
            holder.tvLikeCount.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.lover_count), detailsModel.getLoverCount())));
            holder.llLikes.removeAllViews();
            // Each avatar takes 36dp plus a 5dp right margin, 41dp in all. On a 360dp-wide screen
            // (360-30)/41 is 8, minus one leaves 7 avatars, and the spare slot holds the "more"
            // tile added below.
            for (int i = 0; i < ((Convert.px2dip(activity, width) - 30) / 41 - 1) && i < detailsModel.getLovers().size(); i++) {
                final CircleImageView circleImageView = (CircleImageView) inflater.inflate(R.layout.work_details_circleimageview, null);
                String url = detailsModel.getLovers().get(i).getLoverProfile();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Convert.dip2px(activity, 36), Convert.dip2px(activity, 36));
                params.setMargins(0, 0, Convert.dip2px(activity, 5), 0);
                circleImageView.setLayoutParams(params);
                final int index = i;
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lover's id is cast from long to int before it reaches the listener,
                        // so ids beyond the int range wrap.
                        onJumpUserHomePageListener.jump((int) detailsModel.getLovers().get(index).getLoverUserId());
                    }
                });
                imageLoader.displayImage(url, circleImageView);
                holder.llLikes.addView(circleImageView);
            }
            // The "more" tile is added only when there are more lovers than avatar slots; it shows
            // a background image and no count text.
            if (detailsModel.getLovers().size() > ((Convert.px2dip(activity, width) - 30) / 41 - 1)) {
                TextView tvMoreLoverNum = new TextView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Convert.dip2px(activity, 36), Convert.dip2px(activity, 36));
                tvMoreLoverNum.setLayoutParams(params);
                tvMoreLoverNum.setBackgroundResource(R.drawable.icon_like_green_more);
                tvMoreLoverNum.setGravity(Gravity.CENTER);
                holder.llLikes.addView(tvMoreLoverNum);
            }
        }


        return convertView;
    }

    private View getArticleHeader(int position, View convertView, ViewGroup parent) {
        ArticleHeaderViewHolder holder;
        if (convertView == null) {
            holder = new ArticleHeaderViewHolder();
            convertView = inflater.inflate(R.layout.list_item_articles_header, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_articles_details_title);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_articles_details_header);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_articles_details_username);
            holder.userRole = (TextView) convertView.findViewById(R.id.tv_articles_details_userrote);
            holder.tvViewNum = (TextView) convertView.findViewById(R.id.tv_articles_details_view_num);
            holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tv_articles_details_comment_num);
            holder.createDate = (TextView) convertView.findViewById(R.id.tv_articles_details_create_date);
            holder.lllabels = (LinearLayout) convertView.findViewById(R.id.ll_articles_labels_box);
            holder.tvLabel1 = (TextView) convertView.findViewById(R.id.tv_articles_label1);
            holder.tvLabel2 = (TextView) convertView.findViewById(R.id.tv_articles_label2);
            holder.tvLabel3 = (TextView) convertView.findViewById(R.id.tv_articles_label3);
            convertView.setTag(holder);
        } else {
            holder = (ArticleHeaderViewHolder) convertView.getTag();
        }
        // The header reads its title, author, counters, date and labels from the article detail
        // model held by the item.
        final NGArticleHeader item = (NGArticleHeader) data.get(position);
        final ArticlesPostDetailModel.Data details = item.getArticleDetails();

        holder.tvTitle.setText(details.getTitle());
        String assemblePicUrl = Utils.assembleThumbUrl(details.getUserProfile(), 200, 200);
        imageLoader.displayImage(assemblePicUrl, holder.ivHead);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJumpUserHomePageListener.jump((int) details.getCreateUserId());
            }
        });
        holder.userName.setText(details.getUserName());
        holder.userRole.setText(details.getUserRole());
        // Counts above 9999 are put through the view_number format string; 9999 and below show the
        // plain number. The comment count below follows the same rule.
        if (details.getViewNum() > 9999) {
            holder.tvViewNum.setText(String.format(activity.getString(R.string.view_number), String.valueOf(details.getViewNum())));
        } else {
            holder.tvViewNum.setText(String.valueOf(details.getViewNum()));
        }

        if (details.getCommentNum() > 9999) {
            holder.tvCommentNum.setText(String.format(activity.getString(R.string.view_number), String.valueOf(details.getCommentNum())));
        } else {
            holder.tvCommentNum.setText(String.valueOf(details.getCommentNum()));
        }
        // The creation time is turned into display text by TimeUtils.parseDateString.
        holder.createDate.setText(TimeUtils.parseDateString(details.getCreateTime()));

        TextView[] labels = new TextView[]{holder.tvLabel1, holder.tvLabel2, holder.tvLabel3};
        // With no labels the box is hidden; otherwise up to three labels are shown, and any beyond
        // the third are dropped.
        if (item.getArticleDetails().getLabels().isEmpty()) {
            holder.lllabels.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < item.getArticleDetails().getLabels().size() && i < 3; i++) {
                labels[i].setText(item.getArticleDetails().getLabels().get(i));
                labels[i].setVisibility(View.VISIBLE);
                final int labelId = i;
                labels[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host activity must be an ArticlesDetailsActivity, or this cast
                        // throws ClassCastException when a label is tapped; the label list opens
                        // with the arguments -1 and 0.
                        Intent intent = PostColumnAndLabelListActivity.newInstance((ArticlesDetailsActivity) activity, item.getArticleDetails().getLabels().get(labelId), -1, 0);
                        activity.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    private boolean gifCached(String url) {
        // A GIF counts as cached once DatabaseHelper holds an entry for its URL, which LoadGifTask
        // writes only after a download completes.
        return DatabaseHelper.getDatabaseHelper().gifExist(url);
    }


    private String getGifPath(final String url) {
        // Looks up the file path that LoadGifTask stored for this URL.
        return DatabaseHelper.getDatabaseHelper().getGifLocalPath(url);
    }

    private void showGif(File gif, GifImageView gifImageView, int position) {
        // If the file cannot be decoded, drawable stays null and the view is cleared, but the size
        // is still worked out from the file below.
        GifDrawable drawable = null;
        try {
            drawable = new GifDrawable(gif);
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifImageView.setImageDrawable(drawable);

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读取图片尺寸，不解码像素
        newOpts.inJustDecodeBounds = true;
        // Reads only the image dimensions from the file, without decoding pixels, to size the
        // view.
        BitmapFactory.decodeFile(gif.getAbsolutePath(), newOpts);

        newOpts.inJustDecodeBounds = false;
        float w = newOpts.outWidth;
        float h = newOpts.outHeight;
        // Scaled to the screen width like plain pictures: a 240x180 GIF on a 1080px screen gives
        // ratio 4.5 and a height of 810px.
        float ratio = width / w;
        float height = h * ratio;
        LinearLayout.LayoutParams lpCover = new LinearLayout.LayoutParams((int) width, (int) height);
        // position is the GIF's own row: the one just bound, or the row LoadGifTask last served.
        if (position + 1 <= getArticleCount() && position + 1 <= data.size()) {
            if (((NGArticlesDetails) data.get(position + 1)).getArticle().getType() != 5) {
                lpCover.setMargins(0, 0, 0, Convert.dip2px(activity, 12));
            } else {
                lpCover.setMargins(0, 0, 0, 0);
            }
        }
        gifImageView.setLayoutParams(lpCover);
    }


    /**
     * Downloads one GIF on a background thread, stores it in the external cache directory and
     * records its path in DatabaseHelper, then shows it in its current target view on the main
     * thread. ivCover and rowPosition are reassigned by getArticle while the task runs, so the
     * result lands on the view bound last.
     */
    class LoadGifTask extends AsyncTask<Void, Void, File> {
        /**
         * Copy buffer of 10240 bytes used for each read from the network stream.
         */
        private static final int BUFFER_SIZE = 10240;
        private String downloadUrl;

        /**
         * Target view and row for the result; onPostExecute reads them on the main thread, where
         * getArticle also writes them.
         */
        private GifImageView ivCover;
        private int rowPosition;

        public LoadGifTask(String url, GifImageView ivCover) {
            this.downloadUrl = url;
            this.ivCover = ivCover;
        }


        @Override
        protected File doInBackground(Void... params) {
            String cacheDirectory = FileOperationUtils.getExternalCacheDirectory();

            // The cache file is named after the last path part of the URL, prefixed with the URL's
            // hash code, so different URLs with the same file name get separate files.
            File cache = new File(cacheDirectory, downloadUrl.hashCode() + "_" + Utils.fileNameFromPath(downloadUrl));
            FileOutputStream out = null;
            InputStream in = null;
            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                // Both the connect and read timeouts are 10 seconds; a stalled server ends the
                // task with an IOException and a null result.
                urlConnection.setConnectTimeout(10 * 1000);
                urlConnection.setReadTimeout(10 * 1000);
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("Charset", "UTF-8");
                // Because gzip and deflate are accepted, the Content-Encoding header is checked
                // below and the stream is wrapped so the file holds the decoded GIF bytes.
                urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");

                urlConnection.connect();

                in = urlConnection.getInputStream();
                String encoding = urlConnection.getContentEncoding();
                if ("gzip".equalsIgnoreCase(encoding)) {
                    in = new GZIPInputStream(in);
                } else if ("deflate".equalsIgnoreCase(encoding)) {
                    in = new InflaterInputStream(in);
                }
                // The output file is opened only after a response stream was obtained, so a failed
                // connection creates no file.
                out = new FileOutputStream(cache);

                byte[] buffer = new byte[BUFFER_SIZE];
                int byteRead = -1;
                // read returns -1 at the end of the stream; each chunk is written with the exact
                // byte count read.
                while ((byteRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, byteRead);
                }


            } catch (ProtocolException e) {
                Log.e(TAG, e.getMessage());
                return null;
            } catch (MalformedURLException e) {
                Log.e(TAG, e.getMessage());
                return null;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return null;
            } finally {

                // Both streams are closed whether the copy worked or not; a failed close returns
                // null from the finally block, which replaces any return value from the try.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                        return null;
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                        return null;
                    }
                }

            }

            // The path is recorded only after the copy and both closes succeeded, so gifCached
            // reports true only for completed downloads.
            DatabaseHelper.getDatabaseHelper().saveCache(downloadUrl, cache.getAbsolutePath());
            return cache;

        }

        @Override
        protected void onPostExecute(File gif) {
            // The entry is removed whether the task succeeded or not, so a later bind can start a
            // new task for a failed URL.
            gifTasks.remove(downloadUrl);
            // The GIF is shown only if the target view still carries this URL as its tag; if the
            // row was recycled to another picture the file stays cached and appears on the next
            // bind.
            if (gif != null && downloadUrl.equals(ivCover.getTag())) {
                showGif(gif, ivCover, rowPosition);
            }
        }
    }

    /**
     * Receives seed toggles from the type 5 card: the product id, whether it is already seeded,
     * and the row position.
     */
    public interface OnSeedListener {
        void seed(long articleId, boolean isSeed, int position);
    }

    /**
     * Receives every comment action; each call carries the row position, and deleteReply also
     * carries the reply's index within that comment.
     */
    public interface OnCommentClickListener {
        void praise(String commentId, int action, int position);

        void deleteComment(String commentId, int position);

        void deleteReply(String replyId, int position, int index);

        void replyComment(String userId, String nickName, String replyId, String commentType, String replyType, int position);

        void report(String commentId, String commentType);
    }

    /**
     * Opens a user's home page; it is called from comment avatars, like avatars and the header
     * author.
     */
    public interface OnJumpUserHomePageListener {
        void jump(int userId);
    }

    /**
     * Receives collect actions from the type 6 card, with true meaning the work should be
     * collected.
     */
    public interface OnCollectBeautyListener {
        void collect(long workId, boolean isCollect, int position);
    }

}
