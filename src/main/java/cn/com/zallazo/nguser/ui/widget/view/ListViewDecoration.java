/*
 * Reserves a gap below every item equal to the divider drawable's intrinsic height. It then draws
 * the divider in that gap, spanning the RecyclerView's width between its left and right padding.
 */
package cn.com.zallazo.nguser.ui.widget.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.app.App;

public class ListViewDecoration extends RecyclerView.ItemDecoration {

    /**
     * Loaded once when the decoration is built, from the application instance, so App must already
     * exist by then.
     */
    private Drawable mDrawable = App.getInstance().getResources().getDrawable(R.drawable.divider_recycler);

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // The loop stops before the last attached child, so no divider is drawn under it, although
        // getItemOffsets still reserves the gap.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin. This lines it up with the space
            // getItemOffsets adds.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDrawable.getIntrinsicHeight();

            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
    }
}
