/*
 * Caches one row's child views: header rows fill the logo and title fields, article rows the rest.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArticleListViewHolder {
	ImageView ivLogo;
	TextView tvTitle;
	TextView tvSubTitle;
	RelativeLayout rlRootBox;
	ImageView ivPic;
	TextView tvContent;
	TextView tvLastUpdateTime;

	final ArticleListAdapter adapter;

	ArticleListViewHolder(ArticleListAdapter adapter) {
		this.adapter = adapter;
	}
}
