package cn.com.zallazo.nguser.main.homepage;

import static cn.com.zallazo.nguser.EngagementSteps.settle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Steps the community tests share, beside EngagementSteps (start, next screen, clicks, waits). */
public final class CommunitySteps {

    private CommunitySteps() {
    }

    /** The view under root that shows exactly text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the list until a row shows text, and returns that row (null when none does). */
    public static View row(RecyclerView list, String text) throws Exception {
        settle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // laid out as a 480 x 800 list, whatever room the screen leaves it
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (find(list.getChildAt(c), text) != null) return list.getChildAt(c);
            }
        }
        return null;
    }
}
