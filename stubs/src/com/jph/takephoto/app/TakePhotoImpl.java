// Stand-in for TakePhoto (com.jph.takephoto.app.TakePhotoImpl), which no registry serves. Camera and gallery
// are device apps not rebuilt here: every pick answers with the images in the device's Pictures
// folder, newest first (a capture copies the newest one to the asked file); none there is a cancel.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    private final TakeResultListener listener;

    /**
     * The activity and fragment are not kept here, while TakePhoto keeps them to launch the camera
     * and gallery apps.
     */
    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.listener = listener;
    }

    /** The images in the Pictures folder, newest first. */
    static List<File> pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    private void answer(int limit, Uri copyTo, TImage.FromType fromType) {
        List<File> files = pictures();
        final ArrayList<TImage> images = new ArrayList<>();
        for (File file : files.subList(0, Math.min(limit, files.size()))) {
            String path = file.getAbsolutePath();
            if (copyTo != null && copyTo.getPath() != null) {
                try {
                    copy(file, new File(copyTo.getPath()));
                    path = copyTo.getPath();
                } catch (IOException e) {
                    path = file.getAbsolutePath();
                }
            }
            images.add(TImage.of(path, fromType));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (images.isEmpty()) {
                    listener.takeCancel();
                } else {
                    listener.takeSuccess(TResult.of(images));
                }
            }
        });
    }

    private static void copy(File from, File to) throws IOException {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onPickMultiple(int limit) {
        answer(limit, null, TImage.FromType.OTHER);
    }

    @Override
    public void onPickFromGallery() {
        answer(1, null, TImage.FromType.OTHER);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // The crop options are ignored here, so the newest picture is copied whole to outPutUri;
        // TakePhoto would crop it.
        answer(1, outPutUri, TImage.FromType.OTHER);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        answer(1, outPutUri, TImage.FromType.CAMERA);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        answer(1, outPutUri, TImage.FromType.CAMERA);
    }

    /**
     * This does nothing here, so no image is ever compressed; TakePhoto keeps this config and
     * compresses picked images with it.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * This is empty here because each pick answers at once, while TakePhoto handles the camera and
     * gallery results in this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
