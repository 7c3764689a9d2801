package cn.com.zallazo.nguser.main.homepage.business.model;

import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendProduct;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;

import java.util.List;

import rx.Observable;

/**
 * page counts from 0, and the local implementation only answers page 0; it returns null instead of
 * a Observable when it has nothing valid to serve, so callers must check for null
 */
interface HomePageDataSource {

    Observable<APIResponse<List<HomePostInfo>>> recommendList(int page, int count);

    Observable<APIResponse<List<BannerListResponse>>> getBannerList(String type);

    Observable<APIResponse<RecommendProduct>> beauty(int page, int count);

    Observable<APIResponse<List<HomePostInfo>>> getLabelPostList(String label, int page, int count);

    Observable<APIResponse<List<RecommendUser>>> recommendUser(String postId, int page, int count);

    Observable<APIResponse<List<String>>> getHomeLabelList();

    Observable<APIResponse<List<HomePostInfo>>> getFollowedUserPostList(String userId, int page, int count, boolean isRefresh);

}
