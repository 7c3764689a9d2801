/*
 * Builds a swipeable row for a RecyclerView adapter. It inflates the row layout and pairs it with
 * a menu view inside a SwipeMenuLayout. The interpolators drive the menu's open and close
 * animations.
 */
package cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view.SwipeMenuLayout;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view.SwipeMenuView;

/**
 * Wraps a row layout with a menu that a left swipe reveals.
 */
public class SwapWrapperUtils {

    public static SwipeMenuLayout wrap(ViewGroup parent, int layoutId, SwipeMenuView menuView,
                                       Interpolator openInterpolator, Interpolator closeInterpolator) {
        // Inflated against the parent but not attached, so the RecyclerView stays in charge of
        // adding the row.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        SwipeMenuLayout layout = new SwipeMenuLayout(contentView, menuView, openInterpolator, closeInterpolator);
        // Full width, height from the content, since the layout is made in code and has no params
        // of its own.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
