/*
 * Renders each content column as a row with a background image, the column name, a horizontal
 * strip of up to six post cells and a "view more" area. getView looks up the column model and
 * passes it to getColumnListView, which reuses or inflates the row and fills its ViewHolder. It
 * then resets the strip and binds the posts, the name and the more-area. Tapping a cell opens an
 * article or video detail screen chosen by post type. Tapping the name, the background or the
 * more-area opens the column type list for that column.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ColumnListModel;
import cn.com.zallazo.nguser.ui.activity.ColumnTypeListActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.ColumnListFragment;
import cn.com.zallazo.nguser.ui.widget.ReboundHorizontalScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ColumnListAdapter extends BaseAdapter {
    public static final String TAG = ColumnListAdapter.class.getSimpleName();

    private ColumnListFragment fragment;
    private Activity ctx;
    private List<ColumnListModel.ColumnModel> list;
    private ImageLoader loader;
    private DisplayImageOptions options;


    public ColumnListAdapter(ColumnListFragment fragment, List<ColumnListModel.ColumnModel> list) {
        super();
        this.fragment = fragment;
        this.ctx = fragment.getActivity();
        this.list = list;
        this.loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
    }

    /**
     * Swaps the backing list without redrawing; the caller has to call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<ColumnListModel.ColumnModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; unlike the seed adapter, there is no null check here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ColumnListModel.ColumnModel model = list.get(position);
        return getColumnListView(convertView, model);
    }

    private View getColumnListView(View convertView, final ColumnListModel.ColumnModel model) {
        ViewHolder holder;
        // The first bind of a row inflates the layout without a parent and caches its many child
        // views. Later binds read them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.list_item_column, null);
            holder.ivPostBg = (ImageView) convertView.findViewById(R.id.iv_column_post_bg);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_column_type);
            holder.hscrollView = (ReboundHorizontalScrollView) convertView.findViewById(R.id.horizontal_column_scrollview);
            holder.flCell1 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell1);
            holder.flCell2 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell2);
            holder.flCell3 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell3);
            holder.flCell4 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell4);
            holder.flCell5 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell5);
            holder.flCell6 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell6);

            holder.ivSmallPic1 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic1);
            holder.ivSmallPic2 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic2);
            holder.ivSmallPic3 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic3);
            holder.ivSmallPic4 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic4);
            holder.ivSmallPic5 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic5);
            holder.ivSmallPic6 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic6);

            holder.ivMedia1 = (ImageView) convertView.findViewById(R.id.iv_column_media1);
            holder.ivMedia2 = (ImageView) convertView.findViewById(R.id.iv_column_media2);
            holder.ivMedia3 = (ImageView) convertView.findViewById(R.id.iv_column_media3);
            holder.ivMedia4 = (ImageView) convertView.findViewById(R.id.iv_column_media4);
            holder.ivMedia5 = (ImageView) convertView.findViewById(R.id.iv_column_media5);
            holder.ivMedia6 = (ImageView) convertView.findViewById(R.id.iv_column_media6);

            holder.llViewMore = (LinearLayout) convertView.findViewById(R.id.ll_column_view_more_click);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_column_view_more);
            holder.placeHolder = convertView.findViewById(R.id.column_place_holder);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Groups the six cell, picture and media views into parallel arrays, so post i binds to
        // slot i across all three.
        final FrameLayout[] cells = {holder.flCell1, holder.flCell2, holder.flCell3, holder.flCell4, holder.flCell5, holder.flCell6};
        ImageView[] ivPics = {holder.ivSmallPic1, holder.ivSmallPic2, holder.ivSmallPic3, holder.ivSmallPic4, holder.ivSmallPic5, holder.ivSmallPic6};
        ImageView[] ivMedias = {holder.ivMedia1, holder.ivMedia2, holder.ivMedia3, holder.ivMedia4, holder.ivMedia5, holder.ivMedia6};

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // A recycled row keeps the horizontal offset it had for its earlier column, so the strip
        // is reset on every bind.
        holder.hscrollView.scrollTo(0, 0); // scroll to left every time

        List<ColumnListModel.ColumnModel.PostsModel> posts = model.getPosts();
        // All cells are hidden first, so a recycled row that showed more posts does not leave
        // stale cells visible.
        for (FrameLayout cell : cells) cell.setVisibility(View.GONE);
        // Caps the shown posts at six. For example, 9 posts show cells 1–6, while 2 posts show
        // cells 1–2 and leave cells 3–6 hidden.
        int count = posts.size() >= 6 ? 6 : posts.size();

        for (int i = 0; i < count; i++) {
            final ColumnListModel.ColumnModel.PostsModel post = posts.get(i);
            cells[i].setVisibility(View.VISIBLE);

            // Each cell gets a fresh listener that captures this post, because the cell may have
            // served another post before.
            cells[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The post's type decides which detail screen opens: type 1 opens the article
                    // screen and type 2 opens the video screen, both keyed by the post id.
                    int postType = post.getPostType();
                    Intent data = null;
                    switch (postType) {
                        case 1: // 1 纯文字
                            data = ArticlesDetailsActivity.newInstance(ctx, post.getPostId(), postType);
                            break;
                        case 2: // 2 视频
                            data = VideosDetailsActivity.newInstance(ctx, post.getPostId(), postType);
                            break;
                    }
                    ctx.startActivity(data);
                }
            });

            loader.displayImage(post.getPicture(), ivPics[i]);
            // The media overlay is shown only for type 2 posts and hidden for type 1 posts.
            if (post.getPostType() == 1) {
                ivMedias[i].setVisibility(View.GONE);
            } else if (post.getPostType() == 2) {
                ivMedias[i].setVisibility(View.VISIBLE);
            }
        }

        holder.tvType.setText(model.getName());
        // The name and the background image open the same column type list, keyed by this column's
        // id and name.
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = ColumnTypeListActivity.newInstance(ctx, model.getId(), model.getName());
                ctx.startActivity(data);
            }
        });

        loader.displayImage(model.getBgimg(), holder.ivPostBg);
        holder.ivPostBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = ColumnTypeListActivity.newInstance(ctx, model.getId(), model.getName());
                ctx.startActivity(data);
            }
        });

        // A hasMore of 1 shows the "more" text and hides the placeholder; any other value does the
        // reverse. Exactly one of the two fills that slot.
        holder.tvMore.setVisibility(model.getHasMore() == 1 ? View.VISIBLE : View.GONE);
        holder.placeHolder.setVisibility(model.getHasMore() == 1 ? View.GONE : View.VISIBLE);
        // The click listener is attached whatever hasMore is, so the more-area opens the column
        // list even when the text is hidden.
        holder.llViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = ColumnTypeListActivity.newInstance(ctx, model.getId(), model.getName());
                ctx.startActivity(data);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views: the background, the name, the scroll strip, six cells each with a
     * picture and a media overlay, and the more-area views.
     */
    static class ViewHolder {
        ImageView ivPostBg;
        TextView tvType;

        ReboundHorizontalScrollView hscrollView;

        FrameLayout flCell1;
        FrameLayout flCell2;
        FrameLayout flCell3;
        FrameLayout flCell4;
        FrameLayout flCell5;
        FrameLayout flCell6;

        ImageView ivSmallPic1;
        ImageView ivSmallPic2;
        ImageView ivSmallPic3;
        ImageView ivSmallPic4;
        ImageView ivSmallPic5;
        ImageView ivSmallPic6;

        ImageView ivMedia1;
        ImageView ivMedia2;
        ImageView ivMedia3;
        ImageView ivMedia4;
        ImageView ivMedia5;
        ImageView ivMedia6;

        LinearLayout llViewMore;
        TextView tvMore;
        View placeHolder;
    }

}
