/*
 * Shows a list of City items as rows of the item_select_area layout, with the selected row in
 * font_4c and the rest in font_9a. A row click finds the item's index by cityId and passes it to
 * the single listener. In SelectAreaRecyclerView that listener then calls setSelectedPosition,
 * which moves the isSelected flag and redraws every row.
 */
package cn.com.zallazo.nguser.ui.widget.selectarea;

import android.support.v4.content.res.ResourcesCompat;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.business.bean.City;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class SelectAreaCityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

    interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, and clicks are dropped while it is null.
     */
    OnItemClickListener listener;

    SelectAreaCityAdapter(List<City> data) {
        super(R.layout.item_select_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final City item) {
        if (item.isSelected) {
            helper.setTextColor(R.id.item_area_name, ResourcesCompat.getColor(mContext.getApplicationContext().getResources(), R.color.font_4c, mContext.getApplicationContext().getTheme()));
        } else {
            helper.setTextColor(R.id.item_area_name, ResourcesCompat.getColor(mContext.getApplicationContext().getResources(), R.color.font_9a, mContext.getApplicationContext().getTheme()));
        }

        helper.setText(R.id.item_area_name, item.cityName);

        helper.getView(R.id.ll_parent).setOnClickListener(v -> {
            if (listener != null) {
                // The index is searched by id, not taken from the holder. If no id matches, it
                // stays 0. If ids repeat, the last match wins, so ids [5, 8, 8] give 2 for a click
                // on 8.
                int position = 0;
                for (int i = 0; i < getData().size(); i++) {
                    if (item.cityId == getData().get(i).cityId) {
                        position = i;
                    }
                }
                listener.onClick(position);
            }
        });
    }

    void setSelectedPosition(int position) {
        // All flags are cleared first so at most one city is marked. A position outside the list
        // throws from List.get after the flags are already cleared.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelected = false;
        }
        getData().get(position).isSelected = true;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
