/*
 * Declares the home-page HTTP endpoints for Retrofit. Every method is a GET whose relative path is
 * resolved against the Retrofit instance's base URL, and whose @Query arguments become URL query
 * parameters, with int values written in decimal. Each returns an rx Observable of APIResponse, so
 * the request is sent only when that Observable is subscribed to, through an RxJava call adapter.
 */
package cn.com.zallazo.nguser.main.homepage.business.protocol;

import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendProduct;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HomePageApi {

    /**
     * 首页推荐列表
     * @param pageNum 分页号
     * @param pageSize 分页数量
     */
    @GET("zallazo/app/cli/homePage/recommendPost/4.0.0")
    Observable<APIResponse<List<HomePostInfo>>> recommendList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 首页banners
     * @param accessToken 令牌
     */
    @GET("zallazo/app/cli/works/listHeadScroll/2.5.6")
    Observable<APIResponse<List<BannerListResponse>>> getBannerList(@Query("accessToken") String accessToken);

    /**
     * 首页-美物
     */
    @GET("zallazo/app/cli/homePage/itemList/4.0.0")
    Observable<APIResponse<RecommendProduct>> beauty(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 获取首页标签列表
     */
    @GET("zallazo/app/cli/homePage/getHomeLabelList/4.0.0")
    Observable<APIResponse<List<String>>> getHomeLabelList();

    /**
     * 根据标签获取列表
     * @param label 标签
     * @param pageNum 分页号
     * @param pageSize 分页数量
     */
    @GET("zallazo/app/cli/homePage/getLabelPostList/4.0.0")
    Observable<APIResponse<List<HomePostInfo>>> getLabelPostList(@Query("label") String label, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取推荐用户列表
     * @param accessToken 令牌
     * @param pageNum 分页号
     * @param pageSize 分页数量
     */
    @GET("zallazo/app/cli/community/getRecommendUserListByStaff/4.0.4")
    Observable<APIResponse<List<RecommendUser>>> recommendUser(@Query("accessToken") String accessToken, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 首页-关注用户动态接口
     * 获取该用户关注的用户发布的动态信息
     *
     * @param accessToken 访问令牌
     * @param pageNum     分页页数
     * @param pageSize    分页大小
     */
    @GET("zallazo/app/cli/community/getFollowedUserPostList/3.0.0")
    Observable<APIResponse<List<HomePostInfo>>> getFollowedUserPostList(@Query("accessToken") String accessToken,
                                                                @Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize);

}
