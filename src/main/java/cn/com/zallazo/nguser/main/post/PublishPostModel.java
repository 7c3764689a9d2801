package cn.com.zallazo.nguser.main.post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.com.zallazo.commons.FileUtils;
import cn.com.zallazo.commons.UriUtils;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.OptionalColumn;
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Data access of the publish screen: drafts, columns, saving and publishing a post, and its image
 * uploads. Uploads go through the upload server's Retrofit instance.
 */
public class PublishPostModel {

    /** Cover size: the same 400 x 266 that the user's own crop produces. */
    private static final int COVER_WIDTH = 400;
    private static final int COVER_HEIGHT = 266;
    private static PublishPostModel instance;
    private final PublishPostApis api;
    private final PublishPostApis uploadApi;

    public static synchronized PublishPostModel getInstance() {
        if (instance == null) {
            instance = new PublishPostModel();
        }
        return instance;
    }

    private PublishPostModel() {
        api = RetrofitHelper.createApi(PublishPostApis.class);
        uploadApi = RetrofitHelper.createUploadsApi(PublishPostApis.class);
    }

    public Observable<APIResponse<List<OptionalColumn>>> getOptionalColumn() {
        return api.getOptionalColumn();
    }

    public Observable<APIResponse<PostDraft>> getArticlePostDetail(String accessToken, String draftId) {
        return api.getArticlePostDetail(accessToken, draftId);
    }

    public Observable<APIResponse<PublishPostResponse>> saveArticlePost(String accessToken, String postId, String title, String detailImg,
                                                                      String customLabels, String officialLabels, String article, String topics) {
        return api.saveArticlePost(accessToken, postId, title, detailImg, customLabels, officialLabels, article, topics);
    }

    public Observable<APIResponse<PublishPostResponse>> publishArticlePost(String accessToken, String postId, String title, String detailImg,
                                                                         String customLabels, String officialLabels, String article, String topics) {
        return api.publishArticlePost(accessToken, postId, title, detailImg, customLabels, officialLabels, article, topics);
    }

    /**
     * One part per photo that has a file, named by the photo's key so that each result can be
     * matched to its row. Returns null when no photo has a readable file.
     */
    public Observable<APIResponse<List<PostPhotoResponse>>> uploads(List<PostPhoto> photos) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (PostPhoto photo : photos) {
            String path = !TextUtils.isEmpty(photo.getLocalPath()) ? photo.getLocalPath()
                    : UriUtils.getPath(App.getInstance(), photo.getUri());
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                continue;
            }
            File file = new File(path);
            // the cover is cropped later from a copy named by the key (PublishPostActivity's cover file)
            FileUtils.copyFile(file, new File(FileUtils.getCacheDir() + "/post/temp", photo.getFileKey()));
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            parts.add(MultipartBody.Part.createFormData(photo.getFileKey(), file.getName(), body));
        }
        return parts.isEmpty() ? null : uploadApi.uploads(parts);
    }

    public Observable<APIResponse<UploadImageResponse>> uploadsCompress(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return uploadApi.uploadsCompress(MultipartBody.Part.createFormData(file.getName(), file.getName(), body));
    }

    /** Crops the middle of the image to the cover's aspect ratio and scales it to the cover size. */
    public Observable<File> cropPostCover(File source) {
        return Observable.fromCallable(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = Math.min(width, height * COVER_WIDTH / COVER_HEIGHT);
            int cropHeight = Math.min(height, width * COVER_HEIGHT / COVER_WIDTH);
            Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            Bitmap cover = Bitmap.createScaledBitmap(cropped, Math.min(COVER_WIDTH, cropWidth), Math.min(COVER_HEIGHT, cropHeight), true);
            File out = new File(App.getInstance().getCacheDir(), "cover_" + source.getName());
            try (FileOutputStream stream = new FileOutputStream(out)) {
                cover.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            return out;
        });
    }
}
