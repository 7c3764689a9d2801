/*
 * Declares the Retrofit calls for the user's collected items. Three paged GET lists (posts, beauty
 * entries and seed products) take accessToken, pageNum and pageSize as query parameters. Two
 * form-encoded POSTs add or remove a collected seed product. Each call returns an Observable of
 * the APIResponse wrapper.
 */
package cn.com.zallazo.nguser.main.me;

import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * In collectSeed, the productId and productType arguments travel under the form names targetId and
 * targetType. deleteSeed takes its ids in one seedProductIds string. Both return a SeedResponse
 * payload.
 */
interface CollectionPostApi {

    /**
     * pageNum and pageSize go straight into the query string; no base page number or size limit is
     * fixed here.
     */
    @GET("/zallazo/app/cli/personalInfo/collect/listColumnPost/4.0.8")
    Observable<APIResponse<List<UserProfileResponse>>> getCollectionPost(
            @Query("accessToken") String accessToken,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    @GET("/zallazo/app/cli/personalInfo/collect/listWork/2.0.0")
    Observable<APIResponse<List<BeautyListByTypeModel.Beauty>>> getCollectionBeauty(
            @Query("accessToken") String accessToken,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    @GET("/zallazo/app/cli/seedproduct/ListCollectProduct/4.0.0")
    Observable<APIResponse<List<CollectionSeedResponse>>> getCollectionSeed(
            @Query("accessToken") String accessToken,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    // 收藏种子
    @POST("/zallazo/app/cli/seedproduct/collectProduct/2.5.3")
    @FormUrlEncoded
    Observable<APIResponse<SeedResponse>> collectSeed(@Field("accessToken") String accessToken,
                                              @Field("seedProductId") String seedProductId,
                                              @Field("targetId") String productId,
                                              @Field("targetType") String productType);

    // 删除收藏
    @POST("/zallazo/app/cli/seedproduct/deleteCollectProduct/2.3.0")
    @FormUrlEncoded
    Observable<APIResponse<SeedResponse>> deleteSeed(@Field("accessToken") String accessToken,
                                             @Field("seedProductIds")String seedProductIds);

}
