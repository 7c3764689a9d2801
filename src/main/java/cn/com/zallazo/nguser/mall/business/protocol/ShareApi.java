/*
 * Reports a completed share to the server as a form POST and reads the reply straight into a
 * LikeModel, with no APIResponse wrapper.
 */
package cn.com.zallazo.nguser.mall.business.protocol;

import cn.com.zallazo.nguser.gson.model.LikeModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShareApi {
    /**
     * Returns a plain Call, so nothing is sent until the caller runs execute or enqueue.
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/personalInfo/shareSuccess/2.5.3")
    Call<LikeModel> shareSuccess(@Field("accessToken") String accessToken,
                                 @Field("shareType") String shareType,
                                 @Field("contentType") String contentType,
                                 @Field("contentInfo")String contentInfo);
}
