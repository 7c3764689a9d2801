/*
 * Caches the title and brief text views of one search row.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.widget.TextView;

class ArticleSearchedListViewHolder {
	TextView tvTitle;
	TextView tvContent;
}
