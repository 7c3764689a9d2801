/*
 * Declares the two sides of the apply-for-service screen: the view is notified of photo upload
 * results and of a successful application, and the presenter starts the upload and the application
 * request.
 */
package cn.com.zallazo.nguser.mall.order.services;

import cn.com.zallazo.nguser.model.bean.UploadImageResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.io.File;

class ApplyGoodServiceContrat {
    /**
     * 视图的定义
     */
    interface View extends BaseView<Presenter> {

        void uploadPhotoResult(UploadImageResponse data);

        void uploadPhotoFail(File mCompressFile);

        void showApplyGoodServiceSuccess();
    }



    /**
     * Presenter的定义
     */
    interface Presenter extends BasePresenter {

        void uploadCompressPhoto(File mCompressFile);
        /**
         * The presenter reads the last four arguments, in order, as count, serviceType, content
         * and imageUrls.
         */
        void applyGoodService(String orderNo, long goodsId, int servicesTypeText, int orderService, String serviceRemark, String s);
    }
}
