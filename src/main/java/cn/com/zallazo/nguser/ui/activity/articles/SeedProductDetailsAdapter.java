/*
 * Binds a list of SeedProductDetailsModel.Data items into list_item_seed_product_details rows,
 * reusing each inflated row through a ProductDetailsHolder kept as the view tag. The owner hands
 * over the list with setSeedProductDetailsList and sets two callbacks: OnSeedBtnIsShow decides
 * whether the collect button is shown, and OnCollectSeed receives collect or unCollect when that
 * button is tapped. getView reads OnSeedBtnIsShow with no null check, so both callbacks must be
 * set before the list is drawn or tapped. Whether the brand description is expanded is one adapter
 * field, flag, which getView reads and every row's spread listener flips.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SeedProductDetailsModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class SeedProductDetailsAdapter extends BaseAdapter {
    private static final String TAG = SeedProductDetailsAdapter.class.getSimpleName();

    /**
     * Backing rows, replaced by reference. A null list counts as zero rows. BaseAdapter only
     * redraws after notifyDataSetChanged, so the caller has to call it after setting a new list.
     */
    private List<SeedProductDetailsModel.Data> seedProductDetailsList;
    private ImageLoader imageLoader;
    private final LayoutInflater inflater;
    /**
     * Asked on every getView call to decide whether tvCollect is GONE or VISIBLE for every row.
     */
    private OnSeedBtnIsShow onSeedBtnIsShow;

    public void setOnSeedBtnIsShow(OnSeedBtnIsShow onSeedBtnIsShow) {
        this.onSeedBtnIsShow = onSeedBtnIsShow;
    }

    public void setSeedProductDetailsList(List<SeedProductDetailsModel.Data> seedProductDetailsList) {
        this.seedProductDetailsList = seedProductDetailsList;
    }

    public void setOnCollectSeed(OnCollectSeed onCollectSeed) {
        this.onCollectSeed = onCollectSeed;
    }

    /**
     * Only used inside the collect button's click listener: collect for an item whose isSeed is 0,
     * unCollect for any other value.
     */
    OnCollectSeed onCollectSeed;
    /**
     * Brand-description expanded state shared by all rows. False shows the unfold text and hides
     * tvBrandDesc and its line, and true shows them. A tap on any row flips it, and each row picks
     * up the new value on its next getView.
     */
    boolean flag;

    Activity activity;

    /**
     * The inflater and the ImageLoader singleton are obtained once here and reused for every row.
     */
    public SeedProductDetailsAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        String.valueOf(seedProductDetailsList == null ? 0 : seedProductDetailsList.size());
        // A null list reports zero rows, so the list can be attached before any data arrives.
        return seedProductDetailsList != null ? seedProductDetailsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard here, but the list only asks for positions below getCount, which
        // is zero while the list is null.
        return seedProductDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductDetailsHolder holder;
        // A recycled view without a holder tag is handled like no view and inflated fresh, so the
        // cast in the else branch only ever sees tagged rows.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = inflater.inflate(R.layout.list_item_seed_product_details, parent, false);
            holder = new ProductDetailsHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_seed_product_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_seed_original_price);
            holder.tvCollect = (TextView) convertView.findViewById(R.id.tv_collect_seed);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_seed_collect_count);
            holder.ivPentagram1 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram1);
            holder.ivPentagram2 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram2);
            holder.ivPentagram3 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram3);
            holder.ivPentagram4 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram4);
            holder.ivPentagram5 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram5);
            holder.tvProductDesc = (TextView) convertView.findViewById(R.id.tv_seed_description);
            holder.ivCover = (RoundedImageView) convertView.findViewById(R.id.iv_seed_product_cover);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_seed_product_name);
            holder.llSpread = (LinearLayout) convertView.findViewById(R.id.ll_seed_details_layout_spread);
            holder.tvSpread = (TextView) convertView.findViewById(R.id.tv_seed_details_spread);
            holder.ivSpread = (ImageView) convertView.findViewById(R.id.iv_seed_details_spread);
            holder.tvCountry = (TextView) convertView.findViewById(R.id.tv_seed_product_country);
            holder.tvBrandDesc = (TextView) convertView.findViewById(R.id.tv_seed_brand_desc);
            holder.productDescLine = convertView.findViewById(R.id.view_seed_description_line);
            holder.brandDesLine = convertView.findViewById(R.id.view_brand_description_line);
            // Storing the holder means the findViewById lookups run once per inflated view rather
            // than once per bind.
            convertView.setTag(holder);
        } else {
            holder = (ProductDetailsHolder) convertView.getTag();
        }

        // Every field is rewritten from here on, because a recycled row still shows the previous
        // item's values until overwritten.
        final SeedProductDetailsModel.Data data = seedProductDetailsList.get(position);
        holder.tvTitle.setText(data.getName());
        holder.tvPrice.setText(String.format(activity.getResources().getString(R.string.beauty_price), String.valueOf(data.getPrice())));
        // An isSeed of 0 selects the seed_text label, the follow background and the font_ee
        // colour. Any other value selects the collected label, the unfollow background and white.
        holder.tvCollect.setText(data.getIsSeed() == 0 ? activity.getResources().getString(
                R.string.seed_text) : activity.getResources().getString(R.string.collected_seed_text));
        holder.tvCollect.setBackgroundResource(data.getIsSeed() == 0 ? R.drawable.bg_dresser_follow : R.drawable.bg_dresser_unfollow);
        int followTextColor = ContextCompat.getColor(activity, R.color.font_ee);
        int unFollowTextColor = ContextCompat.getColor(activity, R.color.white);
        if (onSeedBtnIsShow.isHidden()) {
            holder.tvCollect.setVisibility(View.GONE);
        } else holder.tvCollect.setVisibility(View.VISIBLE);

        holder.tvCollect.setTextColor(data.getIsSeed() == 0 ? followTextColor : unFollowTextColor);
        // A negative seedNum is clamped, so -3 shows as 0.
        holder.tvCount.setText(String.format(activity.getResources().getString(R.string.collect_seed_count), data.getSeedNum() >= 0 ? data.getSeedNum() : 0));
        // The listener captures this row's data. Binding a recycled row replaces the old listener,
        // so a tap always acts on the item currently shown.
        holder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getIsSeed() == 0) {
                    onCollectSeed.collect();
                } else onCollectSeed.unCollect();
            }
        });

        // recommendation is in half stars: full, half and hollow pentagrams out of five
        int pCount = data.getRecommendation();
        // Worked example: a pCount of 7 gives 7/2 = 3 full stars at indexes 0 to 2. Because 7%2 =
        // 1, a half star goes at index 3, and the last loop starts at 4 to make index 4 hollow. A
        // pCount of 4 gives two full stars and three hollow ones.
        ImageView[] imageViews = new ImageView[]{holder.ivPentagram1, holder.ivPentagram2, holder.ivPentagram3, holder.ivPentagram4, holder.ivPentagram5};
        // All five stars are hidden first to clear a recycled row's state before the loops below
        // set each star's image and visibility.
        for (int i = 0; i < 5; i++) {
            imageViews[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < (pCount / 2); i++) {
            imageViews[i].setVisibility(View.VISIBLE);
            imageViews[i].setImageResource(R.drawable.icon_absolute_pentagram);
        }
        if (pCount % 2 == 1) {
            imageViews[pCount / 2].setVisibility(View.VISIBLE);
            imageViews[pCount / 2].setImageResource(R.drawable.icon_half_pentagram);
        }
        for (int i = (pCount / 2) + (pCount % 2 == 1 ? 1 : 0); i < 5; i++) {
            imageViews[i].setVisibility(View.VISIBLE);
            imageViews[i].setImageResource(R.drawable.icon_hollow_pentagram);
        }

        // A null or empty description hides both the text and its divider line.
        if (TextUtils.isEmpty(data.getProductDesc())) {
            holder.tvProductDesc.setVisibility(View.GONE);
            holder.productDescLine.setVisibility(View.GONE);
        } else {
            holder.tvProductDesc.setVisibility(View.VISIBLE);
            holder.productDescLine.setVisibility(View.VISIBLE);
            holder.tvProductDesc.setText(data.getProductDesc());
        }

        // Passing false to ImageViewAware stops the loader from reading the view's measured size
        // when choosing the decode size.
        imageLoader.displayImage(data.getBrandImg(), new ImageViewAware(holder.ivCover, false));
        holder.tvName.setText(data.getBrand());
        holder.llSpread.setVisibility(View.VISIBLE);

        // A final copy is needed so the anonymous listener can reach this row's views.
        final ProductDetailsHolder finalHolder = holder;
        // The click restyles only this row directly, based on flag before it flips. Other visible
        // rows keep their old look until they are rebound.
        holder.llSpread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    finalHolder.tvSpread.setText(activity.getResources().getString(R.string.work_details_unfold));
                    finalHolder.ivSpread.setImageResource(R.drawable.works_detail_more_btn);
                    finalHolder.brandDesLine.setVisibility(View.GONE);
                    finalHolder.tvBrandDesc.setVisibility(View.GONE);
                } else {
                    finalHolder.tvSpread.setText(activity.getResources().getString(R.string.work_details_fold));
                    finalHolder.ivSpread.setImageResource(R.drawable.works_detail_fold_btn);
                    finalHolder.brandDesLine.setVisibility(View.VISIBLE);
                    finalHolder.tvBrandDesc.setVisibility(View.VISIBLE);
                }
                flag = !flag;
            }
        });

        // Applies the current shared flag to this row, with the same two states the click listener
        // sets.
        if (!flag) {
            holder.tvSpread.setText(activity.getResources().getString(R.string.work_details_unfold));
            holder.ivSpread.setImageResource(R.drawable.works_detail_more_btn);
            holder.brandDesLine.setVisibility(View.GONE);
            holder.tvBrandDesc.setVisibility(View.GONE);
        } else {
            holder.tvSpread.setText(activity.getResources().getString(R.string.work_details_fold));
            holder.ivSpread.setImageResource(R.drawable.works_detail_fold_btn);
            holder.brandDesLine.setVisibility(View.VISIBLE);
            holder.tvBrandDesc.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(data.getBrand());
        holder.tvCountry.setText(data.getCountry());
        // The brand text is set even while hidden, so expanding shows it without a rebind.
        holder.tvBrandDesc.setText(data.getBrandDesc());
        return convertView;
    }

    /**
     * Caches one row's child views. It is created once per inflated row and reused through the
     * view tag.
     */
    static class ProductDetailsHolder {
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvCollect;
        private TextView tvCount;
        private ImageView ivPentagram1;
        private ImageView ivPentagram2;
        private ImageView ivPentagram3;
        private ImageView ivPentagram4;
        private ImageView ivPentagram5;
        private TextView tvProductDesc;
        private RoundedImageView ivCover;
        private TextView tvName;
        private LinearLayout llSpread;
        TextView tvSpread;
        ImageView ivSpread;
        private TextView tvCountry;
        TextView tvBrandDesc;
        public View productDescLine;
        public View brandDesLine;
    }

    /**
     * Package-private, so only classes in this package can implement the collect callbacks.
     */
    interface OnCollectSeed {
        void collect();

        void unCollect();
    }

    /**
     * Lets the owning screen hide the collect button on every row at once.
     */
    public interface OnSeedBtnIsShow {
        boolean isHidden();
    }
}
