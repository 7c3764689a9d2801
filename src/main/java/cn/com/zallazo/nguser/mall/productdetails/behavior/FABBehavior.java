package cn.com.zallazo.nguser.mall.productdetails.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * This constructor signature lets the behavior be declared from layout XML.
 */
public class FABBehavior extends FloatingActionButton.Behavior {
    public FABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    /**
     * Returning true takes any purely vertical nested scroll. Other axes are left to the default
     * behavior.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Ensure we react to vertical scrolling
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Positive dyConsumed hides the button and negative shows it. Zero leaves it as it is, and
        // each branch acts only when the visibility would change.
        if (dyConsumed > 0) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            if (child.getVisibility() == View.VISIBLE) {
                child.hide();
            }
        } else if (dyConsumed < 0) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            if (child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }
    }
}
