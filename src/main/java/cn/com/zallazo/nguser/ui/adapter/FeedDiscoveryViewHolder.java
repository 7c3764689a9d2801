/*
 * Caches one discovery row's logo, texts, subscribe button and its surrounding tappable layout.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FeedDiscoveryViewHolder {

	 ImageView ivLogo;
	 TextView tvTitle;
	 TextView tvContent;
	 TextView tvTime;
	 Button btnSubscribe;
	 LinearLayout llSubscribe;

}
