/*
 * Caches the header's default-sort, cost-sort and filter labels.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.widget.TextView;

class BeautyListBySpecialHeaderViewHolder {
	TextView tvSortDefault;
	TextView tvSortCost;
	TextView tvFilter;
}
