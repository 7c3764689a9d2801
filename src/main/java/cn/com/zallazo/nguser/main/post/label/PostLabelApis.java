/*
 * Declares the Retrofit endpoint that returns official labels and hot topic labels together in one
 * RxJava Observable; PostLabelModel builds its implementation through RetrofitHelper.
 */
package cn.com.zallazo.nguser.main.post.label;

import cn.com.zallazo.nguser.model.bean.APIResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The three parameters are sent as the accessToken, topicId and title query strings.
 */
interface PostLabelApis {

    /**
     * 官方Label和话题Label
     *
     * @param accessToken 登录标识
     * @param topicId     话题id
     * @param title       话题名称
     */
    @GET("/zallazo/app/cli/draft/getOfficialAndHotTopicLabels/4.0.0")
    Observable<APIResponse<PostLabelResponse>> getPostLabel(@Query("accessToken") String accessToken,
                                                    @Query("topicId") String topicId,
                                                    @Query("title") String title);
}
