/*
 * Binds each beauty entry to an item_beauty_collection row. It loads the cover and ornament
 * images, fills like and resource counts from formatted string resources, and shows the
 * description and a price. The context passed to the constructor is used only to read those string
 * resources. When the entry has a discount, the row shows the original cost struck through, the
 * discounted cost in the main price field and a discount badge.
 */
package cn.com.zallazo.nguser.main.me.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BeautyAdapter extends BaseQuickAdapter<BeautyListByTypeModel.Beauty, BaseViewHolder> {
    private Context context;
    public BeautyAdapter(List<BeautyListByTypeModel.Beauty> data, Context context) {
        super(R.layout.item_beauty_collection, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyListByTypeModel.Beauty item) {
        // Taps on this container reach the item-child-click listener attached to the RecyclerView,
        // not an item click.
        helper.addOnClickListener(R.id.fl_collection_beauty);
        SimpleDraweeView beautyCoverSdv = helper.getView(R.id.sdv_beauty_collection);
        ImageLoader2.load(item.getCover(), beautyCoverSdv);

        SimpleDraweeView discountMarkSdv = helper.getView(R.id.sdv_beauty_discount_mark);
        // Rows are recycled, so the badge is hidden first and only shown again by the discount
        // branch below.
        discountMarkSdv.setVisibility(View.INVISIBLE);

        SimpleDraweeView sdvBeautyCollectionDecoration = helper.getView(R.id.sdv_beauty_collection_decoration);
        ImageLoader2.load(item.getOrnament(), sdvBeautyCollectionDecoration);

        String likeStr = String.format(context.getResources().getString(R.string.special_like_count), item.getLikeNum());
        String resStr = String.format(context.getResources().getString(R.string.special_res_count), item.getResNum());
        helper.setText(R.id.tv_beauty_collection_like_count, likeStr).setText(R.id.tv_beauty_collection_count, resStr)
                .setText(R.id.tv_beauty_collection_desc, item.getContent());

        TextView normalPriceTv = helper.getView(R.id.tv_beauty_collection_discount);
        // Only the whole-number part of the cost is formatted, so a cost of 99.9 is shown from the
        // value 99.
        String normalPrice = String.format(context.getResources().getString(R.string.order_price_digit), item.getCost().intValue());
        normalPriceTv.setText(normalPrice);

        TextView realPriceTv = helper.getView(R.id.tv_beauty_collection_cost);
        // This view is hidden by default and made visible only for discounted entries, so a
        // recycled row does not keep an old price.
        realPriceTv.setVisibility(View.INVISIBLE);
        // With a cost of 100 and a discount cost of 80, this view shows 100 struck through and the
        // main price field shows 80.
        if (item.getHasDiscount() == 1) {
            String realPrice = String.format(context.getResources().getString(R.string.order_price_digit), item.getCost().intValue());
            String cost = String.format(context.getResources().getString(R.string.order_price_digit), item.getDiscount().getCost().intValue());
            realPriceTv.setVisibility(View.VISIBLE);
            realPriceTv.setText(realPrice);
            // The strike-through flag is ORed into the existing paint flags, so the other text
            // styling is kept.
            realPriceTv.setPaintFlags(realPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            normalPriceTv.setText(cost);
            normalPriceTv.setVisibility(View.VISIBLE);
            discountMarkSdv.setVisibility(View.VISIBLE);
            ImageLoader2.load(item.getDiscount().getIcon(), discountMarkSdv);
        }
    }
}
