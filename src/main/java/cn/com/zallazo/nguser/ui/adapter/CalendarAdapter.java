/*
 * Draws a calendar grid of check-in days from a list of calendar entries. Each cell shows the day
 * number, coloured by whether it falls in the previous, current or following month. Its background
 * and overlay image come from the entry's checked-in, today and gift flags. A ViewHolder stored in
 * the view's tag keeps the two child views across recycled cells. setData swaps the list and
 * triggers a redraw.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CheckinCalendarModel;

import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Month-type codes compared with getMonthType; previous and next month share the same dim
     * colour.
     */
    private static final int TYPE_PREVIOUS_MONTH = 1;
    private static final int TYPE_CURRENT_MONTH = 2;
    private static final int TYPE_NEXT_MONTH = 3;

    public static final String TAG = CalendarAdapter.class.getSimpleName();
    private Context context;
    private List<CheckinCalendarModel.DataEntity.CalendarEntity> calendarList;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CheckinCalendarModel.DataEntity.CalendarEntity> list) {
        calendarList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == calendarList ? 0 : calendarList.size();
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

        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_calendar, null);
            holder = new ViewHolder();
            holder.tvCalendar = (TextView) convertView.findViewById(R.id.tv_calendar);
            holder.ivCalendar = (ImageView) convertView.findViewById(R.id.iv_calendar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CheckinCalendarModel.DataEntity.CalendarEntity calendarEntity =
                calendarList.get(position);

        int monthType = calendarEntity.getMonthType();
        // The flags arrive as ints, and only the value 1 counts as true.
        boolean isCheck = calendarEntity.getIsCheckedIn() == 1;
        boolean isToday = calendarEntity.getIsToday() == 1;
        boolean isGift = calendarEntity.getIsShowGift() == 1;

        String day = String.valueOf(calendarEntity.getDay());

        holder.tvCalendar.setText(day);
        // An unmatched month type leaves the text colour from whatever entry the recycled cell
        // showed before.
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
            default:
                break;
        }

        // Four outcomes: checked in today shows the animated overlay on a transparent cell;
        // checked in on another day shows the checked-in background; not checked in with a gift
        // shows the bonus icon and no number; otherwise the plain day number on a transparent
        // cell. For example, isCheckedIn 1 and isToday 0 gives the checked-in background with the
        // overlay hidden.
        if (isCheck) {
            if (isToday) {
                holder.ivCalendar.setVisibility(View.VISIBLE);
                // The overlay animation is restarted every time this cell is bound.
                holder.ivCalendar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_calendar));
                holder.tvCalendar.setBackgroundResource(R.color.transparent);
            } else {
                holder.ivCalendar.setVisibility(View.GONE);
                holder.tvCalendar.setBackgroundResource(R.drawable.icon_checked_in);
            }
        } else {
            holder.ivCalendar.setVisibility(View.GONE);
            if (isGift) {
                holder.tvCalendar.setBackgroundResource(R.drawable.icon_bonus);
                // The number is blanked so that only the bonus icon is visible.
                holder.tvCalendar.setText("");
            } else {
                holder.tvCalendar.setText(day);
                holder.tvCalendar.setBackgroundResource(R.color.transparent);
            }
        }


        return convertView;
    }

    /**
     * Cached child views, so findViewById runs only when a cell is first inflated.
     */
    static class ViewHolder {
        TextView tvCalendar;
        ImageView ivCalendar;
    }
}
