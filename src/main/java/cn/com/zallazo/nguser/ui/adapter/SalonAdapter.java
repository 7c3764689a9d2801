/*
 * Binds salon event entries to list rows. Each row shows a wide cover image, the host's round
 * profile picture, and title, description, time, place and price text. The constructor measures
 * the screen once to fix a cover size shared by every row. getView inflates or recycles a row with
 * its ViewHolder, then displayView fills it from the entry at that position. Covers load through
 * the shared ImageLoader with a default drawable as placeholder and are handed to the rounded
 * image view once loaded.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonBeautyListModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.RoundedImageView;
import cn.com.zallazo.nguser.utils.Convert;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class SalonAdapter extends BaseAdapter {

    private Activity ctx;
    /**
     * Entries shown, in order; null counts as an empty list. It is set through setData.
     */
    private List<SalonBeautyListModel.Beauty> data;
    private ImageLoader imageLoader;
    /**
     * Screen width in pixels, read once in the constructor and never refreshed afterwards.
     */
    private final int mScreenWidth;
    /**
     * Together with height, this is the cover size in pixels used by every row, derived from the
     * screen width.
     */
    private int width;
    private int height;

    /**
     * Only replaces the reference; an attached list redraws with the new entries only after
     * notifyDataSetChanged is called.
     */
    public void setData(List<SalonBeautyListModel.Beauty> data) {
        this.data = data;
    }

    public SalonAdapter(Activity ctx) {
        this.ctx = ctx;
        imageLoader = ImageLoader.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        // The cover spans the screen minus 15 dp at a 3:2 ratio. If the screen is 1080 px and 15
        // dp converts to 45 px, width is 1035 and height is (1035 / 3) * 2 = 690. The integer
        // division runs first, so a width of 1000 gives 333 * 2 = 666.
        width = mScreenWidth - Convert.dip2px(ctx, 15.0F);
        height = (width / 3) * 2;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.list_item_salon, null);
            viewHolder = new ViewHolder();

            viewHolder.ivCover = (RoundedImageView) convertView.findViewById(R.id.iv_salon_cover);
            // Layout params and scale type are set only when a row is inflated, since all rows
            // share one cover size; recycled rows keep them.
            viewHolder.ivCover.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            viewHolder.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.ciProfile = (CircleImageView) convertView.findViewById(R.id.ci_salon_profile);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_salon_beauty_title);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_salon_beauty_content);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_salon_beauty_time);
            viewHolder.tvLocation = (TextView) convertView.findViewById(R.id.tv_salon_beauty_location);
            viewHolder.tvCost = (TextView) convertView.findViewById(R.id.tv_salon_beauty_cost);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        displayView(viewHolder, position);

        return convertView;
    }

    private void displayView(final ViewHolder holder, int position) {
        SalonBeautyListModel.Beauty beauty = data.get(position);

        // Rebuilt on each bind: memory and disk caching, exact scaling, RGB_565 bitmaps, and the
        // same default drawable while loading, for an empty URL and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.works_list_default_img)
                .showImageForEmptyUri(R.drawable.works_list_default_img)
                .showImageOnFail(R.drawable.works_list_default_img)
                .build();

        // Passing false makes the loader skip the view's measured size and use its layout params,
        // which getView set to the fixed cover size.
        ImageAware imageAware = new ImageViewAware(holder.ivCover, false);
        String url = Utils.assemblePicUrl(beauty.getCover());
        imageLoader.displayImage(url, imageAware, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.ivCover.setImageResource(R.drawable.works_list_default_img);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The loaded bitmap goes through the cover view's own setImage instead of being
                // set directly by the loader.
                holder.ivCover.setImage(loadedImage, 10, 3);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        String thumbUrl = Utils.assembleThumbUrl(beauty.getDresserProfile(), 200, 200);
        imageLoader.displayImage(thumbUrl, holder.ciProfile);
        holder.tvTitle.setText(beauty.getTitle());
        holder.tvContent.setText(beauty.getDescr());
        holder.tvTime.setText(beauty.getHoldTime());
        holder.tvLocation.setText(beauty.getHoldPlace());
        // The price is shown as a whole number; intValue drops any fractional part, so 99.9 would
        // show as 99.
        holder.tvCost.setText(String.valueOf(beauty.getPrice().intValue()));
    }

    private class ViewHolder {
        private RoundedImageView ivCover;
        private CircleImageView ciProfile;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvLocation;
        private TextView tvCost;
    }
}
