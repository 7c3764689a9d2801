/*
 * Caches the cover, mark, decoration and text views of one special row, along with the adapter
 * that created the holder.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BeautyListBySpecialViewHolder {
	ImageView ivCover;
	ImageView ivDiscountMark;
	ImageView ivDecoration;
	TextView tvLikeCount;
	TextView tvReservationCount;
	TextView tvDesc;
	TextView tvDiscount;
	TextView tvCost;

	final BeautyListBySpecialAdapter adapter;

	BeautyListBySpecialViewHolder(BeautyListBySpecialAdapter adapter) {
		this.adapter = adapter;
	}
}
