/*
 * Shows store items two per row in a list: adapter row r pairs the item at index 2r with the one
 * after it, so the row count is half the list size rounded up. getView inflates or reuses a row,
 * decides whether the right-hand slot has an item, and hands off to handleCouple, which fills both
 * slots and wires their taps. A tap goes through startPointsDetailsActivity, which logs a
 * statistics event and then opens the item's details screen. setList replaces the whole backing
 * list, and a caller has to notify the adapter afterwards for the list to redraw.
 */
package cn.com.zallazo.nguser.ui.adapter.points;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.PointsMallListModel.Data.Points;
import cn.com.zallazo.nguser.ui.activity.points.PointsProductDetailsActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsMallAdapter extends BaseAdapter {

    /**
     * Key under which the goods id goes into the statistics map sent on each tap.
     */
    private static final String KEY_GOOD_ID = "goodId";

    /**
     * Used both to read the level format strings and to start the details screen.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Flat item list in which row r shows entries 2r and 2r+1. It stays null until setList is
     * called, and getCount treats null as empty.
     */
    private List<Points> pointses;

    /**
     * Stores the list reference as given. The adapter does not refresh itself, so callers call
     * notifyDataSetChanged after swapping the list.
     */
    public void setList(List<Points> pointses) {
        this.pointses = pointses;
    }

    public PointsMallAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Counts rows, not items, as size/2 rounded up. For example, 5 items give 5/2 + 1 = 3 rows, 4
     * items give 2 rows, and a null list gives 0.
     */
    public int getCount() {
        return pointses == null ? 0 : pointses.size() % 2 == 0 ? pointses.size() / 2 : pointses.size() / 2 + 1;
    }

    public Object getItem(int position) {
        return pointses.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_points, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.llProductPoints = (LinearLayout) convertView.findViewById(R.id.ll_product_points_box);
            viewHolder.llProductPoints2 = (LinearLayout) convertView.findViewById(R.id.ll_product_points_box2);
            viewHolder.ivCover = (SimpleDraweeView) convertView.findViewById(R.id.iv_points_product_cover);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_points_product_title);
            viewHolder.tvPoints = (TextView) convertView.findViewById(R.id.tv_points_product_count);
            viewHolder.tvOriginalPoints = (TextView) convertView.findViewById(R.id.tv_points_product_discount);
            viewHolder.tvLevel = (TextView) convertView.findViewById(R.id.tv_points_product_level);

            viewHolder.ivCover2 = (SimpleDraweeView) convertView.findViewById(R.id.iv_points_product_cover2);
            viewHolder.tvTitle2 = (TextView) convertView.findViewById(R.id.tv_points_product_title2);
            viewHolder.tvPoints2 = (TextView) convertView.findViewById(R.id.tv_points_product_count2);
            viewHolder.tvOriginalPoints2 = (TextView) convertView.findViewById(R.id.tv_points_product_discount2);
            viewHolder.tvLevel2 = (TextView) convertView.findViewById(R.id.tv_points_product_level2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the last row can be half full. With 5 items, rows 0 and 1 get couple=true and show
        // indexes 0 to 3; row 2 is last and the size is odd, so couple is false and only index 4
        // is shown. With 4 items, the last row still gets true and shows indexes 2 and 3.
        final boolean lastData = (position == getCount() - 1);
        if (lastData) {
            boolean single = (pointses.size() % 2 == 0);
            handleCouple(viewHolder, position, single);
        } else {
            handleCouple(viewHolder, position, true);
        }
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout llProductPoints;
        private LinearLayout llProductPoints2;
        private SimpleDraweeView ivCover;
        private TextView tvTitle;
        private TextView tvPoints;
        private TextView tvOriginalPoints;
        private TextView tvLevel;

        private SimpleDraweeView ivCover2;
        private TextView tvTitle2;
        private TextView tvPoints2;
        private TextView tvOriginalPoints2;
        private TextView tvLevel2;
    }

    /**
     * Fills both halves of a row through the holder. Every visibility, text and listener is set
     * again on each call, because convertView may have been bound to other items before.
     */
    private void handleCouple(ViewHolder viewHolder, int position, boolean couple) {
        viewHolder.llProductPoints.setVisibility(View.VISIBLE);
        // The left slot reads index p, and when couple is true the right slot reads p + 1. That
        // index exists only because getView passes false for an odd-sized last row.
        int p = position * 2;

        final Points points = pointses.get(p);
        viewHolder.ivCover.setImageURI(Uri.parse(points.getPicture()));
        viewHolder.tvTitle.setText(points.getName());

        String sh = String.valueOf(points.getCostScore());
        viewHolder.tvPoints.setText(sh);
        // A discount flag of 1 shows the original cost with a strike-through. Any other value
        // hides it with INVISIBLE, which keeps its space in the layout.
        if (points.getIsDiscount() == 1) {
            String origincal = String.valueOf(points.getOriginCostScore());
            viewHolder.tvOriginalPoints.setVisibility(View.VISIBLE);
            viewHolder.tvOriginalPoints.setText(origincal);
            viewHolder.tvOriginalPoints.setPaintFlags(viewHolder.tvOriginalPoints.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        } else {
            viewHolder.tvOriginalPoints.setVisibility(View.INVISIBLE);
        }

        // Level 0 hides the label. Any other value below 7 is formatted with points_levels, and 7
        // or above with points_levels_peek, each with the level number filled in.
        if (points.getFitUserLevel() == 0) {
            viewHolder.tvLevel.setVisibility(View.GONE);
        } else if (points.getFitUserLevel() < 7) {
            viewHolder.tvLevel.setVisibility(View.VISIBLE);
            viewHolder.tvLevel.setText(String
                    .format(context.getResources().getString(R.string.points_levels), points.getFitUserLevel()));
        } else {
            viewHolder.tvLevel.setVisibility(View.VISIBLE);
            viewHolder.tvLevel.setText(String
                    .format(context.getResources().getString(R.string.points_levels_peek), points.getFitUserLevel()));
        }
        // The listener is replaced on every bind and captures this item, so a reused row never
        // opens an item it showed earlier.
        viewHolder.llProductPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startPointsDetailsActivity(points.getGoodsId(), points.getGoodsType());

            }
        });

        if (couple) {
            viewHolder.llProductPoints2.setVisibility(View.VISIBLE);
            final Points points1 = pointses.get(p + 1);
            viewHolder.ivCover2.setImageURI(Uri.parse(points1.getPicture()));
            viewHolder.tvTitle2.setText(points1.getName());
            viewHolder.tvPoints2.setText(String.valueOf(points1.getCostScore()));

            String sh1 = String.valueOf(points1.getCostScore());
            viewHolder.tvPoints2.setText(sh1);
            if (points1.getIsDiscount() == 1) {
                String origincal = String.valueOf(points1.getOriginCostScore());
                viewHolder.tvOriginalPoints2.setVisibility(View.VISIBLE);
                viewHolder.tvOriginalPoints2.setText(origincal);
                viewHolder.tvOriginalPoints2.setPaintFlags(viewHolder.tvOriginalPoints2.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            } else {
                viewHolder.tvOriginalPoints2.setVisibility(View.INVISIBLE);
            }

            if (points1.getFitUserLevel() == 0) {
                viewHolder.tvLevel2.setVisibility(View.GONE);
            } else if (points1.getFitUserLevel() < 7) {
                viewHolder.tvLevel2.setVisibility(View.VISIBLE);
                viewHolder.tvLevel2.setText(String
                        .format(context.getResources().getString(R.string.points_levels), points1.getFitUserLevel()));
            } else {
                viewHolder.tvLevel2.setVisibility(View.VISIBLE);
                viewHolder.tvLevel2.setText(String
                        .format(context.getResources().getString(R.string.points_levels_peek), points1.getFitUserLevel()));
            }

            viewHolder.llProductPoints2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPointsDetailsActivity(points1.getGoodsId(), points1.getGoodsType());
                }
            });
        } else {
            // INVISIBLE keeps the empty right slot's space in the row.
            viewHolder.llProductPoints2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records a statistics event carrying the goods id. It then starts the details screen built by
     * PointsProductDetailsActivity.newInstance with this id and type, passing 0L and 0 for the
     * last two arguments.
     */
    final void startPointsDetailsActivity(long goodId, int goodType) {
        Map<String, String> umeng = new HashMap<String, String>();
        umeng.put(KEY_GOOD_ID, String.valueOf(goodId));
        Utils.umengStatistic(context, "zallazo_scoreshop_goods_detail", umeng);

        context.startActivity(PointsProductDetailsActivity.newInstance(context, goodId, goodType, 0L, 0));
    }

}
