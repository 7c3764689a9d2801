/*
 * Retrofit endpoint whose latestInfo sends a GET to a fixed path with appType and market query
 * parameters, emitting the parsed APIResponse<Update> as an Rx Observable.
 */
package cn.com.zallazo.nguser.update;

import cn.com.zallazo.nguser.model.bean.APIResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

interface UpdateApi {

    @GET("zallazo/app/version/latestInfo/4.0.0")
    Observable<APIResponse<Update>> latestInfo(@Query("appType") String appType, @Query("market") String market);
}
