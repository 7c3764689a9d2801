/*
 * Fills a list of cosmetic trial rows from a list of data beans. update swaps in a new list and
 * asks the view to redraw, and getView inflates or reuses a row, loads the head image through the
 * shared ImageLoader, then writes the title, counts and remaining time. Each row's child views are
 * looked up once and kept in a ViewHolder stored as the row's tag, so reused rows skip
 * findViewById. The image arrives asynchronously, so the image view's tag carries the address it
 * should show, and a callback for an older address does nothing.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CosmeticTrialModel;
import cn.com.zallazo.nguser.ui.widget.RoundedImageView;
import cn.com.zallazo.nguser.utils.Convert;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 化妆品试用适配器
 */
public class CosmeticTrialAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null until data arrives; getCount treats null as empty, but getItem and getView both
     * index into it and need a real list.
     */
    private List<CosmeticTrialModel.DataBean> list;

    public CosmeticTrialAdapter(Context context, List<CosmeticTrialModel.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 更新数据集
     */
    public void update(List<CosmeticTrialModel.DataBean> list){
        // The reference is replaced rather than merged, so callers pass the full set; null is
        // accepted and shows no rows.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 返回Adapter中Item的数量
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 返回某个索引对应的数据
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * 返回某个索引对应的ID
     */
    @Override
    public long getItemId(int position) {
        // The position itself serves as the ID, so an item's ID changes if an update reorders the
        // list.
        return position;
    }

    /**
     * 返回需要显示的View并填充数据，利用ViewHolder缓存子控件。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // cached in a holder attached as its tag.
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_cosmetic_trial, null);
            vh.imageView = (RoundedImageView) convertView.findViewById(R.id.iv_item_cosmetic_trial);
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_cosmetic_title);
            vh.tvNum = (TextView) convertView.findViewById(R.id.tv_item_cosmetic_num);
            vh.tvPerson = (TextView) convertView.findViewById(R.id.tv_item_cosmetic_person);
            vh.tvTime = (TextView) convertView.findViewById(R.id.tv_item_cosmetic_time);

            convertView.setTag(vh);
        } else {//有直接获得ViewHolder
            vh = (ViewHolder) convertView.getTag();
        }

        // Copied into a final local so the anonymous listener below can reach it.
        final ViewHolder holder = vh;
        // The row remembers which address it now shows, so a late load for a recycled row is
        // dropped.
        final String url = list.get(position).getHeadImg();
        holder.imageView.setTag(url);
        ImageLoader.getInstance().loadImage(
                url,//图片地址
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {//图片加载成功
                        // Compares the tag with the address captured in this call. When the row
                        // was bound again to another item before this load finished, its tag holds
                        // the newer string and this bitmap is dropped.
                        if (holder.imageView.getTag() != url) {
                            return;
                        }

                        // The corner radius is 3 dp, converted to pixels for this screen through
                        // Convert.
                        int radius = Convert.dip2px(context, 3);
                        holder.imageView.setImage(loadedImage, radius, 3);
                    }
        });

        // 设置名称
        vh.tvTitle.setText(list.get(position).getTitle());
        // 试用份数
        vh.tvNum.setTextColor(context.getResources().getColor(R.color.theme_green));
        vh.tvNum.setText(String.valueOf(list.get(position).getLimits()));
        // 申请人数
        vh.tvPerson.setTextColor(context.getResources().getColor(R.color.theme_green));
        vh.tvPerson.setText(String.valueOf(list.get(position).getApplyNum()));

        // 剩余时间
        vh.tvTime.setTextColor(context.getResources().getColor(R.color.theme_green));
        String currentTime = list.get(position).getLeftTime();
        // A null or empty left time falls back to the stopped label string, so the time field is
        // never left blank or holding a reused row's old text.
        if(currentTime != null && !currentTime.isEmpty()){
            vh.tvTime.setText(list.get(position).getLeftTime());
        }else{
            vh.tvTime.setText(context.getString(R.string.cosmetic_trial_stop));
        }

        return convertView;
    }

    static class ViewHolder {
        RoundedImageView imageView;
        TextView tvTitle;
        TextView tvNum;
        TextView tvPerson;
        TextView tvTime;
    }
}
