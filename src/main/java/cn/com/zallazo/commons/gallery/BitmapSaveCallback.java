/*
 * Receives the bitmap that ImageLoader2 delivers for the gallery's save action and turns it into a
 * gallery photo. It writes a full-quality JPEG into a "reviews" folder under FileUtils' cache
 * directory, registers that file with MediaStore and broadcasts a media scan. Each failure shows
 * the gallery_save_failed toast and stops the save. The success toast goes through
 * SaveSuccessRunnable on the activity's UI thread.
 */
package cn.com.zallazo.commons.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.com.zallazo.commons.FileUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.commons.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveCallback implements ImageLoader2.ImageCallback{

    BitmapSaveCallback(EasyGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Used only to reach a context, strings, toasts and runOnUiThread.
     */
    final EasyGalleryActivity activity;

    @Override
    public final void onSuccess(Bitmap bitmap) {

        Context context = activity.getApplicationContext();

        File target = new File(FileUtils.getCacheDir(), "reviews");
        // Without the folder the output stream cannot be opened, so the save stops here.
        if(!FileUtils.makeDirs(target)){

            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        // The name is the current epoch milliseconds plus .jpg, and the same string becomes the
        // MediaStore title.
        String title = System.currentTimeMillis() + ".jpg";
        File dest = new File(target, title);
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                // Quality 100 is the highest JPEG setting. The finally block closes the stream
                // even when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

            // Queued as soon as the file is written, before the MediaStore insert and the scan
            // below run.
            activity.runOnUiThread(new SaveSuccessRunnable(activity));
        } catch (IOException e) {
            e.printStackTrace();

            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // insertImage adds the written file to the system image store under the same title. A
            // FileNotFoundException here means the path could not be opened.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    dest.getAbsolutePath(), title, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the media scanner to index the cached copy by its file URI.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dest.getPath()));
        context.sendBroadcast(intent);

    }

    @Override
    public final void onFailure() {
        Toast.makeText(activity.getApplicationContext(),
                activity.getString(R.string.gallery_save_failed),
                Toast.LENGTH_SHORT).show();

    }
}
