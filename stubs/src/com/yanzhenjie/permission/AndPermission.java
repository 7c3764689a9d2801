// Stand-in for AndPermission (com.yanzhenjie.permission.AndPermission), which no registry serves in the
// version the app calls (the served 1.1.2 has no onRequestPermissionsResult): asks for runtime
// permissions through the Android permission API and calls the target's @PermissionYes or
// @PermissionNo method of the request code with the answer.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity, activity, null);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment, fragment.getActivity(), fragment);
    }

    public static class Request {
        private final Object target;
        private final Activity activity;
        private final Fragment fragment;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Object target, Activity activity, Fragment fragment) {
            this.target = target;
            this.activity = activity;
            this.fragment = fragment;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void send() {
            if (hasPermission(activity, permissions)) {
                callAnnotated(target, PermissionYes.class, requestCode);
            } else if (fragment != null) {
                fragment.requestPermissions(permissions, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callAnnotated(target, granted ? PermissionYes.class : PermissionNo.class, requestCode);
    }

    /** Calls the target's method (the most derived one) marked with the annotation for this code. */
    private static void callAnnotated(Object target, Class<? extends Annotation> annotation, int requestCode) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Annotation mark = method.getAnnotation(annotation);
                int code = mark instanceof PermissionYes ? ((PermissionYes) mark).value()
                        : mark instanceof PermissionNo ? ((PermissionNo) mark).value() : -1;
                if (mark != null && code == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                    }
                    return;
                }
            }
        }
    }
}
