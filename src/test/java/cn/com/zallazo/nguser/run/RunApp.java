package cn.com.zallazo.nguser.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.utils.SettingUtils;

/**
 * Starts the app the way a launcher does, inside Robolectric (its host), with the backend
 * stand-in on 127.0.0.1, and prints the screen as a view tree. Not a test (the name matches no
 * Surefire pattern): main() drives JUnitCore on the one method below, since Robolectric has no
 * other entry point on Maven. Each activity that a screen starts is opened in turn, as the system
 * would, on a phone of 360 x 740 dp. Options: -Dreturning=true starts as a later run (the guide
 * pages already seen); -Dclick=id[,id...] touches those views in order (text:word touches the
 * view that shows word, open:class opens that screen, a first token:t starts logged in);
 * -Dscreenshot=file.png saves a PNG. Each view prints with its size and place; "!" marks a view that is 0 px, off the screen,
 * covered, or a control without a word or picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class RunApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(RunApp.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        AppSteps.checkActivities();
        // the host plays any video the app opens, 3:20 long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        if (Boolean.getBoolean("returning")) SettingUtils.instance().saveValue(SettingUtils.SETTING_GUIDEFLAG, false);
        String[] clicks = System.getProperty("click", "").split(",");
        if (clicks[0].startsWith("token:")) AccountManager.instance().saveToken(clicks[0].substring(6));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        Activity activity = follow(open(intent));
        for (String click : clicks) {
            if (click.isEmpty() || click.startsWith("token:")) continue;
            if (click.startsWith("open:")) {
                activity = follow(open(new Intent().setClassName(app, click.substring(5))));
                continue;
            }
            View target = null;
            List<View> windows = AppSteps.windows(activity);
            for (int w = windows.size() - 1; w >= 0 && target == null; w--) {
                target = click.startsWith("text:") ? AppSteps.find(windows.get(w), click.substring(5))
                        : windows.get(w).findViewById(app.getResources().getIdentifier(click, "id", app.getPackageName()));
            }
            if (target == null) throw new IllegalArgumentException("no view " + click);
            touch(target);
            System.out.println("== after click on " + click);
            activity = follow(activity);
        }

        String png = System.getProperty("screenshot", "");
        if (!png.isEmpty()) {
            List<View> windows = AppSteps.windows(activity);
            View root = windows.get(windows.size() - 1);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + png + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("== opened " + cls.getName());
        return activity;
    }

    /** Opens what the activity started, until one starts nothing more; prints that screen. */
    private static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // answers and a frame
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = open(next);
        }
        for (View window : AppSteps.windows(activity)) {
            System.out.println("== window " + window.getClass().getSimpleName());
            print(window, window, "");
        }
        return activity;
    }

    /** Touches the middle of the view, as a finger does (a click when it lies off the screen). */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        if (v.getWidth() == 0 || v.getHeight() == 0 || at[0] + v.getWidth() / 2f >= root.getWidth() || at[1] + v.getHeight() / 2f >= root.getHeight()) {
            System.out.println("== ! not on the screen, clicked instead");
            v.performClick();
            return;
        }
        AppSteps.touch(v);
    }

    /** The topmost view at x,y (window coordinates) that draws or takes touches; transparent empty views let it through. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View h = hit(g.getChildAt(i), x, y);
                if (h != null) return h;
            }
        }
        boolean blank = v instanceof ViewGroup || (v instanceof TextView && ((TextView) v).getText().length() == 0)
                || (v instanceof ImageView && ((ImageView) v).getDrawable() == null) || v.getClass() == View.class;
        return blank && v.getBackground() == null && !v.isClickable() ? null : v;
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName(); // id without a resource name
        }
    }

    /** What is wrong with a view the code uses (one with an id): 0 px, off the screen, covered, no word or picture. */
    private static String faults(View root, View v) {
        if (v.getId() == View.NO_ID || v == root) return "";
        boolean blank = (v instanceof TextView && ((TextView) v).getText().length() == 0)
                || (v instanceof ImageView && ((ImageView) v).getDrawable() == null);
        if ((v.getWidth() == 0 || v.getHeight() == 0) && !blank) return " !0px"; // empty texts and pictures may be 0 px
        boolean scrolls = false;
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            View parent = (View) p.getParent();
            scrolls |= parent.canScrollVertically(1) || parent.canScrollVertically(-1) || parent.getClass().getSimpleName().contains("Scroll") || parent instanceof AbsListView || parent instanceof ScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof android.support.v7.widget.RecyclerView || parent instanceof android.support.v4.view.ViewPager
                    || parent instanceof android.support.v4.widget.NestedScrollView;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect seen = new Rect();
        if (!scrolls && (!v.getGlobalVisibleRect(seen) || at[0] < 0 || at[1] < 0
                || at[0] + v.getWidth() > root.getWidth() + 1 || at[1] + v.getHeight() > root.getHeight() + 1)) return " !off";
        View top = hit(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        boolean mine = false; // the view itself, in it, or holding it
        for (View p = top; p != null && !mine; p = p.getParent() instanceof View ? (View) p.getParent() : null) mine = p == v;
        for (View p = v; p != null && !mine; p = p.getParent() instanceof View ? (View) p.getParent() : null) mine = p == top;
        if (top != null && !mine && !scrolls) return " !covered by " + name(top);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            int colour = ((TextView) v).getCurrentTextColor();
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.getBackground() instanceof ColorDrawable) {
                    if ((((ColorDrawable) p.getBackground()).getColor() & 0xffffff) == (colour & 0xffffff)) return " !text in background colour";
                    break;
                }
            }
        }
        if (v.isClickable() && v.getBackground() == null && !(v instanceof ViewGroup)
                && (v instanceof TextView ? ((TextView) v).getText().length() == 0 : v instanceof ImageView && ((ImageView) v).getDrawable() == null)) {
            return " !no word or picture";
        }
        return "";
    }

    private static void print(View root, View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // id without a resource name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(" @").append(at[0]).append(',').append(at[1]).append(']');
        System.out.println(line.append(faults(root, v)));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(root, g.getChildAt(i), indent + "  ");
        }
    }
}
