/*
 * Fetches the Found page's data from the server through a FoundApi built by RetrofitHelper. Each
 * method returns the API's observable unchanged, with no caching or fallback; FoundModel adds
 * those around it.
 */
package cn.com.zallazo.nguser.main.found.business.model;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.main.found.business.protocol.FoundApi;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;

class FoundRemoteDataSource implements FoundDataSource {

    private FoundApi foundApi;

    FoundRemoteDataSource() {
        // Built once per instance; both methods share this API object.
        foundApi = RetrofitHelper.createApi(FoundApi.class);
    }


    @Override
    public Observable<APIResponse<FoundWelfare>> getPageTopInfo() {
        return foundApi.getPageTopInfo();
    }

    @Override
    public Observable<APIResponse<List<FoundHotTopic>>> getAllHotTopics(int startIndex, int size) {
        return foundApi.getAllHotTopics(startIndex, size);
    }


}
