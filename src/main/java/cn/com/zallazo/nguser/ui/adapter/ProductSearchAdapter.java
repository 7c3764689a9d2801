/*
 * Binds product search results to rows showing picture, name, price and a seed count with a toggle
 * icon. Tapping the seed area passes the product's seed id, its current seed state and the row
 * position to a listener typed as RelatedProductsAdapter.OnSeedListener. Once the outcome is
 * known, setDetailsIsSeed changes that item in place and redraws. The list may be null, which
 * gives zero rows, and setList swaps it out.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ProductSearchModel;
import cn.com.zallazo.nguser.utils.SetTextColorUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @desc Product Search Adapter
 */

public class ProductSearchAdapter extends BaseAdapter {

    private Context context;
    List<ProductSearchModel.DataBean> list;
    /**
     * Must be set through setOnSeedListener before any seed tap, since the click handler calls it
     * without a null check.
     */
    RelatedProductsAdapter.OnSeedListener onSeedListener;

    public ProductSearchAdapter(Context context, List<ProductSearchModel.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ProductSearchModel.DataBean> list) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_search, null);
            holder = new ViewHolder();
            holder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_products_search);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_products_search_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_related_products_price);
            holder.ivSeed = (ImageView) convertView.findViewById(R.id.iv_item_products_search_num);
            holder.tvSeed = (TextView) convertView.findViewById(R.id.tv_item_products_search_num);
            holder.llSeed = (LinearLayout) convertView.findViewById(R.id.item_products_search_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.simpleDraweeView.setImageURI(Uri.parse(list.get(position).getPicture()));
        holder.tvTitle.setText(list.get(position).getName());
        SetTextColorUtils.par(context,holder.tvTitle,list.get(position).getName());
        // The price is cut to its integer part before formatting, so 99.9 is shown as 99 in the
        // price string.
        holder.tvPrice.setText(String.format(
                context.getResources().getString(R.string.main_search_product_price),
                String.valueOf(list.get(position).getPrice().intValue())
        ));
        holder.tvSeed.setText(String.valueOf(list.get(position).getSeedNum()));
        // An isSeed of 1 gives the highlighted icon and text color; any other value gives the
        // plain ones.
        if (list.get(position).getIsSeed() == 1) {
            holder.ivSeed.setImageResource(R.drawable.icon_post_seed_small_hl);
            holder.tvSeed.setTextColor(context.getResources().getColor(R.color.font_ee));
        } else {
            holder.ivSeed.setImageResource(R.drawable.icon_post_seed_small);
            holder.tvSeed.setTextColor(context.getResources().getColor(R.color.font_dimgray));
        }


        // The listener is attached on every bind and reads the item at click time, so it reports
        // the seed state as it is when tapped.
        holder.llSeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                onSeedListener.seed(
                        list.get(position).getSeedProductId(),
                        list.get(position).getIsSeed() == 1,
                        position
                );
            }
        });


        return convertView;
    }

    public void setOnSeedListener(RelatedProductsAdapter.OnSeedListener onSeedListener) {
        this.onSeedListener = onSeedListener;
    }

    /**
     * isSeedPost replaces the flag, while seedNum is a change added to the count: a count of 10
     * with seedNum -1 becomes 9.
     */
    public void setDetailsIsSeed(int position, int isSeedPost, int seedNum) {
        // 修改 list
        list.get(position).setIsSeed(isSeedPost);
        list.get(position).setSeedNum(list.get(position).getSeedNum() + seedNum);
        // 刷新
        notifyDataSetChanged();
    }

    public interface OnSeedListener {
        void seed(long postId, boolean isSeed, int position);
    }

    /**
     * @desc View Holder
     */
    static class ViewHolder {
        private SimpleDraweeView simpleDraweeView;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvSeed;
        private ImageView ivSeed;
        private LinearLayout llSeed;
    }
}
