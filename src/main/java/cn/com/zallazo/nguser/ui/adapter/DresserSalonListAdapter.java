/*
 * Shows salon beauty items in a RecyclerView, each with a rounded cover sized to the screen, the
 * dresser's round profile photo, a title, description, time, place and price. The constructor
 * derives one cover size from the screen width, and every holder applies it, so all covers share a
 * fixed 3:2 frame cropped to fill. Covers load through the shared ImageLoader with the default
 * works image as placeholder and are handed to the RoundedImageView on success. Tapping a row
 * opens SalonBeautyDetailsActivity with the item's union product ID and product type.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonBeautyListModel;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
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

public class DresserSalonListAdapter extends RecyclerView.Adapter<DresserSalonListAdapter.ViewHolder> {
    private static final String TAG = DresserSalonListAdapter.class.getSimpleName();

    private Activity ctx;
    /**
     * Null until updateDataSet; getItemCount returns zero meanwhile, and the click handler reads
     * this list at the tapped position.
     */
    private List<SalonBeautyListModel.Beauty> beautyList;
    private ImageLoader loader;
    private int mScreenWidth;//屏幕宽度
    private int width;//图片宽
    private int height;//图片高

    public DresserSalonListAdapter(Activity ctx) {
        this.ctx = ctx;
        loader = ImageLoader.getInstance();
        //获得屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cover width is the screen width less 15 dp, and the height is width / 3 * 2 in
        // integer math with the division first. A 1035 px width gives 345 * 2 = 690, and a 1000 px
        // width gives 333 * 2 = 666.
        mScreenWidth = dm.widthPixels;
        //图片宽
        width = mScreenWidth - Convert.dip2px(this.ctx, 15);
        //图片的高:使宽和高的比例1.5
        height = width / 3 * 2;
    }

    public void updateDataSet(List<SalonBeautyListModel.Beauty> beautyList) {
        this.beautyList = beautyList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(View.inflate(ctx, R.layout.list_item_salon, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final SalonBeautyListModel.Beauty beauty = beautyList.get(i);
        // Rebuilt on every bind with the same settings: memory and disk caching, exact scaling,
        // and RGB_565 bitmaps at 2 bytes per pixel instead of 4 for ARGB_8888. The default works
        // image is shown while loading, for an empty address and on failure.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.works_list_default_img)
                .showImageForEmptyUri(R.drawable.works_list_default_img)
                .showImageOnFail(R.drawable.works_list_default_img)
                .build();
        // Wraps the cover view for the loader. false tells it not to check the view's measured
        // size, so the layout parameters set in the holder guide the decode size.
        ImageAware imageAware = new ImageViewAware(holder.ivCover, false);
        String url = beauty.getCover();
        url = Utils.assemblePicUrl(url);
        loader.displayImage(url, imageAware, options , new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) { }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the default drawable is also set directly on the cover.
                holder.ivCover.setImageResource(R.drawable.works_list_default_img);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.ivCover.setImage(loadedImage, 10, 3);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        String profile = beauty.getDresserProfile();
        // The profile address is turned into a thumbnail address with 200 and 200 through Utils
        // before it is loaded.
        String s = Utils.assembleThumbUrl(profile, 200, 200);
        loader.displayImage(s, holder.ciProfile);
        holder.tvTitle.setText(beauty.getTitle());
        holder.tvContent.setText(beauty.getDescr());
        holder.tvTime.setText(beauty.getHoldTime());
        holder.tvLocation.setText(beauty.getHoldPlace());
        // intValue drops any fraction of the price, so 128.5 shows as 128, and the text is the
        // bare number.
        holder.tvCost.setText(String.valueOf(beauty.getPrice().intValue()));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return beautyList == null || beautyList.isEmpty() ? 0 : beautyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivCover;
        private CircleImageView ciProfile;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvLocation;
        private TextView tvCost;

        public ViewHolder(View convertView) {
            super(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ctx, SalonBeautyDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // Reads the item at the holder's current layout position when tapped, so the
                    // extras match the item shown in that slot now.
                    SalonBeautyListModel.Beauty beauty = beautyList.get(getLayoutPosition());
                    bundle.putLong("unionProductId", beauty.getUnionProductId());
                    bundle.putInt("product_type", beauty.getProductType());
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                }
            });

            // 封面
            ivCover = (RoundedImageView) convertView.findViewById(R.id.iv_salon_cover);
            // Every holder gets the precomputed cover size as RelativeLayout parameters, replacing
            // what the layout file set. This relies on the constructor having computed width and
            // height before any holder is created.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            ivCover.setLayoutParams(lp);
            //设置图片拉伸模式
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //头像
            ciProfile = (CircleImageView) convertView.findViewById(R.id.ci_salon_profile);
            //标题
            tvTitle = (TextView) convertView.findViewById(R.id.tv_salon_beauty_title);
            //内容
            tvContent = (TextView) convertView.findViewById(R.id.tv_salon_beauty_content);
            //时间
            tvTime = (TextView) convertView.findViewById(R.id.tv_salon_beauty_time);
            //位置
            tvLocation = (TextView) convertView.findViewById(R.id.tv_salon_beauty_location);
            //费用
            tvCost = (TextView) convertView.findViewById(R.id.tv_salon_beauty_cost);
        }
    }
}
