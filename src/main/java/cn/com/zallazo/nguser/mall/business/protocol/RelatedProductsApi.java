package cn.com.zallazo.nguser.mall.business.protocol;

import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.RelatedProductListResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能描述：相关的种草列表
 */

public interface RelatedProductsApi {

    // 根据种草or回复，获得相关商品
    @GET("/zallazo/app/cli/post/getSeedProductList/2.5.3")
    Observable<APIResponse<List<RelatedProductListResponse>>> getSeedProductList(@Query("accessToken") String accessToken,
                                                                         @Query("postId") String postId,
                                                                         @Query("postType") String postType,
                                                                         @Query("pageNum") String pageNum,
                                                                         @Query("pageSize") String pageSize);
    // 商品取消种草
    @FormUrlEncoded
    @POST("/zallazo/app/cli/seedproduct/deleteCollectProduct/2.3.0")
    Observable<APIResponse<AddScoreResponse>> deleteCollectProduct(@Field("accessToken") String accessToken,
                                                           @Field("seedProductIds") String seedProductIds);

    //商品加入种草
    @FormUrlEncoded
    @POST("/zallazo/app/cli/seedproduct/collectProduct/2.5.3")
    Observable<APIResponse<AddScoreResponse>> addSeed(@Field("accessToken") String accessToken,
                                              @Field("seedProductId") String seedProductId,
                                              @Field("targetId") String targetId,
                                              @Field("targetType") String targetType);

}
