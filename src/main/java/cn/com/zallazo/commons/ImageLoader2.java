/*
 * Static helpers that show images in SimpleDraweeView instances through Fresco and work with
 * Fresco's caches. The display methods build a controller, some with their own hierarchy and
 * ImageRequest, and set it on the view. The resize variants attach a ResizeListener, which calls
 * back into applyResize once the final image is set, so the view gets a fixed width and a
 * proportional height. loadWithCallback uses no view and routes the decoded bitmap through
 * BitmapCallbackSubscriber to an ImageCallback. The private helpers evict URIs from the caches,
 * look up cached files, and pause or resume the pipeline.
 */
package cn.com.zallazo.commons;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.ViewGroup;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public final class ImageLoader2 {

  /**
   * Turns on animation autoplay, so an animated image starts playing as soon as it is ready.
   */
  public static void loadAnimated(String url, SimpleDraweeView drawee) {
    PipelineDraweeControllerBuilder b1 = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url));
    PipelineDraweeControllerBuilder b2 = b1.setAutoPlayAnimations(true);
    AbstractDraweeController<?, ?> i = b2.build();
    drawee.setController(i);
  }

  /**
   * Like loadResized, but it also keeps the last shown image when a later load fails and autoplays
   * animations; r sets the view to width once the final image arrives.
   */
  public static void loadAndResize(String url, SimpleDraweeView drawee, int width) {
    ResizeListener r = new ResizeListener(drawee, width);
    PipelineDraweeControllerBuilder b1 = Fresco.newDraweeControllerBuilder().setControllerListener(r);
    PipelineDraweeControllerBuilder b2 = b1.setUri(Uri.parse(url));
    PipelineDraweeControllerBuilder b3 = b2.setRetainImageOnFailure(true);
    PipelineDraweeControllerBuilder b4 = b3.setAutoPlayAnimations(true);
    b4.setControllerListener(r);
    AbstractDraweeController<?, ?> i = b4.build();
    drawee.setController(i);
  }

  private static void loadWithListener(String imgUri, SimpleDraweeView draweeView,
      ControllerListener<ImageInfo> listener) {
    final PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
        .setControllerListener(listener)
        .setUri(Uri.parse(imgUri))
        .setRetainImageOnFailure(true)
        .setAutoPlayAnimations(true);
    draweeView.setController(controllerBuilder.build());
  }

  /**
   * A null string becomes a null Uri and is not parsed, because Uri.parse does not accept null.
   */
  public static void load(String imgUri, SimpleDraweeView draweeView) {
    loadUri(imgUri == null ? null : Uri.parse(imgUri), draweeView);
  }

  public static void loadFile(String filePath, SimpleDraweeView draweeView) {
    load("file://" + filePath, draweeView);
  }

  private static void loadUri(Uri imgUri, SimpleDraweeView draweeView) {
    draweeView.setImageURI(imgUri);
  }

  /**
   * Unlike loadAndResize, this sets neither retain-on-failure nor animation autoplay, and imgUri
   * must be non-null because it is parsed directly.
   */
  public static void loadResized(String imgUri, SimpleDraweeView draweeView, int maxWidth) {
    Uri uri = Uri.parse(imgUri);
    final ResizeListener r = new ResizeListener(draweeView, maxWidth);
    final PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
    builder.setControllerListener(r);
    final AbstractDraweeController<?, ?> controller = builder.build();
    draweeView.setController(controller);
  }

  /**
   * Same as loadResized, but takes a Uri that is already parsed.
   */
  private static void loadResizedUri(Uri uri, SimpleDraweeView draweeView, int maxWidth) {
    final ResizeListener r = new ResizeListener(draweeView, maxWidth);
    final PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
    builder.setControllerListener(r);
    final AbstractDraweeController<?, ?> controller = builder.build();
    draweeView.setController(controller);
  }

  @Deprecated
  public static void loadWithResources(String imgUri, SimpleDraweeView draweeView, int maxWidth,
      Resources res) {
    loadWithParams(imgUri, draweeView, maxWidth, res, null);
  }

  /**
   * Replaces the view's hierarchy with one that rounds the top corners by 5 dp and leaves the
   * bottom corners square (Fresco's radii order is top-left, top-right, bottom-right,
   * bottom-left). The hierarchy also has a 300 ms fade and the same default drawable as
   * placeholder, failure and retry image. The request renders progressively, and tap-to-retry is
   * enabled.
   */
  public static void loadWithPlaceholder(Context context, String imgUri,
      SimpleDraweeView draweeView) {
    final Context appContext = context.getApplicationContext();
    final Uri uri = Uri.parse(imgUri);
    RoundingParams roundingParams = RoundingParams.fromCornersRadii(
        DensityUtils.dpToPx(appContext, 5.0f),
        DensityUtils.dpToPx(appContext, 5.0f),
        DensityUtils.dpToPx(appContext, 0.0f),
        DensityUtils.dpToPx(appContext, 0.0f));
    GenericDraweeHierarchyBuilder hierarchyBuilder =
        new GenericDraweeHierarchyBuilder(appContext.getResources());
    if (roundingParams != null) {
      hierarchyBuilder.setRoundingParams(roundingParams);
    }
    final GenericDraweeHierarchy hierarchy =
        hierarchyBuilder
            .setFadeDuration(300)
            .setPlaceholderImage(R.drawable.works_list_default_img)
            .setFailureImage(R.drawable.works_list_default_img)
            .setRetryImage(R.drawable.works_list_default_img)
            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .build();
    final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
    final PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
        .setImageRequest(request)
        .setAutoPlayAnimations(true)
        .setTapToRetryEnabled(true);
    final AbstractDraweeController<?, ?> controller = controllerBuilder.build();
    draweeView.setHierarchy(hierarchy);
    draweeView.setController(controller);
  }

  private static void loadResource(Context context, @DrawableRes int resId,
      SimpleDraweeView draweeView) {
    load("res://" + context.getPackageName() + "/" + resId, draweeView);
  }

  /**
   * Builds the same hierarchy as loadWithPlaceholder, but from the caller's Resources with
   * optional rounding, and adds a ResizeListener that sets the view to maxWidth once the final
   * image is set.
   */
  @Deprecated
  public static void loadWithParams(String imgUri, SimpleDraweeView draweeView, int maxWidth,
      Resources res, RoundingParams roundingParams) {
    final Uri uri = Uri.parse(imgUri);
    GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(res);
    if (roundingParams != null) {
      hierarchyBuilder.setRoundingParams(roundingParams);
    }
    final GenericDraweeHierarchy hierarchy =
        hierarchyBuilder
            .setFadeDuration(300)
            .setPlaceholderImage(R.drawable.works_list_default_img)
            .setFailureImage(R.drawable.works_list_default_img)
            .setRetryImage(R.drawable.works_list_default_img)
            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .build();
    final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true)
        .build();
    final ResizeListener resizeListener = new ResizeListener(draweeView, maxWidth);
    final PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
        .setControllerListener(resizeListener)
        .setImageRequest(request)
        .setAutoPlayAnimations(true)
        .setTapToRetryEnabled(true);
    final AbstractDraweeController<?, ?> controller = controllerBuilder.build();
    draweeView.setHierarchy(hierarchy);
    draweeView.setController(controller);
  }

  /**
   * Fetches a decoded image without any view and reports it through BitmapCallbackSubscriber, with
   * progressive rendering off. CallerThreadExecutor runs the callback on whichever thread
   * completes the data source, which may not be the UI thread.
   */
  public static void loadWithCallback(Context context, String imgUri, final ImageCallback callback) {
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUri)).setProgressiveRenderingEnabled(false)
        .build();
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, context);
    dataSource.subscribe(new BitmapCallbackSubscriber(callback), CallerThreadExecutor.getInstance());
  }

  /**
   * Sets the width to maxWidth and scales the height by the image's aspect ratio, dropping the
   * fraction. For example, maxWidth 300 and a 600 by 401 image give h = 300 / 600 * 401 = 200.5,
   * stored as 200. The view must already have layout params, and requestLayout applies the new
   * size.
   */
  public static void applyResize(SimpleDraweeView draweeView, ImageInfo imgInfo, int maxWidth) {
    ViewGroup.LayoutParams lp = draweeView.getLayoutParams();
    lp.width = maxWidth;
    float h = maxWidth / (float) imgInfo.getWidth() * (float) imgInfo.getHeight();
    lp.height = (int) h;
    draweeView.requestLayout();
  }

  private static void evictFromMemoryCache(String imgUri) {
    Uri uri = Uri.parse(imgUri);
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    imagePipeline.evictFromMemoryCache(uri);
  }

  private static void evictFromDiskCache(String imgUri) {
    Uri uri = Uri.parse(imgUri);
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    imagePipeline.evictFromDiskCache(uri);
  }

  /**
   * Clears only the memory caches; the disk caches are left as they are.
   */
  private static void clearCache() {
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    imagePipeline.clearMemoryCaches();
  }

  /**
   * Removes one URI from both the memory cache and the disk cache; the file-path variants below do
   * the same after adding the file scheme.
   */
  private static void evictFromCache(String imgUri) {
    evictFromMemoryCache(imgUri);
    evictFromDiskCache(imgUri);
  }

  private static void evictFileFromMemoryCache(String filePath) {
    evictFromMemoryCache("file://" + filePath);
  }

  private static void evictFileFromDiskCache(String filePath) {
    evictFromDiskCache("file://" + filePath);
  }

  private static void evictFileFromAllCaches(String filePath) {
    String fileUri = "file://" + filePath;
    evictFromMemoryCache(fileUri);
    evictFromDiskCache(fileUri);
  }

  private static void evictFileFromBothCaches(String filePath) {
    String fileUri = "file://" + filePath;
    evictFromMemoryCache(fileUri);
    evictFromDiskCache(fileUri);
  }

  /**
   * Builds the default encoded cache key for a plain request of the URI, then checks the main disk
   * cache and the small-image disk cache; a null URI gives false.
   */
  private static boolean isCached(Uri uri) {
    boolean ret = false;
    if (uri != null) {
      CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
      ret = ImagePipelineFactory
          .getInstance()
          .getMainFileCache()
          .hasKey(cacheKey) || ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey);
    }
    return ret;
  }

  /**
   * Uses the same key as isCached and checks the main disk cache before the small-image one,
   * casting the resource to FileBinaryResource to reach its file. Returns null when the URI is
   * null or is in neither cache.
   */
  private static File getCachedFile(Uri uri) {
    File ret = null;
    if (uri != null) {
      CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
      if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
        BinaryResource resource =
            ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        ret = ((FileBinaryResource) resource).getFile();
      } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
        BinaryResource resource =
            ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
        ret = ((FileBinaryResource) resource).getFile();
      }
    }
    return ret;
  }

  /**
   * Pauses only when the pipeline is not already paused; resumeLoading below resumes only when it
   * is paused.
   */
  private static void pauseLoading() {
    if (!Fresco.getImagePipeline().isPaused()) {
      Fresco.getImagePipeline().pause();
    }
  }

  private static void resumeLoading() {
    if (Fresco.getImagePipeline().isPaused()) {
      Fresco.getImagePipeline().resume();
    }
  }

  /**
   * Callback interface for passing along image results.
   */
  public interface ImageCallback {
    /**
     * Receives the bitmap from BitmapCallbackSubscriber, which may be null.
     */
    void onSuccess(Bitmap bitmap);
    void onFailure();
  }
}
