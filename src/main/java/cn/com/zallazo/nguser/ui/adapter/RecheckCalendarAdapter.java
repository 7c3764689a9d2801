/*
 * Binds a month grid of calendar days, each with a day number, a month type (1 previous, 2
 * current, 3 next) and a recheck status. Only days with status 1 are clickable. A click records
 * that day as selected, reports it to the listener and redraws, so the chosen day shows the
 * rechecked icon and other recheckable days show the not-rechecked background. The grid stays
 * empty until setData supplies a list.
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
import cn.com.zallazo.nguser.gson.model.RecheckCalendarModel;

import java.util.List;

public class RecheckCalendarAdapter extends BaseAdapter {

    private Context context;
    private List<RecheckCalendarModel.RecheckCalendar.CalendarEntity> calendarList;

    OnRecheckCellClickedListener listener;


    public static final String TAG = CalendarAdapter.class.getSimpleName();
    /**
     * false and -1 until the first click; -1 matches no day, so nothing starts selected.
     */
    boolean selected;
    int selectedDay = -1;

    private static final int TYPE_PREVIOUS_MONTH = 1;
    private static final int TYPE_CURRENT_MONTH = 2;
    private static final int TYPE_NEXT_MONTH = 3;

    public RecheckCalendarAdapter(Context context, OnRecheckCellClickedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<RecheckCalendarModel.RecheckCalendar.CalendarEntity> calendarList) {
        this.calendarList = calendarList;
        notifyDataSetChanged();
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    @Override
    public int getCount() {
        return calendarList == null ? 0 : calendarList.size();
    }

    @Override
    public Object getItem(int position) {
        return calendarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_recheck_calendar, null);
            holder = new ViewHolder();
            holder.tvCalendar = (TextView) convertView.findViewById(R.id.tv_calendar);
            holder.ivCalendar = (ImageView) convertView.findViewById(R.id.iv_calendar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecheckCalendarModel.RecheckCalendar.CalendarEntity entity =
                calendarList.get(position);
        // Previous and next month days get the dim color, and current month days get the darker
        // one. Any other value keeps whatever color the recycled view had.
        int monthType = entity.getMonthType();
        // A status of 1 marks the day as recheckable, which alone decides both its look and
        // whether it takes clicks.
        boolean canRecheck = entity.getRecheckStatus() == 1;
        final int day = entity.getDay();
        String tvCalendarText = String.valueOf(entity.getDay());
        holder.tvCalendar.setText(tvCalendarText);
        switch (monthType) {
            case TYPE_PREVIOUS_MONTH:
                holder.tvCalendar.setTextColor(context.getResources().getColor(R.color.font_dimgray));
                break;
            case TYPE_CURRENT_MONTH:
                holder.tvCalendar.setTextColor(context.getResources().getColor(R.color.font_somber));
                break;
            case TYPE_NEXT_MONTH:

                holder.tvCalendar.setTextColor(context.getResources().getColor(R.color.font_dimgray));
                break;
        }
        if (canRecheck) {
            // Selection is matched by day number only, not by grid position.
            if (selected && selectedDay == day) {
                holder.ivCalendar.setVisibility(View.VISIBLE);
                holder.ivCalendar.setBackgroundResource(R.drawable.icon_rechecked);
            }else {
                holder.ivCalendar.setVisibility(View.GONE);
                holder.tvCalendar.setBackgroundResource(R.drawable.icon_not_rechecked);
            }
        } else {
            holder.ivCalendar.setVisibility(View.GONE);
            // Non-recheckable days get a transparent background, so a recycled cell drops any
            // earlier recheck background.
            holder.tvCalendar.setBackgroundResource(R.color.transparent);
        }

        // Non-recheckable cells have their listener cleared, so a recycled view can't keep a click
        // handler from an earlier day.
        if(canRecheck) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected = true;
                    selectedDay = entity.getDay();
                    // The listener always gets the tapped day with selected true, and it is told
                    // before the grid redraws.
                    listener.onRecheckCellClicked(selectedDay, selected);
                    // Redraws every cell so the marker moves from the earlier selected day to the
                    // new one.
                    notifyDataSetChanged();
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    public interface OnRecheckCellClickedListener {
        void onRecheckCellClicked(int selectedDay, boolean selected);
    }

    static class ViewHolder {
        TextView tvCalendar;
        ImageView ivCalendar;
    }
}
