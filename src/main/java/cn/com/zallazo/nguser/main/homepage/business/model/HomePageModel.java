/*
 * Serves home-page data through a read-through cache. Each method first asks the local source for
 * an Observable. When it gets null, or the local read is skipped, it builds the remote request and
 * attaches a doOnNext hook that writes each response back into the local source. recommendList,
 * beauty, getLabelPostList and recommendUser read and write the cache only for page 0. Banners and
 * home labels are cached with no page check. The followed-user feed reads locally unless
 * forceRefresh is set, and writes back only page 0.
 */
package cn.com.zallazo.nguser.main.homepage.business.model;

import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendProduct;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;

import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class HomePageModel implements HomePageDataSource {

    /**
     * Shared by every method of this model instance: each reads from it first and feeds remote
     * results into it, so what a call returns can depend on earlier calls.
     */
    HomePageLocalDataSource localDataSource = new HomePageLocalDataSource();

    private HomePageRemoteDataSource remoteDataSource = new HomePageRemoteDataSource();
    /**
     * Example: with pageNum 0, the local Observable is returned when one exists, otherwise the
     * remote one that stores its result. With pageNum 2, the local read is skipped and the remote
     * hook stores nothing.
     */
    @Override
    public Observable<APIResponse<List<HomePostInfo>>> recommendList(final int pageNum, final int pageSize) {
        Observable<APIResponse<List<HomePostInfo>>> obs = null;
        if (pageNum == 0) {
            obs = localDataSource.recommendList(pageNum, pageSize);
            if (obs != null) {
                return obs;
            }
        }
        // doOnNext runs only once the caller subscribes, for each emitted response and before the
        // subscriber sees it, so nothing is stored if the Observable is never subscribed or the
        // request fails.
        obs =  remoteDataSource.recommendList(pageNum, pageSize).doOnNext(new Action1<APIResponse<List<HomePostInfo>>>() {
            @Override
            public void call(APIResponse<List<HomePostInfo>> response) {
                // Remote calls for pages past 0 also reach this hook, so the check keeps their
                // responses out of the local source that page 0 reads.
                if (pageNum == 0) {
                    localDataSource.updateRecommendList(response);
                }
            }
        });
        return obs;
    }

    @Override
    public Observable<APIResponse<List<BannerListResponse>>> getBannerList(String accessToken) {
        // Unlike the paged feeds, the local source is consulted on every call and every remote
        // response is written back.
        Observable<APIResponse<List<BannerListResponse>>> obs =
                localDataSource.getBannerList(accessToken);
        if (obs == null) {
            obs = remoteDataSource.getBannerList(accessToken).doOnNext(new Action1<APIResponse<List<BannerListResponse>>>() {
                @Override
                public void call(APIResponse<List<BannerListResponse>> response) {
                    localDataSource.updateBannerList(response);
                }
            });
        }
        return obs;
    }

    /**
     * Same page-0 pattern as recommendList, but each response carries one RecommendProduct rather
     * than a list.
     */
    @Override
    public Observable<APIResponse<RecommendProduct>> beauty(final int pageNum, final int pageSize) {
        Observable<APIResponse<RecommendProduct>> obs = null;
        if (pageNum == 0) {
            obs = localDataSource.beauty(pageNum, pageSize);
            if (obs != null) {
                return obs;
            }
        }
        obs =  remoteDataSource.beauty(pageNum, pageSize).doOnNext(new Action1<APIResponse<RecommendProduct>>() {
            @Override
            public void call(APIResponse<RecommendProduct> response) {
                if (pageNum == 0) {
                    localDataSource.updateBeauty(response);
                }
            }
        });
        return obs;
    }

    @Override
    public Observable<APIResponse<List<HomePostInfo>>> getLabelPostList(final String label, final int pageNum, final int pageSize) {
        Observable<APIResponse<List<HomePostInfo>>> obs = null;
        if (pageNum == 0) {
            obs = localDataSource.getLabelPostList(label, pageNum, pageSize);
            if (obs != null) {
                return obs;
            }
        }
        obs =  remoteDataSource.getLabelPostList(label, pageNum, pageSize).doOnNext(new Action1<APIResponse<List<HomePostInfo>>>() {
            @Override
            public void call(APIResponse<List<HomePostInfo>> response) {
                if (pageNum == 0) {
                    // The label goes along with the response so the local source knows which label
                    // this first page was fetched for.
                    localDataSource.updateLabelPostList(label, response);
                }
            }
        });
        return obs;
    }

    @Override
    public Observable<APIResponse<List<RecommendUser>>> recommendUser(String accessToken, final int pageNum, final int pageSize) {
        Observable<APIResponse<List<RecommendUser>>> obs = null;
        if (pageNum == 0) {
            // The token is passed to the local read, but updateRecommendUser below receives only
            // the response.
            obs = localDataSource.recommendUser(accessToken, pageNum, pageSize);
            if (obs != null) {
                return obs;
            }
        }
        obs =  remoteDataSource.recommendUser(accessToken, pageNum, pageSize).doOnNext(new Action1<APIResponse<List<RecommendUser>>>() {
            @Override
            public void call(APIResponse<List<RecommendUser>> response) {
                if (pageNum == 0) {
                    localDataSource.updateRecommendUser(response);
                }
            }
        });
        return obs;
    }

    @Override
    public Observable<APIResponse<List<String>>> getHomeLabelList() {
        // Like getBannerList, this has no paging, so the local source is tried on every call.
        Observable<APIResponse<List<String>>> obs = localDataSource.getHomeLabelList();
        if (obs == null) {
            obs = remoteDataSource.getHomeLabelList().doOnNext(new Action1<APIResponse<List<String>>>() {
                @Override
                public void call(APIResponse<List<String>> response) {
                    localDataSource.updateHomeLabel(response);
                }
            });
        }
        return obs;
    }

    /**
     * Here the local read is gated by forceRefresh, not by page, while the write-back is still
     * limited to page 0. Example: forceRefresh true with pageNum 0 goes to the network and
     * refreshes the cache; forceRefresh false with pageNum 3 tries the local source first.
     */
    @Override
    public Observable<APIResponse<List<HomePostInfo>>> getFollowedUserPostList(String accessToken, final int pageNum, final int pageSize, boolean forceRefresh) {
        Observable<APIResponse<List<HomePostInfo>>> obs = null;
        if (!forceRefresh) {
            obs = localDataSource.getFollowedUserPostList(accessToken, pageNum, pageSize, forceRefresh);
        }
        // obs is still null here either when forceRefresh skipped the local read or when the local
        // source returned null; both cases fall through to the network.
        if (obs == null) {
            obs = remoteDataSource.getFollowedUserPostList(accessToken, pageNum, pageSize, forceRefresh).doOnNext(new Action1<APIResponse<List<HomePostInfo>>>() {
                @Override
                public void call(APIResponse<List<HomePostInfo>> response) {
                    if (pageNum == 0) {
                        localDataSource.updateFollowUserPostList(response);
                    }
                }
            });
        }
        return obs;
    }
}
