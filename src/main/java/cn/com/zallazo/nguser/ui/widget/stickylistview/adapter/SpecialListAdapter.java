/*
 * Supplies the rows of a special's list to a ListView. An entity holding a look becomes a card; an
 * entity without one becomes a placeholder row of the entity's height. Cards show like and booking
 * counts, a description, cover and decoration images, and the price. A discounted look shows its
 * old price struck through beside the new one; other looks show the plain price alone. setData
 * swaps the list and triggers a rebind.
 */
package cn.com.zallazo.nguser.ui.widget.stickylistview.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListBySpecialModel;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.stickylistview.model.SpecialItemEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The looks of a special under its header and filter bar. Tapping a look opens its detail; the
 * placeholder row only fills the screen.
 */
public class SpecialListAdapter extends BaseAdapter {

    private final Context ctx;
    private List<SpecialItemEntity> data;
    private final ImageLoader loader = ImageLoader.getInstance();

    public SpecialListAdapter(Context ctx, List<SpecialItemEntity> data) {
        this.ctx = ctx;
        this.data = data;
    }

    public void setData(List<SpecialItemEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialItemEntity entity = data.get(position);
        final BeautyListBySpecialModel.Special special = entity.getSpecial();
        // A null look marks the placeholder entity built from a height.
        if (special == null) {
            View empty = View.inflate(ctx, R.layout.list_item_special_empty, null);
            // The placeholder takes its height from the entity, so the list can be filled to a
            // chosen height.
            empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, entity.getNoDataHeight()));
            return empty;
        }
        // A fresh view is inflated on every call and convertView is not reused, so the paint flags
        // and visibility changes below always start from the layout's defaults.
        View itemView = View.inflate(ctx, R.layout.beauty_list_by_special_item, null);
        ((TextView) itemView.findViewById(R.id.tv_like_count))
                .setText(String.format(ctx.getString(R.string.beauty_item_like_count), special.getLikeNum()));
        ((TextView) itemView.findViewById(R.id.tv_reservation_count))
                .setText(String.format(ctx.getString(R.string.beauty_item_reservation_count), special.getResNum()));
        ((TextView) itemView.findViewById(R.id.tv_desc)).setText(special.getContent());
        loader.displayImage(special.getCover(), (ImageView) itemView.findViewById(R.id.iv_cover));
        loader.displayImage(special.getOrnament(), (ImageView) itemView.findViewById(R.id.iv_decoration));
        TextView tvCost = (TextView) itemView.findViewById(R.id.tv_cost);
        TextView tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
        ImageView ivDiscountMark = (ImageView) itemView.findViewById(R.id.iv_discount_mark);
        // intValue drops any fraction, so a cost of 99.9 shows as 99.
        String costStr = String.format(ctx.getString(R.string.special_item_cost), special.getCost().intValue());
        // The two-price layout is used only when the flag is 1 and discount data is present;
        // otherwise the single price goes in the discount field.
        if (special.getHasDiscount() == 1 && special.getDiscount() != null) {
            tvCost.setText(costStr);
            // Adds the strike-through flag while keeping the existing paint flags.
            tvCost.setPaintFlags(tvCost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvDiscount.setText(String.format(ctx.getString(R.string.special_item_cost),
                    special.getDiscount().getCost().intValue()));
            loader.displayImage(special.getDiscount().getIcon(), ivDiscountMark);
        } else {
            // INVISIBLE rather than GONE, so the card's layout keeps its shape.
            tvCost.setVisibility(View.INVISIBLE);
            tvDiscount.setText(costStr);
            ivDiscountMark.setVisibility(View.INVISIBLE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, WorkDetailsActivity.class);
                // The detail screen gets the look's work id as an int under the key "workId".
                intent.putExtra("workId", (int) special.getWorkId());
                ctx.startActivity(intent);
            }
        });
        return itemView;
    }
}
