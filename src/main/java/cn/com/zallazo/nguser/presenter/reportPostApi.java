package cn.com.zallazo.nguser.presenter;

import cn.com.zallazo.nguser.model.bean.APIResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface reportPostApi {
    /**
     * Form-encoded POST; the three values are sent under the field names accessToken, postId and
     * postType.
     */
    @POST("zallazo/app/cli/report/post/4.0.0")
    @FormUrlEncoded
    Observable<APIResponse<String>> reportPost(@Field("accessToken") String accessToken, @Field("postId") long postId, @Field("postType") long postType);

    /**
     * The same report with its reason (1 ads, 2 unfriendly, 3 spam, 4 violation, 5 other) and the
     * description typed for "other" (a null one is left out).
     */
    @POST("zallazo/app/cli/report/post/4.0.0")
    @FormUrlEncoded
    Observable<APIResponse<String>> reportPost(@Field("accessToken") String accessToken, @Field("postId") long postId, @Field("postType") long postType,
                                               @Field("reportReasonId") int reportReasonId, @Field("reportReasonDetail") String reportReasonDetail);
}
