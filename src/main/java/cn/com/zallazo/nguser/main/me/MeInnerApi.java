/*
 * Declares two paged GET lists for the current user: their published posts and the posts they
 * praised. Each is keyed by accessToken, pageNum and pageSize. The first returns a single
 * MyPostListResponse, and the second a list of MyPraiseResponse.
 */
package cn.com.zallazo.nguser.main.me;

import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.MyPostListResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

interface MeInnerApi {
    @GET("/zallazo/app/cli/draft/myPublishPost/3.0.0")
    Observable<APIResponse<MyPostListResponse>> getMyPost(@Query("accessToken") String accessToken, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/zallazo/app/cli/personalInfo/myPraisePost/4.0.0")
    Observable<APIResponse<List<MyPraiseResponse>>> getMyPraisePost(@Query("accessToken") String accessToken, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
