/*
 * Downloads the file at the apk_download_url extra into the external cache directory, shows
 * percent progress in a notification, then opens the file with the package installer.
 * onHandleIntent runs on the IntentService worker thread and creates the notification manager and
 * builder that updateProgress reuses. If a temp-file probe fails, the URL goes to an ACTION_VIEW
 * activity instead. A network error posts an error notification and deletes the partial file.
 */
package cn.com.zallazo.nguser.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.utils.FileOperationUtils;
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
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Equals 65536; the progress, success and error notifications all share it, so each one
     * replaces the one before.
     */
    private final int NotificationID = 1 << 16;

    public DownloadService() {
        super(TAG);
    }

    public DownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        String appName = getString(getApplicationInfo().labelRes);//得到Application的label
        int icon = getApplicationInfo().icon;//使用app的icon作为图标
        mBuilder.setContentTitle(appName).setSmallIcon(icon);
        String fileUrl = workIntent.getStringExtra("apk_download_url");
        String downloadPath = FileOperationUtils.getExternalCacheDirectory();
        String fileName = Utils.fileNameFromPath(fileUrl);
        // Stops before any notification is posted, so a missing name ends the work without visible
        // feedback.
        if (TextUtils.isEmpty(fileName)) return;

        File file = new File(downloadPath, fileName);
        if (!Utils.isNetworkOn()) {
            Log.e(TAG, "network down");
            return;
        }

        int dotIndex = fileName.lastIndexOf('.');
        // For app-release.APK this gives the prefix app-release and the suffix apk; a name without
        // a dot keeps the whole name and an empty suffix.
        String tmp_apk_file_name = dotIndex < 0 ? fileName : fileName.substring(0, dotIndex);
        String tmp_apk_file_name_suffix = dotIndex < 0 ? "" : fileName.substring(dotIndex + 1).toLowerCase();
        try {
            // Only when the target is absent, a temp file is created in the default temp directory
            // and deleted at once; an IOException there is the cue to fall back below.
            if (!file.exists() && !file.isDirectory()) {
                File.createTempFile(tmp_apk_file_name, tmp_apk_file_name_suffix).delete();
            }
        } catch (IOException ioe) {
            Log.e(TAG, ioe.getMessage());
            // fall back to downloading in the browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Asks for an uncompressed body so that the content length matches the bytes read,
            // which the percentage relies on.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            // Is -1 when the server sends no length; the progress then stays at 0 and no progress
            // update is posted.
            long len = conn.getContentLength();

            long readed = 0;
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int byteread = 0;
            int pro = 0;
            while ((byteread = is.read(buffer)) != -1) {
                readed += byteread;
                fos.write(buffer, 0, byteread);
                // Computed in long to avoid overflow: with len 2,000,000 and readed 510,000,
                // 100*510000/2000000 gives 25.
                int prorate = len > 0 ? (int) (((long) 100 * readed) / len) : 0;
                // Posting only when the value changes caps updates at about one per percent
                // instead of one per 10 KB chunk.
                if (prorate != pro) {
                    updateProgress(prorate);
                }
                pro = prorate;
            }
            mBuilder.setContentText(getString(R.string.update_download_success))
                    .setProgress(0, 0, false);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            // Assigning replaces the flags set by the builder with auto-cancel alone.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotifyManager.notify(NotificationID, notification);
            startActivity(intent);
            mNotifyManager.cancel(NotificationID);//取消通知
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            mBuilder.setContentText(getString(R.string.error_network)).setProgress(0, 0, false);
            mNotifyManager.notify(NotificationID, mBuilder.build());
            // Removes the partly written file so a later run does not find a truncated download.
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateProgress(int progress) {
        mBuilder.setContentText(getString(R.string.update_download_progress, progress))
                .setProgress(100, progress, false);
        // Wraps an empty Intent with request code 0; FLAG_CANCEL_CURRENT discards any earlier
        // PendingIntent with that code first.
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingintent);
        mNotifyManager.notify(NotificationID, mBuilder.build());
    }
}
