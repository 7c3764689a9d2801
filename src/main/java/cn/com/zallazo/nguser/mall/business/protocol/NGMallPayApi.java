/*
 * Declares the two Retrofit calls of checkout, both carrying accessToken and returning Observables
 * of APIResponse. makeOrder posts the items, the addressId, a carrier code, a buyer message and
 * the pumpkinCoin and discountMoney amounts as a form, and it returns an Order. payOrder then
 * posts an order id with payType and the weixin fields, and it returns a Pay.
 */
package cn.com.zallazo.nguser.mall.business.protocol;

import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Both paths lack a leading slash, so they are appended to the base URL's own path rather than to
 * the host root.
 */
public interface NGMallPayApi {

    // 生成订单
    @FormUrlEncoded
    @POST("zallazo/app/cli/item/cart/makeOrder/4.0.6")
    Observable<APIResponse<Order>> makeOrder(@Field("accessToken") String accessToken,
                                     @Field("items") String items,
                                     @Field("addressId") long addressId,
                                     @Field("transCompanyCode") String transCompanyCode,
                                     @Field("buyerMessage") String buyerMessage,
                                     @Field("pumpkinCoin") long pumpkinCoin,
                                     @Field("discountMoney") long discountMoney);

    // 提交支付
    @FormUrlEncoded
    @POST("zallazo/app/cli/item/order/payOrder/3.1.0")
    Observable<APIResponse<Pay>> payOrder(@Field("accessToken") String accessToken,
                                  @Field("orderId") long orderId,
                                  @Field("payType") int payType,
                                  @Field("weixinPayType") int weixinPayType,
                                  @Field("weixinOpenId") String weixinOpenId);


}
