/*
 * Declares the Retrofit endpoints for a user's posts, liked posts and collected seed products,
 * plus the collect and cancel actions. Each call returns an RxJava Observable that wraps an
 * APIResponse. The three list queries are GET requests with paging parameters, while collect and
 * cancel send form-encoded POST bodies.
 */
package cn.com.zallazo.nguser.main.userprofile;

import cn.com.zallazo.nguser.main.me.CollectionSeedResponse;
import cn.com.zallazo.nguser.main.me.MyPraiseResponse;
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

public interface UserProfileInnerApi {
	/**
	 * 获取发言接口    "/zallazo/app/cli/user/getUserPosts/3.0.0"
	 */
	@GET("/zallazo/app/cli/user/getUserPosts/3.0.0")
	Observable<APIResponse<List<UserProfileResponse>>> getUserPost(@Query("accessToken") String accessToken, @Query("userId") String userID,
	                                                          @Query("page") int pageNo, @Query("pageSize") int pageSize);

	/**
	 * 获取个人点赞过的发言列表
	 * "/zallazo/app/cli/user/PraisePost/4.0.0"
	 */
	@GET("/zallazo/app/cli/user/PraisePost/4.0.0")
	Observable<APIResponse<List<MyPraiseResponse>>> getUserPraisePost(@Query("accessToken") String token,
	                                                            @Query("userId") String userId,
	                                                            @Query("pageNum") int pageNo,
	                                                            @Query("pageSize") int pageSize);
	/**
	 * 获取个人收藏的种草的商品列表
	 */
	@GET("/zallazo/app/cli/user/ListCollectProduct/4.0.0")
	Observable<APIResponse<List<CollectionSeedResponse>>> getCollectionSeed(
			@Query("accessToken") String token,
			@Query("userId") String userId,
			@Query("pageNum") int pageNo,
			@Query("pageSize") int pageSize
	);

	/**
	 * 种草
	 */
	@FormUrlEncoded
	@POST("/zallazo/app/cli/seedproduct/collectProduct/2.5.3")
	Observable<APIResponse<SeedResponse>> collectSeed(@Field("accessToken") String accessToken,
	                                                @Field("seedProductId") String seedProductId,
	                                                @Field("targetId") String targetId,
	                                                @Field("targetType") String targetType);

	/**
	 * 取消种草
	 */
	@FormUrlEncoded
	@POST("/zallazo/app/cli/seedproduct/deleteCollectProduct/2.3.0")
	Observable<APIResponse<SeedResponse>> deleteSeed(@Field("accessToken") String accessToken,
	                                               @Field("seedProductIds") String seedProductIds);

}
