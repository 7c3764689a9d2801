/*
 * Lists place suggestions from the map search library's Tip objects, one row each, with the name
 * and district on two lines of a single text view. A null list shows no rows. setList swaps the
 * list without notifying, so the caller calls notifyDataSetChanged afterwards.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * The places suggested for the typed keywords: each row shows the place's name over its district.
 */
public class AddressSearchAdapter extends BaseAdapter {

    private final Context context;
    private List<Tip> list;

    public AddressSearchAdapter(Context context, List<Tip> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<Tip> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false lets the layout's own size params
            // apply, while the list does the attaching itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_area_item, parent, false);
        }
        Tip tip = list.get(position);
        ((TextView) convertView.findViewById(R.id.area_name_tv)).setText(tip.getName() + "\n" + tip.getDistrict());
        return convertView;
    }
}
