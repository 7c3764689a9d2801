/*
 * Carries out the contract's requests by building calls on UploadsModel and OrderModel,
 * subscribing through CoreUtil, and reporting results back to the view. The constructor requires a
 * view and registers itself with it through setPresenter. Every subscription is collected in
 * mSubscriptions, so unsubscribe can cancel pending requests in one call before it drops the view
 * reference. Callbacks reach the view through the field rather than a captured local, so they use
 * whatever view is current at delivery time.
 */
package cn.com.zallazo.nguser.mall.order.services;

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

class ApplyGoodServicePresenter  implements ApplyGoodServiceContrat.Presenter{



    ApplyGoodServiceContrat.View view;
    //用于控制订阅事件的生命周期
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * @param view 需要实现的View
     */
    ApplyGoodServicePresenter(ApplyGoodServiceContrat.View view){
        // Rejecting null up front means later callbacks can use view without checks until
        // unsubscribe clears it.
        if(view!=null) {
            this.view = view;
            view.setPresenter(this);
        }else {
            throw new NullPointerException("ApplyGoodServiceContrat.View cannot be null!");
        }
    }

    @Override
    public void subscribe() {

    }

    /**
     * 回收Presenter资源
     */
    @Override
    public void unsubscribe() {
        if(mSubscriptions!=null) {
            // clear cancels the pending requests but leaves the CompositeSubscription usable, so
            // new requests can still be added after this call.
            mSubscriptions.clear();

        }
        view = null;
    }

    @Override
    public void uploadCompressPhoto(final  File file) {
        // The file is sent as the multipart field "file" under its own file name, with the
        // wildcard image content type.
        RequestBody requestFileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part requestBody = MultipartBody.Part.createFormData("file", file.getName(), requestFileBody);
        Observable tBK = UploadsModel.getInstance().uploadCompressPhoto(requestBody);
        // The Subscription that CoreUtil.subscribe returns is added to mSubscriptions so
        // unsubscribe can cancel the upload.
        mSubscriptions.add(CoreUtil.subscribe(tBK,new NormalSubscriber<APIResponse<UploadImageResponse>>(this.view){
            @Override
            public void onNext(APIResponse<UploadImageResponse> logisticsHtml) {
                // Only the response's data payload is passed to the view, not the APIResponse
                // wrapper.
                ApplyGoodServicePresenter.this.view.uploadPhotoResult(logisticsHtml.data);
            }

            @Override
            public void onError(final Throwable e) {
                // The base handling runs first; the view is then given the same File object that
                // was passed in, so it knows which upload failed.
                super.onError(e);
                ApplyGoodServicePresenter.this.view.uploadPhotoFail(file);
            }
        }));
    }

    @Override
    public void applyGoodService(String orderNo, long goodsId, int count, int serviceType, String content, String imageUrls) {
        // Arguments are passed to applyOrderService in the same order they were received.
        Observable tBK = OrderModel.getInstance().applyOrderService(orderNo, goodsId, count, serviceType, content, imageUrls
        );
        // The response body is typed as Void, so success is signalled only by onNext being called,
        // and nothing from the payload is passed on.
        mSubscriptions.add(CoreUtil.subscribe(tBK,new NormalSubscriber<APIResponse<Void>>(this.view){
            @Override
            public void onNext(final APIResponse<Void> voidAPIResponse) {
                ApplyGoodServicePresenter.this.view.showApplyGoodServiceSuccess();
            }

        }));
    }
}
