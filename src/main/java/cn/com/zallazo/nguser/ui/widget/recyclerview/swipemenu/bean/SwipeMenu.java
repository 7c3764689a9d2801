/*
 * An ordered list of SwipeMenuItem buttons plus the Context used to build their views.
 * SwipeMenuView reads it in its constructor to make one button per item.
 */
package cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of a swipe menu, left to right.
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the list itself, so changes made through it reach views built afterwards.
        return menuItems;
    }

    public Context getContext() {
        return context;
    }
}
