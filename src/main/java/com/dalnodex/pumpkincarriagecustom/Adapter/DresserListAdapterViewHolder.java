/*
 * Holds one dresser row's views. They are looked up once in DresserListAdapter.getView and stored
 * as the row's tag so later binds reuse them.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DresserListAdapterViewHolder {
	//所属适配器
	DresserListAdapter adapter;
	DresserListAdapterViewHolder(DresserListAdapter adapter) {
		this.adapter=adapter;
	}
	ImageView dresserlist_item_attestation;//认证按钮
	ImageView dresserlist_item_img;//头像
	TextView dresserlist_item_name;//名字
	TextView dresserlist_item_Num;//接单数
	TextView tv1,tv2,tv3;//标签
	ImageView img_star_1,img_star_2,img_star_3,img_star_4,img_star_5;//星星
}
