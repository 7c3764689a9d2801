package cn.com.zallazo.nguser.ui.widget.swipeback;

interface SwipeBackActivityBase {
    /**
     * 获取 滑动面板 的 实例
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * 设置滑动面板 是否可以 滑动
     */
    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
