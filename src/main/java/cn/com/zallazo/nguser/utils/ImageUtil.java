package cn.com.zallazo.nguser.utils;

import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import java.io.File;

/**
 * Starts TakePhoto's camera and gallery picks: with a CompressConfig the result is compressed,
 * with CropOptions it is cropped into the given file.
 */
public class ImageUtil {

    /** Camera shot into the file, compressed. */
    public static void onPickByTakeClick(TakePhoto takePhoto, File file, CompressConfig config) {
        takePhoto.onEnableCompress(config, false);
        takePhoto.onPickFromCapture(Uri.fromFile(file));
    }

    /** Camera shot cropped into the file. */
    public static void onPickByTakeClick(TakePhoto takePhoto, File file, CropOptions options) {
        takePhoto.onPickFromCaptureWithCrop(Uri.fromFile(file), options);
    }

    /** One picture from the gallery, as it is. */
    public static void onPickBySelectClick(TakePhoto takePhoto) {
        takePhoto.onPickFromGallery();
    }

    /** One picture from the gallery, compressed. */
    public static void onPickBySelectClick(TakePhoto takePhoto, CompressConfig config) {
        takePhoto.onEnableCompress(config, false);
        takePhoto.onPickFromGallery();
    }

    /** One picture from the gallery, compressed and cropped into the file. */
    public static void onPickBySelectClick(TakePhoto takePhoto, File file, CompressConfig config, CropOptions options) {
        takePhoto.onEnableCompress(config, false);
        takePhoto.onPickFromGalleryWithCrop(Uri.fromFile(file), options);
    }

    /** Up to `limit` pictures from the gallery, compressed. */
    public static void onPickMultiple(TakePhoto takePhoto, int limit, CompressConfig config) {
        takePhoto.onEnableCompress(config, false);
        takePhoto.onPickMultiple(limit);
    }
}
