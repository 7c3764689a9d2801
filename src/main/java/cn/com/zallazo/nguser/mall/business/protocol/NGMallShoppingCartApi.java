package cn.com.zallazo.nguser.mall.business.protocol;

import cn.com.zallazo.nguser.mall.business.bean.AccountResult;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartProduct;
import cn.com.zallazo.nguser.mall.business.bean.ShoppingCartRecommend;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能描述：购物车
 */

public interface NGMallShoppingCartApi {

    // 获取用户购物车数据
    @FormUrlEncoded
    @POST("zallazo/app/cli/item/cart/getUserCart/3.1.0")
    Observable<APIResponse<List<ShoppingCartProduct>>> getUserCart(@Field("accessToken") String accessToken,
                                                             @Field("items") String items);

    // 从购物车删除商品
    @FormUrlEncoded
    @POST("zallazo/app/cli/item/cart/deleteItemFromCart/3.1.0")
    Observable<APIResponse> deleteItemFromCart(@Field("accessToken") String accessToken,
                                               @Field("cartDetailIds") String cartDetailIds);

    // 更新用户购物车
    @FormUrlEncoded
    @POST("zallazo/app/cli/item/cart/changeItemInCart/3.1.0")
    Observable<APIResponse<ShoppingCartProduct>> changeItemInCart(@Field("accessToken") String accessToken,
                                                             @Field("cartDetailId") long cartDetailId,
                                                             @Field("skuId") long skuId,
                                                             @Field("quantity") int quantity);

    // 猜你喜欢的推荐
    @GET("zallazo/app/cli/item/cart/recommendForYou/3.1.0")
    Observable<APIResponse<List<ShoppingCartRecommend>>> recommendForYou(@Query("accessToken") String accessToken,
                                                        @Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize);

    // 结算页面
    @FormUrlEncoded
    @POST("zallazo/app/cli/item/cart/account/4.0.6")
    Observable<APIResponse<AccountResult>> account(@Field("accessToken") String accessToken,
                                               @Field("items") String items,
                                               @Field("addressId") long addressId);



    }
