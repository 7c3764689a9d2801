/*
 * Supplies rows for a sticky-header list of specials, plus one header with sort and filter
 * controls. The activity pushes a new list, sort code and filter flag through updateDataSet, which
 * triggers a redraw. getHeaderView then highlights the active sort and filter, and clicks on the
 * header labels go back to the activity's handlers. Each row and the header are inflated anew on
 * every call. When the list is null or empty, a single placeholder row appears instead of
 * specials.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListBySpecialModel.Special;
import cn.com.zallazo.nguser.gson.model.BeautyListBySpecialModel.Special.Discount;
import cn.com.zallazo.nguser.ui.activity.BeautyListBySpecialActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BeautyListBySpecialAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	BeautyListBySpecialActivity ctx;
	private List<Special> beautyList;
	private boolean filterSet;
	/**
	 * This is the sort code from updateDataSet: 1 to 3 pick a default-sort option, 4 and 5 pick a
	 * cost-sort option, and any other value highlights neither.
	 */
	private int orderBy;
	private ImageLoader loader;
	/**
	 * These labels come from string-array resources and are indexed by the sort code in
	 * getHeaderView.
	 */
	private String[] arrSorts;
	private String[] arrCosts;
	
	public BeautyListBySpecialAdapter(BeautyListBySpecialActivity activity) {
		super();
		ctx = activity;
		loader = ImageLoader.getInstance();
		arrSorts = ctx.getResources().getStringArray(R.array.spinner_sort);
		arrCosts = ctx.getResources().getStringArray(R.array.spinner_cost);
	}

	@Override
	public int getCount() {
		// An empty or unset list still reports one row so the placeholder view and the header can
		// appear.
		return beautyList == null || beautyList.isEmpty() ? 1 : beautyList.size();
	}

	@Override
	public Object getItem(int position) {
		// The placeholder row's item is the string "emptyView", so callers of getItem must not
		// cast it to Special unchecked.
		return beautyList == null || beautyList.isEmpty() ? "emptyView" : beautyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		// Only position 0 can be the placeholder, because the count is 1 when the list is empty.
		if (position == 0 && (beautyList == null || beautyList.isEmpty())) {
			itemView = getEmptyView(position, convertView, parent);
		} else {

			BeautyListBySpecialViewHolder holder = new BeautyListBySpecialViewHolder(this);
			// The row and its holder are built fresh on each call rather than taken from
			// convertView.
			itemView = View.inflate(ctx, R.layout.beauty_list_by_special_item, null);

			holder.ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
			holder.ivDiscountMark = (ImageView) itemView.findViewById(R.id.iv_discount_mark);
			holder.ivDecoration = (ImageView) itemView.findViewById(R.id.iv_decoration);
			holder.tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
			holder.tvReservationCount = (TextView) itemView.findViewById(R.id.tv_reservation_count);
			holder.tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
			holder.tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
			holder.tvCost = (TextView) itemView.findViewById(R.id.tv_cost);
			itemView.setTag(holder);

			Special special = beautyList.get(position);
			final Discount discount = special.getDiscount();
			
			String likeCount = String.format(ctx.getString(R.string.beauty_item_like_count), special.getLikeNum());
			String reservationCount = String.format(ctx.getString(R.string.beauty_item_reservation_count), special.getResNum());
			holder.tvLikeCount.setText(likeCount);
			holder.tvReservationCount.setText(reservationCount);
			holder.tvDesc.setText(special.getContent());
			loader.displayImage(special.getCover(), holder.ivCover);
			loader.displayImage(special.getOrnament(), holder.ivDecoration);
			// In the default state only the regular cost shows, in tvDiscount, with the struck-out
			// price and the discount mark hidden. intValue drops any fractional part of the cost.
			holder.tvCost.setVisibility(View.INVISIBLE);
			String costStr = String.format(ctx.getString(R.string.special_item_cost), special.getCost().intValue());
			holder.tvDiscount.setText(costStr);
			holder.ivDiscountMark.setVisibility(View.INVISIBLE);
			// For example, a cost of 200 with a discount cost of 150 shows the 200 string crossed
			// out in tvCost and the 150 string in tvDiscount, and the discount icon loads into the
			// mark.
			if (special.getHasDiscount() == 1) {
				// Show the original price struck through next to the discounted one
				costStr = String.format(ctx.getString(R.string.special_item_cost), special.getCost().intValue());
				String discountStr = String.format(ctx.getString(R.string.special_item_cost), discount.getCost().intValue());
				holder.tvCost.setVisibility(View.VISIBLE);
				holder.tvCost.setText(costStr);
				// OR-ing in the strike flag keeps the view's other paint flags intact.
				holder.tvCost.setPaintFlags(holder.tvCost.getPaintFlags() | 
			            Paint.STRIKE_THRU_TEXT_FLAG);
				
				holder.tvDiscount.setText(discountStr);
				holder.tvDiscount.setVisibility(View.VISIBLE);
				holder.ivDiscountMark.setVisibility(View.VISIBLE);
				loader.displayImage(discount.getIcon(), holder.ivDiscountMark);
			}
		}
		return itemView;
	}

	@Override
	public long getHeaderId(int position) {
		// Every row shares header id 0, so a single header sticks above the whole list.
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// The header is inflated fresh on each call. The final locals let the click listeners pass
		// this header and its labels to the activity.
		final BeautyListBySpecialHeaderViewHolder holder = new BeautyListBySpecialHeaderViewHolder();
		final View headerView = View.inflate(ctx, R.layout.beauty_list_by_special_header, null);
		holder.tvSortDefault = (TextView) headerView.findViewById(R.id.tv_sort_default);
		holder.tvSortCost = (TextView) headerView.findViewById(R.id.tv_sort_cost);
		holder.tvFilter = (TextView) headerView.findViewById(R.id.tv_filter);
		headerView.setTag(holder);
		
		holder.tvSortDefault.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ctx.onSortDefaultClick(headerView, holder.tvSortDefault, holder.tvSortCost);
			}
		});
		
		holder.tvSortCost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ctx.onSortCostClick(headerView, holder.tvSortCost, holder.tvSortDefault);
			}
		});
		
		holder.tvFilter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ctx.onFilterClick(headerView, holder.tvFilter);
			}
		});
		
		// Both sort labels start gray with their default text. The switch then relabels the one
		// matching orderBy and colors it pink; for example, code 4 shows arrCosts[0] on the cost
		// label.
		holder.tvSortDefault.setText(ctx.getString(R.string.beauty_item_sort_default));
		holder.tvSortDefault.setTextColor(ctx.getResources().getColor(R.color.new_text_gray));
		holder.tvSortCost.setText(ctx.getString(R.string.beauty_item_sort_cost));
		holder.tvSortCost.setTextColor(ctx.getResources().getColor(R.color.new_text_gray));
		switch(orderBy){
		case 1:
			holder.tvSortDefault.setText(arrSorts[0]);
			holder.tvSortDefault.setTextColor(ctx.getResources().getColor(R.color.new_pink));
			break;
		case 2:
			holder.tvSortDefault.setText(arrSorts[1]);
			holder.tvSortDefault.setTextColor(ctx.getResources().getColor(R.color.new_pink));
			break;
		case 3:
			holder.tvSortDefault.setText(arrSorts[2]);
			holder.tvSortDefault.setTextColor(ctx.getResources().getColor(R.color.new_pink));
			break;
		case 4:
			holder.tvSortCost.setText(arrCosts[0]);
			holder.tvSortCost.setTextColor(ctx.getResources().getColor(R.color.new_pink));
			break;
		case 5:
			holder.tvSortCost.setText(arrCosts[1]);
			holder.tvSortCost.setTextColor(ctx.getResources().getColor(R.color.new_pink));
			break;
		}
		// The filter label only ever turns pink here; without a filter it keeps the layout's own
		// color.
		if (filterSet) {
			holder.tvFilter.setTextColor(ctx.getResources().getColor(R.color.new_pink));
		}
		return headerView;
	}

	private View getEmptyView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		// The placeholder row comes from the empty-view layout; the position, convertView and
		// parent arguments are ignored.
		itemView = View.inflate(ctx, R.layout.empty_view, null);
		return itemView;
	}

	/**
	 * Sort code, filter flag and list are replaced together before notifying, so rows and header
	 * redraw from the same state.
	 */
	public void updateDataSet(int orderBy, boolean filterSet, List<Special> beautyList) {
		this.orderBy = orderBy;
		this.filterSet = filterSet;
		this.beautyList = beautyList;
		notifyDataSetChanged();
	}
}
