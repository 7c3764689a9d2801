package cn.com.zallazo.commons.scrollablelayout;

import android.view.View;

/**
 * Knows the scrollable view of the page currently shown under a ScrollableLayout's header.
 */
public class ScrollableHelper {

    private ScrollableContainer currentContainer;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    private View getScrollableView() {
        return currentContainer == null ? null : currentContainer.getScrollableView();
    }

    /**
     * True when the current page's content is scrolled to its top (or there is none).
     */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
