/*
 * Retrofit declaration of a form-encoded POST that searches seed products by keyword, one page at
 * a time. SearchModel in this package creates it and forwards calls to it.
 */
package cn.com.zallazo.nguser.main.post.search;

import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SearchApi {
    @POST("/zallazo/app/cli/draft/getSeedProductList/4.0.0")
    @FormUrlEncoded
    Observable<APIResponse<List<SearchInPublishResponse>>> search(@Field("accessToken") String accessToken,
                                                           @Field("keyWords") String keyWords,
                                                           @Field("pageNum") int num, @Field("pageSize") int size);
}
