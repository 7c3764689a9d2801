/*
 * Declares the two Retrofit endpoints behind the beauty list: a form-encoded POST for one page of
 * special lists and a parameterless GET for work types, both returned as RxJava observables of
 * APIResponse.
 */
package cn.com.zallazo.nguser.main.beauty;

import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.GuiseTypeResponse;
import cn.com.zallazo.nguser.model.bean.SpecialListResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

interface BeautyApis {

    /**
     * Paging values travel as strings, and a null field is left out of the form body.
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/works/special/list/1.4.0")
    Observable<APIResponse<List<SpecialListResponse>>> getSpecialList(
            @Field("pageNum") String pageNum,@Field("pageSize") String pageSize,
            @Field("city") String city);

    @GET("/zallazo/app/sys/listWorkTypes/1.4.0")
    Observable<APIResponse<List<GuiseTypeResponse>>> listWorkTypes();
}
