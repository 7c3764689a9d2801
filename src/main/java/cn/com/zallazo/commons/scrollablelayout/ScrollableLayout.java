/*
 * Keeps the first child (the header) measured at its own height and gives the last child the
 * layout's full height minus any middle children, so content can scroll by up to the header's
 * height. Touches are intercepted only for a vertical drag past the touch slop that canScroll
 * allows; onTouchEvent then moves the scroll offset by each step of the finger. Every scroll goes
 * through scrollTo, which clamps the offset to 0..maxY and reports it to the OnScrollListener. The
 * helper decides whether a downward drag may open the header, so the current page's container must
 * be set on it.
 */
package cn.com.zallazo.commons.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) scrolls away before the page below it scrolls:
 * an upward drag first collapses the header; a downward drag opens it again once the current
 * page (ScrollableHelper) is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    /**
     * The header's measured height, and so the largest scroll offset; it stays 0 until a measure
     * pass has seen at least two children, which blocks all scrolling.
     */
    private int maxY;
    private float lastY;
    private boolean dragging;
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public interface ScrollableView {
        View getScrollableView();
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getChildAt(0);
        // With no header, or only a header, there is nothing to scroll, and the default
        // measurement is kept.
        if (header == null || getChildCount() < 2) {
            return;
        }
        maxY = header.getMeasuredHeight();
        // The page below the header gets the whole height, so it fills the screen once the header
        // has scrolled away.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int used = 0;
        for (int i = 1; i < getChildCount() - 1; i++) {
            used += getChildAt(i).getMeasuredHeight();
        }
        View last = getChildAt(getChildCount() - 1);
        // Example: height 1000, header 300, one middle child 100 and a last child: used is 100, so
        // the last child is measured at exactly 900.
        measureChild(last, widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height - used), MeasureSpec.EXACTLY));
        // The layout claims only the spec height while its children stack taller, which leaves the
        // header's height as room to scroll.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Each new gesture starts undecided; only a later move that passes the checks
                // below turns dragging on.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up, which collapses the header.
                float dy = lastY - ev.getY();
                if (Math.abs(dy) > touchSlop && canScroll(dy)) {
                    dragging = true;
                    // Resetting lastY here means the first scroll step starts from where
                    // interception began, so the slop distance is not applied as a jump.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int dy = (int) (lastY - ev.getY());
                    lastY = ev.getY();
                    scrollBy(0, dy);
                }
                // Returning true for every event keeps the rest of the gesture coming to this view
                // after interception.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean canScroll(float dy) {
        int y = getScrollY();
        // An upward drag may scroll until the header is fully hidden; a downward drag may scroll
        // only while the header is partly hidden and the current page is at its top, so the page
        // scrolls back first.
        return dy > 0 ? y < maxY : (y > 0 && helper.isTop());
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy goes through scrollTo, so drags are clamped too: with maxY 300 and scrollY 280,
        // a step of 50 stops at 300.
        int target = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, target);
        if (onScrollListener != null) {
            onScrollListener.onScroll(target, maxY);
        }
    }
}
