/*
 * Keeps the four views of one evaluation row, looked up once when the row is inflated, plus the
 * adapter that created it.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.widget.TextView;

import cn.com.zallazo.nguser.ui.widget.CircleImageView;

class EvaluateViewHolder{
	final EvaluateAdapter adapter;
	EvaluateViewHolder(EvaluateAdapter adapter)
	{
		this.adapter = adapter;
	}
	CircleImageView circleImageView = null;
	TextView nickName = null;
	TextView evaluation = null;
	TextView evaluationTime = null;
}
