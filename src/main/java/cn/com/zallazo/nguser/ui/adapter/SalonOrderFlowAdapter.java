/*
 * Shows an order's progress timeline in a list. Header rows (NGFlowHeader) use a header layout;
 * every other row is cast to NGSalonOrder, and its group (one record date plus that date's flow
 * records) is drawn as a date label followed by one freshly inflated segment per record. Timeline
 * decoration depends on a row's position in the whole list: the first segment of row 0 gets the
 * anchor icon and highlighted title, and the last segment of the last row loses its lower
 * connector. updateDataSet swaps the backing list without notifying, so the list redraws only
 * after notifyDataSetChanged.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.data.NGFlowHeader;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.data.NGSalonOrder;
import cn.com.zallazo.nguser.gson.model.SalonOrderDetailsModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 美发订单流程列表
 */
public class SalonOrderFlowAdapter extends BaseAdapter {
    /**
     * Backing rows; the constructor accepts null and getCount reports 0 for it, and updateDataSet
     * replaces the reference wholesale.
     */
    private List<NGItem> items;
    private Context context;

    public static final String TAG = SalonOrderFlowAdapter.class.getSimpleName();

    public SalonOrderFlowAdapter(Context context, @Nullable List<NGItem> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Two view types, matching the 0 and 1 values returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and flow rows use separate types, so a recycled row is only handed back to the
        // builder that made it.
        return items.get(position) instanceof NGFlowHeader ? 1 : 0;
    }

    /**
     * A null list yields 0 rows, so the list asks for no views.
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are plain positions, so they are not stable across updateDataSet.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Anything that is not a header is drawn as a flow row, which getFlowView casts to
        // NGSalonOrder.
        NGItem item = items.get(position);
        View view;
        if (item instanceof NGSalonOrder) {
            view = getFlowView(position, convertView);
        } else if (item instanceof NGFlowHeader) {
            view = getHeaderView(position, convertView);
        } else {
            view = getFlowView(position, convertView);
        }
        return view;
    }

    private View getFlowView(int position, View convertView) {
        FlowViewHolder holder;
        // Inflates the flow layout once per new row and caches its three views in the tag; a
        // recycled row reuses the cached holder.
        if (convertView == null) {
            holder = new FlowViewHolder();
            convertView = View.inflate(context, R.layout.list_item_flow, null);

            holder.time = (TextView) convertView.findViewById(R.id.tv_flow_time);
            holder.vline = convertView.findViewById(R.id.flow_vertical_line);
            holder.content = (LinearLayout) convertView.findViewById(R.id.ll_flow_content);

            convertView.setTag(holder);
        } else {
            holder = (FlowViewHolder) convertView.getTag();
        }

        NGSalonOrder one = (NGSalonOrder) items.get(position);
        // The group carries one date's records; displayFlowView rebuilds the row's content from it
        // on every bind.
        displayFlowView(position, one.getGroup(), holder);

        return convertView;
    }

    /**
     * Header rows use include_order_flow_header, and a new HeaderViewHolder is stored as the
     * view's tag.
     */
    private View getHeaderView(int position, View convertView) {
        View view = View.inflate(context, R.layout.include_order_flow_header, null);

        if (convertView == null) {
            HeaderViewHolder holder = new HeaderViewHolder();

            holder.hintAccepting = (TextView) view.findViewById(R.id.tv_flow_waiting_for_accept);
            holder.hintPaying = (TextView) view.findViewById(R.id.tv_flow_waiting_for_pay);
            holder.submit = (ImageView) view.findViewById(R.id.iv_flow_submit);
            holder.accepted = (ImageView) view.findViewById(R.id.iv_flow_accepted);
            holder.paid = (ImageView) view.findViewById(R.id.iv_flow_paid);
            holder.descSubmit = (TextView) view.findViewById(R.id.tv_flow_desc_submit);
            holder.descAccepted = (TextView) view.findViewById(R.id.tv_flow_desc_accepted);
            holder.descPaid = (TextView) view.findViewById(R.id.tv_flow_desc_paid);

            view.setTag(holder);
        } else {
            convertView.getTag();
        }

        displayHeaderView();
        return view;
    }

    private void displayHeaderView() {
    }

    /**
     * 显示流程操作
     */
    private void displayFlowView(
            int position,
            @Nullable SalonOrderDetailsModel.ResFlowByDate data,
            FlowViewHolder holder) {

        String dateInfo = data.getRecordDate();
        // getReservationFlows supplies the records for this date; the loop below draws one segment
        // for each.
        List<SalonOrderDetailsModel.ResFlowByDate.ReservationFlowsEntity> ops = data.getReservationFlows();

        holder.time.setText(dateInfo);

        // Row 0 hides the vertical line so the timeline does not extend above its first entry.
        holder.vline.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        // A recycled holder still contains the previous row's segments; without clearing, segments
        // from old rows would pile up under the new date.
        holder.content.removeAllViews();

        // 流程操作
        for (int i = 0; i < ops.size(); i++) {
            // Segments are not recycled; each record inflates a new list_item_flow_segment that is
            // added to the content box.
            View itemView = View.inflate(context, R.layout.list_item_flow_segment, null);

            ImageView ivAnchorUpper = (ImageView) itemView.findViewById(R.id.iv_flow_seg_anchor_top);
            ImageView ivAnchor = (ImageView) itemView.findViewById(R.id.iv_flow_seg_anchor_dot);
            ImageView ivAnchorLower = (ImageView) itemView.findViewById(R.id.iv_flow_seg_anchor_bottom);

            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_flow_title);
            TextView tvDesc = (TextView) itemView.findViewById(R.id.tv_flow_desc);
            TextView tvTime = (TextView) itemView.findViewById(R.id.tv_flow_time);

            SalonOrderDetailsModel.ResFlowByDate.ReservationFlowsEntity op = ops.get(i);

            // Date reads the record time as epoch milliseconds, and HH:mm prints a 24-hour clock
            // in the device's default time zone, e.g. a record at 2:05 pm local shows as "14:05".
            Date date = new Date(op.getRecordTime());
            tvTime.setText(String.valueOf(new SimpleDateFormat("HH:mm").format(date)));

            tvTitle.setText(op.getMajorDesc());

            // An empty or null minor description is GONE, so it takes no space and the title
            // stands alone.
            if (TextUtils.isEmpty(op.getMinorDesc())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(op.getMinorDesc());
            }

            // Example with three rows of two records: only row 0, record 0 hides its upper
            // connector and gets icon_anchor (all others get icon_dot); only row 2, record 1 hides
            // its lower connector. getCount includes header rows when finding the last row.
            ivAnchorUpper.setVisibility((position == 0 && i == 0) ? View.INVISIBLE : View.VISIBLE);
            ivAnchor.setImageResource(position == 0 && i == 0 ? R.drawable.icon_anchor : R.drawable.icon_dot);
            ivAnchorLower.setVisibility((position == getCount() - 1) && (i == ops.size() - 1)
                    ? View.INVISIBLE : View.VISIBLE);

            // 当前进度高亮
            tvTitle.setTextColor((position == 0 && i == 0)
                    ? context.getResources().getColor(R.color.font_ee)
                    : context.getResources().getColor(R.color.font_somber));

            // Segments are appended in record order, so the list's order is the on-screen order.
            holder.content.addView(itemView);
        }
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void updateDataSet(List<NGItem> newSet) {
        this.items = newSet;
    }

    /**
     * Views cached once per flow row so rebinding skips findViewById.
     */
    private static class FlowViewHolder {
        public TextView time;
        public View vline;
        public LinearLayout content;
    }

    /**
     * Views of the header layout, kept in the header view's tag.
     */
    private static class HeaderViewHolder {
        public TextView hintAccepting;
        public TextView hintPaying;

        public ImageView submit;
        public ImageView accepted;
        public ImageView paid;

        public TextView descSubmit;
        public TextView descAccepted;
        public TextView descPaid;
    }
}
