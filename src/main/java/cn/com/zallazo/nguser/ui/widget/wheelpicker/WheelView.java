/*
 * Builds its rows from the adapter and rebuilds all of them whenever the adapter, the visible
 * count, the current item or the adapter's data changes. rebuild lays out visibleItems / 2 rows on
 * each side of currentItem and fills positions past either end with empty items. Touch drags add
 * up vertical movement, turn it into whole row steps and pass them to setCurrentItem.
 * setCurrentItem clamps the index, rebuilds and then tells the changing listeners. setViewAdapter
 * resets to item 0 without telling them.
 */
package cn.com.zallazo.nguser.ui.widget.wheelpicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.zallazo.nguser.ui.widget.wheelpicker.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the items around the current one (the middle row, highlighted); a vertical
 * drag moves the current item by one per row height, and changing listeners hear each move.
 */
public class WheelView extends LinearLayout {

    /**
     * rebuild shows 2 * (visibleItems / 2) + 1 rows, so 5 gives 5 rows and 4 also gives 5.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Y of the previous touch event, in view pixels.
     */
    private float lastY;
    /**
     * Upward drag in pixels not yet turned into whole row steps; it can be negative for a downward
     * drag.
     */
    private float dragged;

    /**
     * Re-lays the rows when the adapter reports a data change; currentItem is left as it is.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter is unhooked first, so its later data changes no longer rebuild this
        // wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter starts at item 0; this is set directly, so changing listeners are not
        // told.
        currentItem = 0;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        // Takes effect at once; rebuild shows count / 2 rows on each side of the current one.
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item (kept inside the adapter's range) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // With no adapter or no items there is no valid index, so the call does nothing.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamps to the adapter's range: with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // An unchanged index neither rebuilds nor notifies, so dragging on past either end stays
        // quiet.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Walks a copy, so a listener can add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void rebuild() {
        // Every row is dropped and made again; convertView is passed as null, so the adapter
        // builds a new view for each row.
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        // Example: currentItem 0 and visibleItems 5 give i from -2 to 2; rows -2 and -1 are empty
        // items, which keeps item 0 in the middle row.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            // A blank view stands in when the adapter returns null, so the row count and the
            // centring stay fixed.
            if (item == null) {
                item = new View(getContext());
            }
            // Only the middle row is fully opaque; the rows around it are dimmed to 40%.
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on ACTION_DOWN is what makes the following MOVE events come to this
            // view.
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes dragged grow, which moves to later items.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The first row's height stands for every row; it is at least 1, so the division
                // below is never by zero, even before layout.
                int rowHeight = getChildCount() > 0 ? Math.max(1, getChildAt(0).getHeight()) : 1;
                // The cast truncates toward zero: with rowHeight 40, dragged 95 gives 2 steps and
                // keeps 15; -95 gives -2 and keeps -15.
                int steps = (int) (dragged / rowHeight);
                if (steps != 0) {
                    // The remainder is kept, so a slow drag still adds up to a step.
                    dragged -= steps * rowHeight;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            default:
                // Every other action, ACTION_UP included, is also consumed and ends nothing; the
                // next ACTION_DOWN resets the drag.
                return true;
        }
    }
}
