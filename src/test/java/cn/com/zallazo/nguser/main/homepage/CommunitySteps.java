package cn.com.zallazo.nguser.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.utils.SettingUtils;

/** Steps the community tests share: start signed in, open the next screen, click, wait, find list rows. */
public final class CommunitySteps {

    private CommunitySteps() {
    }

    /** Starts the app from its launcher, signed in as the seeded user userId (guide already seen). */
    public static MainActivity start(long userId) throws Exception {
        Backend.start();
        Backend.reset();
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", "token-" + userId);
        session.put("userId", userId);
        Backend.store().add("tokens", session);
        SettingUtils.instance().saveValue(SettingUtils.SETTING_GUIDEFLAG, false);
        AccountManager.instance().saveToken("token-" + userId);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        return next(launcher, MainActivity.class);
    }

    /** Runs the main thread until condition holds (answers arrive on other threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Lets pending answers arrive. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    public static void click(View view) throws Exception {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** Opens the screen that from started, which must be of class cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, started[0]).setup().get();
        settle();
        return activity;
    }

    /** The content of the last shown dialog that holds a view with this id. */
    public static View dialog(int id) throws Exception {
        final View[] found = new View[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                View root = shown.get(i).getWindow().getDecorView();
                if (shown.get(i).isShowing() && root.findViewById(id) != null) found[0] = root;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
        return row(list, text, 0);
    }

    /** Scrolls the list until a row holds a view with this id, and returns that view. */
    public static View rowView(RecyclerView list, int id) throws Exception {
        View row = row(list, null, id);
        return row == null ? null : row.findViewById(id);
    }

    private static View row(RecyclerView list, String text, int id) throws Exception {
        settle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // laid out as a 480 x 800 list, whatever room the screen leaves it
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                if (text != null ? find(child, text) != null : child.findViewById(id) != null) return child;
            }
        }
        return null;
    }
}
