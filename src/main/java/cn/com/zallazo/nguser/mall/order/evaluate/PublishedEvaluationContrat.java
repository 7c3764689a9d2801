package cn.com.zallazo.nguser.mall.order.evaluate;

import cn.com.zallazo.nguser.model.bean.UploadImageResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.io.File;

/**
 * 评论商品
 */

interface PublishedEvaluationContrat {
    /**
     * Callbacks for submitting an evaluation and for uploading photos one by one.
     */
    interface View extends BaseView<Presenter> {
        void showEvaluateGoodsResult();

        /**
         * 显示上传图片返回结果
         * @param uploadImageResponse
         */
        void uploadPhotoResult(UploadImageResponse uploadImageResponse);

        /**
         * 上传照片失败
         * @param file
         */
        void uploadPhotoFail(File file);
    }

    /**
     * isAnonymous is passed as an int flag, and all photos go as a single String.
     */
    interface Presenter extends BasePresenter {
        /**
         * 评论商品
         * @param token
         * @param orderId
         * @param content
         * @param isAnonymous
         * @param photos
         */
        void publishedEvaluation(String token, long orderId, String content, int isAnonymous, String photos);

        /**
         * 上传图片
         * @param file
         */
        void uploadCompressPhoto(File file);
    }
}
