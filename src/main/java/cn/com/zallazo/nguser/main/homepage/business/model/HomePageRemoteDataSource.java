/*
 * Forwards each home-page request straight to a HomePageApi proxy obtained from RetrofitHelper and
 * returns its Observable unchanged, with no caching or transformation. HomePageModel reaches these
 * methods when its local source returns null or is bypassed, and adds the write-back itself.
 */
package cn.com.zallazo.nguser.main.homepage.business.model;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendProduct;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.main.homepage.business.protocol.HomePageApi;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;

import java.util.List;

import rx.Observable;

class HomePageRemoteDataSource implements HomePageDataSource {

    private HomePageApi homePageApi;

    /**
     * createApi is called once, in the constructor, and the resulting proxy serves every later
     * call on this instance.
     */
    HomePageRemoteDataSource() {
        homePageApi = RetrofitHelper.createApi(HomePageApi.class);
    }

    @Override
    public Observable<APIResponse<List<HomePostInfo>>> recommendList(int pageNum, int pageSize) {
        return homePageApi.recommendList(pageNum, pageSize);
    }

    @Override
    public Observable<APIResponse<List<BannerListResponse>>> getBannerList(String accessToken) {
        return homePageApi.getBannerList(accessToken);
    }

    @Override
    public Observable<APIResponse<RecommendProduct>> beauty(int pageNum, int pageSize) {
        return homePageApi.beauty(pageNum, pageSize);
    }

    @Override
    public Observable<APIResponse<List<HomePostInfo>>> getLabelPostList(String label, int pageNum, int pageSize) {
        return homePageApi.getLabelPostList(label, pageNum, pageSize);
    }

    @Override
    public Observable<APIResponse<List<RecommendUser>>> recommendUser(String accessToken, int pageNum, int pageSize) {
        return homePageApi.recommendUser(accessToken, pageNum, pageSize);
    }

    @Override
    public Observable<APIResponse<List<String>>> getHomeLabelList() {
        return homePageApi.getHomeLabelList();
    }

    /**
     * forceRefresh is dropped because the endpoint takes only the token and paging; the flag
     * matters only to HomePageModel's choice between local and remote.
     */
    @Override
    public Observable<APIResponse<List<HomePostInfo>>> getFollowedUserPostList(String accessToken, int pageNum, int pageSize, boolean forceRefresh) {
        return homePageApi.getFollowedUserPostList(accessToken, pageNum, pageSize);
    }
}
