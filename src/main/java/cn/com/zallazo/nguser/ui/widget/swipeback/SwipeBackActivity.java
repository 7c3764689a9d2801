/*
 * Base activity that wraps its window content in a SwipeBackLayout so it can be swiped closed. The
 * layout is created in onCreate and attached in onPostCreate, after the subclass's onCreate has
 * set the content, so the content it moves is already in place. The interface methods pass through
 * to that layout.
 */
package cn.com.zallazo.nguser.ui.widget.swipeback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity whose content can be swiped away from the left edge to close it.
 */
public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // When off, the layout neither intercepts nor handles touches, so the content gets them
        // all.
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Slides the content off in code; the activity finishes once it reaches the full width.
        mSwipeBackLayout.scrollToFinishActivity();
    }
}
