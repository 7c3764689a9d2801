/*
 * Shows received comments, each row with the commenter's avatar, name, the commented post's title,
 * a time label, the comment text and the text it replied to, both run through expression spans.
 * updateDataSet swaps in the row list and redraws. getView fills a recycled or newly inflated row
 * and attaches click handlers that forward to host-supplied listeners. Only the rows at the ends
 * of the list get rounded corners, so the list reads as one card.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.PostCommentListModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.SpanUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {


    private Context ctx;
    /**
     * Starts as an empty list, so getCount is zero before updateDataSet; after that call it is the
     * caller's own list object.
     */
    private List<PostCommentListModel.Data.Messages> lists;

    public interface onTouchListener{
        void onBlankAreaTouchListener();
    }
    public interface ICommentClickListener{
        void saveComment(String replyId, String replycontent, String floor, String requestType, int p, long progId, int progType, int messageType);
        void replyComment(String replyId, String replycontent, String floor, String requestType, int p, long progId, int progType);
        void moreOperations(long commentId, long progId, int progType);
    }
    /**
     * Shares its name with the OnCommentClickListener setter below; the argument's type decides
     * which field is set.
     */
    public void setOnCommentClickListener(ICommentClickListener listener){
        this.listener = listener;
    }
    ICommentClickListener listener;

    /**
     * Receives the commenter's user id when that row's avatar is tapped.
     */
    public interface OnJumpUserHomePageListener {
        void jump(int userId);
    }

    OnJumpUserHomePageListener onJumpUserHomePageListener;

    public void setOnJumpUserHomePageListener(OnJumpUserHomePageListener listener) {
        this.onJumpUserHomePageListener = listener;
    }

    onTouchListener touchListener;

    /**
     * Taps on a row's content, reply box, comment icon and more icon all come here with the
     * tapped view and the row's position; the host decides between reply and more operations.
     */
    public interface OnCommentClickListener {
        void onCommentClick(View view, int position);
    }

    OnCommentClickListener onCommentClickListener;

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.onCommentClickListener = listener;
    }

    /** A tap on a row's profile area, outside its controls. */
    public interface TouchListener {
        void onTouch();
    }

    TouchListener onTouch;

    /**
     * Must be set before any row's profile area can be tapped, since that click handler calls this
     * listener directly.
     */
    public void setTouchListener(TouchListener touchListener) {
        this.onTouch = touchListener;
    }

    /**
     * Stores a listener of the lowercase onTouchListener type in its own field; it does not
     * replace the TouchListener set above.
     */
    public void setTouchListener(onTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public CommentListAdapter(Context ctx) {
        this.ctx = ctx;
        lists = new ArrayList<PostCommentListModel.Data.Messages>();
    }

    /**
     * Keeps the given list by reference rather than copying it, so later changes by the caller
     * appear at the next redraw. Null is not accepted, because getCount would fail on it.
     */
    public void updateDataSet(@NonNull List<PostCommentListModel.Data.Messages> rows){
        this.lists = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCommentView(position, convertView, parent);
    }

    /**
     * Position is final so each click handler can capture it. Handlers are replaced on every bind,
     * so a recycled row always reports its current position.
     */
    private View getCommentView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.list_item_comment, parent, false);
            holder = new ViewHolder();
            holder.ivUserPhoto = (CircleImageView) convertView.findViewById(R.id.iv_articles_details_user_photo);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_articles_details_username);
            holder.tvPostTitle = (TextView) convertView.findViewById(R.id.tv_comment_post_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_articles_details_time);
            holder.ivComment = (ImageView) convertView.findViewById(R.id.iv_articles_details_comment);
            holder.ivMore = (ImageView) convertView.findViewById(R.id.iv_articles_details_more);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_articles_comment_content);
            holder.tvReply = (TextView) convertView.findViewById(R.id.tv_comment_received_reply);
            holder.ll_bg_comment_box = (LinearLayout) convertView.findViewById(R.id.ll_bg_comment_box);
            holder.llReplyBox = (LinearLayout) convertView.findViewById(R.id.ll_articles_reply_box);
            holder.llProfileBox = (LinearLayout) convertView.findViewById(R.id.ll_comment_profile_box);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final PostCommentListModel.Data.Messages messages = lists.get(position);
        String s = Utils.assembleThumbUrl(messages.getProfile(), 200, 200);

        ImageLoader.getInstance().displayImage(s, holder.ivUserPhoto);
        // The host must set OnJumpUserHomePageListener before rows can be tapped, since this
        // handler calls it directly.
        holder.ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJumpUserHomePageListener.jump((int) messages.getUserId());
            }
        });
        holder.tvUserName.setText(messages.getNickName());
        holder.tvPostTitle.setText(String.format(ctx.getResources().getString(R.string.post_comment_label), messages.getPostTitle()));
        String strTime = TimeUtils.parseDateTime(messages.getReceiveTime(), messages.getSystemTime());
        holder.tvTime.setText(strTime);

        // The content, reply box, comment icon and more icon all report to the same
        // OnCommentClickListener with the tapped view, so the host tells them apart by view id.
        // That listener must be set before rows can be tapped.
        holder.tvContent.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onCommentClickListener.onCommentClick(v, position);
            }
        });


        holder.llReplyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onCommentClick(v, position);
            }
        });
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onCommentClick(v, position);
            }
        });
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onCommentClick(v, position);
            }
        });

        final String content = messages.getContent();
        SpannableString spanStr = null;

        // If building the expression span throws, the row falls back to the raw comment text and
        // the stack trace is printed.
        try {

            spanStr = SpanUtils.getExpressionSpan(ctx, content);
            holder.tvContent.setText(spanStr);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvContent.setText(content);
        }

        final String replyContent = messages.getReplyToContent();
        SpannableString spanReplyStr = null;

        // Uses the same fallback for the quoted reply text, so one bad string does not leave the
        // row half-filled.
        try {

            spanReplyStr = SpanUtils.getExpressionSpan(ctx, replyContent);
            holder.tvReply.setText(spanReplyStr);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvReply.setText(replyContent);
        }

        holder.llProfileBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouch.onTouch();
            }
        });

        // Picks the card background by position: a single row is fully rounded, the first of
        // several rounds its top, the last rounds its bottom and middle rows are plain white.
        // Example: 3 rows give top, white, bottom. Every branch sets a background because a
        // recycled row keeps its old one.
        if (position == 0 ) {
            if (getCount()==1) {
                holder.ll_bg_comment_box.setBackgroundResource(R.drawable.bg_fancy_white);
            } else {
                holder.ll_bg_comment_box.setBackgroundResource(R.drawable.bg_comment_top_radius);
            }
        } else if (position == lists.size() -1 ) {
            holder.ll_bg_comment_box.setBackgroundResource(R.drawable.bg_comment_bottom_radius);
        } else {
            holder.ll_bg_comment_box.setBackgroundColor(ctx.getResources().getColor(R.color.white));
        }

        return convertView;
    }


    /**
     * Holds the row's child views on the row's tag, so rebinding a recycled row skips
     * findViewById.
     */
    static class ViewHolder {
        private CircleImageView ivUserPhoto;
        private TextView tvUserName;
        private TextView tvPostTitle;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvReply;
        private ImageView ivComment;
        private ImageView ivMore;
        private LinearLayout ll_bg_comment_box;
        private LinearLayout llReplyBox;
        private LinearLayout llProfileBox;
    }
}
