/*
 * Holds the child views of one inflated showreel row, so a recycled row can be bound again without
 * repeating findViewById. ShowreelListAdapter fills it when the row is inflated and saves it in
 * the row's tag.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder2 {
    /**
     * Set once in the constructor to the adapter that created this holder.
     */
    final ShowreelListAdapter adapter;

    ViewHolder2(ShowreelListAdapter adapter) {
        this.adapter = adapter;
    }

    //头像
    ImageView showreel_userphoto;
    //点赞图标
    LinearLayout showreel_item_roundBg_1;
    LinearLayout showreel_item_roundBg_2;
    LinearLayout showreel_item_roundBg_3;
    LinearLayout showreel_item_roundBg_4;
    //点赞数量
    TextView showreel_item_likeNum_1;
    TextView showreel_item_likeNum_2;
    TextView showreel_item_likeNum_3;
    TextView showreel_item_likeNum_4;
    //背景图
    ImageView showreel_bigbg;
    //文字介绍
    TextView showreel_item_introduce;
    TextView showreel_userName;
    //图片1
    ImageView showreel_item_img_1;
    //图片2
    ImageView showreel_item_img_2;
    //图片3
    ImageView showreel_item_img_3;
    //图片作品类型
    TextView showreel_workType;

    //大图
    LinearLayout box_BigPic;
    //小图
    LinearLayout box_smallPic;
}
