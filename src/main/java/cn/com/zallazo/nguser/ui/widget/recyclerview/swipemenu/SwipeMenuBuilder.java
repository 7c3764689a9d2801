package cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu;

import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view.SwipeMenuView;

/**
 * Hands out a new menu view for each row that SwapWrapperUtils wraps.
 */
public interface SwipeMenuBuilder {

    SwipeMenuView createSwipeMenuView();
}
