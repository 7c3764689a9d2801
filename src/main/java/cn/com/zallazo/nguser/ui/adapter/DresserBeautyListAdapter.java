/*
 * Shows a list of beauty works in a RecyclerView. updateDataSet replaces the backing list and
 * redraws. onCreateViewHolder inflates a row whose holder caches its views and installs a click
 * handler, and onBindViewHolder fills the like and reservation counts, description, cover,
 * ornament and price. The price has two states chosen by the hasDiscount flag: a single current
 * price, or a struck-through original beside the discount price with a discount icon. Tapping a
 * row opens WorkDetailsActivity with the work ID of the entry at that row's current position, read
 * from the list the adapter holds at that moment.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DresserBeautyListAdapter extends RecyclerView.Adapter<DresserBeautyListAdapter.ViewHolder> {
    private static final String TAG = DresserBeautyListAdapter.class.getSimpleName();

    private Activity ctx;
    private List<BeautyListByTypeModel.Beauty> beautyList;
    private ImageLoader loader;

    /**
     * The list starts out null, and getItemCount reports zero until updateDataSet supplies one.
     */
    public DresserBeautyListAdapter(Activity ctx) {
        this.ctx = ctx;
        loader = ImageLoader.getInstance();
    }

    public void updateDataSet(List<BeautyListByTypeModel.Beauty> beautyList) {
        this.beautyList = beautyList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the row layout's root layout parameters are not resolved
        // against the RecyclerView.
        return new ViewHolder(View.inflate(ctx, R.layout.list_item_special, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        BeautyListByTypeModel.Beauty beauty = beautyList.get(i);
        final BeautyListByTypeModel.Beauty.Discount discount = beauty.getDiscount();
        // Both count strings come from format resources filled with the numbers, so their wording
        // lives in the string resources.
        final String likeCount = String.format(ctx.getString(R.string.special_like_count), beauty.getLikeNum());
        final String reservationCount = String.format(ctx.getString(R.string.special_res_count), beauty.getResNum());

        holder.tvLikeCount.setText(likeCount);
        holder.tvReservationCount.setText(reservationCount);
        holder.tvDesc.setText(beauty.getContent());

        String url = beauty.getCover();
        // The cover address passes through Utils.assemblePicUrl before loading, while the ornament
        // address below is loaded as given.
        url = Utils.assemblePicUrl(url);
        loader.displayImage(url, holder.ivCover);
        loader.displayImage(beauty.getOrnament(), holder.ivDecoration);
        // 原价
        holder.tvCost.setVisibility(View.INVISIBLE);
        // 现价
        holder.tvDiscount.setText(String.format(ctx.getString(R.string.order_price), beauty.getCost().intValue()));
        // 折扣图标
        holder.ivDiscountMark.setVisibility(View.INVISIBLE);
        // 有折扣时显示
        if (beauty.getHasDiscount() == 1) {
            // Reached only when hasDiscount is exactly 1; any other value keeps the plain-price
            // defaults set above. Every bind applies those defaults first, so a recycled row that
            // last showed a discount gets its visibility reset. Both prices drop any fraction
            // through intValue, e.g. 199.9 shows as 199.
            final String cost = String.format(ctx.getString(R.string.order_price), beauty.getCost().intValue());
            // discount is read only inside this branch, so it must be non-null whenever
            // hasDiscount is 1.
            final String discountCost = String.format(ctx.getString(R.string.order_price), discount.getCost().intValue());
            holder.tvCost.setVisibility(View.VISIBLE);
            // 原价
            holder.tvCost.setText(cost);
            // ORs the strike-through bit into the existing paint flags, leaving the other flags as
            // they were.
            holder.tvCost.setPaintFlags(holder.tvCost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // 现价
            holder.tvDiscount.setText(discountCost);
            holder.tvDiscount.setVisibility(View.VISIBLE);
            // 折扣图标
            holder.ivDiscountMark.setVisibility(View.VISIBLE);
            loader.displayImage(discount.getIcon(), holder.ivDiscountMark);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return beautyList == null || beautyList.isEmpty() ? 0 : beautyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        ImageView ivDiscountMark;
        ImageView ivDecoration;
        TextView tvLikeCount;
        TextView tvReservationCount;
        TextView tvDesc;
        TextView tvCost;
        TextView tvDiscount;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty list makes the tap do nothing. The position is read at click time,
                    // so the ID matches the item now shown in that slot.
                    if (!beautyList.isEmpty()) {
                        Intent intent = new Intent(ctx, WorkDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // 作品ID
                        bundle.putInt("workId", (int) beautyList.get(getLayoutPosition()).getWorkId());
                        intent.putExtras(bundle);

                        ctx.startActivity(intent);
                    }
                }
            });

            // 美型封面
            ivCover = (ImageView) view.findViewById(R.id.iv_special_cover);
            // 折扣图片
            ivDiscountMark = (ImageView) view.findViewById(R.id.iv_special_discount_mark);
            // 美型配饰图片
            ivDecoration = (ImageView) view.findViewById(R.id.iv_special_decoration);
            // 赞
            tvLikeCount = (TextView) view.findViewById(R.id.tv_special_like_count);
            // 被预约
            tvReservationCount = (TextView) view.findViewById(R.id.tv_special_reservation_count);
            // 美型描述
            tvDesc = (TextView) view.findViewById(R.id.tv_special_desc);
            // 优惠价格
            tvDiscount = (TextView) view.findViewById(R.id.tv_special_discount);
            // 原价
            tvCost = (TextView) view.findViewById(R.id.tv_special_cost);
        }
    }
}
