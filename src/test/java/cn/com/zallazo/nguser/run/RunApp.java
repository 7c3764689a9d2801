package cn.com.zallazo.nguser.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.utils.SettingUtils;

/**
 * Starts the app the way a launcher does, inside Robolectric (its host), with the backend
 * stand-in on 127.0.0.1, and prints the screen as a view tree. Not a test (the name matches no
 * Surefire pattern): main() drives JUnitCore on the one method below, since Robolectric has no
 * other entry point on Maven. Each activity that a screen starts is opened in turn, as the system
 * would. Options: -Dreturning=true starts as a later run (the guide pages already seen);
 * -Dclick=id[,id...] clicks those views in order; -Dscreenshot=file.png saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        if (Boolean.getBoolean("returning")) SettingUtils.instance().saveValue("setting_guideflag", false);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        Activity activity = follow(open(intent));

        for (String click : System.getProperty("click", "").split(",")) {
            if (click.isEmpty()) continue;
            int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
            View target = activity.findViewById(id);
            if (target == null) throw new IllegalArgumentException("no view with id " + click);
            target.performClick();
            System.out.println("== after click on " + click);
            activity = follow(activity);
        }

        String png = System.getProperty("screenshot", "");
        if (!png.isEmpty()) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + png + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("== opened " + cls.getName());
        return activity;
    }

    /** Opens what the activity started, until one starts nothing more; prints that screen. */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // answers and a frame
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = open(next);
        }
        print(activity.getWindow().getDecorView(), "");
        return activity;
    }

    private static void print(View v, String indent) {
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
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
