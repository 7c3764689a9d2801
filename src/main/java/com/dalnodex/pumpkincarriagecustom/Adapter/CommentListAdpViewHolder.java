/*
 * Holds one comment row's child views. They are looked up once when CommentListAdp inflates the
 * row and kept as its tag, so recycled rows skip findViewById.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentListAdpViewHolder {
	CommentListAdp adapter;
	CommentListAdpViewHolder(CommentListAdp adapter){
		this.adapter=adapter;
	}
	//头像
	ImageView comment_headimg;
	//星星
	ImageView img_star_1,img_star_2,img_star_3,img_star_4,img_star_5;
	//评论的用户名
	TextView comment_headname;
	//评论的日期
	TextView comment_headdate;
	//评论的内容
	TextView comment_headcomt;
	//评论的图片
	ImageView comment_pic_1,comment_pic_2,comment_pic_3,comment_pic_4;
	//评论的图片的视图集
	LinearLayout img_box;
}
