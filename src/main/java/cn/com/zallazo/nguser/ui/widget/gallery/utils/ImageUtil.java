/*
 * Prepares picked photos. It maps extensions to MIME types, reads EXIF rotation, and writes a
 * downsampled, rotated JPEG copy into a fixed folder under the public Pictures directory.
 * getimageSunSang writes into the folder from getAlbumDir, and its degree argument takes the same
 * values readPictureDegree returns.
 */
package cn.com.zallazo.nguser.ui.widget.gallery.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture file helpers of the photo picker: MIME type, album folder, rotation, scaled copy.
 */
public class ImageUtil {

    /**
     * MIME type of a file extension ("jpg" → "image/jpeg"); image/* when unknown.
     */
    public static String getMimeTypeByFile(String extension) {
        // null becomes an empty string so toLowerCase is never called on null; lowering lets "JPG"
        // match "jpg".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        return type == null ? "image/*" : type;
    }

    public static File getAlbumDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zallazo");
        // Created on first use, missing parents included; an existing folder is returned as is.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Rotation (0, 90, 180 or 270) recorded in the photo's EXIF data.
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing orientation tag reads as ORIENTATION_NORMAL and so maps to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also land here and give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated instead of failing.
            return 0;
        }
    }

    /**
     * A JPEG copy of the picture, scaled down to fit width x height and turned upright by degree,
     * in the album folder.
     */
    public static File getimageSunSang(String path, int width, int height, int degree) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image still covers both targets, so the decode stays
        // at least width x height. Example: 4000 x 3000 with a 1000 x 1000 target stops at sample
        // 2, since 3000 / 4 = 750 is too small, and decodes 2000 x 1500.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Named by the current time in milliseconds.
        File file = new File(getAlbumDir(), System.currentTimeMillis() + ".jpg");
        // If the picture can't be decoded, the original path is returned unchanged.
        if (bitmap == null) {
            return new File(path);
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // For 90 or 270 degrees the new bitmap's width and height are swapped; filtering
            // smooths the rotated pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 80 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // A write failure also falls back to the original file.
            return new File(path);
        }
        return file;
    }
}
