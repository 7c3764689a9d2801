package cn.com.zallazo.nguser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.utils.SettingUtils;

/** Steps the tests share: start the app from its launcher, follow screens, wait for answers, read what shows. */
public final class AppSteps {

    private AppSteps() {
    }

    /** Starts the app on a fresh server as its launcher does (the guide already seen), logged in with token or logged out (null). */
    public static MainActivity startApp(String token) throws Exception {
        freshServer();
        return launch(token);
    }

    /** The backend stand-in running, back at its seed data. */
    public static void freshServer() {
        Backend.start();
        Backend.reset();
    }

    /** Starts the app as its launcher does (the guide already seen), logged in with token or logged out (null). */
    public static MainActivity launch(String token) throws Exception {
        SettingUtils.instance().saveValue(SettingUtils.SETTING_GUIDEFLAG, false);
        AccountManager.instance().saveToken(token);
        Context app = RuntimeEnvironment.getApplication();
        checkActivities();
        Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next(launcher, MainActivity.class);
    }

    /**
     * Starting a screen missing from the manifest fails, as on a device; the system screens that
     * the jobs call are there, as on a device: the runtime permission asker, the document picker and
     * the dialer.
     */
    public static void checkActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        systemScreen(app.getPackageManager().getPermissionControllerPackageName(), new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS"));
        systemScreen("com.android.documentsui", new IntentFilter(Intent.ACTION_GET_CONTENT, "*/*"));
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addDataScheme("tel");
        systemScreen("com.android.dialer", dial);
    }

    private static void systemScreen(String pkg, IntentFilter filter) {
        ComponentName screen = new ComponentName(pkg, pkg + ".SystemActivity");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the next screen of our own that from started (permission requests and other system intents skipped), which must be of class cls. */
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

    /** Hands what from finished with back to caller, which started it for a result. */
    public static void back(Activity caller, Activity from) throws Exception {
        shadowOf(caller).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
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

    /** The activity's screen and the windows shown over it (dialogs, pop-ups), the topmost last. */
    @SuppressWarnings("unchecked")
    public static List<View> windows(Activity activity) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> all = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        List<View> shown = new ArrayList<>();
        for (View v : all.subList(Math.max(0, all.indexOf(activity.getWindow().getDecorView())), all.size())) {
            if (v.isShown() && v.getWidth() > 0) shown.add(v);
        }
        return shown;
    }

    /** Touches the middle of the view, as a finger does: down and up on its window. */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static void click(View view) throws Exception {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view id on the activity's screen. */
    public static String screen(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits until the text view shows expected. */
    public static void waitText(final View root, final int id, final String expected) throws Exception {
        waitFor(() -> root.findViewById(id) != null && expected.equals(text(root, id)));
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

    /** The text of the latest toast, also of the centred ones BaseActivity builds from R.layout.toast. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.chapterName) != null) {
            return text(toast.getView(), R.id.chapterName);
        }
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

    /** The first fragment of class cls shown in the activity, nested ones included. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        List<T> found = fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), cls, new ArrayList<T>());
        if (found.isEmpty()) throw new AssertionError("no " + cls.getSimpleName());
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> List<T> fragments(List<Fragment> list, Class<T> cls, List<T> found) {
        for (Fragment f : list) {
            if (cls.isInstance(f)) found.add((T) f);
            if (f.isAdded()) fragments(f.getChildFragmentManager().getFragments(), cls, found);
        }
        return found;
    }

    public static RecyclerView recycler(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The row view the list's adapter makes for item position (headers not counted). */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** Waits until the list shows count items (headers and footers not counted). */
    public static ListView waitRows(final ListView list, final int count) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return list;
    }

    /** The shown rows of a list that hold a view with id rowId. */
    public static int rows(Activity a, int listId, int rowId) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        int n = 0;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(rowId) != null) n++;
        }
        return n;
    }

    /** The first shown row of a list that holds a view with id rowId. */
    public static View row(Activity a, int listId, int rowId) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(rowId) != null) return list.getChildAt(i);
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
