// Stand-in for the b.a utilities (ToastUtils) of an unnamed library no registry serves:
// shows a short toast through the running application's context.
package b.a;

import android.app.Application;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(String text) {
        Application application = currentApplication();
        if (application != null) {
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
