package cn.com.zallazo.nguser.main.homepage.business.model;

import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendProduct;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;

import java.util.List;

import rx.bk;

/**
 * page counts from 0, and the local implementation only answers page 0; it returns null instead of
 * a bk when it has nothing valid to serve, so callers must check for null
 */
interface HomePageDataSource {

    bk<APIResponse<List<HomePostInfo>>> recommendList(int page, int count);

    bk<APIResponse<List<BannerListResponse>>> getBannerList(String type);

    bk<APIResponse<RecommendProduct>> beauty(int page, int count);

    bk<APIResponse<List<HomePostInfo>>> getLabelPostList(String label, int page, int count);

    bk<APIResponse<List<RecommendUser>>> recommendUser(String postId, int page, int count);

    bk<APIResponse<List<String>>> getHomeLabelList();

    bk<APIResponse<List<HomePostInfo>>> getFollowedUserPostList(String userId, int page, int count, boolean isRefresh);

}
