/*
 * Lazily created singleton that owns one Retrofit SearchApi proxy and forwards seed product
 * searches to it unchanged.
 */
package cn.com.zallazo.nguser.main.post.search;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;

public class SearchModel {
    private static volatile SearchModel searchModel;
    private SearchApi api;

    public static SearchModel getInstance() {
        // Double-checked locking: the volatile field ensures that another thread never sees a
        // partly built instance.
        if (searchModel == null) {
            synchronized (SearchModel.class) {
                if (searchModel == null) {
                    searchModel = new SearchModel();
                }
            }
        }
        return searchModel;
    }

    private SearchModel(){
        // The proxy is built once per process, because this constructor is only reached from
        // getInstance.
        api = RetrofitHelper.createApi(SearchApi.class);
    }

    public Observable<APIResponse<List<SearchInPublishResponse>>> search(String accessToken, String keyWords, int pageNum, int pageSize){
        return api.search(accessToken, keyWords, pageNum, pageSize);
    }
}
