/*
 * Holds the views of one work cell, found once when the cell is inflated and reused on each
 * rebind, plus the adapter that created it.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

class DresserWorksViewHolder{
	final DresserWorksAdapter adapter;

	DresserWorksViewHolder(DresserWorksAdapter adapter){
		this.adapter = adapter;
	}

	DynamicHeightImageView cover;
	TextView workType;
	TextView workCost;
	TextView workPraiseNum;

	LinearLayout layoutPraise;
}
