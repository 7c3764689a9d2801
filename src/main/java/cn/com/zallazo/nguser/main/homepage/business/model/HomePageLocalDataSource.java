/*
 * Caches home page data in the greenDAO database behind HomePageDataSource. Each reader wraps
 * stored rows in an APIResponse inside Observable.just. It does so only when
 * CacheControl.isValidData accepts that reader's numeric key and, for every reader but beauty, the
 * stored list is non-empty; otherwise it returns null. Each update method writes new rows under
 * the same key and then calls CacheControl.resetState on it. Posts share one HomePostInfo table
 * split by the tag column, plus the label column for label posts. Products share one ProductInfo
 * table split by type 0 and 1.
 */
package cn.com.zallazo.nguser.main.homepage.business.model;

import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.core.CacheControl;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomeLabel;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.ProductInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendProduct;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;
import cn.com.zallazo.nguser.utils.Utils;

import greendao.DaoSession;
import greendao.HomePostInfoDao;
import greendao.ProductInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

class HomePageLocalDataSource implements HomePageDataSource {

    /**
     * Taken once from the App singleton. When it is null, every reader returns null and every
     * update does nothing.
     */
    private DaoSession daoSession;

    HomePageLocalDataSource() {
        daoSession = App.getInstance().getDaoSession();
    }

    @Override
    public Observable<APIResponse<List<HomePostInfo>>> recommendList(int page, int count) {
        Observable<APIResponse<List<HomePostInfo>>> apiResponseBK = null;
        // Only page 0 is cached, so later pages return null. The page-0 posts come from the shared
        // helper under key 3.
        if (page == 0) {
            APIResponse<List<HomePostInfo>> recommendResponse = getApiResponseHomePost(3L);
            if (recommendResponse != null) {
                apiResponseBK = Observable.just(recommendResponse);
            }
        }
        return apiResponseBK;
    }

    void updateRecommendList(APIResponse<List<HomePostInfo>> data) {
        // Stores the response's posts under tag 3, the same key that recommendList reads.
        updateHomePost(data, 3L);
    }

    @Override
    public Observable<APIResponse<List<BannerListResponse>>> getBannerList(String type) {
        Observable<APIResponse<List<BannerListResponse>>> apiResponseBK = null;
        if (daoSession != null) {
            // Reads the whole banner table. The stored list is served only when it is non-empty
            // and key 2 is still valid.
            List<BannerListResponse> recommendPostList = QueryBuilder.internalCreate(daoSession.getBannerListResponseDao()).list();
            boolean isEmpty = recommendPostList == null || recommendPostList.isEmpty();
            if (!isEmpty) {
                if (CacheControl.getInstance().isValidData(2L)) {
                    APIResponse<List<BannerListResponse>> response = new APIResponse<>();
                    response.data = recommendPostList;
                    apiResponseBK = Observable.just(response);
                }
            }
        }
        return apiResponseBK;
    }

    void updateBannerList(APIResponse<List<BannerListResponse>> data) {
        if (daoSession != null) {
            // An empty or null list keeps the old banners, but resetState still runs for key 2
            // below.
            if (data.data != null && !data.data.isEmpty()) {
                daoSession.getBannerListResponseDao().deleteAll();
                daoSession.getBannerListResponseDao().insertInTx(data.data);
            }
            CacheControl.getInstance().resetState(2L);
        }
    }

    @Override
    public Observable<APIResponse<RecommendProduct>> beauty(int page, int count) {
        Observable<APIResponse<RecommendProduct>> apiResponseBK = null;
        //美学内容只取第一页
        if (page == 0 && daoSession != null) {
            // Validity is checked before querying. Type 0 rows become newItems and type 1 rows
            // become recommendItems. There is no emptiness test here, so two empty lists still
            // produce a response while key 6 is valid.
            if (CacheControl.getInstance().isValidData(6L)) {
                RecommendProduct response = new RecommendProduct();
                response.newItems = QueryBuilder.internalCreate(daoSession.getProductInfoDao()).where(ProductInfoDao.Properties.Type.eq(0)).list();
                response.recommendItems = QueryBuilder.internalCreate(daoSession.getProductInfoDao()).where(ProductInfoDao.Properties.Type.eq(1)).list();
                // A null list from either query returns null rather than a half-filled response.
                if (response.newItems == null || response.recommendItems == null)
                    return apiResponseBK;
                APIResponse<RecommendProduct> recommendProductAPIResponse = new APIResponse<>();
                recommendProductAPIResponse.data = response;
                apiResponseBK = Observable.just(recommendProductAPIResponse);
            }
        }
        return apiResponseBK;
    }

    void updateBeauty(APIResponse<RecommendProduct> data) {
        if (daoSession != null) {
            // Each list is replaced on its own. A null or empty list leaves that type's stored
            // rows in place, while a non-empty one deletes only rows of its own type.
            if (data.data != null) {
                List<ProductInfo> newItems = data.data.newItems;
                List<ProductInfo> recommendItems = data.data.recommendItems;
                if (newItems != null && !newItems.isEmpty()) {
                    // The delete runs as SQL without detaching entities from the session. Every
                    // item is then stamped with type 0 so that beauty finds it by type on the next
                    // read.
                    QueryBuilder.internalCreate(daoSession.getProductInfoDao()).where(ProductInfoDao.Properties.Type.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();
                    for (int i = 0; i < newItems.size(); i++) {
                        newItems.get(i).setType(0);
                    }
                    daoSession.getProductInfoDao().insertInTx(newItems);
                }
                if (recommendItems != null && !recommendItems.isEmpty()) {
                    // Applies the same replacement to the recommended items under type 1.
                    QueryBuilder.internalCreate(daoSession.getProductInfoDao()).where(ProductInfoDao.Properties.Type.eq(1)).buildDelete().executeDeleteWithoutDetachingEntities();
                    for (int i = 0; i < recommendItems.size(); i++) {
                        recommendItems.get(i).setType(1);
                    }
                    daoSession.getProductInfoDao().insertInTx(recommendItems);
                }
            }
            // Key 6 is reset even when data.data is null and nothing was stored.
            CacheControl.getInstance().resetState(6L);
        }
    }

    @Override
    public Observable<APIResponse<List<HomePostInfo>>> getLabelPostList(String label, int page, int count) {
        Observable<APIResponse<List<HomePostInfo>>> apiResponseBK = null;
        // cached label posts are only served while offline
        if (page != 0 || Utils.isNetworkOn() || daoSession == null) {
            return apiResponseBK;
        }
        // Rows are matched on both tag 7 and the label column, and validity is checked per label
        // through the two-argument isValidData. Each label's posts are therefore cached and
        // checked separately: rows stored for label "a" never answer a request for label "b".
        List<HomePostInfo> newestPostList = QueryBuilder.internalCreate(daoSession.getHomePostInfoDao()).where(HomePostInfoDao.Properties.Tag.eq(7L),
                HomePostInfoDao.Properties.Label.eq(label)).list();
        boolean isEmpty = newestPostList == null || newestPostList.isEmpty();
        if (!isEmpty) {
            if (CacheControl.getInstance().isValidData(7L, label)) {
                APIResponse<List<HomePostInfo>> response = new APIResponse<>();
                response.data = newestPostList;
                apiResponseBK = Observable.just(response);
            }
        }
        return apiResponseBK;
    }

    void updateLabelPostList(String label, APIResponse<List<HomePostInfo>> data) {
        if (daoSession != null) {
            if (data.data != null && !data.data.isEmpty()) {
                // Deletes only this label's tag 7 rows. It then stamps every incoming post with
                // tag 7 and the label so the reader's two-column query matches them.
                QueryBuilder.internalCreate(daoSession.getHomePostInfoDao()).where(HomePostInfoDao.Properties.Tag.eq(7L), HomePostInfoDao.Properties.Label.eq(label)).buildDelete().executeDeleteWithoutDetachingEntities();
                for (int i = 0; i < data.data.size(); i++) {
                    data.data.get(i).tag = 7L;
                    data.data.get(i).label = label;
                }
                daoSession.getHomePostInfoDao().insertInTx(data.data);
            }
            // Resets the per-label state even when the list was empty.
            CacheControl.getInstance().resetState(7L, label);
        }
    }

    @Override
    public Observable<APIResponse<List<RecommendUser>>> recommendUser(String postId, int page, int count) {
        Observable<APIResponse<List<RecommendUser>>> apiResponseBK = null;
        // Recommended users are served for page 0 only, from the whole table, when it is non-empty
        // and key 4 is valid.
        if (page == 0 && daoSession != null) {
            List<RecommendUser> recommendFocusBeans = QueryBuilder.internalCreate(daoSession.getRecommendUserDao()).list();
            boolean isEmpty = recommendFocusBeans == null || recommendFocusBeans.isEmpty();
            if (!isEmpty) {
                if (CacheControl.getInstance().isValidData(4L)) {
                    APIResponse<List<RecommendUser>> response = new APIResponse<>();
                    response.data = recommendFocusBeans;
                    apiResponseBK = Observable.just(response);
                }
            }
        }
        return apiResponseBK;
    }

    void updateRecommendUser(APIResponse<List<RecommendUser>> data) {
        if (daoSession != null) {
            if (data.data != null && !data.data.isEmpty()) {
                // Replaces the full table: all stored users are deleted before the new list is
                // inserted in one transaction.
                daoSession.getRecommendUserDao().deleteAll();
                daoSession.getRecommendUserDao().insertInTx(data.data);
            }
            CacheControl.getInstance().resetState(4L);
        }
    }

    @Override
    public Observable<APIResponse<List<String>>> getHomeLabelList() {
        Observable<APIResponse<List<String>>> apiResponseBK = null;
        if (daoSession != null) {
            // Stored labels are unwrapped into plain strings, giving the List<String> shape that
            // HomePageDataSource declares.
            List<HomeLabel> labelEntities = QueryBuilder.internalCreate(daoSession.getHomeLabelDao()).list();
            boolean isEmpty = labelEntities == null || labelEntities.isEmpty();
            if (!isEmpty) {
                if (CacheControl.getInstance().isValidData(1L)) {
                    List<String> labels = new ArrayList<>();
                    for (int i = 0; i < labelEntities.size(); i++) {
                        HomeLabel homeLabel = labelEntities.get(i);
                        labels.add(homeLabel.name);
                    }
                    APIResponse<List<String>> response = new APIResponse<>();
                    response.data = labels;
                    apiResponseBK = Observable.just(response);
                }
            }
        }
        return apiResponseBK;
    }

    void updateHomeLabel(APIResponse<List<String>> data) {
        if (daoSession != null) {
            if (data.data != null && !data.data.isEmpty()) {
                // Replaces every stored label, wrapping each string in a HomeLabel row. An empty
                // or null list keeps the old labels.
                daoSession.getHomeLabelDao().deleteAll();
                List<HomeLabel> tabs = new ArrayList<>();
                for (int i = 0; i < data.data.size(); i++) {
                    tabs.add(new HomeLabel(data.data.get(i)));
                }
                daoSession.getHomeLabelDao().insertInTx(tabs);
            }
            CacheControl.getInstance().resetState(1L);
        }
    }

    @Override
    public Observable<APIResponse<List<HomePostInfo>>> getFollowedUserPostList(String userId, int page, int count, boolean isRefresh) {
        Observable<APIResponse<List<HomePostInfo>>> apiResponseBK = null;
        // Followed-user posts use the shared helper under tag 5, for page 0 only.
        if (page == 0 && daoSession != null) {
            APIResponse<List<HomePostInfo>> recommendResponse = getApiResponseHomePost(5L);
            if (recommendResponse != null) {
                apiResponseBK = Observable.just(recommendResponse);
            }
        }
        return apiResponseBK;
    }

    void updateFollowUserPostList(APIResponse<List<HomePostInfo>> data) {
        // Writes under tag 5, the key that getFollowedUserPostList reads.
        updateHomePost(data, 5L);
    }


    // returns the cached posts stored under the given tag, or null when none are valid
    private APIResponse<List<HomePostInfo>> getApiResponseHomePost(long tag) {
        APIResponse<List<HomePostInfo>> apiResponse = null;
        if (daoSession != null) {
            // Reads only rows carrying this tag, so posts stored under different tags in the same
            // table stay apart. An empty result and an invalid key both give null.
            List<HomePostInfo> recommendPostList = QueryBuilder.internalCreate(daoSession.getHomePostInfoDao()).where(HomePostInfoDao.Properties.Tag.eq(tag)).list();
            boolean isEmpty = recommendPostList == null || recommendPostList.isEmpty();
            if (!isEmpty) {
                if (CacheControl.getInstance().isValidData(tag)) {
                    apiResponse = new APIResponse<>();
                    apiResponse.data = recommendPostList;
                }
            }
        }
        return apiResponse;
    }

    // replaces the cached posts stored under the given tag
    private void updateHomePost(APIResponse<List<HomePostInfo>> data, long tag) {
        if (daoSession != null) {
            if (data.data != null && !data.data.isEmpty()) {
                // Deletes the previous rows for this tag alone, leaving rows under other tags
                // untouched. It then stamps each new post with the tag before the transactional
                // insert. With a null or empty list nothing is written, but resetState still runs.
                QueryBuilder.internalCreate(daoSession.getHomePostInfoDao()).where(HomePostInfoDao.Properties.Tag.eq(tag)).buildDelete().executeDeleteWithoutDetachingEntities();
                for (int i = 0; i < data.data.size(); i++) {
                    data.data.get(i).tag = tag;
                }
                daoSession.getHomePostInfoDao().insertInTx(data.data);
            }
            CacheControl.getInstance().resetState(tag);
        }
    }

}
