/*
 * Binds coupon records to rows of the coupon layout, caching child views in a ViewHolder stored as
 * the tag so recycled rows skip the lookups. Each row shows the amount, code, deadline and title,
 * then styles itself by status. Status "0" gets the normal background and colors with the hint
 * hidden; any other status gets the used background, faded colors and a visible hint. Both
 * branches set the same four properties, so a recycled row never keeps the previous item's style.
 * setList swaps the list and redraws in one call.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.model.ReservationModle;

import java.util.List;

public class MyCouponsAdp extends BaseAdapter {
	private Context mcontext;

	private List<ReservationModle> list;

	public MyCouponsAdp(Context context, List<ReservationModle> list) {
		this.mcontext = context;
		this.list = list;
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
	public long getItemId(int posititon) {
		// The position serves as the id.
		return posititon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row is inflated and has its six child views looked up; a recycled row reuses
		// the holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mcontext, R.layout.mycoupons_item, null);
			holder.mtv_title = (TextView) convertView
					.findViewById(R.id.coupon_name);
			holder.mtv_code = (TextView) convertView
					.findViewById(R.id.coupon_code);
			holder.coupon_time = (TextView) convertView
					.findViewById(R.id.coupon_time);
			holder.coupon_HintText = (TextView) convertView
					.findViewById(R.id.coupon_HintText);
			holder.coupon_details = (TextView) convertView
					.findViewById(R.id.coupon_details);
			holder.coupon_bg = (LinearLayout) convertView
					.findViewById(R.id.coupon_bg);
			

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mtv_title.setText(list.get(position).getMoney() + " 元化妆南瓜券");
		holder.mtv_code.setText("优惠券编码: " + list.get(position).getCouponNum());
		holder.coupon_time.setText("使用期限: "+ list.get(position).getDeadline());
		holder.coupon_details.setText(list.get(position).getTitle());
		
		// Putting the literal first means a null status falls into the used-style branch instead
		// of throwing.
		if("0".equals(list.get(position).getStatus())){
			
			holder.coupon_HintText.setTextColor(mcontext.getResources().getColor(R.color.Text_Tag));
			holder.coupon_HintText.setVisibility(View.INVISIBLE);
			
			holder.coupon_bg.setBackgroundResource(R.drawable.coupon_list_content_bg);
			holder.mtv_code.setTextColor(mcontext.getResources().getColor(R.color.Text_Tag));
			
		}else {
			
			holder.coupon_HintText.setTextColor(mcontext.getResources().getColor(R.color.Text_Tag_60));
			holder.coupon_HintText.setVisibility(View.VISIBLE);
			
			holder.coupon_bg.setBackgroundResource(R.drawable.coupon_list_content_used_bg);
			holder.mtv_code.setTextColor(mcontext.getResources().getColor(R.color.Text_Tag_60));
			
		}
		
		return convertView;
	}

	static class ViewHolder { //优惠券 -- 领取的优惠券
		TextView mtv_title;
		TextView mtv_code;
		TextView coupon_time;
		TextView coupon_HintText;
		TextView coupon_details;
		LinearLayout coupon_bg;

	}

	public List<ReservationModle> getList() {
		return list;
	}

	public void setList(List<ReservationModle> list) {
		this.list = list;
		// Unlike the artist adapter, this notifies itself, so callers need not call
		// notifyDataSetChanged.
		notifyDataSetChanged();
	}

}
