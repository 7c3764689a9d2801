/*
 * Retrofit declaration of the reward endpoints, each returning an RxJava Observable of
 * APIResponse. Four calls are GETs carrying their arguments as query parameters; doReward is the
 * only POST and sends its arguments as a form-encoded body. Three calls send an accessToken, while
 * toRewardPage and rewardUserList send only the post id and type.
 */
package cn.com.zallazo.nguser.main.article.business.protocol;

import cn.com.zallazo.nguser.main.article.business.bean.PostReward;
import cn.com.zallazo.nguser.main.article.business.bean.RewardResult;
import cn.com.zallazo.nguser.main.article.business.bean.RewardRules;
import cn.com.zallazo.nguser.main.article.business.bean.RewardUserList;
import cn.com.zallazo.nguser.main.me.RewardRecordResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description: 打赏接口
 */


public interface RewardApi {


    @GET("zallazo/app/cli/reward/toRewardPage/4.0.8")
    rx.Observable<APIResponse<PostReward>> toRewardPage(@Query("postId") long postId, @Query("postType") long postType);

    @GET("zallazo/app/cli/reward/rewardUserList/4.0.8")
    rx.Observable<APIResponse<RewardUserList>> rewardUserList(@Query("postId") long postId, @Query("postType") long postType);

    @GET("zallazo/app/cli/reward/rewardWindow/4.0.8")
    rx.Observable<APIResponse<RewardRules>> rewardWindow(@Query("accessToken") String accessToken,
                                              @Query("postId") long postId,
                                              @Query("postType") long postType);

    @FormUrlEncoded
    @POST("zallazo/app/cli/reward/doReward/4.0.8")
    rx.Observable<APIResponse<RewardResult>> doReward(@Field("accessToken") String accessToken,
                                           @Field("postId") long postId,
                                           @Field("postType") long postType,
                                           @Field("score") long score,
                                           @Field("follow") int follow);

    /**
     * Unlike the other paths this one starts with a slash, so Retrofit resolves it from the host
     * root instead of appending it to the path of the base URL.
     */
    @GET("/zallazo/app/cli/reward/rewardRecordList/4.0.8")
    rx.Observable<APIResponse<List<RewardRecordResponse>>>getRewardRecord(@Query("accessToken") String accessToken,
                                                                           @Query("selectType")int selectType,
                                                                           @Query("pageNum")int pageNum,
                                                                           @Query("pageSize")int pageSize);
}
