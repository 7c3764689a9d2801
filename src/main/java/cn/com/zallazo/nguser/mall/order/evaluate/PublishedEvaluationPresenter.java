/*
 * Connects the published-evaluation screen to the upload and order back ends. Each request method
 * builds an RxJava Observable from a model singleton and subscribes it through CoreUtil with a
 * NormalSubscriber bound to the view, keeping the subscription in one CompositeSubscription.
 * Results come back to the view by callbacks: the uploaded image's data or the failed File, and a
 * success signal after an evaluation is posted. The constructor registers the presenter with its
 * view, and unsubscribe cancels pending requests and drops the view, so it must be the last call.
 */
package cn.com.zallazo.nguser.mall.order.evaluate;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.model.OrderModel;
import cn.com.zallazo.nguser.mall.business.model.UploadsModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class PublishedEvaluationPresenter implements PublishedEvaluationContrat.Presenter{

    /**
     * Holds every in-flight request so unsubscribe can cancel them together; RxJava unsubscribes
     * at once any subscription added after this composite is unsubscribed, so the presenter cannot
     * be reused.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    PublishedEvaluationContrat.View view;

    PublishedEvaluationPresenter(PublishedEvaluationContrat.View view) {
        // Fails fast here, since every callback below dereferences the view.
        if (view == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        //防止内存泄露
        this.view = null;
    }

    @Override
    public void uploadCompressPhoto(final File file) {
        // 创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<APIResponse<UploadImageResponse>> observable =
                UploadsModel.getInstance().uploadCompressPhoto(body);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<UploadImageResponse>>(view) {

            @Override
            public void onNext(APIResponse<UploadImageResponse> uploadImageResponseAPIResponse) {
                PublishedEvaluationPresenter.this.view.uploadPhotoResult(uploadImageResponseAPIResponse.data);
            }

            @Override
            public void onError(Throwable e) {
                // super handles the error first with the view it was given, then the original File
                // is handed back so the view knows which image failed.
                super.onError(e);
                PublishedEvaluationPresenter.this.view.uploadPhotoFail(file);
            }
        }));
    }

    @Override
    public void publishedEvaluation(String orderId, long shopId, String figureUrl, int grade, String comment) {


        Observable<APIResponse<Void>> observable = OrderModel.getInstance().publishedEvaluation(orderId, shopId, figureUrl, grade, comment);
        mSubscriptions.add(CoreUtil.subscribe(observable, new NormalSubscriber<APIResponse<Void>>(view) {
            @Override
            public void onNext(APIResponse<Void> voidAPIResponse) {
                PublishedEvaluationPresenter.this.view.showEvaluateGoodsResult();
            }
        }));
    }
}
