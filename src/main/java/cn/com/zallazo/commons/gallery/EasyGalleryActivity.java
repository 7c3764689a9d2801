/*
 * Full-screen photo viewer that takes a list of image URLs and a start index from its launching
 * intent. Each URL gets its own GalleryPhotoFragment inside a MultiTouchViewPager, with a circle
 * page indicator bound to the pager. A long press on a photo opens a popup, and choosing save
 * calls saveCurrentImage. That method copies the image out of Fresco's disk cache when it is
 * already stored there; otherwise it downloads the image through ImageLoader2 and hands the bitmap
 * to BitmapSaveCallback. PageChangeListener writes the pager position into currentIndex, which is
 * how the save picks its photo.
 */
package cn.com.zallazo.commons.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.commons.FileUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.commons.R;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片回顾
 *
 */

public class EasyGalleryActivity extends AppCompatActivity {

    /**
     * Intent extra keys written by start and read in onCreate; callers that build the intent
     * themselves must use the same keys.
     */
    public static final String EXTRA_LIST = "list";

    public static final String EXTRA_INDEX = "index";

    public static final String TAG = EasyGalleryActivity.class.getSimpleName();


    /**
     * photo view pager
     */
    private MultiTouchViewPager viewPager;

    /**
     * indicator
     */
    private CirclePageIndicator indicator;

    /**
     * Index of the page the save action targets. It starts as the EXTRA_INDEX value and is then
     * overwritten by PageChangeListener as the pager scrolls.
     */
    int currentIndex;

    /**
     * Kept as the anchor view that showSavePopup shows the popup on.
     */
    private View rootView ;

    /**
     * Raw URLs as received, including any @ suffix. The pages display stripped copies, while
     * saveCurrentImage reads from this list.
     */
    List<String> photoUrls;

    /**
     * Launches the gallery at the given page. The list is cast to ArrayList for
     * putStringArrayListExtra, so passing any other List implementation throws ClassCastException
     * here.
     */
    public static void start(Activity source, int position, @NonNull List<String> photoList){

        Intent intent = new Intent(source, EasyGalleryActivity.class);
        intent.putExtra(EasyGalleryActivity.EXTRA_INDEX, position);
        intent.putStringArrayListExtra(EasyGalleryActivity.EXTRA_LIST, (ArrayList<String>) photoList);
        source.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflated by hand rather than through setContentView(int) so the root view can be kept
        // for showSavePopup.
        rootView = getLayoutInflater().inflate(R.layout.activity_gallery, null);

        setContentView(rootView);

        viewPager = (MultiTouchViewPager) findViewById(R.id.view_pager);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Defaults to the first page when the extra is absent.
        currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);

        photoUrls = getIntent().getStringArrayListExtra(EXTRA_LIST);

        // An absent or empty list leaves nothing to show, so the activity closes at once with an
        // error toast. The return keeps showPhotos from running on a null list.
        if(photoUrls == null || photoUrls.isEmpty()){

            Toast.makeText(getApplicationContext(), getString(R.string.gallery_photo_list_error), Toast.LENGTH_SHORT).show();

            finish();

            return ;

        }


        // The pages are built from stripped URLs, and photoUrls itself is left unchanged.
        showPhotos(currentIndex, stripAtSuffixes(photoUrls));

    }

    /**
     * 去除URL中@之后的后缀
     */
    private static String stripAtSuffix(String url) {
        // Returns the text before the first @, so "a.jpg@200w" becomes "a.jpg". A URL with no @
        // comes back as it is.
        if (url.indexOf("@") != -1) {
            return url.split("\\@")[0];
        }
        return url;
    }

    /**
     * Builds a new list with one stripped URL per input URL, in the same order, so page positions
     * still match indexes into photoUrls.
     */
    private static List<String> stripAtSuffixes(List<String> photos){

        List<String> list = new ArrayList<>();
        for(int i = 0; i < photos.size(); i++){
            list.add(stripAtSuffix(photos.get(i)));
        }
        return list;

    }

    /**
     * Saves the photo at currentIndex; SavePhotoClickListener calls it after dismissing the popup.
     * Each guard below ends with the same save-failed toast and a return.
     */
    void saveCurrentImage(){

        if(photoUrls == null || photoUrls.isEmpty()){

            Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        // Rejects an index outside the list, for example one taken from the intent that is
        // negative or too large.
        if(currentIndex < 0 || currentIndex >= photoUrls.size()){
            Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        String url = photoUrls.get(currentIndex);

        if(TextUtils.isEmpty(url)){

            Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        final Uri uri = Uri.parse(url);
        // Fresco's disk-cache check is asynchronous, and getResult is null until it completes.
        // When the check is still pending, cached stays false and the image is fetched again
        // through ImageLoader2.
        DataSource<Boolean> dataSource = Fresco.getImagePipeline().isInDiskCache(ImageRequest.fromUri(uri));

        boolean cached = false;

        if (dataSource != null) {

            ImageRequest imageRequest = ImageRequest.fromUri(uri);
            DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
            getApplicationContext();

            CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(imageRequest, null);

            // Both conditions must hold: the main file cache must return a resource for the
            // encoded cache key, and the pipeline check must already report true.
            cached = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey) != null
                    && dataSource.getResult() != null && dataSource.getResult();
            // The data source is closed once its result has been read.
            dataSource.close();


        }

        // The cached branch works from the file already on disk. The other branch loads the URL
        // through ImageLoader2, and BitmapSaveCallback then writes the decoded bitmap as a JPEG.
        if(cached){

            ImageRequest imageRequest = ImageRequest.fromUri(uri);
            DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
            getApplicationContext();

            CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(imageRequest, null);

            // The cache resource is cast to FileBinaryResource to reach the file that backs it.
            File file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();

            File target = new File(FileUtils.getCacheDir(), "reviews");
            if(!FileUtils.makeDirs(target)){

                Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
                return;
            }

            // Same naming as the bitmap path: epoch milliseconds plus .jpg, reused as the
            // MediaStore title.
            String title = System.currentTimeMillis() + ".jpg";
            File dest = new File(target, title);

            FileUtils.copyFile(file, dest);

            try {
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        dest.getAbsolutePath(), title, null);

                // Shown directly because this branch runs within the popup's click handler on the
                // UI thread.
                showSaveSuccessToast();

            } catch (FileNotFoundException e) {
                e.printStackTrace();

                Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the media scanner to index the copy in the reviews folder.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dest));
            sendBroadcast(intent);

        }
        else{
            // fetch from remote
            ImageLoader2.loadWithCallback(getApplicationContext(), url, new BitmapSaveCallback(this));

        }

    }

    /**
     * Success feedback built from the toast_save_success layout and centred on screen.
     * BitmapSaveCallback reaches it through SaveSuccessRunnable.
     */
    public final void showSaveSuccessToast(){

        View layout = getLayoutInflater().inflate(R.layout.toast_save_success,
                null);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    private File getCachedFile(Uri uri){

        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
        getApplicationContext();

        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(imageRequest, null);

        return ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
    }

    private boolean isImageCached(Uri uri){

        DataSource<Boolean> dataSource = Fresco.getImagePipeline().isInDiskCache(ImageRequest.fromUri(uri));

        if (dataSource == null) {
            return false;
        }

        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
        getApplicationContext();

        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(imageRequest, null);

        return ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey) != null
                && dataSource.getResult() != null && dataSource.getResult();
    }

    private void saveFileToGallery(File file){

        File target = new File(FileUtils.getCacheDir(), "reviews");
        if(!FileUtils.makeDirs(target)){

            Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        String title = System.currentTimeMillis() + ".jpg";
        File dest = new File(target, title);

        FileUtils.copyFile(file, dest);

        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    dest.getAbsolutePath(), title, null);

            showSaveSuccessToast();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

            Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dest));
        sendBroadcast(intent);
    }

    private void saveBitmapToGallery(Context context, Bitmap bitmap){

        File target = new File(FileUtils.getCacheDir(), "reviews");
        if(!FileUtils.makeDirs(target)){

            Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        String title = System.currentTimeMillis() + ".jpg";
        File dest = new File(target, title);
        try {
            FileOutputStream out = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            runOnUiThread(new SaveSuccessRunnable(this));
        } catch (IOException e) {
            e.printStackTrace();

            Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
        }

        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    dest.getAbsolutePath(), title, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            Toast.makeText(getApplicationContext(), getString(R.string.gallery_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dest.getPath()));
        context.sendBroadcast(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one fragment per URL up front and gives the whole list to the pager. An index equal
     * to or past the list size closes the activity with an error toast; for example, index 3 with
     * three URLs is rejected.
     */
    private void showPhotos(int index, @NonNull List<String> photoUrls){

        if(index >= photoUrls.size()){
            Toast.makeText(getApplicationContext(), getString(R.string.gallery_index_out_of_bound), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        List<GalleryPhotoFragment> fragments = new ArrayList<GalleryPhotoFragment>();

        for(String url : photoUrls){

            fragments.add(GalleryPhotoFragment.newInstance(url));
        }

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);

        // Keeps currentIndex in step with the pager's scroll callbacks.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // Keeps two pages on each side of the current one alive, so short swipes back and forth do
        // not rebuild those pages.
        viewPager.setOffscreenPageLimit(2); // cache
        viewPager.setCurrentItem(index);

        // Bound only after setAdapter, because the indicator needs the pager to already have an
        // adapter.
        indicator.setViewPager(viewPager);

    }

    /**
     * Serves the prebuilt fragments by position; the page count equals the number of URLs.
     */
    private final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        private List<GalleryPhotoFragment> fragments;
        PhotoPagerAdapter(FragmentManager fm, List<GalleryPhotoFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int location) {
            return fragments.get(location);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }
    }

    /**
     * Opens a full-screen popup at the bottom of rootView with three touch targets. The empty area
     * and the cancel text both dismiss it, and the save text dismisses it and then saves the
     * current photo.
     */
    public final void showSavePopup(){

        final PopupWindow window = new PopupWindow(this);

        LayoutInflater layoutInflater = getLayoutInflater();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View popupWindow = layoutInflater.inflate(R.layout.ppw_file, null);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // An empty drawable gives the popup a non-null, transparent background, which works
        // together with setOutsideTouchable below.
        BitmapDrawable background = new BitmapDrawable();
        window.setBackgroundDrawable(background);
        window.setOutsideTouchable(true);
        window.setContentView(popupWindow);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        View remove=popupWindow.findViewById(R.id.view_empty);
        remove.setOnClickListener(new DismissClickListener(this, window));

        // Despite the variable names, camera holds the save text and photo holds the cancel text.
        TextView camera= (TextView) popupWindow.findViewById(R.id.tv_save_photo);
        TextView photo = (TextView) popupWindow.findViewById(R.id.tv_cancel);

        camera.setOnClickListener(new SavePhotoClickListener(this, window));
        photo.setOnClickListener(new CancelClickListener(this,window));

    }


}
