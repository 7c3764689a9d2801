/*
 * Binds one column of area names given as plain strings and marks at most one chosen row. setInfo
 * stores the chosen index and whether marking is on, and a row counts as chosen only when both
 * hold. So setInfo(2, false) marks no row, and the default of -1 matches none. Neither setter
 * notifies the list, so callers redraw it after changing the data or the choice.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import java.util.List;

/**
 * One column of a dresser's service areas: the areas, or the business districts of the chosen
 * area. setInfo marks the chosen row, which is drawn on white with the underline showing.
 */
public class DresserBizAreasAdapter extends BaseAdapter {

    private final Context context;
    private List<String> list;
    private int position = -1;
    private boolean highlight;

    public DresserBizAreasAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setInfo(int position, boolean highlight) {
        this.position = position;
        this.highlight = highlight;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_dresser_biz_areas, parent, false);
        }
        TextView tvArea = (TextView) convertView.findViewById(R.id.tv_dresser_biz_areas);
        View line = convertView.findViewById(R.id.view_dresser_biz_areas_line);
        tvArea.setText(list.get(position));
        // The field position is the chosen row and the parameter position is the row being drawn.
        // For example, after setInfo(2, true) only row 2 gets the visible underline, the white
        // background and font_ee text.
        boolean chosen = highlight && this.position == position;
        line.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        tvArea.setBackgroundResource(chosen ? R.color.white : R.color.transparent);
        tvArea.setTextColor(context.getResources().getColor(chosen ? R.color.font_ee : R.color.font_somber));
        return convertView;
    }
}
