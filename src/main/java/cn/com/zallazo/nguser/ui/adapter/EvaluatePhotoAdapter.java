/*
 * Fills a grid with the photos attached to one evaluation, loading each photo address into a
 * rounded image view through Universal Image Loader's shared instance. A single photo is drawn as
 * a 215dp square with a 5dp radius, and several photos as 120dp squares with a 7dp radius.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.UserEvaluateModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评价列表用户照片
 */
class EvaluatePhotoAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<UserEvaluateModel.Evaluate.Photos> data;
    private Context context;

    private ImageLoader imageLoader;
    /**
     * Computed once in the constructor: true only when that list holds exactly one photo.
     */
    private boolean flag;

    /**
     * Swaps the data reference only; flag keeps the value computed from the constructor's list.
     */
    public void setList(List<UserEvaluateModel.Evaluate.Photos> data) {
        this.data = data;
    }

    public EvaluatePhotoAdapter(Context context, List<UserEvaluateModel.Evaluate.Photos> data) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);

        imageLoader = ImageLoader.getInstance();

        //是否只有一张图片
        flag = data != null && data.size() == 1;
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
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.grid_item_evaluate, parent, false);

            //根据个数设置显示的宽度
            int size = 0;
            if (flag) {
                size = DensityUtils.dp2px(context, 215.0F);
            } else {
                size = DensityUtils.dp2px(context, 120.0F);
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(size, size);

            viewHolder.ivPhotos = (RoundedImageView) convertView.findViewById(R.id.iv_evaluate_photos);
            // More than one photo gets a 7dp radius, and a single photo gets 5dp.
            if (getCount() > 1) {
                viewHolder.ivPhotos.setCornerRadius(DensityUtils.dp2px(context, 7.0F));
            } else {
                viewHolder.ivPhotos.setCornerRadius(DensityUtils.dp2px(context, 5.0F));
            }
            viewHolder.ivPhotos.setLayoutParams(linearParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding only replaces the image and leaves the size and radius set at inflation
        // untouched.
        imageLoader.displayImage(data.get(position).getPhotoUrl(), viewHolder.ivPhotos);

        return convertView;
    }

    private static class ViewHolder {
        private RoundedImageView ivPhotos;
    }
}
