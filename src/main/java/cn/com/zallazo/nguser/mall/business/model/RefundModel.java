/*
 * Exposes after-sales service operations through one RefundApi instance: reading an application's
 * detail, cancelling it, applying again, filling in return express details and paging all service
 * items. getInstance creates the instance lazily under double-checked locking. Each method returns
 * the API Observable without changes.
 */
package cn.com.zallazo.nguser.mall.business.model;

import cn.com.zallazo.nguser.core.BaseModel;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.mall.business.bean.ServiceApplyDetail;
import cn.com.zallazo.nguser.mall.business.protocol.RefundApi;
import cn.com.zallazo.nguser.mall.business.response.GoodServicesResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;

public class RefundModel extends BaseModel {
    private RefundApi mRefundApi;
    private volatile static RefundModel mRefundModel = null;

    public static RefundModel getInstance() {
        if (mRefundModel == null) {
            synchronized (RefundModel.class) {
                if (mRefundModel == null) {
                    mRefundModel = new RefundModel();
                }
            }
        }
        return mRefundModel;
    }

    private RefundModel() {
        mRefundApi = RetrofitHelper.createApi(RefundApi.class);
    }

    /**
     * Application ids are taken as String, not long, and forwarded unchanged along with the token.
     */
    public Observable<APIResponse<ServiceApplyDetail>> getServiceApplyDetail(String token, String id) {
        return mRefundApi.getServiceApplyDetail(token, id);
    }

    public Observable<APIResponse<String>> cancelServiceApply(String token, String id) {
        return mRefundApi.cancelServiceApply(token, id);
    }

    public Observable<APIResponse<String>> againApply(String token, String id) {
        return mRefundApi.againApply(token, id);
    }

    /**
     * expressName and expressno are forwarded as given, with no empty or null check.
     */
    public Observable<APIResponse<String>> fillServiceExpress(String token, String id, String expressName, String expressno){
        return mRefundApi.fillServiceExpress(token, id, expressName, expressno);
    }

    /**
     * curPage and pageSize stay ints here, unlike the string paging in ProductDetailsModel.
     */
    public Observable<APIResponse<List<GoodServicesResponse>>> getAllServiceItem(String token, int curPage, int pageSize){
        return mRefundApi.getAllServiceItem(token, curPage, pageSize);
    }
}
