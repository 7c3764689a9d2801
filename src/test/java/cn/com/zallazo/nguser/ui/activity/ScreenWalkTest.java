package cn.com.zallazo.nguser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.me.SettingsActivity;

/**
 * The walk from the start by touch on a phone of 360 x 740 dp: the tabs, a feed row, sign-in and
 * the Me tab's dialog. Each touch lands where a finger would, and on every screen each control
 * shown must have a size, lie on the screen and take a touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private final List<String> faults = new ArrayList<>();

    @Test
    public void theScreensNearTheStartShowEachControlWhereATouchReachesIt() throws Exception {
        MainActivity main = AppSteps.startApp(null);
        check(main);
        touch(main.findViewById(R.id.tab_found));
        check(main);
        touch(main.findViewById(R.id.tab_me));
        check(main);
        touch(main.findViewById(R.id.rv_me_to_login));
        Activity login = AppSteps.next(main, LoginActivity.class);
        check(login);
        touch(login.findViewById(R.id.tv_register));
        check(AppSteps.next(login, RegisterOneActivity.class));

        main = AppSteps.launch("token-1");
        touch(main.findViewById(R.id.tab_me));
        touch(main.findViewById(R.id.fl_me_cover)); // the guide cover of the first visit
        check(main);
        touch(main.findViewById(R.id.iv_me_setting));
        check(main);
        touch(AppSteps.dialog(R.id.tv_me_setting_set).findViewById(R.id.tv_me_setting_set));
        check(AppSteps.next(main, SettingsActivity.class));
        touch(main.findViewById(R.id.tab_home));
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.rv_recommend);
        touch(feed.getChildAt(1).findViewById(R.id.tv_article_model_title)); // a video post's title, in its post box
        check(AppSteps.next(main, VideosDetailsActivity.class));
        assertEquals("[]", faults.toString());
    }

    /** Touches the middle of the view as a finger does, where it shows. */
    private static void touch(View v) throws Exception {
        assertShown(v);
        AppSteps.touch(v);
        AppSteps.settle();
    }

    /** Each control of the screen and of what shows over it: sized, on the screen, the one a touch at its middle reaches. */
    private void check(Activity a) throws Exception {
        AppSteps.settle();
        for (View window : AppSteps.windows(a)) check(window, window);
    }

    private void check(View root, View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        boolean blank = v instanceof TextView && ((TextView) v).getText().length() == 0 && v.getBackground() == null; // shows nothing yet
        if (v.isClickable() && v.getId() != View.NO_ID && v != root && !blank) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
            // a page or row scrolled (partly) away needs no touch at its middle now
            Rect seen = new Rect();
            if (v.getGlobalVisibleRect(seen) && seen.contains(x, y) || !scrolls(v)) {
                View taker = taker(root, x, y);
                while (taker != null && taker != v) taker = taker.getParent() instanceof View ? (View) taker.getParent() : null;
                try {
                    assertShown(v);
                    assertEquals(name(v) + " takes a touch at its middle", v, taker);
                } catch (AssertionError e) {
                    faults.add(screenName(v) + e.getMessage());
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(root, ((ViewGroup) v).getChildAt(i));
        }
    }

    private static void assertShown(View v) {
        assertTrue(name(v) + " is shown", v.isShown());
        assertTrue(name(v) + " is " + v.getWidth() + " x " + v.getHeight() + " px", v.getWidth() > 0 && v.getHeight() > 0);
        Rect seen = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        assertTrue(name(v) + " lies on the screen", v.getGlobalVisibleRect(seen)
                && at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight()
                || scrolls(v) && seen.width() > 0 && seen.height() > 0);
    }

    private static boolean scrolls(View v) {
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            View parent = (View) p.getParent();
            if (parent.canScrollVertically(1) || parent.canScrollVertically(-1) || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)) return true;
        }
        return false;
    }

    /** The view that a touch at x,y goes to: the topmost one there that takes touches, as the window hands them down. */
    private static View taker(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View taker = taker(((ViewGroup) v).getChildAt(i), x, y);
                if (taker != null) return taker;
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static String screenName(View v) {
        return v.getContext().getClass().getSimpleName() + ": ";
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }
}
