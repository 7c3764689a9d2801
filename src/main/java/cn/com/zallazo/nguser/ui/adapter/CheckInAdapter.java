/*
 * Renders the check-in page's detail entries, each a title text, a picture or a product ("seed")
 * card chosen by the entry's type. Every row inflates one layout holding all three sections, and
 * getView shows only the section for the type, so any recycled row can show any type. On a seed
 * card, tapping the card logs a statistics event and opens product details through the activity.
 * The seed box and buy box hand off to the OnSeedListener set by setOnSeedListener.
 * setDetailsIsSeed lets the caller change one entry's seeded state and count in place and redraw.
 * setData does not trigger a redraw itself.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CheckinPageModel;
import cn.com.zallazo.nguser.ui.activity.CheckInActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckInAdapter extends BaseAdapter{

    CheckInActivity mContext;
    private List<CheckinPageModel.DataEntity.DetailsEntity> details;
    /**
     * Type codes matched against getType; any other type leaves the sections as the reused row
     * last had them.
     */
    private static final int TYPE_ITME_TITLE = 1;
    private static final int TYPE_ITEM_PIC = 3;
    private static final int TYPE_ARTICLE_SEED = 5;
    /**
     * Called from the seed and buy box clicks without a null check, so it must be set before those
     * rows can be tapped.
     */
    OnSeedListener onSeedListener;
    /**
     * Screen width in pixels, used to size picture entries.
     */
    private int width;

    public CheckInAdapter(CheckInActivity mContext) {
        this.mContext = mContext;
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = mContext.getResources().getDisplayMetrics().widthPixels; // 屏幕宽度（像素）
    }

    /**
     * Stores the list by reference and does not call notifyDataSetChanged, so the caller must
     * refresh the list.
     */
    public void setData(List<CheckinPageModel.DataEntity.DetailsEntity> details) {
        this.details = details;
    }

    @Override
    public int getCount() {
        return null != details ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_check_in, null);
            holder.ivPic = (SimpleDraweeView) convertView.findViewById(R.id.iv_check_in_item_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_check_in_item_title);
            holder.llText = (LinearLayout) convertView.findViewById(R.id.ll_check_in_text);
            holder.llPic = (LinearLayout) convertView.findViewById(R.id.ll_check_in_pic);
            holder.llSeed = (LinearLayout) convertView.findViewById(R.id.ll_check_in_seed);
            holder.rlSeedBox = (RelativeLayout) convertView.findViewById(R.id.rl_seed_details_box);
            holder.roundedImageView = (RoundedImageView) convertView.findViewById(R.id.iv_seed_cover);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_seed_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_seed_price);
            holder.ivPentagram1 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram1);
            holder.ivPentagram2 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram2);
            holder.ivPentagram3 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram3);
            holder.ivPentagram4 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram4);
            holder.ivPentagram5 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram5);
            holder.llSeedBox = (LinearLayout) convertView.findViewById(R.id.ll_post_seed_number_box);
            holder.llBuyBox = (LinearLayout) convertView.findViewById(R.id.ll_post_go_buy_box);
            holder.ivSeed = (ImageView) convertView.findViewById(R.id.iv_post_seed_icon);
            holder.ivBuy = (ImageView) convertView.findViewById(R.id.iv_seed_shopping_cart);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_post_seed_number);
            holder.tvBuy = (TextView) convertView.findViewById(R.id.tv_seed_to_buy);
            holder.seedLine = convertView.findViewById(R.id.view_post_seed_line);
            holder.lastLine = convertView.findViewById(R.id.view_check_in_last_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This local shadows the list field, which is why the list itself is reached through
        // this.details below.
        CheckinPageModel.DataEntity.DetailsEntity details = this.details.get(position);

        switch (details.getType()) {
            case TYPE_ITME_TITLE:
                holder.llPic.setVisibility(View.GONE);
                holder.llText.setVisibility(View.VISIBLE);
                holder.llSeed.setVisibility(View.GONE);
                holder.tvTitle.setText(details.getContent());
                break;
            case TYPE_ITEM_PIC:

                holder.llPic.setVisibility(View.VISIBLE);
                holder.llText.setVisibility(View.GONE);
                holder.llSeed.setVisibility(View.GONE);
                // The picture is requested at screen width minus 15dp, with 5dp rounded corners.
                // For example, if 15dp converts to 45px on a 1080px-wide screen, the width passed
                // is 1035.
                ImageLoader2.loadWithParams(details.getContent(), holder.ivPic,
                        (width - DensityUtils.dp2px(mContext, 15.0F)), mContext.getResources(),
                        new RoundingParams().setCornersRadius(DensityUtils.dp2px(mContext, 5.0F)));

                break;
            case TYPE_ARTICLE_SEED:

                holder.llPic.setVisibility(View.GONE);
                holder.llText.setVisibility(View.GONE);
                holder.llSeed.setVisibility(View.VISIBLE);
                // The separator line inside the seed section is hidden for every seed card.
                holder.seedLine.setVisibility(View.GONE);
                setSeed(holder, details, position);
                setPentagram(holder, details.getRecommendation());

                break;

        }
        // Only the final entry shows the closing line; with 4 entries that is position 3.
        if (position + 1 == this.details.size()) {
            holder.lastLine.setVisibility(View.VISIBLE);
        } else {
            holder.lastLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setSeed(ViewHolder holder, final CheckinPageModel.DataEntity.DetailsEntity details, final int position) {
        // The statistics event carries seedProductId, and the details screen is told whether
        // buying is allowed (isAllowBuy equal to 1).
        holder.rlSeedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> prop = new HashMap<String,String>();
                prop.put("seedProductId", String.valueOf(details.getSeedProductId()));
                Utils.umengStatistic(mContext, "zallazo_checkin_seedproduct_view", prop);

                mContext.startProductDetailsActivity(details.getSeedProductId(), details.getIsAllowBuy() == 1);
            }
        });
        holder.llSeedBox.setBackgroundResource(R.drawable.bg_post_seed_white);
        holder.llSeedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current seeded state and the row position so the listener knows which
                // entry to update, for example through setDetailsIsSeed.
                onSeedListener.seed(details.getSeedProductId(), details.getIsSeed() == 1, position);
            }
        });
        // The cover image is loaded unless the view's tag already equals this entry's picture URL.
        if (null == holder.roundedImageView.getTag() || !details.getPicture().equals(holder.roundedImageView.getTag())) {
            ImageLoader.getInstance().displayImage(details.getPicture(),
                    new ImageViewAware(holder.roundedImageView, false));
        }
        // isAllowBuy 0 disables the buy box and greys it out; any other value enables it with the
        // active colour and icon.
        if (details.getIsAllowBuy() == 0) {
            holder.llBuyBox.setEnabled(false);
            holder.tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.font_9a));
            holder.ivBuy.setImageResource(R.drawable.icon_can_not_buy);
        } else {
            holder.llBuyBox.setEnabled(true);
            holder.tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.font_ee));
            holder.ivBuy.setImageResource(R.drawable.icon_buy);
        }
        holder.llBuyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSeedListener.onBuy(details);
            }
        });
        holder.tvName.setText(details.getName());
        // The price is formatted as text into the seed_price string, while the seed count is
        // passed to post_seed_count as the raw value.
        holder.tvPrice.setText(String.format(mContext.getString(R.string.seed_price), String.valueOf(details.getPrice())));
        holder.tvCount.setText(String.format(mContext.getString(R.string.post_seed_count), details.getSeedNum()));
        setSeedBt(holder, details.getIsSeed());
    }

    private void setSeedBt(ViewHolder holder, int isSeed) {
        // isSeed 0 shows the plain seed icon with a dim count; any other value shows the
        // highlighted icon and colour.
        if (isSeed == 0) {
            holder.ivSeed.setImageResource(R.drawable.icon_post_seed_big);
            holder.tvCount.setTextColor(ContextCompat.getColor(mContext, R.color.font_dimgray));
        } else {
            holder.ivSeed.setImageResource(R.drawable.icon_post_seed_big_hl);
            holder.tvCount.setTextColor(ContextCompat.getColor(mContext, R.color.font_ee));
        }
    }

    /**
     * Draws a rating in half-star units across five stars: recommendation/2 full stars, one half
     * star if the value is odd, and hollow stars for the rest. For example, 7 gives three full
     * stars, a half star at index 3 and a hollow star at index 4. The indexing expects a value
     * from 0 to 10.
     */
    private void setPentagram(ViewHolder holder, int recommendation) {
        ImageView[] pentagrams = new ImageView[] {holder.ivPentagram1, holder.ivPentagram2, holder.ivPentagram3,
                holder.ivPentagram4, holder.ivPentagram5};
        for (ImageView pentagram : pentagrams) {
            pentagram.setVisibility(View.GONE);
        }
        for (int i = 0; i < recommendation / 2; i++) {
            pentagrams[i].setVisibility(View.VISIBLE);
            pentagrams[i].setImageResource(R.drawable.icon_absolute_pentagram);
        }
        if (recommendation % 2 == 1) {
            pentagrams[recommendation / 2].setVisibility(View.VISIBLE);
            pentagrams[recommendation / 2].setImageResource(R.drawable.icon_half_pentagram);
        }
        // Starts after the full stars and the half star, so the five views are split among the
        // three kinds with no overlap.
        for (int i = recommendation / 2 + (recommendation % 2 == 1 ? 1 : 0); i < 5; i++) {
            pentagrams[i].setVisibility(View.VISIBLE);
            pentagrams[i].setImageResource(R.drawable.icon_hollow_pentagram);
        }
    }

    public void setOnSeedListener(OnSeedListener seedListener) {
        onSeedListener = seedListener;
    }

    /**
     * Sets the seeded flag and adds countChange to the stored seed count (for example +1 or -1),
     * then redraws; position must index an existing entry.
     */
    public void setDetailsIsSeed(int position, int isSeed, int countChange) {
        details.get(position).setIsSeed(isSeed);
        details.get(position).setSeedNum(details.get(position).getSeedNum() + countChange);
        notifyDataSetChanged();
    }


    /**
     * Cached child views for all three row sections, stored in the row's tag.
     */
    private static class ViewHolder {
        private SimpleDraweeView ivPic;
        private TextView tvTitle;
        private LinearLayout llText;
        private LinearLayout llPic;
        private LinearLayout llSeed;
        private RelativeLayout rlSeedBox;
        private RoundedImageView roundedImageView;
        private TextView tvName;
        private TextView tvPrice;
        private ImageView ivPentagram1;
        private ImageView ivPentagram2;
        private ImageView ivPentagram3;
        private ImageView ivPentagram4;
        private ImageView ivPentagram5;
        private LinearLayout llSeedBox;
        private LinearLayout llBuyBox;
        private ImageView ivSeed;
        private ImageView ivBuy;
        private TextView tvCount;
        private TextView tvBuy;
        private View seedLine;
        private View lastLine;
    }

    /**
     * Callbacks for the seed and buy actions on a seed card; seed receives the product id, whether
     * it is currently seeded and the row position.
     */
    public interface OnSeedListener {
        public void seed(long seedProductId, boolean isSeed, int position);

        public void onBuy(CheckinPageModel.DataEntity.DetailsEntity details);
    }

}
