/*
 * Spaces the cells of a RecyclerView grid so every column loses the same width and every gap is
 * `space` wide. Rows after the first also get a top gap. A layout manager that isn't a
 * GridLayoutManager is treated as one column.
 */
package cn.com.zallazo.nguser.ui.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of `space` pixels between the cells of a grid, none on the outer edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position and gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Example with 3 columns and space 30: left/right insets are 0/20, 10/10 and 20/0, so each
        // cell loses 20 px and each gap between cells is 30.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
