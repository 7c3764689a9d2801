/*
 * Runnable that shows the activity's save-success toast; BitmapSaveCallback passes it to
 * runOnUiThread so the toast is built on the UI thread.
 */
package cn.com.zallazo.commons.gallery;

final class SaveSuccessRunnable implements Runnable {

    final EasyGalleryActivity activity;

    SaveSuccessRunnable(EasyGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        activity.showSaveSuccessToast();

    }
}
