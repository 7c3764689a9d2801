/*
 * Binds looks to rows that show cover, ornament, description, like and reservation counts and
 * price, and keeps a multi-selection of their work ids for manage mode. startManageMode reveals a
 * check mark on each row. Tapping the mark toggles that look's id in the selected list, and the
 * listener hears only when the list goes from empty to non-empty or back. cancelManageMode hides
 * the marks and clears the selection. Every change ends in notifyDataSetChanged, so rows redraw
 * with their checked state.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.ui.activity.me.MyCollectionActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks of one make-up type, or the user's collected looks. In manage mode each row shows a check
 * mark; tapping it selects or unselects the look, and the listener hears when the selection turns
 * non-empty or empty.
 */
public class GuiseTypeListAdapter extends BaseAdapter {

    private final Context ctx;
    /**
     * Null when the one-argument constructor is used; each call on it is guarded.
     */
    private final MyCollectionActivity.OnItemSelected listener;
    private final ImageLoader loader = ImageLoader.getInstance();
    private List<BeautyListByTypeModel.Beauty> beauties = new ArrayList<>();
    /**
     * Holds work ids rather than positions, so a selection stays with the same look when
     * updateDataSet replaces the rows.
     */
    private final ArrayList<Long> selected = new ArrayList<>();
    private boolean manageMode;

    public GuiseTypeListAdapter(Context ctx) {
        this(ctx, null);
    }

    public GuiseTypeListAdapter(Context ctx, MyCollectionActivity.OnItemSelected listener) {
        this.ctx = ctx;
        this.listener = listener;
    }

    public void updateDataSet(List<BeautyListByTypeModel.Beauty> beauties) {
        this.beauties = beauties;
        notifyDataSetChanged();
    }

    public void startManageMode() {
        manageMode = true;
        notifyDataSetChanged();
    }

    public void cancelManageMode() {
        manageMode = false;
        clearSelections();
    }

    /**
     * Returns the adapter's own list, not a copy, so what the caller holds keeps changing with
     * later taps and clears.
     */
    public ArrayList<Long> getSelectedBeauties() {
        return selected;
    }

    public void clearSelections() {
        selected.clear();
        if (listener != null) {
            // Called even when nothing was selected, so the listener may hear two unselects in a
            // row.
            listener.OnItemUnselected();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beauties == null ? 0 : beauties.size();
    }

    @Override
    public Object getItem(int position) {
        return beauties.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.list_item_beauty, parent, false);
        }
        final BeautyListByTypeModel.Beauty beauty = beauties.get(position);
        loader.displayImage(beauty.getCover(), (ImageView) convertView.findViewById(R.id.iv_bti_cover));
        loader.displayImage(beauty.getOrnament(), (ImageView) convertView.findViewById(R.id.iv_bti_decoration));
        ((TextView) convertView.findViewById(R.id.tv_bti_desc)).setText(beauty.getContent());
        ((TextView) convertView.findViewById(R.id.tv_bti_like_count))
                .setText(String.format(ctx.getString(R.string.bi_like_count), beauty.getLikeNum()));
        ((TextView) convertView.findViewById(R.id.tv_bti_reservation_count))
                .setText(String.format(ctx.getString(R.string.bi_reservation_count), beauty.getResNum()));
        TextView tvCost = (TextView) convertView.findViewById(R.id.tv_bti_cost);
        TextView tvDiscount = (TextView) convertView.findViewById(R.id.tv_bti_discount);
        ImageView ivDiscountMark = (ImageView) convertView.findViewById(R.id.iv_discount_mark);
        // intValue cuts the price to its whole part, so a cost of 99.9 shows as 99 in the
        // price_chinese_tags format.
        String cost = String.format(ctx.getString(R.string.price_chinese_tags), beauty.getCost().intValue());
        // A discount shows only when the flag equals 1 and a discount object is present. Then the
        // full price is struck through, the discounted price fills tvDiscount and the discount's
        // icon is loaded.
        if (beauty.getHasDiscount() == 1 && beauty.getDiscount() != null) {
            tvCost.setVisibility(View.VISIBLE);
            tvCost.setText(cost);
            tvCost.setPaintFlags(tvCost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvDiscount.setText(String.format(ctx.getString(R.string.price_chinese_tags),
                    beauty.getDiscount().getCost().intValue()));
            ivDiscountMark.setVisibility(View.VISIBLE);
            loader.displayImage(beauty.getDiscount().getIcon(), ivDiscountMark);
        } else {
            tvCost.setVisibility(View.INVISIBLE);
            // Without a discount the plain price goes into the discount field, and the struck view
            // is made INVISIBLE, which keeps its space in the layout.
            tvDiscount.setText(cost);
            ivDiscountMark.setVisibility(View.INVISIBLE);
        }
        final ImageView ivSelect = (ImageView) convertView.findViewById(R.id.iv_bti_select);
        ivSelect.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // The check state is read from the selection on each bind, because a recycled row still
        // shows the previous look's mark.
        ivSelect.setImageResource(selected.contains(beauty.getWorkId())
                ? R.drawable.icon_multi_selection_checked : R.drawable.icon_multi_selection_unchecked);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wasEmpty = selected.isEmpty();
                // remove returns false when the id was absent, so one tap adds an absent id or
                // removes a present one.
                if (!selected.remove(beauty.getWorkId())) {
                    selected.add(beauty.getWorkId());
                }
                // Comparing with wasEmpty lets only the first selection and the removal of the
                // last one reach the listener. For example, tapping A then B gives one
                // OnItemSelected, and tapping both again gives one OnItemUnselected.
                if (listener != null && wasEmpty != selected.isEmpty()) {
                    if (selected.isEmpty()) {
                        listener.OnItemUnselected();
                    } else {
                        listener.OnItemSelected();
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
