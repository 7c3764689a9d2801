/*
 * Holds the three header text views so the click handlers can reach them.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.widget.TextView;

class BeautyHeaderViewHolder {

	public TextView tvSortDefault;
	public TextView tvSortCost;
	public TextView tvFilter;
}
