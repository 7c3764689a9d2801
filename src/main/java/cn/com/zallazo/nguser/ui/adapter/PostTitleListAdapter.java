/*
 * Lays out a flat list of post search results two to a row. getCount turns the entry count into a
 * row count, and getView passes each row to getColumnListView. That method recycles a ViewHolder,
 * resets the row and hands the cell filling to handleCouple. Each filled cell loads its picture
 * through the shared ImageLoader and shows a media badge only for post type 2. Tapping a cell
 * opens an article screen for type 1 or a video screen for type 2, passing the post id and type.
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

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.PostTitleSearchModel;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PostTitleListAdapter extends BaseAdapter {
    public static final String TAG = ColumnTypeListAdapter.class.getSimpleName();

    private Activity context;

    /**
     * Flat entry list rather than one item per row: row r draws entries 2r and 2r+1. It is
     * replaced as a whole by updateData.
     */
    private List<PostTitleSearchModel.DataEntity> list;

    private ImageLoader loader;
    private DisplayImageOptions options;

    public PostTitleListAdapter(Activity context, List<PostTitleSearchModel.DataEntity> list) {
        this.context = context;
        this.list = list;

        this.loader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(10)).build();
    }

    /**
     * Swaps in the new list and asks the attached view to re-query getCount and redraw; a null
     * list yields zero rows.
     */
    public void updateData(List<PostTitleSearchModel.DataEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count is the entry count halved and rounded up: 4 entries give 2 rows, and 5 entries
        // give 3 rows (5 / 2 = 2, plus 1 for the leftover entry).
        return list == null ? 0 : list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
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
        PostTitleSearchModel.DataEntity model = list.get(position);

        return getColumnListView(position, convertView, model);
    }

    /**
     * Reuses the ViewHolder stored as the tag of a recycled row view, so the findViewById calls
     * run only once per inflated row.
     */
    private View getColumnListView(int position, View convertView, PostTitleSearchModel.DataEntity model) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_item_column_type, null);
            viewHolder.placeHolder = convertView.findViewById(R.id.header_place_holder);
            viewHolder.flCell1 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell1);
            viewHolder.flCell2 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell2);
            viewHolder.ivSmallPic1 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic1);
            viewHolder.ivSmallPic2 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic2);
            viewHolder.ivMediaType1 = (ImageView) convertView.findViewById(R.id.iv_column_media1);
            viewHolder.ivMediaType2 = (ImageView) convertView.findViewById(R.id.iv_column_media2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the header place holder; the GONE branch is needed because a
        // recycled first-row view can come back for another position.
        viewHolder.placeHolder.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Both cells start hidden on every bind so a recycled row never shows a stale second cell;
        // handleCouple shows again only the cells it fills.
        viewHolder.flCell1.setVisibility(View.INVISIBLE);
        viewHolder.flCell2.setVisibility(View.INVISIBLE);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Only the last row can hold a single entry, and only when the entry count is odd. With 5
        // entries the last row is position 2, and 5 % 2 != 0, so isCouple is false and only entry
        // 4 is drawn.
        boolean isLastRow = position == getCount() - 1;
        if (isLastRow) {
            handleCouple(viewHolder, position, list.size() % 2 == 0);
        } else {
            handleCouple(viewHolder, position, true);
        }

        return convertView;
    }

    /**
     * Fills one row: entry position*2 always goes into cell 1, and entry position*2+1 goes into
     * cell 2 only when isCouple is true. For example, row 1 shows entries 2 and 3.
     */
    private void handleCouple(final ViewHolder viewHolder, int position, boolean isCouple) {
        // 第一格;
        final int realPosition = position * 2;
        final PostTitleSearchModel.DataEntity entity1 = list.get(realPosition);
        viewHolder.flCell1.setVisibility(View.VISIBLE);
        // The listener is set again on every bind, so a recycled cell opens the post of the row it
        // now shows.
        viewHolder.flCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int postType = list.get(realPosition).getPostType();
                Intent detailsIntent = null;
                // Type 1 leads to the article details screen and type 2 to the video details
                // screen.
                switch (postType) {
                    case 1:
                        detailsIntent = ArticlesDetailsActivity.newInstance(context, entity1.getPostId(), postType);
                        break;
                    case 2:
                        detailsIntent = VideosDetailsActivity.newInstance(context, entity1.getPostId(), postType);
                        break;
                }
                context.startActivity(detailsIntent);
            }
        });
        loader.displayImage(entity1.getPicture(), viewHolder.ivSmallPic1);
        viewHolder.ivMediaType1.setVisibility(entity1.getPostType() == 2 ? View.VISIBLE : View.GONE);
        // 第二格;
        if (!isCouple) {
            viewHolder.ivMediaType2.setVisibility(View.GONE);
            return;
        }

        final int realPositionPlus = position * 2 + 1;
        final PostTitleSearchModel.DataEntity entity2 = list.get(realPositionPlus);
        viewHolder.flCell2.setVisibility(View.VISIBLE);
        viewHolder.flCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int postType = entity2.getPostType();
                Intent detailsIntent = null;
                switch (postType) {
                    case 1:
                        detailsIntent = ArticlesDetailsActivity.newInstance(context, entity2.getPostId(), postType);
                        break;
                    case 2:
                        detailsIntent = VideosDetailsActivity.newInstance(context, entity2.getPostId(), postType);
                        break;
                }
                context.startActivity(detailsIntent);
            }
        });
        loader.displayImage(entity2.getPicture(), viewHolder.ivSmallPic2);
        viewHolder.ivMediaType2.setVisibility(entity2.getPostType() == 2 ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder {
        FrameLayout flCell1, flCell2;
        ImageView ivSmallPic1, ivSmallPic2;
        ImageView ivMediaType1, ivMediaType2;
        View placeHolder;
    }
}
