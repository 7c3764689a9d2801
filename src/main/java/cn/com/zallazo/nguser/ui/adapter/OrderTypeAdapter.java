/*
 * Supplies the rows of a small order-type picker, each with an icon, a label from the given list
 * and a check mark. One selected index, starting at 0, decides which row gets the highlight icon,
 * the highlight text color and the visible check mark. Every other row gets the normal icon and
 * gray text. Changing the selection does not redraw anything, so the caller has to refresh the
 * list afterwards.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import java.util.List;

public class OrderTypeAdapter extends BaseAdapter {

    private Context ctx;
    private List<String> list;
    private int[] resHighlightIds;
    private int[] resNormalIds;

    public static final String TAG = OrderTypeAdapter.class.getSimpleName();
    private int selectedIndex = 0;

    public OrderTypeAdapter(Context ctx, List<String> list) {
        this.ctx = ctx;
        this.list = list;
        // Both icon arrays are matched to list positions by index, so the list may hold at most
        // three entries or getView indexes past them.
        resHighlightIds = new int[]{
                R.drawable.icon_me_beauty,
                R.drawable.icon_me_salon,
                R.drawable.icon_me_product_green
        };
        resNormalIds = new int[]{
                R.drawable.icon_dropdown_beauty_nor,
                R.drawable.icon_dropdown_salon_nor,
                R.drawable.icon_me_product_gray
        };
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Does the same as setSelectedIndex; neither redraws the rows.
     */
    public void select (int index) {
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no state from an
        // earlier row can carry over.
        convertView = View.inflate(ctx, R.layout.list_item_order_type, null);

        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_dropdown_order_icon);
        TextView text = (TextView) convertView.findViewById(R.id.tv_dropdown_order_type);
        ImageView selectIcon = (ImageView) convertView.findViewById(R.id.iv_dropdown_order_select);

        // Normal icon and gray text are applied first, and the selected row then overrides them.
        icon.setImageResource(resNormalIds[position]);
        text.setTextColor(ctx.getResources().getColor(R.color.font_gray));
        if (selectedIndex == position) {
            icon.setImageResource(resHighlightIds[position]);
            text.setTextColor(ctx.getResources().getColor(R.color.font_ee));
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.INVISIBLE);
        }

        text.setText(list.get(position));

        return convertView;
    }
}
