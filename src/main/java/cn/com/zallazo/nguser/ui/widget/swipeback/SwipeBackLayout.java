/*
 * Lets the user close an activity by swiping from the left edge. attachToActivity moves the
 * window's decor child into this layout and puts the layout in its place. A ViewDragHelper
 * captures drags that start at the left edge and moves only the content sideways. DragCallback
 * tracks how far the content has moved, tells listeners of edge touches, the threshold crossing
 * and drag-state changes, and finishes the activity once the content is fully off. On release the
 * content settles off screen or back, and computeScroll advances that settle each frame.
 */
package cn.com.zallazo.nguser.ui.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity's content and lets the user drag it off to the right from the left edge;
 * past the threshold the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Edge flag: the left edge starts a swipe. */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    /**
     * 30% of the width: listeners are told once per drag when it is reached, and a release beyond
     * it closes the activity.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private Activity activity;
    private View contentView;
    private final ViewDragHelper dragHelper;
    private boolean enable = true;
    private float scrollPercent;
    /**
     * The content's current left edge, kept so a relayout during or after a drag doesn't snap the
     * content back to 0.
     */
    private int contentLeft;
    private final List<SwipeListener> listeners = new ArrayList<>();

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Moves the activity's content into this layout.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // The decor view's first child holds the window's content; it must be removed before it
        // can be added here, since a view has one parent.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        // Added last, so this layout takes the moved child's place in the decor.
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        // Runs the same settle a released drag uses; reaching full width finishes the activity in
        // onViewPositionChanged.
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper is treated as not intercepting, so the
        // touch goes on to the content.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Every event is claimed while enabled so the helper sees the whole gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            // The content is placed at contentLeft instead of the default position.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        // true means the settle is still running, so another frame is requested until it ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private boolean overThreshold;

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Only a touch that started on the left edge may capture; others stay with the
            // content.
            boolean edge = dragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            if (edge) {
                // Reset on each capture, so every drag reports its own threshold crossing.
                overThreshold = false;
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouch(EDGE_LEFT);
                }
            }
            return edge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range tells the helper the child can move sideways, so it intercepts
            // drags even when the child consumes touches.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between 0 and the child's width: no movement left of the start, none past
            // fully off screen.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Fraction of the width moved, e.g. left 324 on 1080 px content gives 0.3, exactly the
            // threshold.
            scrollPercent = Math.abs((float) left / contentView.getWidth());
            if (!overThreshold && scrollPercent >= SCROLL_THRESHOLD) {
                overThreshold = true;
                for (SwipeListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            invalidate();
            // At 1 the content is fully off screen; the activity finishes with no exit animation.
            // isFinishing stops a second finish on later position callbacks.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling closes at any distance; otherwise the content closes only past
            // 30%. For example, released at 20% with no rightward speed, it settles back to 0.
            int left = xvel > 0 || scrollPercent > SCROLL_THRESHOLD ? releasedChild.getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Each drag state (idle, dragging, settling) is reported with the current fraction.
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }

    /**
     * Callbacks registered through addSwipeListener, called in the order they were added.
     */
    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }
}
