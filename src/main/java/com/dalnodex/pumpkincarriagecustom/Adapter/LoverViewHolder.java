/*
 * Keeps the profile image and name views of one row, found once when the row is inflated.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.widget.TextView;

import cn.com.zallazo.nguser.ui.widget.CircleImageView;

class LoverViewHolder{
	CircleImageView circleImageView = null;
	TextView loverName = null;
}
