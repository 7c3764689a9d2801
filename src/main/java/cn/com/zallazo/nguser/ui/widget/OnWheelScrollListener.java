/*
 * Callback told when a WheelView starts and when it finishes scrolling, each time receiving the
 * wheel involved.
 */
package cn.com.zallazo.nguser.ui.widget;

import cn.com.zallazo.nguser.ui.widget.wheelpicker.WheelView;

public abstract interface OnWheelScrollListener
{
    public abstract void onScrollingFinished(final WheelView wheel);
    public abstract void onScrollingStarted(final WheelView wheel);
}
