// Stand-in for ShareSDK (cn.sharesdk.framework.Platform), which no registry serves. Sharing and
// signing in through other apps are services that are not rebuilt: share() records the params in
// ShareSDK.SHARED and reports completion; authorize() and showUser() (sign-in) answer cancelled.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            put("siteUrl", siteUrl);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            put("shareType", shareType);
        }

        public String getText() {
            return (String) get("text");
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is ignored, whereas in ShareSDK passing true makes sign-in use a web page
     * instead of the platform's client app.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    /**
     * Always true here, whereas ShareSDK answers whether the platform's client app is installed.
     */
    public boolean isClientValid() {
        return true;
    }

    /**
     * Always false here, whereas ShareSDK answers whether a stored sign-in for the platform is
     * still valid.
     */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        answerCancelled(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        answerCancelled(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        ShareSDK.SHARED.add(new Object[] {name, params});
        final PlatformActionListener target = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private void answerCancelled(final int action) {
        final PlatformActionListener target = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onCancel(Platform.this, action);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
