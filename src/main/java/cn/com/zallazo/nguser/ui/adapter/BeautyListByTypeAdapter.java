/*
 * Feeds a sticky-header list of beauty items under one shared header that shows the current sort
 * and filter state. The hosting SortBaseActivity pushes a sort code, a filter flag and the list
 * through updateDataSet, which triggers a redraw; getHeaderView and getView then read those
 * fields. Header clicks are sent back to the activity's sort and filter handlers along with the
 * header and its text views. When the list is null or empty, one placeholder row is reported and
 * drawn instead of items.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel.Beauty;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel.Beauty.Discount;
import cn.com.zallazo.nguser.ui.activity.SortBaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BeautyListByTypeAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	SortBaseActivity ctx;

	private List<BeautyListByTypeModel.Beauty> beautyList;

	private ImageLoader loader;

	private boolean filterSet;

	/**
	 * Sort code from updateDataSet. 0 leaves both header labels at their grey defaults; 1 to 5
	 * pick an entry from arrSorts or arrCosts.
	 */
	private int orderBy;

	/**
	 * Loaded once from resources; getHeaderView indexes it up to 2, so the array must hold at
	 * least three entries.
	 */
	private String[] arrSorts;

	/**
	 * Loaded once from resources; getHeaderView indexes it up to 1, so the array must hold at
	 * least two entries.
	 */
	private String[] arrCosts;

	public BeautyListByTypeAdapter(SortBaseActivity ctx) {
		this.ctx = ctx;
		loader = ImageLoader.getInstance();
		arrSorts = this.ctx.getResources().getStringArray(R.array.list_beauty);
		arrCosts = this.ctx.getResources().getStringArray(R.array.list_cost);
	}

	// 列表为空时显示的视图
	private View getEmptyView(final int position, View convertView,
			final ViewGroup parent) {
		convertView = View.inflate(ctx, R.layout.list_empty, null);

		return convertView;
	}

	@Override
	public int getCount() {
		// A null or empty list still reports one row, so that getView draws the empty placeholder
		// at position 0.
		return (beautyList != null && !beautyList.isEmpty()) ? beautyList
				.size() : 1;
	}

	@Override
	public long getHeaderId(int position) {
		// Every row returns the same id, so all rows share one header that stays pinned above the
		// list.
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView,
			final ViewGroup parent) {
		// A new header and holder are inflated on every call and convertView is ignored, so each
		// listener below captures this header's own views.
		final BeautyHeaderViewHolder holder = new BeautyHeaderViewHolder();
		final View headerView = View.inflate(ctx,
				R.layout.list_header_beauty_listview, null);
		holder.tvSortDefault = (TextView) headerView
				.findViewById(R.id.tv_bt_default);
		holder.tvSortCost = (TextView) headerView
				.findViewById(R.id.tv_bt_sort_cost);
		holder.tvFilter = (TextView) headerView.findViewById(R.id.tv_bt_filter);
		headerView.setTag(holder);

		holder.tvSortDefault.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ctx.onSortDefaultClick(headerView, holder.tvSortDefault,
						holder.tvSortCost);
			}
		});

		holder.tvSortCost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ctx.onSortCostClick(headerView, holder.tvSortCost,
						holder.tvSortDefault);
			}
		});

		holder.tvFilter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ctx.onFilterClick(headerView, holder.tvFilter);
			}
		});
		// Both sort labels are first reset to their default text in grey, so the switch only has
		// to relabel and redden the active one.
		holder.tvSortDefault.setText(ctx.getString(R.string.bt_sort_default));
		holder.tvSortDefault.setTextColor(ctx.getResources().getColor(
				R.color.grey));
		holder.tvSortCost.setText(ctx.getString(R.string.bt_sort_cost));
		holder.tvSortCost.setTextColor(ctx.getResources().getColor(R.color.grey));
		// 1-3 对应默认排序选项，4-5 对应费用排序选项
		switch (orderBy) {
		case 0:
			break;
		case 1:
			holder.tvSortDefault.setText(arrSorts[0]);
			holder.tvSortDefault.setTextColor(ctx.getResources().getColor(
					R.color.red));
			break;
		case 2:
			holder.tvSortDefault.setText(arrSorts[1]);
			holder.tvSortDefault.setTextColor(ctx.getResources().getColor(
					R.color.red));
			break;
		case 3:
			holder.tvSortDefault.setText(arrSorts[2]);
			holder.tvSortDefault.setTextColor(ctx.getResources().getColor(
					R.color.red));
			break;
		case 4:
			holder.tvSortCost.setText(arrCosts[0]);
			holder.tvSortCost.setTextColor(ctx.getResources().getColor(
					R.color.red));
			break;
		case 5:
			holder.tvSortCost.setText(arrCosts[1]);
			holder.tvSortCost.setTextColor(ctx.getResources().getColor(
					R.color.red));
			break;
		default:
			break;
		}

		// No else branch is needed, because the freshly inflated header starts with the filter
		// label's layout colour.
		if (filterSet) {
			holder.tvFilter.setTextColor(ctx.getResources().getColor(R.color.red));
		}

		return headerView;
	}

	@Override
	public Object getItem(int position) {
		// In the empty case the marker string "emptyView" stands for the single placeholder row,
		// so callers must not cast it to Beauty.
		return beautyList == null || beautyList.isEmpty() ? "emptyView" : beautyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// With an empty list, position 0 is the only position getCount allows.
		if (position == 0 && (beautyList == null || beautyList.isEmpty())) {
			return getEmptyView(position, convertView, parent);
		}
		BeautyViewHolder holder = new BeautyViewHolder();
		// A fresh row is inflated each time instead of reusing convertView, so no state from a
		// previous item has to be cleared.
		convertView = View.inflate(ctx, R.layout.list_item_beauty, null);
		holder.ivCover = (ImageView) convertView
				.findViewById(R.id.iv_bti_cover);
		holder.ivDiscountMark = (ImageView) convertView
				.findViewById(R.id.iv_discount_mark);
		holder.ivDecoration = (ImageView) convertView
				.findViewById(R.id.iv_bti_decoration);

		holder.tvLikeCount = (TextView) convertView
				.findViewById(R.id.tv_bti_like_count);
		holder.tvReservationCount = (TextView) convertView
				.findViewById(R.id.tv_bti_reservation_count);
		holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_bti_desc);
		holder.tvDiscount = (TextView) convertView
				.findViewById(R.id.tv_bti_discount);
		holder.tvCost = (TextView) convertView.findViewById(R.id.tv_bti_cost);

		convertView.setTag(holder);

		final Beauty beauty = beautyList.get(position);
		final Discount discount = beauty.getDiscount();

		String likecount = String.format(ctx.getString(R.string.bi_like_count),
				beauty.getLikeNum());
		String resCount = String.format(
				ctx.getString(R.string.bi_reservation_count),
				beauty.getResNum());

		holder.tvLikeCount.setText(likecount);
		holder.tvReservationCount.setText(resCount);
		loader.displayImage(beauty.getCover(), holder.ivCover);
		loader.displayImage(beauty.getOrnament(), holder.ivDecoration);

		holder.tvDesc.setText(beauty.getContent());

		// By default only the full price is shown, in tvDiscount. The strike-through cost and the
		// discount mark stay hidden unless the item has a discount.
		holder.tvCost.setVisibility(View.INVISIBLE);
		// intValue truncates, so a cost of 199.9 is formatted as 199.
		holder.tvDiscount.setText(String.format(
				ctx.getString(R.string.price_chinese_tags),
				beauty.getCost().intValue()));
		holder.ivDiscountMark.setVisibility(View.INVISIBLE);

		// The discount is read only in this branch, so getDiscount must be non-null whenever
		// hasDiscount is 1. For example, a cost of 199 with a discount cost of 99 shows 199 struck
		// through and 99 as the price.
		if (beauty.getHasDiscount() == 1) {

			String costString = String.format(
					ctx.getString(R.string.price_chinese_tags), beauty.getCost()
							.intValue());
			String discountString = String.format(
					ctx.getString(R.string.price_chinese_tags),
					discount.getCost().intValue());

			holder.tvCost.setVisibility(View.VISIBLE);
			holder.tvCost.setText(costString);
			holder.tvCost.setPaintFlags(holder.tvCost.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);

			holder.tvDiscount.setText(discountString);
			holder.tvDiscount.setVisibility(View.VISIBLE);
			holder.ivDiscountMark.setVisibility(View.VISIBLE);
			loader.displayImage(discount.getIcon(), holder.ivDiscountMark);
		}
		return convertView;
	}

	public void updateDataSet(int orderBy, boolean filterSet,
			List<BeautyListByTypeModel.Beauty> beauties) {

		this.orderBy = orderBy;

		this.filterSet = filterSet;

		beautyList = beauties;

		// Redraws both the rows and the header, so the new sort and filter state appear at once.
		notifyDataSetChanged();
	}

}
