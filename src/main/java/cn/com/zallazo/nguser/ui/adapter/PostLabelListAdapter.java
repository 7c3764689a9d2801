/*
 * Lays out tagged posts two per row: row n shows the posts at list indexes 2n and 2n+1, so the row
 * count is the post count divided by two, rounded up. Each cell shows the post picture, a badge
 * for video posts and the post labels in a flow layout. Tapping a cell opens an article screen for
 * post type 1 or a video screen for type 2. The list can be replaced through updateData, and a
 * null list gives zero rows.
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
import cn.com.zallazo.nguser.gson.model.PostLabelSearchModel;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.utils.SetTextColorUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PostLabelListAdapter extends BaseAdapter {

    Activity context;
    List<PostLabelSearchModel.DataEntity> list;
    public static final String TAG = PostLabelListAdapter.class.getSimpleName();

    public PostLabelListAdapter(Activity context, List<PostLabelSearchModel.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void updateData(List<PostLabelSearchModel.DataEntity> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up: 6 posts give 3 rows, and 5 posts also give 3 rows, the last holding one post.
        return list == null ? 0 : (list.size() % 2 == 0 ? (list.size() / 2) : (list.size() / 2 + 1));
    }

    @Override
    public Object getItem(int position) {
        // Returns the post at the raw index equal to the row position, not the row's first post,
        // which sits at position * 2.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getColumnListView(position, convertView);
    }

    private View getColumnListView(int position, View convertView) {

        ViewHolder holder;
        // The first bind of a view stores its child views in a ViewHolder tag, and recycled views
        // reuse it instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_item_post_label, null);
            holder.placeHolder = convertView.findViewById(R.id.header_place_holder);
            holder.flCell1 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell1);
            holder.flCell2 = (FrameLayout) convertView.findViewById(R.id.fl_column_cell2);
            holder.ivSmallPic1 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic1);
            holder.ivSmallPic2 = (ImageView) convertView.findViewById(R.id.iv_column_small_pic2);
            holder.ivMediaType1 = (ImageView) convertView.findViewById(R.id.iv_column_media1);
            holder.ivMediaType2 = (ImageView) convertView.findViewById(R.id.iv_column_media2);
            holder.lllabels = (LinearLayout) convertView.findViewById(R.id.ll_articles_labels_box);
            holder.lllabels2 = (LinearLayout) convertView.findViewById(R.id.ll_articles_labels_box2);
            holder.flowLayout1 = (TagFlowLayout) convertView.findViewById(R.id.flow_post_label_layout1);
            holder.flowLayout2 = (TagFlowLayout) convertView.findViewById(R.id.flow_post_label_layout2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The spacer view shows only on row 0.
        holder.placeHolder.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Both cells start hidden, so a recycled row never keeps a stale second cell; handleCouple
        // shows only the cells it fills.
        holder.flCell1.setVisibility(View.INVISIBLE);
        holder.flCell2.setVisibility(View.INVISIBLE);


        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Only the last row can lack a second post, and only when the count is odd: with 5 posts,
        // row 2 is last and 5 % 2 != 0, so only index 4 is drawn.
        boolean isLast = position == getCount() - 1;
        if (isLast) {
            handleCouple(holder, position, list.size() % 2 == 0);
        } else {
            handleCouple(holder, position, true);
        }

        return convertView;
    }


    /**
     * 处理帖子的两个单元格
     *
     * @param holder
     * @param position
     * @param haveSecondItem
     */
    private void handleCouple(ViewHolder holder, int position, boolean haveSecondItem) {
        // Row 3, for example, draws the posts at indexes 6 and 7.
        int firstIndex = position * 2;
        final PostLabelSearchModel.DataEntity entity =
                list.get(firstIndex);
        holder.flCell1.setVisibility(View.VISIBLE);
        holder.flCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                int postType = list.get(firstIndex).getPostType();
                // Only types 1 and 2 build an intent; any other type leaves it null, and the tap
                // does nothing.
                switch (postType) {
                    case 1:
                        intent = ArticlesDetailsActivity.newInstance(
                                context,
                                entity.getPostId(),
                                postType
                        );
                        break;
                    case 2:
                        intent = VideosDetailsActivity.newInstance(
                                context,
                                entity.getPostId(),
                                postType
                        );
                        break;
                }
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
        ImageLoader.getInstance().displayImage(entity.getPicture(), holder.ivSmallPic1);

        // A post type of 2 marks a video, which shows the media badge over the picture.
        boolean isVideo = entity.getPostType() == 2;
        holder.ivMediaType1.setVisibility(isVideo ? View.VISIBLE : View.GONE);


        // The label box is hidden when the post has no labels; getLabels must not return null
        // here.
        if (entity.getLabels().isEmpty()) {
            holder.lllabels.setVisibility(View.GONE);
        } else {
            holder.lllabels.setVisibility(View.VISIBLE);

            // Each bind sets a new TagAdapter, which inflates one TextView per label and styles it
            // through SetTextColorUtils.par.
            holder.flowLayout1.setAdapter(new TagAdapter<String>(entity.getLabels()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    //转为view
                    TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.tv, holder.flowLayout1, false);
                    SetTextColorUtils.par(context,tv,s);

                    return tv;
                }
            });

        }

        // Second cell: same binding as the first, for the post at firstIndex + 1.
        if (haveSecondItem) {
            final PostLabelSearchModel.DataEntity entity1 =
                    list.get(firstIndex + 1);
            holder.flCell2.setVisibility(View.VISIBLE);
            holder.flCell2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    int postType = entity1.getPostType();
                    switch (postType) {
                        case 1:
                            intent = ArticlesDetailsActivity.newInstance(
                                    context,
                                    entity1.getPostId(),
                                    postType
                            );
                            break;
                        case 2:
                            intent = VideosDetailsActivity.newInstance(
                                    context,
                                    entity1.getPostId(),
                                    postType
                            );
                            break;
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            });
            ImageLoader.getInstance().displayImage(entity1.getPicture(), holder.ivSmallPic2);

            isVideo = entity1.getPostType() == 2;
            holder.ivMediaType2.setVisibility(isVideo ? View.VISIBLE : View.GONE);

            if (entity1.getLabels().isEmpty()) {
                holder.lllabels2.setVisibility(View.GONE);
            } else {
                holder.lllabels2.setVisibility(View.VISIBLE);

                holder.flowLayout2.setAdapter(new TagAdapter<String>(entity1.getLabels()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        //转为view
                        TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.tv, holder.flowLayout2, false);
                        SetTextColorUtils.par(context,tv,s);

                        return tv;
                    }
                });

            }
        } else {
            // With no second post, its label box and badge are hidden, so values from a recycled
            // row don't linger; the cell itself stays hidden from getColumnListView.
            holder.lllabels2.setVisibility(View.GONE);
            holder.ivMediaType2.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the views of both cells of one row, so rebinding a recycled row needs no lookups.
     */
    static class ViewHolder {
        private View placeHolder;
        private FrameLayout flCell1;
        private FrameLayout flCell2;
        private ImageView ivSmallPic1;
        private ImageView ivSmallPic2;
        private ImageView ivMediaType1;
        private ImageView ivMediaType2;
        private LinearLayout lllabels;
        private LinearLayout lllabels2;
        TagFlowLayout flowLayout1;
        TagFlowLayout flowLayout2;


    }
}
