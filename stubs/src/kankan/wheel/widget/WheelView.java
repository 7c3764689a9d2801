// Stand-in for android-wheel (kankan.wheel.widget.WheelView), which no registry serves: shows the
// visible items around the current one, the current in the middle; a tap on a row above or below
// (or a vertical drag) moves the current item, and the changing listeners hear each change.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                dragged = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragged += distanceY;
                int rowHeight = getChildCount() > 0 ? Math.max(1, getChildAt(0).getHeight()) : 48;
                while (Math.abs(dragged) >= rowHeight) {
                    setCurrentItem(currentItem + (dragged > 0 ? 1 : -1));
                    dragged -= dragged > 0 ? rowHeight : -rowHeight;
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View row = getChildAt(i);
                    if (e.getY() >= row.getTop() && e.getY() < row.getBottom()) {
                        setCurrentItem(currentItem + i - visibleItems / 2);
                        break;
                    }
                }
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        currentItem = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // In this stub an out-of-range index is clamped to the first or last item, whereas
        // android-wheel ignores it on a wheel that is not cyclic.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = 0; i < visibleItems; i++) {
            int index = currentItem - visibleItems / 2 + i;
            if (index >= 0 && index < viewAdapter.getItemsCount()) {
                View row = viewAdapter.getItem(index, null, this);
                // In this stub rows away from the middle are faded by alpha, whereas android-wheel
                // draws gradient shadows at the top and bottom over its items.
                row.setAlpha(index == currentItem ? 1.0f : 0.4f);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                View blank = new View(getContext());
                blank.setBackgroundColor(Color.TRANSPARENT);
                addView(blank, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
