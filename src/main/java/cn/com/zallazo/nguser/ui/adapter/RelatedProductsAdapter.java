/*
 * Feeds a list of related products into a list view, one row each with picture, title,
 * whole-number price, seed count and a buy button. getView fills a cached row and reattaches three
 * click handlers. Those handlers open a product page, report a seed tap to OnSeedListener, or
 * report a buy tap to OnBuyListener. setDetailsIsSeed lets the caller write a seed result back
 * into the row data and redraw.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.RelatedProductListModel;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RelatedProductsAdapter extends BaseAdapter {

    /**
     * Rows are read by position both while binding and later inside click handlers, so a click
     * sees whatever list is in place when it happens.
     */
    List<RelatedProductListModel.DataBean> list;
    Context context;
    private String url;
    /**
     * Written only while binding a row whose isAllowBuy is 1, so it holds 1 once any such row has
     * been bound and the int default 0 before that.
     */
    int allowBuy;
    String postType;
    String postId;

    /**
     * The stored list is cast to ArrayList, so a list of another List type makes this throw
     * ClassCastException; a null list is returned as null.
     */
    public ArrayList<RelatedProductListModel.DataBean> getList() {
        return (ArrayList<RelatedProductListModel.DataBean>) list;
    }

    /**
     * postType and postId must be numeric strings, since tapping the top of a non-buyable row
     * parses them.
     */
    public RelatedProductsAdapter(Context context, List<RelatedProductListModel.DataBean> list, String postType, String postId) {
        super();
        this.context = context;
        this.list = list;
        this.postType = postType;
        this.postId = postId;

    }

    /**
     * Swaps the backing list by reference and redraws; getCount treats a null list as empty.
     */
    public void setList(List<RelatedProductListModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the ViewHolder kept in the view's tag when a recycled row is passed in, so
     * findViewById runs only for newly inflated rows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_related_products, null);
            holder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_related_products);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_related_products_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_related_products_price);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_related_products_num);
            holder.ivNum = (ImageView) convertView.findViewById(R.id.iv_item_related_products_num);
            holder.ivBuy = (ImageView) convertView.findViewById(R.id.iv_item_related_products_cart);
            holder.tvBuy = (TextView) convertView.findViewById(R.id.tv_item_related_products_buy);
            holder.llTop = (LinearLayout) convertView.findViewById(R.id.ll_item_related_products_top);
            holder.llNum = (LinearLayout) convertView.findViewById(R.id.ll_item_related_products_num);
            holder.llCart = (LinearLayout) convertView.findViewById(R.id.item_related_products_cart);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.simpleDraweeView.setImageURI(list.get(position).getPicture());
        holder.tvTitle.setText(list.get(position).getName());
        holder.tvPrice.setText(String.valueOf(list.get(position).getPrice()));
        // Shows only the whole-number part of the price in the formatted string, so a price of
        // 99.9 shows as 99.
        holder.tvPrice.setText(String.format(context.getResources().getString(R.string.item_related_products_price_num), String.valueOf(list.get(position).getPrice().intValue())));
        holder.tvNum.setText(String.valueOf(list.get(position).getSeedNum()));
        // An isSeed of 0 gets the gray icon and text; any other value gets the highlighted icon
        // and colour.
        if (list.get(position).getIsSeed() == 0) {
            holder.ivNum.setImageResource(R.drawable.icon_post_seed_small);
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.font_dimgray));
        } else {
            holder.ivNum.setImageResource(R.drawable.icon_post_seed_small_hl);
            holder.tvNum.setTextColor(context.getResources().getColor(R.color.font_ee));
        }
        // The cart area is enabled only for rows with isAllowBuy 1, so buy taps come only from
        // those rows.
        if (list.get(position).getIsAllowBuy() == 1) {
            holder.llCart.setEnabled(true);
            holder.tvBuy.setTextColor(ContextCompat.getColor(context, R.color.font_ee));
            holder.ivBuy.setImageResource(R.drawable.icon_buy);
            url = list.get(position).getTb_detail_url();
            list.get(position).getSeedProductId();
            allowBuy = list.get(position).getIsAllowBuy();
        } else {
            holder.tvBuy.setTextColor(ContextCompat.getColor(context, R.color.font_9a));
            holder.ivBuy.setImageResource(R.drawable.icon_can_not_buy);
            holder.llCart.setEnabled(false);
        }
        // Handlers are set again on every bind, so a recycled row's handlers use its current
        // position instead of the one it had before.
        initListener(holder, position);
        return convertView;
    }

    private void initListener(ViewHolder holder, final int position) {
        holder.llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buyable rows open the product detail page by id alone; other rows open the seed
                // product page, which also needs the post id and type.
                if (list.get(position).getIsAllowBuy() == 1) {
                    Intent intent = ProductDetailsActivity.newInstance(context, String.valueOf(list.get(position).getSeedProductId()));
                    context.startActivity(intent);
                } else {
                    Intent intent = SeedProductDetailsActivity.newInstance(context, list.get(position).getSeedProductId(), Long.parseLong(postId), Integer.parseInt(postType));
                    context.startActivity(intent);
                }
            }
        });
        holder.llNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSeedListener must be set before a seed area is tapped, since it is called
                // directly; isSeed passes true only when the row's flag equals 1.
                onSeedListener.seed(list.get(position).getSeedProductId(), list.get(position).getIsSeed() == 1, position);
            }
        });
        holder.llCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the shared allowBuy field instead of the tapped row's own flag.
                onBuyListener.buy(list.get(position).getSeedProductId(), allowBuy);
            }
        });
    }

    static class ViewHolder {
        private SimpleDraweeView simpleDraweeView;
        private TextView tvTitle, tvPrice, tvNum, tvBuy;
        private ImageView ivNum, ivBuy;
        private LinearLayout llTop, llNum, llCart;
    }

    OnSeedListener onSeedListener;

    public interface OnSeedListener {
        void seed(long productId, boolean isSeed, int position);
    }

    OnBuyListener onBuyListener;

    public interface OnBuyListener {
        void buy(long productId, int allowBuys);
    }

    /**
     * Sets the row's isSeed flag and adds num to its seed count, so a count of 5 with num -1
     * becomes 4, then redraws the list.
     */
    public void setDetailsIsSeed(int position, int isSeed, int num) {
        list.get(position).setIsSeed(isSeed);
        list.get(position).setSeedNum(list.get(position).getSeedNum() + num);
        notifyDataSetChanged();
    }

    public void setOnSeedListener(OnSeedListener onSeedListener) {
        this.onSeedListener = onSeedListener;
    }

    public void setOnBuyListener(OnBuyListener onBuyListener) {
        this.onBuyListener = onBuyListener;
    }


}
