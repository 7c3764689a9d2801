package com.dalnodex.pumpkincarriagecustom.inteface;

import android.widget.LinearLayout;

/**
 * 选择作品的点赞
 */
public interface IWorkPraise {

    //点赞
    void workPraiseNumAdd(String workId, int position, LinearLayout praiselayout);

    //取消点赞
    void workPraiseNumSub(String workId, int position, LinearLayout praiselayout);
}
