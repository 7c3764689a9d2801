package cn.com.zallazo.nguser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal row that tells its listener when the user drags past its right or left end
 * (pulling the last item further to the right side opens the whole group).
 */
public class ReboundHorizontalScrollView extends HorizontalScrollView {

    public interface OnReboundListener {
        void OnRightRebound();

        void OnLeftRebound();
    }

    /** Overscroll distance in pixels that counts as a pull past an end. */
    private static final int REBOUND_DISTANCE = 60;

    private OnReboundListener mListener;
    private float mDownX;

    public ReboundHorizontalScrollView(Context context) {
        super(context);
    }

    public ReboundHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReboundListtener(OnReboundListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                int maxScroll = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
                if (mListener != null && dx < -REBOUND_DISTANCE && getScrollX() >= maxScroll) {
                    mListener.OnRightRebound();
                } else if (mListener != null && dx > REBOUND_DISTANCE && getScrollX() <= 0) {
                    mListener.OnLeftRebound();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
