/*
 * Singleton facade over SearchApis, used by the search screens instead of calling Retrofit
 * directly. Each method forwards to the matching endpoint with its arguments unchanged, with one
 * exception: postSearch takes int paging values and converts them with String.valueOf, so page 2
 * and size 20 become "2" and "20". productSearch maps to the seedProductSearch endpoint.
 */
package cn.com.zallazo.nguser.main.search;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.main.search.post.LabelSearchResponse;
import cn.com.zallazo.nguser.main.search.product.ProductSearchResponse;
import cn.com.zallazo.nguser.main.search.user.UserSearchResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;

import java.util.List;

import rx.Observable;

public class SearchModel {

    private SearchApis mSearchApis;
    private static SearchModel searchModel;

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from building two instances.
     */
    public static SearchModel getInstance() {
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
        // One Retrofit proxy serves every method of this model.
        mSearchApis = RetrofitHelper.createApi(SearchApis.class);
    }

    public Observable<APIResponse<List<UserSearchResponse>>> userSearch(String accessToken, String page, String num, String searchWord){
        return mSearchApis.userSearch(accessToken, page, num, searchWord);
    }

    /**
     * The only method that takes int paging values; userSearch and productSearch expect the caller
     * to pass strings already formatted.
     */
    public Observable<APIResponse<List<LabelSearchResponse>>> postSearch(int pageNum, int pageSize, String searchWord){
        return mSearchApis.postSearch(String.valueOf(pageNum), String.valueOf(pageSize), searchWord);
    }

    public Observable<APIResponse<List<ProductSearchResponse>>> productSearch(String accessToken, String pageNum, String pageSize, String searchWord){
        return mSearchApis.seedProductSearch(accessToken, pageNum, pageSize, searchWord);
    }

    public Observable<APIResponse<AddScoreResponse>> collectProduct(String accessToken, String seedProductId, String targetId, String targetType){
        return mSearchApis.collectProduct(accessToken, seedProductId, targetId, targetType);
    }


    /**
     * seedProductIds is passed through as a single string, so combining several ids into it is the
     * caller's job.
     */
    public Observable<APIResponse<AddScoreResponse>> deleteSeed(String accessToken, String seedProductIds){
        return mSearchApis.deleteSeed(accessToken, seedProductIds);
    }

}
