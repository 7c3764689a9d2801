/*
 * Hosts a row's content and its SwipeMenuView side by side. The content fills the layout and the
 * menu sits just past the right edge, so moving scrollX from 0 to the menu's width slides the menu
 * in. Horizontal drags beyond the touch slop are taken from the children and followed with the
 * scroll clamped; on release the row animates fully open or closed. Two OverScrollers run those
 * animations through computeScroll, and starting either one aborts the other.
 */
package cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A row with its menu to the right of the content; dragging left scrolls the menu in, a release
 * past half the menu's width opens it, otherwise it closes.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final View mContentView;
    private final SwipeMenuView mMenuView;
    private final OverScroller mOpenScroller;
    private final OverScroller mCloseScroller;
    private final int mTouchSlop;
    /**
     * mDownX is where the gesture began, for the slop test; mLastX is the previous event's x, for
     * the per-move scroll delta.
     */
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator openInterpolator, Interpolator closeInterpolator) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        mOpenScroller = new OverScroller(getContext(), openInterpolator);
        mCloseScroller = new OverScroller(getContext(), closeInterpolator);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        addView(contentView);
        // The menu is as wide as its buttons need and as tall as the row.
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        // The row's height comes from the content alone; the menu is fitted to it.
        int height = mContentView.getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        // Placed past the right edge; it shows only as scrollX grows.
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is measured first so the menu's height can be forced to match it; an
        // unspecified width lets the buttons' own widths add up.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(mContentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public boolean isMenuOpen() {
        return getScrollX() > 0;
    }

    public void smoothOpenMenu() {
        mCloseScroller.abortAnimation();
        // Scrolls the rest of the way, e.g. a menu 80 px in on a 200 px menu moves a further 120
        // px.
        mOpenScroller.startScroll(getScrollX(), 0, mMenuView.getWidth() - getScrollX(), 0);
        invalidate();
    }

    public void smoothCloseMenu() {
        mOpenScroller.abortAnimation();
        mCloseScroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The open animation wins if both report motion; postInvalidate keeps frames coming until
        // the running scroller finishes.
        OverScroller scroller = mOpenScroller.computeScrollOffset() ? mOpenScroller
                : mCloseScroller.computeScrollOffset() ? mCloseScroller : null;
        if (scroller != null) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A horizontal move beyond the slop takes the gesture from the children and stops
                // the parent list from intercepting, so the list can't take it back as a vertical
                // scroll.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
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
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                // Moving the finger left lowers x and raises scrollX; the clamp keeps the scroll
                // between closed (0) and fully open (menu width).
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, mMenuView.getWidth())), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens only after a real drag past half the menu, e.g. more than 100 px on a 200
                // px menu; a tap without dragging closes the menu.
                if (mDragging && getScrollX() > mMenuView.getWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                mDragging = false;
                return true;
            default:
                // Every other action is consumed too, so the rest of the gesture keeps coming
                // here.
                return true;
        }
    }
}
