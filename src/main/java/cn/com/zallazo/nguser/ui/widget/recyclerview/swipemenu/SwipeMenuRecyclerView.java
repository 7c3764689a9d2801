/*
 * A RecyclerView that can animate the swipe menu of one row closed, found by the row's adapter
 * position.
 */
package cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view.SwipeMenuLayout;

/**
 * RecyclerView whose rows are SwipeMenuLayouts; closes the menu of a row on request.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothCloseMenu(int position) {
        // Only rows that are bound and laid out have a holder; a row scrolled away gives null and
        // nothing happens. Rows not wrapped in a SwipeMenuLayout are ignored too.
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
        }
    }
}
