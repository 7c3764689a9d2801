/*
 * Draws an inset horizontal divider under the rows of a RecyclerView. The constructor loads the
 * drawable once from the App resources. getItemOffsets reserves the drawable's intrinsic height
 * below each item, and onDrawOver paints the drawable into that gap after the children are drawn,
 * so it sits on top of them.
 */
package cn.com.zallazo.nguser.main;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.app.App;

public class RecyclerViewInsetDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDrawable;

    public RecyclerViewInsetDecoration() {
        mDrawable = App.getInstance().getResources().getDrawable(R.drawable.divider_recycler_small);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int paddingStart = parent.getPaddingLeft();
        int paddingEnd = parent.getWidth() - parent.getPaddingRight();
        int itemCount = parent.getChildCount();
        // Stops one short of the child count, so the last attached child gets no divider drawn,
        // although its gap is still reserved.
        for (int i = 0; i < itemCount - 1; i++) {
            View item = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) item.getLayoutParams();
            int top = item.getBottom() + params.bottomMargin;
            int bottom = top + mDrawable.getIntrinsicHeight();
            // Pulls both ends 10dp in from the list's left and right padding, so the line is
            // shorter than the rows.
            mDrawable.setBounds(paddingStart + DensityUtils.dp2px(App.getInstance(), 10.0F), top, paddingEnd - DensityUtils.dp2px(App.getInstance(), 10.0F), bottom);
            mDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
    }
}
