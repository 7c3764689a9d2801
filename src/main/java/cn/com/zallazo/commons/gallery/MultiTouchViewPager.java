/*
 * ViewPager that records whether a child has asked it not to intercept touches. For any event with
 * more than one pointer, it lifts that block while dispatching the event and then restores it.
 */
package cn.com.zallazo.commons.gallery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent, including the calls
     * this class makes itself.
     */
    private boolean disallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        disallowIntercept = b;
        super.requestDisallowInterceptTouchEvent(b);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {

        // For example, during a two-finger gesture on a page that blocked interception, the pager
        // dispatches with interception allowed and then sets the block back. Single-pointer events
        // pass straight through.
        if(event.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(event);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        }
        else {
            return super.dispatchTouchEvent(event);
        }


    }


}
