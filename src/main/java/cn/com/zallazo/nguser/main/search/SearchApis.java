/*
 * Retrofit declarations behind the search screens: user, post and seed product searches, plus
 * collecting and un-collecting seed products. Each is a form-encoded POST that returns an
 * Observable of APIResponse, and all paging values are sent as strings. deleteSeed sends its ids
 * in a single seedProductIds field. The interface is package-private, so callers outside the
 * package reach it only through SearchModel, which builds the proxy once.
 */
package cn.com.zallazo.nguser.main.search;

import cn.com.zallazo.nguser.main.search.post.LabelSearchResponse;
import cn.com.zallazo.nguser.main.search.product.ProductSearchResponse;
import cn.com.zallazo.nguser.main.search.user.UserSearchResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface SearchApis {

    /**
     * 搜索用户
     *
     * @param page        页数
     * @param num         每页数量
     * @param searchWord  搜索关键字
     */
    @POST("/zallazo/app/cli/search/userSearch/2.5.6")
    @FormUrlEncoded
    Observable<APIResponse<List<UserSearchResponse>>> userSearch(@Field("accessToken") String accessToken,
                                                           @Field("page") String page,
                                                           @Field("num") String num,
                                                           @Field("searchWord") String searchWord);

    /**
     * Post search sends no access token, unlike the user and product searches. Its paging fields
     * are pageNum and pageSize, whereas user search uses page and num.
     */
    @POST("/zallazo/app/cli/search/postSearch/4.0.8")
    @FormUrlEncoded
    Observable<APIResponse<List<LabelSearchResponse>>> postSearch(@Field("pageNum") String pageNum,
                                                            @Field("pageSize") String pageSize,
                                                            @Field("searchWord") String searchWord);

    /**
     * Uses the same paging field names as post search and also sends the access token.
     */
    @POST("/zallazo/app/cli/search/seedProductSearch/3.1.0")
    @FormUrlEncoded
    Observable<APIResponse<List<ProductSearchResponse>>> seedProductSearch(@Field("accessToken") String accessToken,
                                                                      @Field("pageNum") String pageNum,
                                                                      @Field("pageSize") String pageSize,
                                                                      @Field("searchWord") String searchWord);

    /**
     * 收藏种子产品
     */
    @POST("/zallazo/app/cli/seedproduct/collectProduct/2.5.3")
    @FormUrlEncoded
    Observable<APIResponse<AddScoreResponse>> collectProduct(@Field("accessToken") String accessToken
            , @Field("seedProductId") String seedProductId
            , @Field("targetId") String targetId
            , @Field("targetType") String targetType);

    /**
     * 取消收藏种子产品
     */
    @POST("/zallazo/app/cli/seedproduct/deleteCollectProduct/2.3.0")
    @FormUrlEncoded
    Observable<APIResponse<AddScoreResponse>> deleteSeed(@Field("accessToken") String accessToken,
                                                   @Field("seedProductIds") String seedProductIds);

}
