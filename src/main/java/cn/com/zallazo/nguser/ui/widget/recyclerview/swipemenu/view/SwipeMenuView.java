/*
 * Turns a SwipeMenu into a horizontal row of TextView buttons, one per item in list order, and
 * reports taps to a single listener. The adapter position it reports is looked up at tap time from
 * the row's place in its RecyclerView. That keeps it current after the row is recycled for another
 * item.
 */
package cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.bean.SwipeMenu;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.bean.SwipeMenuItem;

/**
 * The row of menu buttons behind a swiped row. A tap reports the row's adapter position and the
 * button's index.
 */
public class SwipeMenuView extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int menuPosition);
    }

    private final SwipeMenu mMenu;
    private OnMenuItemClickListener mListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        // Items are read only here; items added to the menu later get no buttons.
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int menuPosition = i;
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            // Sizes of 0 or less keep the TextView's default text size.
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setBackground(item.getBackground());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // menuPosition is fixed per button, while the adapter position is computed
                        // at click time.
                        mListener.onMenuItemClick(getAdapterPosition(), mMenu, menuPosition);
                    }
                }
            });
            addView(button, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Expects the nesting SwapWrapperUtils builds: this view's parent is the row, and the row's
     * parent is the RecyclerView. Any other nesting, or a row not attached, gives NO_POSITION
     * (-1).
     */
    private int getAdapterPosition() {
        ViewParent row = getParent();
        if (row instanceof View && row.getParent() instanceof RecyclerView) {
            return ((RecyclerView) row.getParent()).getChildAdapterPosition((View) row);
        }
        return RecyclerView.NO_POSITION;
    }
}
