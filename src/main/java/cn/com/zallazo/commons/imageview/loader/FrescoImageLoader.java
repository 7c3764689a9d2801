/*
 * Implements ImageLoader2 on top of Fresco: create initializes the global Fresco pipeline and
 * returns a loader, and each view-loading method then builds a fresh hierarchy and controller for
 * the given SimpleDraweeView. Every hierarchy uses a 300 ms fade, one default drawable for
 * placeholder, failure and retry, and CENTER_CROP. Every controller has tap-to-retry and animation
 * autoplay. The size-adjusting loads attach ImageSizeListener or RoundedImageSizeListener, which
 * call resizeViewToImage when the final image arrives. Prefetch, cache eviction and pause/resume
 * go straight to Fresco's global ImagePipeline, so they affect all views, not just one.
 */
package cn.com.zallazo.commons.imageview.loader;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.ViewGroup;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.R;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Description Fresco ImageLoader
 *
 */
public final class FrescoImageLoader implements ImageLoader2 {
    /**
     * Instances come only from the static factories, so Fresco has been initialized before any
     * loader exists.
     */
    private FrescoImageLoader() {}

    /**
     * 使用默认配置和入口
     */
    private static FrescoImageLoader createDefault(Context context) {
        // A null config makes Fresco fall back to its default pipeline configuration.
        return initialize(context, null);
    }

    /**
     * 也可以创建使用自定义配置和入口
     */
    public static FrescoImageLoader create(Context context, ImagePipelineConfig imagePipelineConfig) {
        return initialize(context, imagePipelineConfig);
    }

    private static FrescoImageLoader initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
        // Initializes Fresco for the whole process; every later Fresco call in this class depends
        // on this having run.
        Fresco.initialize(context, imagePipelineConfig);
        return new FrescoImageLoader();
    }

    @Override
    public void resume() {
        // The isPaused check makes repeated resume calls do nothing.
        if (Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().resume();
        }
    }

    @Override
    public final void loadImage(Context context, SimpleDraweeView imageView, String imageURL) {
        // Switches to the application context, so the builders and any listener hold that rather
        // than the caller's context.
        context = context.getApplicationContext();

        //^配置单个单个GenericDraweeHierarchy
        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        genericDraweeHierarchyBuilder
                .setFadeDuration(300)
                .setPlaceholderImage(R.drawable.works_list_default_img)
                .setFailureImage(R.drawable.works_list_default_img)
                .setRetryImage(R.drawable.works_list_default_img)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        GenericDraweeHierarchy genericDraweeHierarchy = genericDraweeHierarchyBuilder.build();

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        pipelineDraweeControllerBuilder.setAutoPlayAnimations(true);

        // This builder gets no URI; the image comes from setImageURI below, which is called after
        // the hierarchy and controller are attached.
        AbstractDraweeController controller = pipelineDraweeControllerBuilder.setTapToRetryEnabled(true).build();
        imageView.setHierarchy(genericDraweeHierarchy);
        imageView.setController(controller);
        imageView.setImageURI(Uri.parse(imageURL));
    }

    @Override
    public final void loadImageWithAspectRatio(Context context, SimpleDraweeView view, String imageURL, float aspectRatio) {
        // The drawee uses this width/height ratio to derive one side from the other when it is
        // measured; for example, ratio 2.0 with a 600 px width gives a 300 px height. The loading
        // itself is a plain loadImage.
        view.setAspectRatio(aspectRatio);
        loadImage(context, view, imageURL);
    }

    @Override
    public final void loadImageWithSizeAdjust(Context context, SimpleDraweeView imageView, String imageURL) {
        context = context.getApplicationContext();

        //^配置单个单个GenericDraweeHierarchy
        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        genericDraweeHierarchyBuilder
                .setFadeDuration(300)
                .setPlaceholderImage(R.drawable.works_list_default_img)
                .setFailureImage(R.drawable.works_list_default_img)
                .setRetryImage(R.drawable.works_list_default_img)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        GenericDraweeHierarchy genericDraweeHierarchy = genericDraweeHierarchyBuilder.build();

        //^ImageRequestBuilder
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageURL));
        // Progressive rendering lets progressive JPEGs show partial scans while they download.
        imageRequestBuilder.setProgressiveRenderingEnabled(true);
        ImageRequest imageRequest = imageRequestBuilder.build();

        // When the final image is set, the listener widens the drawee to the display width and
        // sets its height from the image's ratio.
        ImageSizeListener listener = new ImageSizeListener(this, imageView, context);

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        // Each setter returns the same builder, so the numbered variables all refer to one object.
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder1 = pipelineDraweeControllerBuilder.setControllerListener(listener);
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder2 = pipelineDraweeControllerBuilder1.setImageRequest(imageRequest);
        pipelineDraweeControllerBuilder2.setAutoPlayAnimations(true);

        AbstractDraweeController controller = pipelineDraweeControllerBuilder2.setTapToRetryEnabled(true).build();
        imageView.setHierarchy(genericDraweeHierarchy);
        imageView.setController(controller);
    }

    @Override
    public final void loadRoundedImage(Context context, SimpleDraweeView imageView, String imageURL, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        context = context.getApplicationContext();

        //^配置单个单个GenericDraweeHierarchy
        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        genericDraweeHierarchyBuilder
                .setFadeDuration(300)
                .setPlaceholderImage(R.drawable.works_list_default_img)
                .setFailureImage(R.drawable.works_list_default_img)
                .setRetryImage(R.drawable.works_list_default_img)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        //^ImageRequestBuilder
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageURL));
        imageRequestBuilder.setProgressiveRenderingEnabled(true);
        ImageRequest imageRequest = imageRequestBuilder.build();

        // Radii are converted from dp to pixels by DensityUtils.dpToPx, and a zero radius leaves
        // that corner square.
        RoundingParams params = RoundingParams.fromCornersRadii(DensityUtils.dpToPx(context, topLeft), DensityUtils.dpToPx(context, topRight),
                                        DensityUtils.dpToPx(context, bottomLeft), DensityUtils.dpToPx(context, bottomRight));
        if (params != null) genericDraweeHierarchyBuilder.setRoundingParams(params);

        // 圆角参数须在构建hierarchy之前设置
        GenericDraweeHierarchy genericDraweeHierarchy = genericDraweeHierarchyBuilder.build();

        // Resizes the same way ImageSizeListener does, so a rounded fill-screen image also spans
        // the display width.
        RoundedImageSizeListener listener = new RoundedImageSizeListener(this, imageView, context);

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder1 = pipelineDraweeControllerBuilder.setControllerListener(listener);
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder2 = pipelineDraweeControllerBuilder1.setImageRequest(imageRequest);
        pipelineDraweeControllerBuilder2.setAutoPlayAnimations(true);

        AbstractDraweeController controller = pipelineDraweeControllerBuilder2.setTapToRetryEnabled(true).build();
        imageView.setHierarchy(genericDraweeHierarchy);
        imageView.setController(controller);
    }

    /**
     * Builds the same rounded hierarchy as loadRoundedImage but attaches no controller listener,
     * so the drawee keeps its laid-out size; note that the URL comes before the drawee in the
     * parameters.
     */
    @Override
    public final void loadRoundedImageFromUri(Context context, String imageURL, SimpleDraweeView imageView, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        context = context.getApplicationContext();

        //^ region 圆角配置
        RoundingParams params = RoundingParams.fromCornersRadii(DensityUtils.dpToPx(context, topLeft), DensityUtils.dpToPx(context, topRight),
                                        DensityUtils.dpToPx(context, bottomLeft), DensityUtils.dpToPx(context, bottomRight));

        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());

        if (params != null) genericDraweeHierarchyBuilder.setRoundingParams(params);

        genericDraweeHierarchyBuilder
                .setFadeDuration(300)
                .setPlaceholderImage(R.drawable.works_list_default_img)
                .setFailureImage(R.drawable.works_list_default_img)
                .setRetryImage(R.drawable.works_list_default_img)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        GenericDraweeHierarchy genericDraweeHierarchy = genericDraweeHierarchyBuilder.build();

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageURL));
        imageRequestBuilder.setProgressiveRenderingEnabled(true);
        ImageRequest imageRequest = imageRequestBuilder.build();

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder2 = pipelineDraweeControllerBuilder.setImageRequest(imageRequest);
        pipelineDraweeControllerBuilder2.setAutoPlayAnimations(true);

        AbstractDraweeController controller = pipelineDraweeControllerBuilder2.setTapToRetryEnabled(true).build();
        imageView.setHierarchy(genericDraweeHierarchy);
        imageView.setController(controller);
    }

    @Override
    public final void loadCircleImage(Context context, SimpleDraweeView imageView, String imageURL) {

        context = context.getApplicationContext();

        //^ region 圆角配置
        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());

        // asCircle clips the image to a circle fitted to the view's bounds, so the corner radii
        // are not used.
        RoundingParams roundedParams = RoundingParams.asCircle();
        if (roundedParams != null) {
            //^ 圆形才会使用到
            roundedParams.setRoundAsCircle(true);
            genericDraweeHierarchyBuilder.setRoundingParams(roundedParams);
        }

        genericDraweeHierarchyBuilder
                .setFadeDuration(300)
                .setPlaceholderImage(R.drawable.works_list_default_img)
                .setFailureImage(R.drawable.works_list_default_img)
                .setRetryImage(R.drawable.works_list_default_img)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        GenericDraweeHierarchy genericDraweeHierarchy = genericDraweeHierarchyBuilder.build();

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageURL));
        imageRequestBuilder.setProgressiveRenderingEnabled(true);
        ImageRequest imageRequest = imageRequestBuilder.build();

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder2 = pipelineDraweeControllerBuilder.setImageRequest(imageRequest);
        pipelineDraweeControllerBuilder2.setAutoPlayAnimations(true);

        AbstractDraweeController controller = pipelineDraweeControllerBuilder2.setTapToRetryEnabled(true).build();

        imageView.setHierarchy(genericDraweeHierarchy);
        imageView.setController(controller);
    }

    @Override
    public final void loadCircleBorderImage(Context context, SimpleDraweeView imageView, String imageURL, int borderColor, float borderWidth) {

        context = context.getApplicationContext();

        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        // The border colour and width go to setBorder as given, with no dpToPx conversion, so the
        // width is expected in pixels, as EasyImageView supplies it.
        RoundingParams roundedParams = RoundingParams.asCircle();
        if (roundedParams != null) {
            //^ 圆形才会使用到
            roundedParams.setRoundAsCircle(true);
            //^ 边框会使用到
            roundedParams.setBorder(borderColor, borderWidth);
            genericDraweeHierarchyBuilder.setRoundingParams(roundedParams);
        }

        genericDraweeHierarchyBuilder
                .setFadeDuration(300)
                .setPlaceholderImage(R.drawable.works_list_default_img)
                .setFailureImage(R.drawable.works_list_default_img)
                .setRetryImage(R.drawable.works_list_default_img)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        GenericDraweeHierarchy genericDraweeHierarchy = genericDraweeHierarchyBuilder.build();

        //^ImageRequestBuilder
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageURL));
        imageRequestBuilder.setProgressiveRenderingEnabled(true);
        ImageRequest imageRequest = imageRequestBuilder.build();

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder2 = pipelineDraweeControllerBuilder.setImageRequest(imageRequest);
        pipelineDraweeControllerBuilder2.setAutoPlayAnimations(true);

        AbstractDraweeController controller = pipelineDraweeControllerBuilder2.setTapToRetryEnabled(true).build();

        imageView.setHierarchy(genericDraweeHierarchy);
        imageView.setController(controller);
    }

    @Override
    public final void loadResourceImage(Context context, @DrawableRes int resourceId, SimpleDraweeView imageView) {
        context = context.getApplicationContext();

        String imageURL = "res://" + context.getPackageName() + "/" + resourceId ;
        loadImage(context, imageView, imageURL);
    }

    @Override
    public final void loadFileImage(Context context, String filePath, SimpleDraweeView imageView) {
        context = context.getApplicationContext();

        String imageURL = "file://" + filePath;
        loadImage(context, imageView, imageURL);
    }

    //^ Prefetch Operation

    @Override
    public final void prefetchImage(Context context, String imageURL, final PrefetchCallback prefetchCallback) {
        context = context.getApplicationContext();

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageURL));
        // Progressive rendering is off because a prefetch only needs the final decoded image.
        imageRequestBuilder.setProgressiveRenderingEnabled(false);
        ImageRequest request = imageRequestBuilder.build();

        // fetchDecodedImage decodes into the memory cache; CallerThreadExecutor runs the
        // subscriber on the thread that delivers the result, so the callback may not run on the
        // main thread.
        Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(new PrefetchSubscriber(this, prefetchCallback), CallerThreadExecutor.getInstance());
    }

    @Override
    public final void prefetchToDiskCache(String imageURL) {
        // Fetches the encoded bytes into the disk cache only, with no decoding and no completion
        // callback; the null is the caller context.
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(imageURL)), null);
    }

    //^ 清除缓存

    @Override
    public final void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    @Override
    public final void evictFromMemoryCache(String imageURL) {
        // Clears memory only; evictFromCache below clears the disk as well.
        Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(imageURL));
    }

    @Override
    public final void evictFromCache(String imageURL) {
        Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(imageURL));
        // Clears memory first and then disk, so the next load has to fetch the image again.
        Fresco.getImagePipeline().evictFromDiskCache(Uri.parse(imageURL));
    }

    // LifeCycle

    @Override
    public final void onStart() {

    }

    @Override
    public final void pause() {
        // The guard makes repeated pause calls do nothing; while paused, the pipeline holds new
        // requests until resume.
        if (!Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().pause();
        }
    }

    @Override
    public final void onStop() {

    }

    @Override
    public final String getDebugInfo() {
        // Always returns null, so callers must not dereference the result.
        return null;
    }

    /**
     * 将SimpleDraweeView的宽度设为layoutWidth，并按图片宽高比调整高度
     */
    public static void resizeViewToImage(SimpleDraweeView simpleDraweeView, ImageInfo imageInfo, int layoutWidth) {
        // Requires the drawee to already have layout params. The height is layoutWidth /
        // imageWidth * imageHeight, computed in float and then truncated; for example, a width of
        // 1080 for an 800x600 image gives 1.35 * 600 = 810. A zero imageWidth with a positive
        // imageHeight casts to Integer.MAX_VALUE.
        ViewGroup.LayoutParams lp = simpleDraweeView.getLayoutParams();
        lp.width = layoutWidth;

        int imageWidth = imageInfo.getWidth();
        int imageHeight = imageInfo.getHeight();
        float scaledHeight = ((float) layoutWidth) / imageWidth * imageHeight;
        lp.height = (int) scaledHeight;

        // Needed so the changed params take effect in the next layout pass.
        simpleDraweeView.requestLayout();
    }
}
