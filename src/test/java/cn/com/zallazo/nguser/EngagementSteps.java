package cn.com.zallazo.nguser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.backend.EngagementRoutes;
import cn.com.zallazo.nguser.ui.activity.CheckInActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.utils.SettingUtils;

/** Steps the engagement tests share: start the app from its launcher, follow screens, wait for answers. */
public final class EngagementSteps {

    private EngagementSteps() {
    }

    /**
     * Starts the app as its launcher does on 16 Dec 2026, the guide already seen, signed in as the
     * seeded user 4 (token-4) who has 120 points.
     */
    public static Activity startApp() throws Exception {
        Backend.start();
        Backend.reset();
        Backend.store().find("users", "userId", 4).put("score", 120);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 16, 12, 0, 0);
        EngagementRoutes.clock = day.getTimeInMillis();
        SettingUtils.instance().saveValue("setting_guideflag", false);
        AccountManager.instance().saveToken("token-4");
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = open(launch);
        return next(launcher, MainActivity.class);
    }

    /** From the start to the check-in screen the way the Me tab leads there; its page loaded. */
    public static CheckInActivity openCheckIn() throws Exception {
        final Activity main = startApp();
        click(main.findViewById(R.id.tab_me));
        waitFor(() -> main.findViewById(R.id.tv_me_check_in) != null);
        click(main.findViewById(R.id.tv_me_check_in));
        CheckInActivity checkIn = next(main, CheckInActivity.class);
        waitText(checkIn.getWindow().getDecorView(), R.id.tv_check_in_points, "120");
        return checkIn;
    }

    /** The row view the list's adapter makes for item position (headers not counted). */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen that from started, which must be of class cls. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from, Class<?> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        T activity = (T) open(started[0]);
        settle();
        return activity;
    }

    /** Runs the main thread until condition holds (answers arrive on other threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // also runs posted delays
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Lets pending answers arrive. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) throws Exception {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** Waits until the text view shows expected. */
    public static void waitText(final View root, final int id, final String expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView v = (TextView) root.findViewById(id);
                return v != null && expected.equals(v.getText().toString());
            }
        });
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the last shown dialog that holds a view with this id. */
    public static View dialog(final int id) throws Exception {
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Dialog> shown = ShadowDialog.getShownDialogs();
                for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                    View root = shown.get(i).getWindow().getDecorView();
                    if (shown.get(i).isShowing() && root.findViewById(id) != null) found[0] = root;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
