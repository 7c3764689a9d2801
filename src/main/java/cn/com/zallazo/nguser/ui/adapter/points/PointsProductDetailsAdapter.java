/*
 * Renders one item's details page as a list of mixed rows: a header, section titles, text blocks
 * and images, each backed by an NGItem subclass in data. getItemViewType maps each item class to
 * one of six type codes, and getView dispatches on that code to a per-type builder that inflates
 * its own layout and keeps its own holder in the view tag. Because getViewTypeCount reports six,
 * the ListView only passes in a recycled view of the same type, which is what lets each builder
 * cast the tag without checking. Text and image rows share one styling rule driven by goodsCount,
 * which is set from outside: position goodsCount + 1 and the final position get a rounded bottom
 * background.
 */
package cn.com.zallazo.nguser.ui.adapter.points;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.data.NGPointsDetailsGoodContent;
import cn.com.zallazo.nguser.data.NGPointsDetailsGoodImage;
import cn.com.zallazo.nguser.data.NGPointsDetailsHeader;
import cn.com.zallazo.nguser.data.NGPointsDetailsInstructionsContent;
import cn.com.zallazo.nguser.data.NGPointsDetailsInstructionsImage;
import cn.com.zallazo.nguser.data.NGPointsDetailsTitle;
import cn.com.zallazo.nguser.gson.model.PointsProductDetailsModel.Data.GoodsDetail;
import cn.com.zallazo.nguser.gson.model.PointsProductDetailsModel.Data.Instructions;
import cn.com.zallazo.nguser.ui.activity.points.PointsProductDetailsActivity;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PointsProductDetailsAdapter extends BaseAdapter {

    private static final String TAG = PointsProductDetailsAdapter.class.getSimpleName();

    /**
     * Row type codes. They must stay within 0 to getViewTypeCount() - 1, because ListView uses
     * them as indexes into its recycle bins.
     */
    private static final int TYPE_DETAILS_HEADER = 0x00;
    private static final int TYPE_DETAILS_TITLE = 0x01;
    private static final int TYPE_DETAILS_GOOD_CONTENT = 0x02;
    private static final int TYPE_DETAILS_GOOD_IMAGE = 0x03;
    private static final int TYPE_DETAILS_INSTRUCTIONS_CONTENT = 0x04;
    private static final int TYPE_DETAILS_INSTRUCTIONS_IMAGE = 0x05;

    private List<NGItem> data;
    private PointsProductDetailsActivity activity;
    private final LayoutInflater inflater;
    /**
     * Offset that marks an extra block-closing row: position goodsCount + 1 is styled as a bottom
     * row. It is zero until setGoodsCount is called.
     */
    private int goodsCount;

    private int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * Replaces the row list reference, and callers refresh the adapter themselves. Items must be
     * of the six classes tested in getItemViewType.
     */
    public void setData(List<NGItem> data) {
        this.data = data;
    }

    public PointsProductDetailsAdapter(PointsProductDetailsActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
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

    /**
     * Must match the number of distinct codes getItemViewType can return, which here is the six
     * TYPE_ constants.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * The class checks run in order and the first match wins. An item of any other class falls
     * back to the header code.
     */
    @Override
    public int getItemViewType(int position) {
        NGItem item = data.get(position);
        return item instanceof NGPointsDetailsHeader ? TYPE_DETAILS_HEADER
                : item instanceof NGPointsDetailsTitle ? TYPE_DETAILS_TITLE
                : item instanceof NGPointsDetailsGoodImage ? TYPE_DETAILS_GOOD_IMAGE
                : item instanceof NGPointsDetailsGoodContent ? TYPE_DETAILS_GOOD_CONTENT
                : item instanceof NGPointsDetailsInstructionsContent ? TYPE_DETAILS_INSTRUCTIONS_CONTENT
                : item instanceof NGPointsDetailsInstructionsImage ? TYPE_DETAILS_INSTRUCTIONS_IMAGE
                : TYPE_DETAILS_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The switch covers every code getItemViewType can return, so view is always replaced by a
        // builder's result. The last argument of getContent and getImage picks the goods source
        // (0) or the instructions source (1).
        View view = convertView;
        switch (getItemViewType(position)) {
            case TYPE_DETAILS_HEADER:
                view = getHeaderView(position, convertView, parent);
                break;
            case TYPE_DETAILS_TITLE:
                view = getTitle(position, convertView, parent);
                break;
            case TYPE_DETAILS_GOOD_CONTENT:
                view = getContent(position, convertView, parent, 0);
                break;
            case TYPE_DETAILS_GOOD_IMAGE:
                view = getImage(position, convertView, parent, 0);
                break;
            case TYPE_DETAILS_INSTRUCTIONS_CONTENT:
                view = getContent(position, convertView, parent, 1);
                break;
            case TYPE_DETAILS_INSTRUCTIONS_IMAGE:
                view = getImage(position, convertView, parent, 1);
                break;
        }
        return view;
    }

    static class HeaderViewHolder {
        private TextView tvTitle;
        private TextView tvSocre;
        private TextView tvNumber;
        private TextView tvOriginalSocre;
        private TextView tvPostage;
        private TextView tvConversionCode;
        private TextView tvDate;
    }

    /**
     * Binds the header row from NGPointsDetailsHeader.getData(). Every field is set on each call,
     * since the view may be recycled from an earlier bind.
     */
    private View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_points_details_header, parent, false);
            holder = new HeaderViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_points_product_title);
            holder.tvSocre = (TextView) convertView.findViewById(R.id.tv_points_product_count);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_points_product_number);
            holder.tvOriginalSocre = (TextView) convertView.findViewById(R.id.tv_points_product_original_count);
            holder.tvPostage = (TextView) convertView.findViewById(R.id.tv_points_product_freight);
            holder.tvConversionCode = (TextView) convertView.findViewById(R.id.tv_points_product_conversion_code);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_points_active_date);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        NGPointsDetailsHeader header = (NGPointsDetailsHeader) data.get(position);
        holder.tvTitle.setText(header.getData().getName());
        String sh = String.valueOf(header.getData().getCostScore());
        holder.tvSocre.setText(sh);

        // A discount flag of 1 shows the struck-through original score; otherwise the view is made
        // INVISIBLE, which keeps its space.
        if (header.getData().getIsDiscount() == 1) {
            String title = String.valueOf(header.getData().getOriginCostScore());
            holder.tvOriginalSocre.setVisibility(View.VISIBLE);
            holder.tvOriginalSocre.setText(title);
            holder.tvOriginalSocre.setPaintFlags(holder.tvOriginalSocre.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        } else {
            holder.tvOriginalSocre.setVisibility(View.INVISIBLE);
        }

        holder.tvNumber.setText(String.format(activity.getResources().getString(R.string.sell_number),
                header.getData().getStoreNum()));

        // Freight 0 puts the package_mail text into the freight format. Any other value is shown
        // as its number; for example, freight 8 is formatted with "8".
        if (header.getData().getFreight() == 0) {
            holder.tvPostage.setText(String.format(activity.getResources().getString(R.string.freight),
                    activity.getResources().getString(R.string.package_mail)));
        } else {
            holder.tvPostage.setText(String.format(activity.getResources().getString(R.string.freight),
                    String.valueOf(header.getData().getFreight())));
        }

        // isEmpty treats both null and empty as absent, so an item without a third-party code
        // hides the row.
        if (TextUtils.isEmpty(header.getData().getThirdCode())) {
            holder.tvConversionCode.setVisibility(View.GONE);
        } else {
            holder.tvConversionCode.setVisibility(View.VISIBLE);
            holder.tvConversionCode.setText(header.getData().getThirdCode());
        }

        // Goods type 2 hides the freight row even though its text was already set above.
        if (header.getData().getGoodsType() == 2) {
            holder.tvPostage.setVisibility(View.GONE);
        } else {
            holder.tvPostage.setVisibility(View.VISIBLE);
        }

        // Status 1 and 4 colour the date with font_dimgray, and every other status uses font_ee.
        switch (header.getData().getStatus()) {
            case 1:
            case 4:
                holder.tvDate.setTextColor(ContextCompat.getColor(activity, R.color.font_dimgray));
                break;
            default:
                holder.tvDate.setTextColor(ContextCompat.getColor(activity, R.color.font_ee));
                break;
        }

        // The start and end times pass through TimeUtils.paserDate before filling the two slots of
        // exchange_active_date.
        holder.tvDate.setText(String.format(activity.getResources().getString(R.string.exchange_active_date),
                TimeUtils.paserDate(header.getData().getStartTime()), TimeUtils.paserDate(header.getData().getEndTime())));

        return convertView;
    }

    static class TitleViewHolder {
        private TextView tvTitle;
    }

    /**
     * Title rows inflate the instructions item layout and only set the title text.
     */
    private View getTitle(int position, View convertView, ViewGroup parent) {
        TitleViewHolder holder;

        if (convertView == null) {
            holder = new TitleViewHolder();
            convertView = inflater.inflate(R.layout.list_item_points_details_instructions, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_points_details_title);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }

        NGPointsDetailsTitle title = (NGPointsDetailsTitle) data.get(position);
        holder.tvTitle.setText(title.getTitle());
        return convertView;
    }

    static class ContentViewHolder {
        private TextView tvContent;
    }

    /**
     * Binds a text row. Type 0 reads the GoodsDetail of an NGPointsDetailsGoodContent, and any
     * other value reads the Instructions of an NGPointsDetailsInstructionsContent, so the flag
     * must agree with the item's class or the cast fails.
     */
    private View getContent(int position, View convertView, ViewGroup parent, int type) {
        ContentViewHolder holder;

        if (convertView == null) {
            holder = new ContentViewHolder();
            convertView = inflater.inflate(R.layout.list_item_points_details_content, parent, false);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_points_details_content);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        GoodsDetail detail = null;
        Instructions instructions = null;
        switch (type) {
            case 0:
                detail = ((NGPointsDetailsGoodContent) data.get(position)).getGoodsDetail();
                break;
            default:
                instructions = ((NGPointsDetailsInstructionsContent) data.get(position)).getInstructions();
                break;
        }

        // New layout params are built on every bind, so margins from the row's previous use are
        // never carried over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A row closes a block at goodsCount + 1 or at the end. For example, with goodsCount 3 and
        // 10 rows, position 4 gets the rounded background with no margin, position 9 gets it with
        // a 7dp bottom margin, and all other rows get white with no margin.
        boolean isBottom = (position == getGoodsCount() + 1) || (position == getCount() - 1);
        if (isBottom) {
            if (position == getCount() - 1) {
                params.setMargins(0, 0, 0, DensityUtils.dpToPx(activity, 7));
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            holder.tvContent.setBackgroundResource(R.drawable.bg_comment_bottom_radius);

            String contentStr = type == 0 ? detail.getContent() : instructions.getContent();
            holder.tvContent.setText(contentStr);
        } else {
            params.setMargins(0, 0, 0, 0);
            // The background is reset to white here because a recycled row may still carry the
            // rounded bottom drawable.
            holder.tvContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

            String contentStr = type == 0 ? detail.getContent() : instructions.getContent();
            holder.tvContent.setText(contentStr);
        }

        holder.tvContent.setLayoutParams(params);

        return convertView;
    }

    static class ImageViewHolder {
        private SimpleDraweeView ivCover;
    }

    /**
     * Binds an image row the same way as getContent, except that the content string is handed to
     * ImageLoader2 as the image source.
     */
    private View getImage(int position, View convertView, ViewGroup parent, int type) {
        ImageViewHolder holder;

        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = inflater.inflate(R.layout.list_item_points_details_image, parent, false);
            holder.ivCover = (SimpleDraweeView) convertView.findViewById(R.id.iv_points_product_cover);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        GoodsDetail goodsDetail = null;
        Instructions instructions = null;
        switch (type) {
            case 0:
                goodsDetail = ((NGPointsDetailsGoodImage) data.get(position)).getGoodsDetail();
                break;
            default:
                instructions = ((NGPointsDetailsInstructionsImage) data.get(position)).getInstructions();
                break;
        }

        // Target width passed to the loader: screen width minus 14dp. For example, if dpToPx gives
        // 42 pixels for 14dp, a 1080px-wide screen yields 1038.
        int width = activity.getResources().getDisplayMetrics().widthPixels
                - DensityUtils.dpToPx(activity, 14);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same bottom-row rule as in getContent.
        boolean isBottom = (position == getGoodsCount() + 1) || (position == getCount() - 1);
        if (isBottom) {
            if (position == getCount() - 1) {
                params.setMargins(0, 0, 0, DensityUtils.dpToPx(activity, 7));
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            // Padding is cleared for a bottom row and set to 20dp below for the others, so both
            // branches must set it on a recycled view.
            holder.ivCover.setPadding(0, 0, 0, 0);
            holder.ivCover.setBackgroundResource(R.drawable.bg_comment_bottom_radius);

            String contentStr = type == 0 ? goodsDetail.getContent() : instructions.getContent();
            // Only the bottom two corners are rounded, 5dp each, since fromCornersRadii takes
            // top-left, top-right, bottom-right and bottom-left in that order.
            RoundingParams roundParma = RoundingParams.fromCornersRadii(0, 0, DensityUtils.dpToPx(activity, 5), DensityUtils.dpToPx(activity, 5));
            ImageLoader2.loadWithParams(contentStr, holder.ivCover, width, activity.getResources(), roundParma);
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.ivCover.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            holder.ivCover.setPadding(0, 0, 0, DensityUtils.dpToPx(activity, 20));

            String contentStr = type == 0 ? goodsDetail.getContent() : instructions.getContent();
            // Non-bottom images load without rounding, over a white background.
            ImageLoader2.loadWithResources(contentStr, holder.ivCover, width, activity.getResources());
        }

        holder.ivCover.setLayoutParams(params);

        return convertView;
    }
}
