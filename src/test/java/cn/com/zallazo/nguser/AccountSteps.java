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
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.utils.SettingUtils;

/** Steps the account tests share: start the app from its launcher, follow screens, wait for answers. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** Starts the app as its launcher does (the guide already seen), logged in with token or logged out (null). */
    public static Activity startApp(String token) throws Exception {
        Backend.start();
        Backend.reset();
        SettingUtils.instance().saveValue("setting_guideflag", false);
        AccountManager.instance().saveToken(token);
        Context app = RuntimeEnvironment.getApplication();
        Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next(launcher, Class.forName(app.getPackageName() + ".ui.activity.MainActivity"));
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the next screen that from started of our own (system intents skipped), which must be of class cls. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from, Class<?> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && i.getComponent() == null) i = shadowOf(from).getNextStartedActivity();
            started[0] = i;
            return i != null;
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
    }

    public static void click(View view) throws Exception {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void waitText(final View root, final int id, final String expected) throws Exception {
        waitFor(() -> root.findViewById(id) != null && expected.equals(text(root, id)));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the last shown dialog that holds a view with this id. */
    public static View dialog(final int id) throws Exception {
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
}
