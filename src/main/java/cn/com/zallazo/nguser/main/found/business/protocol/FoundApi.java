/*
 * Declares the Retrofit endpoints behind the discovery screen. One fetches the pinned top-of-page
 * data and the other pages through hot topics, each returning an RxJava Observable of the wrapped
 * APIResponse.
 */
package cn.com.zallazo.nguser.main.found.business.protocol;

import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface FoundApi {

    /**
     * 顶置信息，
     */
    @GET("zallazo/app/cli/community/getPageTopInfo/4.0.0")
    Observable<APIResponse<FoundWelfare>> getPageTopInfo();

    /**
     * 获取所有热门话题
     */
    @GET("zallazo/app/cli/community/getAllHotTopics/4.0.0")
    Observable<APIResponse<List<FoundHotTopic>>> getAllHotTopics(@Query("pageNum")
                                                        int pageNum, @Query("pageSize") int pageSize);

}
