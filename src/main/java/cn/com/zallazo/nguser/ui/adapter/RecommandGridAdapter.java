/*
 * Fills a grid with recommended works, each cell showing the cover image and the praise count. The
 * data starts null, which gives an empty grid. setData swaps the list without notifying, so
 * callers call notifyDataSetChanged afterwards.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.RecommandWorkModel;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The looks recommended under a look's detail: cover and like count in a grid.
 */
public class RecommandGridAdapter extends BaseAdapter {

    private final Context context;
    private List<RecommandWorkModel.RecommandWork> data;

    public RecommandGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RecommandWorkModel.RecommandWork> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_recommand, parent, false);
        }
        RecommandWorkModel.RecommandWork work = data.get(position);
        // Each bind asks the shared ImageLoader for this work's cover, so a recycled cell loads
        // the right image. The count goes through String.valueOf because TextView.setText given a
        // bare int would look it up as a string resource id.
        ImageLoader.getInstance().displayImage(work.getCover(),
                (ImageView) convertView.findViewById(R.id.work_details_like_cover));
        ((TextView) convertView.findViewById(R.id.work_details_praisenum)).setText(String.valueOf(work.getPraiseNum()));
        return convertView;
    }
}
