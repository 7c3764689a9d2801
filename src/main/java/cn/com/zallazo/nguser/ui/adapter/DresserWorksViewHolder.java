/*
 * Caches the cover, type, cost and discount views of one works grid cell for reuse.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

class DresserWorksViewHolder {

	 DynamicHeightImageView cover;
	 TextView workType;
	 TextView workCost;
	 ImageView ivDiscount;

}
