/*
 * Binds each coupon model to a reused row view. The cost and unit come from splitting saleInfo,
 * the use status (0, 1 or 2) picks the label, text colors and background, and the remaining fields
 * are copied in as text. The list is held by reference, so changes the caller makes appear after
 * notifyDataSetChanged, and setList swaps the list and notifies in one call. ViewHolder caches the
 * child lookups on each row through the view tag.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CommonModel;

import java.util.List;

public class MyCouponsAdapter extends BaseAdapter {
	public static final String TAG=MyCouponsAdapter.class.getSimpleName();
	private Context mcontext;
	/**
	 * Shared with the caller, not copied. getCount reads its size, so it must be non-null.
	 */
	private List<CommonModel> list;
	




	public List<CommonModel> getList() {
		return list;
	}

	public void setList(List<CommonModel> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public MyCouponsAdapter(Context context,List<CommonModel> commonlist){
		this.mcontext=context;
		this.list=commonlist;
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
		// Uses the position as the id, so ids move when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Inflates a row and looks up its children only when there is no recycled view. Otherwise
		// it reuses the holder stored in the tag.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=View.inflate(mcontext, R.layout.mycoupons_item, null);
			holder.tvCost = (TextView) convertView.findViewById(R.id.tv_coupon_cost);
			holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_coupon_unit);
			holder.tvSaleInfo = (TextView) convertView.findViewById(R.id.tv_coupon_sale_info);
			holder.tvUseStatus = (TextView) convertView.findViewById(R.id.tv_coupon_use_status);
			holder.tvFromChannel = (TextView) convertView.findViewById(R.id.tv_coupon_from_channel);
			holder.tvBeautyName = (TextView) convertView.findViewById(R.id.tv_coupon_fit_beauty_name);
			holder.tvDeadLine = (TextView) convertView.findViewById(R.id.tv_coupon_dead_line);
			holder.llCouponBox = (RelativeLayout) convertView.findViewById(R.id.ll_coupon_box);
			
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}
		CommonModel commonModel = list.get(position);

		int couponStatus = commonModel.getUseStatus();
		// Status 0 gets the active colors and background, while 1 and 2 share the greyed style
		// from setCouponColor. Any other value sets none of these, so a recycled row keeps what it
		// showed before.
		if (couponStatus == 0) {
			holder.tvUseStatus.setText(mcontext.getResources().getString(R.string.coupons_status_not_use));
			holder.tvCost.setTextColor(mcontext.getResources().getColor(R.color.font_ee));
			holder.tvUnit.setTextColor(mcontext.getResources().getColor(R.color.font_ee));
			holder.tvSaleInfo.setTextColor(mcontext.getResources().getColor(R.color.font_ee));
			holder.llCouponBox.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.bg_coupon_list_item));

		} else if (couponStatus == 1) {
			holder.tvUseStatus.setText(mcontext.getResources().getString(R.string.coupons_status_used));
			setCouponColor(holder);

		} else if (couponStatus == 2) {
			holder.tvUseStatus.setText(mcontext.getResources().getString(R.string.coupons_status_overdue));
			setCouponColor(holder);
		}

		String saleInfo = commonModel.getSaleInfo();
		// The last character becomes the unit and the rest the cost, e.g. "15A" gives "15" and
		// "A". saleInfo must be non-null and non-empty, since an empty string makes substring(0,
		// -1) throw.
		holder.tvCost.setText(saleInfo.substring(0, saleInfo.length() - 1));
		holder.tvUnit.setText(saleInfo.substring(saleInfo.length() - 1));
		// The cast to int drops any fractional part before formatting.
		holder.tvSaleInfo.setText(String.format(mcontext.getResources().getString(R.string.my_coupons_adapter_low_price), (int) commonModel.getLowPrice()));


		holder.tvFromChannel.setText(commonModel.getFromChannel());
		holder.tvBeautyName.setText(commonModel.getFitProductName());
		holder.tvDeadLine.setText(commonModel.getDeadLine());
		
		return convertView;

	}

	/**
	 * Shared by the used (1) and overdue (2) statuses: one alternative text color plus the
	 * highlighted background.
	 */
	private void setCouponColor(ViewHolder holder) {
		int couponUsedColor = mcontext.getResources().getColor(R.color.text_alternative);
		holder.tvCost.setTextColor(couponUsedColor);
		holder.tvUnit.setTextColor(couponUsedColor);
		holder.tvSaleInfo.setTextColor(couponUsedColor);
		holder.llCouponBox.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.bg_coupon_list_item_hl));
	}

	/**
	 * Caches a row's child views so that getView finds them only once per inflated row.
	 */
	class ViewHolder{
		TextView tvCost;
		TextView tvUnit;
		TextView tvSaleInfo;
		TextView tvUseStatus;
		TextView tvFromChannel;
		TextView tvBeautyName;
		TextView tvDeadLine;
		RelativeLayout llCouponBox;
	}

	

}
