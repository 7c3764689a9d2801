package cn.com.zallazo.nguser.mall.business.protocol;

import cn.com.zallazo.nguser.mall.business.bean.ServiceApplyDetail;
import cn.com.zallazo.nguser.mall.business.response.GoodServicesResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能描述：退货售后
 */

public interface RefundApi {

    //  获取所有售后项
    @GET("/zallazo/app/cli/item/order/getAllServiceItem/3.1.0")
    Observable<APIResponse<List<GoodServicesResponse>>> getAllServiceItem(@Query("accessToken") String accessToken, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //取消申请
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/service/cancelServiceApply/3.1.0")
    Observable<APIResponse<String>> cancelServiceApply(@Field("accessToken") String accessToken, @Field("orderSkuId") String orderSkuId);

    // 填写快递信息
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/service/fillServiceExpress/3.1.0")
    Observable<APIResponse<String>> fillServiceExpress(@Field("accessToken") String accessToken, @Field("orderSkuId") String orderSkuId,
                                               @Field("transCompanyCode") String transCompanyCode, @Field("expressNum") String expressNum);
    // 重新申请
    @GET("/zallazo/app/cli/item/service/againApply/3.1.0")
    Observable<APIResponse<String>> againApply(@Query("accessToken") String accessToken, @Query("orderSkuId") String orderSkuId);

    // 获取售后项申请详情
    @GET("/zallazo/app/cli/item/service/getServiceApplyDetail/3.1.0")
    Observable<APIResponse<ServiceApplyDetail>> getServiceApplyDetail(@Query("accessToken") String accessToken, @Query("orderSkuId") String orderSkuId);


}
