/*
 * Binds a mixed list of order-progress items to a ListView using two row kinds. NGFlowHeader items
 * become header rows that highlight the current order step. NGBeautyOrder items become flow rows,
 * each showing one date and a vertical timeline of that date's records. getView and
 * getItemViewType both dispatch on the runtime type of the item at the position and treat any
 * other type as a header, so the list recycles each layout only into rows of the same kind. Flow
 * rows derive from the order state which row starts the timeline, and the last row of the list
 * closes its bottom line.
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
import cn.com.zallazo.nguser.data.NGBeautyOrder;
import cn.com.zallazo.nguser.data.NGFlowHeader;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.gson.model.OrderDetailsModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 包含订单信息的流信息
 * 分类显示：订单流头部和订单流信息
 */
public class OrderFlowAdapter extends BaseAdapter {

    public static final String TAG = SalonOrderFlowAdapter.class.getSimpleName();
    /**
     * View type ids returned by getItemViewType; ListView needs them in the range 0 to
     * getViewTypeCount() - 1, so the values 1 and 0 go with the count of 2.
     */
    private static final int ITEM_TYPE_FLOW_HEADER = 1;
    private static final int ITEM_TYPE_FLOW = 0;
    /**
     * May be null, in which case getCount reports 0; updateDataSet replaces it as a whole.
     */
    private List<NGItem> items;
    private Context context;

    /**
     * items may be passed as null, which shows no rows.
     */
    public OrderFlowAdapter(Context context, @Nullable List<NGItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct ids getItemViewType can return, here the header and
        // flow types.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        NGItem item = items.get(position);


        if (item instanceof NGBeautyOrder) {
            // 订单流
            return ITEM_TYPE_FLOW;
        } else if (item instanceof NGFlowHeader) {
            // 订单流头部
            return ITEM_TYPE_FLOW_HEADER;
        }

        // Items of any other type fall back to the header type, matching the fallback in getView
        // so a recycled view's type agrees with the layout built for it.
        return ITEM_TYPE_FLOW_HEADER;
    }


    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the data set changes.
        return position;
    }

    /**
     * Inflates list_item_flow only when there is no view to recycle, caching its children in a
     * FlowViewHolder stored as the view's tag.
     */
    private View getFlowView(int position, View convertView) {
        FlowViewHolder holder = null;
        if (convertView == null) {
            holder = new FlowViewHolder();
            convertView = View.inflate(context, R.layout.list_item_flow, null);
            holder.time = (TextView) convertView.findViewById(R.id.tv_flow_time);
            holder.vline = convertView.findViewById(R.id.flow_vertical_line);
            holder.content = (LinearLayout) convertView.findViewById(R.id.ll_flow_content);
            convertView.setTag(holder);
        } else {
            if (convertView.getTag() instanceof FlowViewHolder) {
                holder = (FlowViewHolder) convertView.getTag();
            } else {
                // A recycled view whose tag is not a FlowViewHolder is handed back as is, without
                // this position's data.
                return convertView;
            }
        }

        // getView only routes NGBeautyOrder items here, so the cast matches the item type.
        NGBeautyOrder beautyOrder = (NGBeautyOrder) items.get(position);
        OrderDetailsModel.OrderDetailModel.ResFlowsByDateEntity resFlowsByDateEntity = beautyOrder.getGroup();

        displayFlowView(position, resFlowsByDateEntity, holder);

        return convertView;
    }

    /**
     * Same holder pattern as getFlowView, using the include_order_flow_header layout and a
     * HeaderViewHolder.
     */
    private View getHeaderView(int position, View convertView) {
        HeaderViewHolder holder = null;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = View.inflate(context, R.layout.include_order_flow_header, null);
            holder.hintAccepting = (TextView) convertView.findViewById(R.id.tv_flow_waiting_for_accept);
			holder.hintPaying = (TextView) convertView.findViewById(R.id.tv_flow_waiting_for_pay);
			holder.submit = (ImageView) convertView.findViewById(R.id.iv_flow_submit);
			holder.accepted = (ImageView) convertView.findViewById(R.id.iv_flow_accepted);
			holder.paid = (ImageView) convertView.findViewById(R.id.iv_flow_paid);
            holder.descSubmit = (TextView) convertView.findViewById(R.id.tv_flow_desc_submit);
            holder.descAccepted = (TextView) convertView.findViewById(R.id.tv_flow_desc_accepted);
            holder.descPaid = (TextView) convertView.findViewById(R.id.tv_flow_desc_paid);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        displayHeaderView(position, holder);
        return convertView;
    }

    /**
     * 显示订单段
     *
     * @param position
     * @param holder
     */
    private void displayFlowView(int position, @Nullable OrderDetailsModel.OrderDetailModel.ResFlowsByDateEntity resFlowsByDateEntity, FlowViewHolder holder) {


        // The date string goes straight into the row's time label, and each entry of the flow list
        // becomes one segment view below it.
        String date = resFlowsByDateEntity.getRecordDate();
        List<OrderDetailsModel.OrderDetailModel.ResFlowsByDateEntity.ResFlowsEntity> resFlows = resFlowsByDateEntity.getReservationFlows();

        // The anchor row starts the timeline: it is position 0 unless this item's state is 0 or 4,
        // in which case it is position 1. For example, with state 4 the row at position 1 hides
        // its vertical line and its first segment gets the anchor icon.
        int anchorPosition = 0;

        NGBeautyOrder beautyOrder = (NGBeautyOrder) items.get(position);
        if (beautyOrder.getState() == 0 || beautyOrder.getState() == 4) {
            anchorPosition = 1;
        }

        holder.time.setText(date);

        holder.vline.setVisibility(position == anchorPosition ? View.INVISIBLE : View.VISIBLE);

        // Segments from whatever row this view showed before must be removed first, or they would
        // pile up under the new ones.
        holder.content.removeAllViews();

        for (int j = 0; j < resFlows.size(); j++) {
            // Segment views are inflated fresh on every bind; only the outer row view is recycled.
            View segView = View.inflate(context, R.layout.list_item_flow_segment, null);
            ImageView segAnchorTop = (ImageView) segView.findViewById(R.id.iv_flow_seg_anchor_top);
            ImageView segAnchor = (ImageView) segView.findViewById(R.id.iv_flow_seg_anchor_dot);
            ImageView segAnchorBottom = (ImageView) segView.findViewById(R.id.iv_flow_seg_anchor_bottom);
            TextView desc1 = (TextView) segView.findViewById(R.id.tv_flow_title);
            TextView desc2 = (TextView) segView.findViewById(R.id.tv_flow_desc);
            TextView segTime = (TextView) segView.findViewById(R.id.tv_flow_time);
            // 设置内容
            OrderDetailsModel.OrderDetailModel.ResFlowsByDateEntity.ResFlowsEntity resFlow = resFlows.get(j);

            desc1.setText(resFlow.getMajorDesc());

            // A null or empty minor description hides the second line entirely instead of leaving
            // a blank gap.
            if (TextUtils.isEmpty(resFlow.getMinorDesc())) {
                desc2.setVisibility(View.GONE);
            } else {
                desc2.setVisibility(View.VISIBLE);
                desc2.setText(resFlow.getMinorDesc());
            }

            // recordTime is read as epoch milliseconds and shown as 24-hour hour and minute in the
            // device's default time zone; a record at 9:05 pm local time shows as "21:05".
            final Date dat = new Date(resFlow.getRecordTime());
            final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            segTime.setText(format.format(dat) + "");

            // Only the first segment of the anchor row hides its upper connector, uses the anchor
            // icon and the highlight text color; every other segment gets a dot and the plain
            // color.
            segAnchorTop.setVisibility(position == anchorPosition && j == 0 ? View.INVISIBLE : View.VISIBLE);
            segAnchor.setImageResource(position == anchorPosition && j == 0 ? R.drawable.icon_anchor : R.drawable.icon_dot);
            // The lower connector is hidden only for the last segment of the last row; with 3
            // items whose last row has 2 segments, just that row's second segment loses it.
            segAnchorBottom.setVisibility(position == getCount() - 1 && j == resFlows.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            desc1.setTextColor(position == anchorPosition && j == 0 ? context.getResources().getColor(R.color.font_ee) : context.getResources().getColor(R.color.font_somber));

            holder.content.addView(segView);
        }
    }

    /**
     * 显示订单流头部
     *
     * @param position
     * @param holder
     */
    private void displayHeaderView(int position, HeaderViewHolder holder) {
        NGFlowHeader header = (NGFlowHeader) items.get(position);
        // Only states 0 and 4 change the header; for any other state the views keep their current
        // look.
        int state = header.state;

        switch (state) {
            case 0: {// 待接单
                this.highlightStepOne(holder);
            }
            break;
            case 4: {
                // State 4 swaps in the highlighted accepted icon, dims the submit text and
                // highlights the accepted text, moving the emphasis from step one to step two.
                this.highlightStepTwo(holder);
            }
            break;
        }
    }

    /**
     * 订单阶段1
     *
     * @param holder
     */
    private void highlightStepOne(HeaderViewHolder holder) {
		holder.descSubmit.setTextColor(context.getResources().getColor(R.color.font_ee));
    }

    /**
     * 订单阶段2，这个时间段支付订单
     *
     * @param holder
     */
    private void highlightStepTwo(HeaderViewHolder holder) {
		holder.accepted.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_beauty_order_receive_hl));
		holder.descSubmit.setTextColor(context.getResources().getColor(R.color.font_dimdark));
		holder.descAccepted.setTextColor(context.getResources().getColor(R.color.font_ee));
    }

    /**
     * 获取列表项视图
     *
     * @param position
     * @param convertView
     * @param parent
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item's runtime type chooses the row builder, in step with getItemViewType.
        NGItem item = items.get(position);

        if (item instanceof NGBeautyOrder) {
            return getFlowView(position, convertView);
        } else if (item instanceof NGFlowHeader) {
            return getHeaderView(position, convertView);
        }
        return getHeaderView(position, convertView);
    }

    public void updateDataSet(List<NGItem> aItems) {
        // Only the reference is replaced; the list view redraws after notifyDataSetChanged is
        // called.
        items = aItems;
    }

    /**
     * Child views of the header layout, looked up once per inflated header and kept in the view's
     * tag.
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

    /**
     * Child views of a flow row: the date label, the vertical line and the container that receives
     * the segment views.
     */
    private static class FlowViewHolder {
        public TextView time;
        public View vline;
        public LinearLayout content;
    }
}
