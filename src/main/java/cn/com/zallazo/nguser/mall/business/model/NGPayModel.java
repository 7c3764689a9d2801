/*
 * Holds one shared NGMallPayApi, built in the private constructor, and exposes creating an order
 * and paying for it as pass-through Observables. The instance comes only from getInstance, which
 * uses double-checked locking on the volatile field.
 */
package cn.com.zallazo.nguser.mall.business.model;

import cn.com.zallazo.nguser.core.BaseModel;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.mall.business.protocol.NGMallPayApi;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;

public class NGPayModel extends BaseModel {
    private NGMallPayApi mPayApi;

    private volatile static NGPayModel mPayModel = null;

    public static NGPayModel getInstance() {
        if (mPayModel == null) {
            synchronized (NGPayModel.class) {
                if (mPayModel == null) {
                    mPayModel = new NGPayModel();
                }
            }
        }
        return mPayModel;
    }

    private NGPayModel() {
        mPayApi = RetrofitHelper.createApi(NGMallPayApi.class);
    }

    /**
     * Each argument is forwarded in the order received with no checks, so a null couponSn or
     * buyerMemo reaches the API as is.
     */
    public Observable<APIResponse<Order>> makeOrder(String token, String cartIds, long addressId, String couponSn, String buyerMemo, long userPoint, long clientTransFee){
        return mPayApi.makeOrder(token, cartIds, addressId, couponSn, buyerMemo, userPoint, clientTransFee);
    }

    public Observable<APIResponse<Pay>> payOrder(String token, long orderId, int payTerminal,  int payType, String payPwd){
        return mPayApi.payOrder(token, orderId, payTerminal, payType, payPwd);
    }
}
