/*
 * Declares the login HTTP calls for Retrofit. Each method posts form-encoded fields to a fixed
 * path and returns an RxJava Observable of the server's APIResponse wrapper; nothing is sent until
 * that Observable is subscribed.
 */
package cn.com.zallazo.nguser.main.login;

import cn.com.zallazo.nguser.gson.model.AccountModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface LoginApis {

    @POST("/zallazo/app/cli/phoneUser/logon")
    @FormUrlEncoded
    rx.Observable<APIResponse<AccountModel>> login(@Field("phoneNum")String phoneNum, @Field("password")String password);

    @POST("/zallazo/app/cli/phoneUser/logonThirdWeixin")
    @FormUrlEncoded
    rx.Observable<APIResponse<AccountModel>> wechatLogin(@Field("accessToken")String accessTiken,@Field("unionid")String unionid, @Field("openid")String openid);

    @POST("/zallazo/app/cli/phoneUser/logonThirdWeibo")
    @FormUrlEncoded
    rx.Observable<APIResponse<AccountModel>> weiboLogin(@Field("accessToken")String accessTiken,@Field("uid")String uid, @Field("sysAccessToken")String sysAccessToken);

    /**
     * Unlike the three login calls, this returns a raw APIResponse with no payload type. The
     * deviceType and pushType fields are filled in by LoginModel, not by presenter callers.
     */
    @POST("/zallazo/app/cli/phoneUser/updatePushInfo/2.0.0")
    @FormUrlEncoded
    rx.Observable<APIResponse> updatePushInfo(@Field("accessToken")String accessTiken,@Field("deviceType")String deviceType, @Field("pushType")String pushType,@Field("pushChannelId") String pushChannelId,@Field("deviceId") String deviceId);

}
