/*
 * Shows salon coupons as list rows, splitting each coupon's sale info into an amount and a
 * one-character unit. It also fills in the minimum spend, source channel, applicable product name
 * and deadline. Every row gets the same not-used status text. The list must be non-null whenever
 * the adapter is asked for its count, because getCount reads its size directly.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonCouponModel;

import java.util.List;

public class SalonCouponsAdapter extends BaseAdapter {
    private Context ctx;
    private List<SalonCouponModel.SalonCoupon> list;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SalonCouponModel.SalonCoupon> getList() {
        return this.list;
    }

    /**
     * Replaces the list by reference and redraws the rows.
     */
    public void setList(List<SalonCouponModel.SalonCoupon> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public SalonCouponsAdapter(Context ctx, List<SalonCouponModel.SalonCoupon> list) {
        super();
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        // No null check here, so a null list throws as soon as the list view asks for the count.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // View.inflate with a null parent is used, so the row does not take layout parameters
            // from the list.
            convertView = View.inflate(ctx, R.layout.mycoupons_item, null);
            holder.tvCost = (TextView) convertView
                    .findViewById(R.id.tv_coupon_cost);
            holder.tvUnit = (TextView) convertView
                    .findViewById(R.id.tv_coupon_unit);
            holder.tvSaleInfo = (TextView) convertView
                    .findViewById(R.id.tv_coupon_sale_info);
            holder.tvUseStatus = (TextView) convertView
                    .findViewById(R.id.tv_coupon_use_status);
            holder.tvFromChannel = (TextView) convertView
                    .findViewById(R.id.tv_coupon_from_channel);
            holder.tvBeautyName = (TextView) convertView
                    .findViewById(R.id.tv_coupon_fit_beauty_name);
            holder.tvDeadLine = (TextView) convertView
                    .findViewById(R.id.tv_coupon_dead_line);
            holder.llCouponBox = (RelativeLayout) convertView
                    .findViewById(R.id.ll_coupon_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SalonCouponModel.SalonCoupon sc = list.get(position);
        // Status is set to the not-used string for every coupon, whatever the coupon data holds.
        holder.tvUseStatus.setText(ctx.getResources().getString(R.string.coupons_status_not_use));
        // saleInfo ends with its unit character; the rest is the amount
        String saleInfo = sc.getSaleInfo();
        // Everything but the last character becomes the amount, so "50x" shows cost "50" and unit
        // "x"; sale info must have at least one character, or substring throws.
        holder.tvCost.setText(saleInfo.substring(0, saleInfo.length() - 1));
        holder.tvUnit.setText(saleInfo.substring(saleInfo.length() - 1));
        // The low price is cast to int before formatting, which drops the fraction, so 99.5 shows
        // as 99.
        holder.tvSaleInfo.setText(String.format(ctx.getResources().getString(R.string.my_coupons_adapter_low_price), (int) sc.getLowPrice()));
        holder.tvFromChannel.setText(sc.getFromChannel());
        holder.tvBeautyName.setText(sc.getFitProductName());
        // The deadline string is shown exactly as the model returns it, with no formatting.
        holder.tvDeadLine.setText(sc.getDeadLine());

        return convertView;
    }

    static class ViewHolder {
        TextView tvCost, tvUnit, tvSaleInfo, tvUseStatus, tvFromChannel, tvBeautyName, tvDeadLine;
        RelativeLayout llCouponBox;
    }

}
