package cn.com.zallazo.nguser.mall.business.protocol;

import cn.com.zallazo.nguser.mall.business.response.GoodResponse;
import cn.com.zallazo.nguser.mall.business.response.OrderDetailsResponse;
import cn.com.zallazo.nguser.mall.business.response.OrderResponse;
import cn.com.zallazo.nguser.mall.business.response.OrderServicesResponse;
import cn.com.zallazo.nguser.mall.business.response.RefundDetailsResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能描述：订单
 */

public interface OrderApi {

    // 获取普通/预约订单
    @GET("/zallazo/app/cli/item/order/list/3.1.0")
    Observable<APIResponse<ArrayList<OrderResponse>>> getOrders(@Query("accessToken") String accessToken, @Query("reservationType") int reservationType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // 获取订单详情
    @GET("/zallazo/app/cli/item/order/detail/4.0.8")
    Observable<APIResponse<OrderDetailsResponse>> getOrderDetails(@Query("accessToken") String accessToken, @Query("orderId") long orderId, @Query("addressId") String addressId);

    // 删除订单
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/order/deleteOrder/3.1.0")
    Observable<APIResponse<Void>> deleteOrder(@Field("accessToken") String accessToken, @Field("orderId") long transOrderId);

    // 取消订单
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/order/cancelOrder/3.1.0")
    Observable<APIResponse<Void>> cancelOrder(@Field("accessToken") String accessToken, @Field("orderId") long orderId, @Field("descrip") String descrip);

    // 获取可评论商品列表
    @GET("/zallazo/app/cli/item/order/getOrderCommentItems/3.1.0")
    Observable<APIResponse<ArrayList<GoodResponse>>> getOrderCommentGoods(@Query("accessToken") String accessToken, @Query("orderId") long orderId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // 获取可申请售后服务商品列表
    @GET("/zallazo/app/cli/item/service/getOrderServiceItems/3.1.0")
    Observable<APIResponse<OrderServicesResponse>> getOrderServiceItems(@Query("accessToken") String accessToken, @Query("orderId") long orderId);

    // 评价单个商品
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/order/commentOrderItem/4.0.6")
    Observable<APIResponse<Void>> commentOrderItem(@Field("accessToken") String accessToken, @Field("orderSkuId") long orderItemId, @Field("content") String content, @Field("isAnonymous") int isAnonymous, @Field("imgUrls") String imgUrls);

    // 提交售后服务
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/service/applyOrderService/3.1.0")
    Observable<APIResponse<Void>> applyOrderService(@Field("accessToken") String accessToken, @Field("orderSkuId") long orderSkuId, @Field("type") int type, @Field("quantity") int quantity, @Field("descrip") String descrip, @Field("imgUrls") String images);

    // 查询退款详情
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/order/getRefundApply/3.1.0")
    Observable<APIResponse<RefundDetailsResponse>> getRefundApply(@Field("accessToken") String accessToken, @Field("orderId") long orderId);

    // 申请退款
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/order/applyRefund/3.1.0")
    Observable<APIResponse<Void>> applyRefund(@Field("accessToken") String accessToken, @Field("orderId") long orderId, @Field("descrip") String descrip);

    // 取消退款
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/order/cancelRefundApply/3.1.0")
    Observable<APIResponse<Void>> cancelRefundApply(@Field("accessToken") String accessToken, @Field("orderId") long orderId);

    // 确认收货
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/order/recvGoods/4.0.6")
    Observable<APIResponse<Void>> recvGoods(@Field("accessToken") String accessToken, @Field("orderId") long orderId);

}
