/*
 * Shows a list of sort option labels and marks the one chosen by a pair of codes, groupBy and
 * orderBy. updateDataSet replaces both codes and the labels, then redraws. select and
 * setSelectedIndex change the codes without redrawing. getView turns orderBy into a row index
 * within the current group, then colours that row and shows its mark.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import java.util.List;

/**
 * 排序Adapter
 */
public class SortAdapter extends BaseAdapter {
	public final static String TAG = SortAdapter.class.getSimpleName();
	private Context ctx;
	/**
	 * Sets which orderBy codes count: group 0 uses codes 1 to 3, and group 1 uses codes 4 and 5.
	 */
	private int groupBy = 0;
	/**
	 * A sort code that spans both groups; subtracting the group's first code gives the highlighted
	 * row.
	 */
	private int orderBy = 1;
	private List<String> list;

	public SortAdapter(Context xtx) {

		ctx = xtx;

	}

	public void updateDataSet(int groupBy, int orderBy, List<String> list) {
		this.groupBy = groupBy;
		this.orderBy = orderBy;
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		if (list == null) {

			return 0;

		} else {

			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {

		if (list == null) {

			return null;

		} else {

			return list.get(position);
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public int getSelectedIndex() {

		return orderBy;
	}

	public void setSelectedIndex(int position) {
		this.orderBy = position;
	}

	/**
	 * Does not call notifyDataSetChanged, so rows already shown keep their marks until the list
	 * redraws.
	 */
	public void select(int groupBy, int orderBy) {

		this.groupBy = groupBy;
		this.orderBy = orderBy;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every row starts from a freshly inflated layout.
		View contentView = View.inflate(ctx,
				R.layout.list_item_sort_default, null);

		ImageView iv = (ImageView) contentView
				.findViewById(R.id.iv_ppw_sort_item_mark);

		TextView tv = (TextView) contentView
				.findViewById(R.id.tv_ppw_sort_item_name);

		iv.setImageResource(R.drawable.icon_filter_selected);

		tv.setTextColor(ctx.getResources().getColor(R.color.black));

		// Example: groupBy 1 with orderBy 5 highlights row 5 - 4 = 1, and groupBy 0 with orderBy 2
		// highlights row 1. Any other pair leaves every row's text black and its mark as inflated.
		switch (groupBy) {

			case 0:
				switch (orderBy) {

					case 1:
					case 2:
					case 3:
						if (orderBy - 1 == position) {

							tv.setTextColor(ctx.getResources().getColor(
									R.color.font_ee));
							iv.setVisibility(View.VISIBLE);

						} else {

							iv.setVisibility(View.INVISIBLE);
						}
						break;

					default:

						break;
				}
				break;

			case 1:
				switch (orderBy) {

					case 4:
					case 5:
						if (orderBy - 4 == position) {

							tv.setTextColor(ctx.getResources().getColor(
									R.color.font_ee));
							iv.setVisibility(View.VISIBLE);

						} else {

							iv.setVisibility(View.INVISIBLE);
						}
						break;

					default:

						break;
				}
				break;

			default:

				break;
		}
		tv.setText(list.get(position));

		return contentView;
	}
}
