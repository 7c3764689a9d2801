/*
 * Pairs a presenter and a view for the post editor. Presenter lists the requests: loading options
 * and drafts, saving, publishing, cropping and uploading. View lists the callbacks through which
 * results, progress and failures come back. Presenter extends BasePresenter, and View is tied to
 * Presenter through BaseView.
 */
package cn.com.zallazo.nguser.main.post;

import android.net.Uri;

import cn.com.zallazo.nguser.model.bean.OptionalColumn;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface PublishPostContract {
    interface Presenter extends BasePresenter {
        void uploadCover(File coverFile);

        /**
         * Same eight-string signature as publishArticlePost, in the same order as the form fields
         * of saveArticlePost.
         */
        void saveArticlePost(String accessToken, String postId, String title, String cover, String customColumns, String officeColumns, String articleContent, String msgContent);

        void getOptionalColumn();

        void getDraftArticlePostDetail(String accessToken, String draftId);

        void doCropByUser(String path, PostPhoto postPhoto, String cropType);

        void autoCropCover(File srcFile);

        void publishArticlePost(String accessToken, String postId, String title, String cover, String customColumns, String officeColumns, String articleContent, String msgContent);

        void uploadPhotos(List<PostPhoto> photos);

    }

    interface View extends BaseView<Presenter> {
        void showLoadError(Throwable e);

        void updatePostDraft(PostDraft postDraft);

        void saveResult(String msgContent, boolean success);

        void updateOptionalColumn(ArrayList<OptionalColumn> body);

        void publishResult(String msgContent, boolean success);

        void showDownloadProgressDialog(int progress, boolean isAutoDismiss);

        void getOptionalColumnFailed(Throwable e);

        void startCrop(Uri resultUri, File file);

        void cropCoverFailed(String msg);

        void uploadCoverFailed(String msg);

        void uploadCoverSuccess(String body);

        /**
         * Receives the list of PostPhoto together with the error, unlike uploadCoverFailed, which
         * receives only a message string.
         */
        void uploadPhotosFailed(Throwable e, List<PostPhoto> postPhotos);

        void uploadPhotosSuccess(List<PostPhotoResponse> body);

    }

}
