/*
 * Lists point records, one row per Data entry, each with a cover image, a name and a cost score.
 * setData stores the list, and getCount treats a null list as empty. getView inflates
 * list_item_points_record only when no recycled row is offered, and keeps the row's three views in
 * a ViewHolder stored in the tag.
 */
package cn.com.zallazo.nguser.ui.adapter.points;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.PointsRecordModel.Data;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PointsRecordAdapter extends BaseAdapter {

    private List<Data> datas;
    private final LayoutInflater inflater;

    /**
     * Stores the list reference, and the caller must notify the adapter so that the list redraws.
     */
    public void setData(List<Data> datas) {
        this.datas = datas;
    }

    public PointsRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every field is set on each bind, so a recycled row never shows an earlier record. The
     * picture string is parsed into a Uri for the drawee view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_points_record, parent, false);
            holder = new ViewHolder();
            holder.ivCover = (SimpleDraweeView) convertView.findViewById(R.id.iv_points_record_cover);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_points_product_name);
            holder.tvSocre = (TextView) convertView.findViewById(R.id.tv_points_product_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Data data = datas.get(position);
        holder.ivCover.setImageURI(Uri.parse(data.getPicture()));
        holder.tvName.setText(data.getName());
        holder.tvSocre.setText(String.valueOf(data.getCostScore()));
        return convertView;
    }

    static class ViewHolder {
        private SimpleDraweeView ivCover;
        private TextView tvName;
        private TextView tvSocre;
    }
}
