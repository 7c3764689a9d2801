package cn.com.zallazo.nguser.ui.widget.goodview;

import android.graphics.Color;

/**
 * Default text style and float-up animation values: 800 ms, fading alpha 1 to 0 while moving 0 to
 * DISTANCE.
 */
public interface IGoodView {
    /** 文字颜色 */
    int TEXT_COLOR = Color.BLACK;

    /** 文字大小 */
    int TEXT_SIZE = 16;

    /** 文字内容 */
    String TEXT = "";

    /** 动画时间 */
    int DURATION = 800;

    /** 偏移距离 */
    int DISTANCE = 80;

    float FROM_ALPHA = 1.0f;
    float TO_ALPHA = 0.0f;
    int FROM_Y_DELTA = 0;
    int TO_Y_DELTA = DISTANCE;

}
