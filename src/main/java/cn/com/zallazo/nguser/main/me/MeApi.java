/*
 * Declares the Retrofit calls behind the personal-info data. Order count, user info and unread
 * message count are GETs with accessToken in the query. The newcomer-task query and its reward
 * claim are form-encoded POSTs. All return Observables of APIResponse.
 */
package cn.com.zallazo.nguser.main.me;

import cn.com.zallazo.nguser.account.UserInfo;
import cn.com.zallazo.nguser.gson.model.MessageCountModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

interface MeApi {

    @GET("/zallazo/app/cli/personalInfo/getOrderNum/3.1.0")
    Observable<APIResponse<OrderNumResponse>> getOrderNum(@Query("accessToken") String accessToken);

    @GET("/zallazo/app/cli/personalInfo/getUserInfo/4.0.6")
    Observable<APIResponse<UserInfo>> getUserInfo(@Query("accessToken") String accessToken);

    @GET("/zallazo/app/cli/personalInfo/getMsgCount/2.0.0")
    Observable<APIResponse<MessageCountModel.DataEntity>> getUnReadMsgNum(@Query("accessToken") String accessToken);

    @POST("/zallazo/app/cli/personalInfo/getNewComerTask/4.0.6")
    @FormUrlEncoded
    Observable<APIResponse<NewComerTaskResponse>> getNewComerTask(@Field("accessToken") String accessToken);

    /**
     * The reward claim has a Void payload, so callers can only inspect the wrapper. taskType and
     * pumpkinCoin are sent as strings the caller has already formatted.
     */
    @POST("/zallazo/app/cli/personalInfo/getNewComerTaskPumpkinCoin/4.0.6")
    @FormUrlEncoded
    Observable<APIResponse<Void>> getNewComerTaskPumpkinCoin(@Field("accessToken") String accessToken,@Field("taskType") String taskType,@Field("pumpkinCoin") String pumpkinCoin);
}
