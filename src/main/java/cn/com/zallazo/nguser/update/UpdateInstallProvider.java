package cn.com.zallazo.nguser.update;

import android.net.Uri;
import android.support.v4.content.FileProvider;

import cn.com.zallazo.nguser.app.App;

import java.io.File;

/**
 * Shares the downloaded apk with the package installer (Android 7 and later need a content URI).
 */
public class UpdateInstallProvider extends FileProvider {

    public static Uri getUriByFile(File file, String authority) {
        return FileProvider.getUriForFile(App.applicationContext, authority, file);
    }
}
