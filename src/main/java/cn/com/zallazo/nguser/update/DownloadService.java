/*
 * Downloads an APK named by the "apk_download_url" extra into the cache directory, updating one
 * notification with the percentage as bytes arrive. On success it builds an install intent and
 * launches it. On Android N and above the intent carries a content URI from UpdateInstallProvider
 * with read permission granted; below N it carries a file URI. An IOException during the download
 * shows a network-error notification and deletes the partial file. If the empty target file cannot
 * be created, the URL is opened with ACTION_VIEW instead.
 */
package cn.com.zallazo.nguser.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.com.zallazo.commons.FileUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends IntentService {
    public static final String TAG = DownloadService.class.getSimpleName();

    private static final int BUFFER_SIZE = 10 * 1024;
    /**
     * A single ID, so every progress, success and error notification replaces the previous one.
     */
    private final int NotificationID = 1 << 16;

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public DownloadService() {
        super(TAG);
    }

    public DownloadService(String name) {
        super(name);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // These fields are rebuilt for each intent, and updateProgress reads them, so they must be
        // set before the download loop runs.
        mNotifyManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        String appName = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        mBuilder.setContentTitle(appName).setSmallIcon(icon);

        String apkUrl = intent.getStringExtra("apk_download_url");
        String downloadDir = FileUtils.getCacheDir();
        String apkName = Utils.fileNameFromPath(apkUrl);
        // Returns without any notification when the URL yields no file name or the network is off.
        if (TextUtils.isEmpty(apkName)) return;
        final File apkFile = new File(downloadDir, apkName);
        if (!Utils.isNetworkOn()) {
            return;
        }

        int dotIndex = apkName.lastIndexOf('.');
        String prefix = dotIndex < 0 ? apkName : apkName.substring(0, dotIndex);
        String ext = dotIndex < 0 ? "" : apkName.substring(dotIndex + 1).toLowerCase();
        try {
            // Creates an empty target file first, so that a failure to create it can be handled
            // separately by the browser fallback below.
            if (!apkFile.exists() && !apkFile.isDirectory()) {
                apkFile.createNewFile();
            }
        } catch (IOException e) {
            e.getMessage();
            // Falls back to letting another app open the download URL directly.
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            return;
        }

        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Requesting identity encoding keeps the body uncompressed, so the Content-Length
            // matches the bytes read and the percentage can reach 100.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            // This is -1 when the server sends no length; the progress then stays 0 and no update
            // is posted.
            long length = conn.getContentLength();
            long total = 0;
            in = conn.getInputStream();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            int initProgress = 0;
            int currentProgress;
            while ((bytesRead = in.read(buffer)) != -1) {
                total += bytesRead;
                out.write(buffer, 0, bytesRead);
                // The multiplication is done in long before dividing. Example: total 1,000,000 of
                // length 2,000,000 gives 100,000,000 / 2,000,000 = 50.
                currentProgress = length > 0 ? (int) (total * 100 / length) : 0;
                // A notification is posted only when the whole percentage changes, so there are at
                // most about 100 updates however many chunks arrive.
                if (currentProgress != initProgress) updateProgress(currentProgress);

                initProgress = currentProgress;
            }


            // setProgress(0, 0, false) removes the progress bar from the notification.
            mBuilder.setContentText(getString(R.string.update_download_success)).setProgress(0, 0, false);

            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri data;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus ".provider", and it must match the
                // provider's manifest entry for the URI to resolve.
                data = UpdateInstallProvider.getUriByFile(apkFile, getAuthor(this));
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(apkFile);
            }
            install.setDataAndType(data, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);

            final Notification notification = mBuilder.build();
            // Assigning the field replaces all builder flags with auto-cancel only.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotifyManager.notify(NotificationID, notification);
            // The installer is launched straight away, and the success notification is then
            // cancelled right after being posted.
            startActivity(install);
            mNotifyManager.cancel(NotificationID);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mBuilder.setContentText(getString(R.string.error_network)).setProgress(0, 0, false);
            mNotifyManager.notify(NotificationID, mBuilder.build());
            // Removes the partial APK so a later attempt does not find a truncated file.
            apkFile.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Cached after the first call. It is static, so it is shared by all instances in the process.
     */
    private static String DEFAULT_AUTHOR = null;

    private static String getAuthor(Context context) {
        if (TextUtils.isEmpty(DEFAULT_AUTHOR)) {
            DEFAULT_AUTHOR = context.getPackageName() + ".provider";
        }
        return DEFAULT_AUTHOR;
    }

    private void updateProgress(int progress) {
        mBuilder.setContentText(getString(R.string.update_download_progress, progress))
                .setProgress(100, progress, false);
        // Uses the same request code 0 as the install PendingIntent. FLAG_CANCEL_CURRENT cancels
        // any earlier one and swaps in an empty intent while the download runs.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        mNotifyManager.notify(NotificationID, mBuilder.build());
    }

}
