/*
 * Runs the post-editing screen's background work and passes each outcome to its view. Each method
 * starts a model call through CoreUtil.subscribe with a NormalSubscriber, adds it to one
 * CompositeSubscription, and on success or failure calls the matching view callback. Covers take
 * two paths: autoCropCover crops and then uploads, while doCropByUser picks a source file (local
 * path, content URI, a Fresco disk-cache hit, or a fresh download with progress) and asks the view
 * to start the crop. The view is set in the constructor and cleared only by unsubscribe, and the
 * other methods dereference it, so they need to run between those two calls.
 */
package cn.com.zallazo.nguser.main.post;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.zallazo.commons.FileUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.core.download.DownloadFileModel;
import cn.com.zallazo.nguser.core.download.DownloadProgressListener;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.OptionalColumn;
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 发布文章
 */
public class PublishPostPresenter implements PublishPostContract.Presenter {
    final static String TAG = PublishPostPresenter.class.getSimpleName();

    /**
     * Holds every subscription started here so unsubscribe can cancel them together; clear()
     * rather than unsubscribe() leaves the composite usable for later requests.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    /**
     * Set once in the constructor and nulled by unsubscribe; every subscriber callback below
     * dereferences it.
     */
    PublishPostContract.View mTasksView;
    /**
     * Bound to the main looper, so progress messages are handled on the main thread whatever
     * thread the download listener reports from.
     */
    Handler mHandler;

    public PublishPostPresenter(@NonNull PublishPostContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();
        // A message carries the download percentage in what and the done flag as a Boolean in obj,
        // as posted by downloadFileAndCrop.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (mTasksView != null) {
                    mTasksView.showDownloadProgressDialog(msg.what, (Boolean) msg.obj);
                }
            }
        };
        // The check runs after the subscriptions and handler are built, but a null view still
        // fails construction before the presenter is registered anywhere.
        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        mTasksView = tasksView;
        // Registers this presenter with the view so the view can call back into it.
        mTasksView.setPresenter(this);
    }

    /**
     * Nothing loads on subscribe; each request starts only from an explicit call by the view.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels in-flight requests before the view reference is dropped.
        mSubscriptions.clear();
        // Queued progress messages are dropped before the view is cleared on the next line;
        // handleMessage also skips any message that arrives once the view is null.
        mHandler.removeCallbacksAndMessages(null);
        mTasksView = null;
    }

    @Override
    public void autoCropCover(File file) {
        // The model crops the file; each emitted file goes straight into uploadCover, so a
        // successful crop starts a second request that joins the same composite.
        Subscription subscription = CoreUtil.subscribe(
                PublishPostModel.getInstance().cropPostCover(file),
                new NormalSubscriber<File>(mTasksView) {
                    @Override
                    public void onNext(File file) {
                        uploadCover(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the view hears the
                        // crop failure with the exception's message.
                        super.onError(e);
                        mTasksView.cropCoverFailed(e.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getOptionalColumn() {
        Subscription subscription = CoreUtil.subscribe(
                PublishPostModel.getInstance().getOptionalColumn(),
                new NormalSubscriber<APIResponse<List<OptionalColumn>>>(mTasksView) {
                    @Override
                    public void onNext(APIResponse<List<OptionalColumn>> response) {
                        if (response.data != null) {
                            // The cast needs the model to deliver the list as an ArrayList; any
                            // other List type fails with ClassCastException here.
                            mTasksView.updateOptionalColumn((ArrayList<OptionalColumn>) response.data);
                        } else {
                            // A response without data counts as a failure and goes to the same
                            // view callback as a transport error.
                            mTasksView.getOptionalColumnFailed(new Throwable("data is null"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTasksView.getOptionalColumnFailed(e);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void uploadPhotos(List<PostPhoto> list) {
        // The model may return null here; the subscriber is built either way but is only attached
        // when an observable exists.
        Observable observable = PublishPostModel.getInstance().uploads(list);
        NormalSubscriber<APIResponse<List<PostPhotoResponse>>> subscriber =
                new NormalSubscriber<APIResponse<List<PostPhotoResponse>>>(mTasksView) {
                    @Override
                    public void onNext(APIResponse<List<PostPhotoResponse>> response) {
                        if (response.data != null) {
                            mTasksView.uploadPhotosSuccess(response.data);
                        } else {
                            // The original photo list goes back with every failure so the view
                            // knows which photos were not uploaded.
                            mTasksView.uploadPhotosFailed(new Throwable("response data is null"), list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTasksView.uploadPhotosFailed(e, list);
                    }
                };
        if (observable != null) {
            Subscription subscription = CoreUtil.subscribe(
                    observable,
                    subscriber);
            mSubscriptions.add(subscription);
        } else {
            // With no observable, no request is made and the view is told of the failure at once.
            mTasksView.uploadPhotosFailed(new Throwable("observable is null"), list);
        }
    }

    @Override
    public void uploadCover(File file) {
        // The model's compressing upload is used; on success the view gets only the uploaded
        // image's URL.
        Subscription subscription = CoreUtil.subscribe(
                PublishPostModel.getInstance().uploadsCompress(file),
                new NormalSubscriber<APIResponse<UploadImageResponse>>(mTasksView) {
                    @Override
                    public void onNext(APIResponse<UploadImageResponse> response) {
                        if (response.data != null) {
                            mTasksView.uploadCoverSuccess(response.data.getUrl());
                        } else {
                            mTasksView.uploadCoverFailed("response is null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTasksView.uploadCoverFailed(e.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void saveArticlePost(String coverPicName, String postId, String content, String optionalColumnId, String title, String brief, String topicIds, String postPhotoList) {
        Subscription subscription = CoreUtil.subscribe(
                PublishPostModel.getInstance().saveArticlePost(coverPicName, postId, content, optionalColumnId, title, brief,topicIds,postPhotoList),
                new NormalSubscriber<APIResponse<PublishPostResponse>>(mTasksView) {
                    @Override
                    public void onNext(APIResponse<PublishPostResponse> response) {
                        // Success is judged only by non-null data; the result text comes from
                        // string resources through the application instance.
                        if (response.data != null) {
                            mTasksView.saveResult(App.getInstance().getResources().getString(R.string.save_successful),true);
                        } else {
                            mTasksView.saveResult(App.getInstance().getResources().getString(R.string.save_failed),false);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error reports both a failed save result and the load error
                        // itself, so the view receives two callbacks.
                        mTasksView.saveResult(App.getInstance().getResources().getString(R.string.save_failed),false);
                        mTasksView.showLoadError(e);
                    }
                });
        mSubscriptions.add(subscription);
    }
    @Override
    public void publishArticlePost(String coverPicName, String postId, String content, String optionalColumnId, String title, String brief, String topicIds, String postPhotoList) {
        // Same shape as saveArticlePost, but it calls the model's publish request and reports
        // through publishResult with the publish strings.
        Subscription subscription = CoreUtil.subscribe(
                PublishPostModel.getInstance().publishArticlePost(coverPicName, postId, content, optionalColumnId, title, brief,topicIds,postPhotoList),
                new NormalSubscriber<APIResponse<PublishPostResponse>>(mTasksView) {
                    @Override
                    public void onNext(APIResponse<PublishPostResponse> response) {
                        if (response.data != null) {
                            mTasksView.publishResult(App.getInstance().getResources().getString(R.string.publish_successful),true);
                        } else {
                            mTasksView.publishResult(App.getInstance().getResources().getString(R.string.publish_failed),false);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTasksView.publishResult(App.getInstance().getResources().getString(R.string.publish_failed),false);
                        mTasksView.showLoadError(e);
                    }
                });
        mSubscriptions.add(subscription);
    }
    @Override
    public void getDraftArticlePostDetail(String postId, String postType) {
        // Loads a saved draft by post id and type; null data and transport errors both end in
        // showLoadError.
        Subscription subscription = CoreUtil.subscribe(
                PublishPostModel.getInstance().getArticlePostDetail(postId,postType),
                new NormalSubscriber<APIResponse<PostDraft>>(mTasksView) {
                    @Override
                    public void onNext(APIResponse<PostDraft> response) {
                        if (response.data != null) {
                            mTasksView.updatePostDraft(response.data);
                        } else {
                            mTasksView.showLoadError(new Throwable("response.data is null"));
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTasksView.showLoadError(e);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void doCropByUser(String remoteFileUrl, PostPhoto postPhoto, String newFileName) {
        // Source order: a non-empty local path wins, then the photo's URI, and only when the photo
        // is null or has neither is the remote URL used. For example, a photo with an empty path
        // but a content URI is cropped from that URI.
        if (postPhoto == null || (TextUtils.isEmpty(postPhoto.getLocalPath()) && postPhoto.getUri() == null)) {
            cropByRemoteFile(remoteFileUrl, newFileName);
        } else {
            if (!TextUtils.isEmpty(postPhoto.getLocalPath())) {
                cropByLocalFile(Uri.fromFile(new File(postPhoto.getLocalPath())), newFileName);
            } else {
                cropByLocalFile(postPhoto.getUri(), newFileName);
            }
        }
    }

    /**
     * Prefers a copy already in Fresco's disk caches over downloading the remote image again.
     */
    private void cropByRemoteFile(String remoteFileUrl, String newFileName) {
        if (Uri.parse(remoteFileUrl) != null) {
            Uri uri = Uri.parse(remoteFileUrl);
            boolean isCached = false;
            if (uri != null) {
                DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
                // Builds the encoded-image cache key Fresco uses for a plain request of this URI,
                // with no caller context, then checks the main and small-image disk caches.
                CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(ImageRequest.fromUri(uri), null);
                if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey) || ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                    isCached = true;
                }
            }
            // The second lookup fetches the cached file itself, checking the main cache before the
            // small-image cache; the cast expects a file-backed resource.
            if (isCached) {
                File file = null;
                Uri _uri = Uri.parse(remoteFileUrl);
                if (_uri != null) {
                    DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
                    CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(ImageRequest.fromUri(_uri), null);
                    if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                        file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
                    } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                        file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey)).getFile();
                    }
                }
                if (file != null) {
                    cropByLocalFile(Uri.fromFile(file), newFileName);
                } else {
                    // A cache hit that yields no file falls back to a download.
                    downloadFileAndCrop(remoteFileUrl, newFileName);
                }
            } else if (!TextUtils.isEmpty(remoteFileUrl)) {
                downloadFileAndCrop(remoteFileUrl, newFileName);
            }
        } else if (!TextUtils.isEmpty(remoteFileUrl)) {
            downloadFileAndCrop(remoteFileUrl, newFileName);
        }
    }

    private void downloadFileAndCrop(String remoteFileUrl, String newFileName) {
        // The progress listener is handed to the download model, which reports bytes read and
        // total length as the body streams.
        Subscription subscription = CoreUtil.subscribe(
                DownloadFileModel.getInstance(new DownloadProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // progress percentage is passed as the message's what
                        int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : (done ? 100 : 0);
                        // Progress becomes what and done is boxed into obj, matching the Boolean
                        // cast in handleMessage.
                        mHandler.obtainMessage(progress, done).sendToTarget();
                    }
                }).downloadFileWithProgress(remoteFileUrl),
                new NormalSubscriber<ResponseBody>(mTasksView) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A null file ends the flow here and is reported to the view as a failed crop.
                        File file = writeResponseBodyToDisk(responseBody, newFileName);
                        if (file != null) {
                            cropByLocalFile(Uri.fromFile(file), newFileName);
                        } else {
                            mTasksView.cropCoverFailed("cover file is null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A download error gets only the base subscriber's handling;
                        // cropCoverFailed is not called on this path.
                        super.onError(e);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Copies the body into the cache directory under post/cover with the given name, replacing any
     * file already there. It returns null when the directory cannot be created, the body gives no
     * stream, or an IOException occurs.
     */
    final File writeResponseBodyToDisk(ResponseBody body, String fileName) {
        File tempPath = new File(FileUtils.getCacheDir() + "/post/cover");
        if (!tempPath.exists() && !tempPath.mkdirs()) {
            return null;
        }
        File tempFile = new File(tempPath, fileName);

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // A 4 KB buffer is reused; for example, a 10000-byte body is written as 4096, 4096 and
            // 1808 bytes.
            byte[] fileReader = new byte[4096];

            inputStream = body.byteStream();
            if (inputStream != null) {
                outputStream = new FileOutputStream(tempFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 only at end of stream; only the count actually read is
                    // written, because the last chunk is usually shorter than the buffer.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }
                // Buffered bytes are flushed before the file is returned, and the finally block
                // then closes both streams.
                outputStream.flush();

                return tempFile;
            }
            return null;
        } catch (IOException e) {
            // Any read or write failure removes the partly written file and returns null; the
            // caller reports the failure to the view.
            tempFile.delete();
            return null;
        } finally {
            // Each stream closes in its own try, so a failed input close still lets the output
            // stream close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Uses the same post/cover cache directory as the download; if it can neither be found nor
     * created, no crop starts and the view is not told.
     */
    final void cropByLocalFile(Uri uri, String newFileName) {
        File tempPath = new File(FileUtils.getCacheDir() + "/post/cover");
        if (tempPath.exists() || tempPath.mkdirs()) {
            File newfile = new File(tempPath, newFileName);
            // The view runs the crop itself, reading from the source URI and writing to the new
            // file.
            mTasksView.startCrop(uri, newfile);
        }
    }
}
