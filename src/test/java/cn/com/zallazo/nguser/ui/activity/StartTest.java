/*
 * Drives the app's first screens under Robolectric against the in-process backend. The launcher
 * test flips the guide flag and reads which activity each launcher build starts next. The
 * main-activity test builds MainActivity and waits until the home fragment's views show a
 * recommended post title taken from the backend store. It then taps the other two tabs and checks
 * which fragment each tag resolves to. await and shows are the polling and view-search helpers the
 * feed check needs.
 */
package cn.com.zallazo.nguser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.main.found.fragment.FoundFragment;
import cn.com.zallazo.nguser.main.homepage.fragment.HomePageFragment;
import cn.com.zallazo.nguser.main.me.fragment.MeFragment;
import cn.com.zallazo.nguser.utils.SettingUtils;

/** The app's start: the launcher, then MainActivity with its three tabs and the home feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from the backend's reset state, so the posts read below and the guide
        // redirect don't depend on an earlier test.
        Backend.reset();
        AppSteps.checkActivities();
    }

    /** Polls the main looper until the condition holds (requests run on Rx's io threads). */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 25 ms sleep between them give roughly five seconds before await
        // answers false.
        for (int i = 0; i < 200; i++) {
            // Running the queued main-looper tasks delivers results posted back from background
            // threads before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    @Test
    public void launcherShowsTheGuideOnlyOnTheFirstRun() {
        // With the flag true the launcher starts the guide, and with it false (as in the next
        // test) MainActivity opens directly.
        SettingUtils.instance().saveValue(SettingUtils.SETTING_GUIDEFLAG, true);
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(GuidePagerActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // the guide stores its flag as soon as it opens
        Robolectric.buildActivity(GuidePagerActivity.class).setup();
        // A second launcher built after the guide has opened sees the stored flag and goes
        // straight to MainActivity.
        LauncherActivity later = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainActivityShowsThreeTabsAndTheHomeFeedFromTheServer() throws Exception {
        SettingUtils.instance().saveValue(SettingUtils.SETTING_GUIDEFLAG, false);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_home");
        assertTrue(home instanceof HomePageFragment);

        List<String> recommended = new ArrayList<>();
        // Only a Number equal to 1 counts, so recommend 1L qualifies while a string "1" or a
        // missing field does not.
        for (Map<String, Object> post : Backend.store().list("posts")) {
            if (post.get("recommend") instanceof Number && ((Number) post.get("recommend")).intValue() == 1) recommended.add(String.valueOf(post.get("title")));
        }
        assertTrue("the home feed shows the recommended posts of the backend",
                await(() -> shows(home.getView(), recommended)));

        main.findViewById(R.id.tab_found).performClick();
        // Idling commits the fragment transaction started by the click before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_found") instanceof FoundFragment);
        // The home fragment is hidden rather than removed, so the same instance remains under its
        // tag.
        assertTrue(home.isHidden());

        main.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_me") instanceof MeFragment);
        assertEquals(MainActivity.TAB_ME, main.getCurrentTab());
    }

    /**
     * Depth-first walk that stops at the first TextView whose whole text equals one of the
     * entries; a null view matches neither instanceof and gives false.
     */
    private static boolean shows(View view, List<String> texts) {
        if (view instanceof TextView && texts.contains(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), texts)) return true;
            }
        }
        return false;
    }
}
