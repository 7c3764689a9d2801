/*
 * Groups the image and text views of one beauty list row; getView fills them and stores the holder
 * as the row's tag.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BeautyViewHolder {

	public ImageView ivCover;
	public ImageView ivDiscountMark;
	public ImageView ivDecoration;
	public TextView tvLikeCount;
	public TextView tvReservationCount;
	public TextView tvDesc;
	public TextView tvDiscount;
	public TextView tvCost;
}
