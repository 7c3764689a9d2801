/*
 * A ViewPager whose scrollTo is ignored unless scrolling was enabled through setCanScroll.
 * mCanScroll starts false, so by default the pager does not move its content by scrolling.
 */
package cn.com.zallazo.nguser.ui.widget.selectarea;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SelectAreaNoScrollViewPager extends ViewPager {

    private boolean mCanScroll;

    public SelectAreaNoScrollViewPager(Context context) {
        super(context);
    }

    public SelectAreaNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (mCanScroll)
            super.scrollTo(x, y);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.mCanScroll = isCanScroll;
    }
}
