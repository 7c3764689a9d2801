/*
 * Keeps the cover image and praise count views of one grid cell, plus the adapter that created it.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommandGridViewHolder{
	final RecommandGridAdapter adapter;

	RecommandGridViewHolder(RecommandGridAdapter adapter)
	{
		this.adapter = adapter;
	}
	ImageView workDetailsLikeCover;
	TextView workDetailsPraisenum;
}
