/*
 * Lists the users who liked a work, each row showing the lover's profile image, loaded by the
 * shared ImageLoader into a CircleImageView, and the lover's name. setData only swaps the list, so
 * callers call notifyDataSetChanged after it; a null list shows nothing.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ListWorkLoverModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The users who liked a work: avatar and name. It shows no rows until setData is called.
 */
public class LoverAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<ListWorkLoverModel.Data> data;

    public LoverAdapter(Context context) {
        // The inflater is built once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<ListWorkLoverModel.Data> data) {
        this.data = data;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_lover, parent, false);
        }
        ListWorkLoverModel.Data lover = data.get(position);
        // The image is requested on every bind, including recycled rows, so each row asks for its
        // own lover's avatar.
        ImageLoader.getInstance().displayImage(lover.getLoverProfile(),
                (CircleImageView) convertView.findViewById(R.id.work_lover_profile));
        ((TextView) convertView.findViewById(R.id.work_lover_lovername)).setText(lover.getLoverName());
        return convertView;
    }
}
