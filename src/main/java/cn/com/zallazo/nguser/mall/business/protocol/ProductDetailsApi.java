package cn.com.zallazo.nguser.mall.business.protocol;

import cn.com.zallazo.nguser.mall.business.bean.GoodsNumBean;
import cn.com.zallazo.nguser.mall.business.bean.ItemSkuBean;
import cn.com.zallazo.nguser.mall.business.response.ItemPostResponse;
import cn.com.zallazo.nguser.mall.business.response.ProductCommentResponse;
import cn.com.zallazo.nguser.mall.business.response.ProductDetailsResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能描述：商品详情
 */

public interface ProductDetailsApi {

    // 商品详情
    @GET("/zallazo/app/cli/item/getItemInfo/3.1.0")
    Observable<APIResponse<ProductDetailsResponse>> getItemInfo(@Query("accessToken") String accessToken, @Query("itemId") String itemId);

    // 商品缺货通知/加入购物车
    @FormUrlEncoded
    @POST("/zallazo/app/cli/item/cart/addItemsToCart/3.1.0")
    Observable<APIResponse> addItemsToCart(@Field("accessToken") String accessToken, @Field("skuId") String skuId, @Field("quantity") String quantity);

    // 商品评论列表
    @GET("/zallazo/app/cli/item/listAllComment/3.1.0")
    Observable<APIResponse<ProductCommentResponse>> getProductComment(@Query("itemId") String itemId, @Query("hasPic") String hasPic, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);


    // 商品sku规格属性列表
    @GET("/zallazo/app/cli/item/listItemSkus/3.1.0")
    Observable<APIResponse<ItemSkuBean>> listItemSkus(@Query("itemId") long itemId);

    //种草加入
    @FormUrlEncoded
    @POST("/zallazo/app/cli/seedproduct/collectProduct/2.5.3")
    Observable<APIResponse<AddScoreResponse>> addSeed(@Field("accessToken") String accessToken, @Field("seedProductId") String seedProductId, @Field("targetId") String targetId, @Field("targetType") String targetType);

    // 种草取消
    @FormUrlEncoded
    @POST("/zallazo/app/cli/seedproduct/deleteCollectProduct/2.3.0")
    Observable<APIResponse<AddScoreResponse>> deleteSeed(@Field("accessToken") String accessToken, @Field("seedProductIds") String seedProductIds);

    // 商品种草列表
    @GET("/zallazo/app/cli/item/listItemPost/3.1.0")
    Observable<APIResponse<List<ItemPostResponse>>> getItemPost(@Query("itemId") String itemId, @Query("isAll") String hasPic, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    //获取购物车数量
    @GET("/zallazo/app/cli/item/cart/getGoodsNum/3.1.0")
    Observable<APIResponse<GoodsNumBean>> getGoodsNum(@Query("accessToken") String accessToken);

}
