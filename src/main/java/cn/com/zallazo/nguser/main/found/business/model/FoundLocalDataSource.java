/*
 * Caches the Found page's data in greenDAO tables and serves it back as ready-made observables.
 * Each read returns null, not an empty observable, when the session is missing, the table is empty
 * or CacheControl reports its key (9L for the top info, 8L for hot topics) as not valid;
 * FoundModel treats null as a miss and goes to the network. The update methods replace the cached
 * rows with a fresh response and then call resetState for the same key. Relations are stored as
 * child rows linked by parent id and are resolved through the entity getters before a cached
 * result is returned.
 */
package cn.com.zallazo.nguser.main.found.business.model;

import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.core.CacheControl;
import cn.com.zallazo.nguser.main.found.business.bean.FoundActivityWithAward;
import cn.com.zallazo.nguser.main.found.business.bean.FoundFreeTrial;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopicPostInfo;
import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import greendao.DaoSession;
import greendao.FoundHotTopicDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

class FoundLocalDataSource implements FoundDataSource {

    /**
     * Taken from the App singleton; when it is null every read returns null and every update does
     * nothing.
     */
    private DaoSession daoSession;

    FoundLocalDataSource() {
        daoSession = App.getInstance().getDaoSession();
    }


    @Override
    public Observable<APIResponse<FoundWelfare>> getPageTopInfo() {
        if (daoSession == null) return null;
        List<FoundWelfare> foundWelfareList = QueryBuilder.internalCreate(daoSession.getFoundWelfareDao()).list();
        // A cached row is ignored if CacheControl says key 9 is no longer valid, so the caller
        // refetches.
        if (foundWelfareList == null || foundWelfareList.isEmpty() || !CacheControl.getInstance().isValidData(9L)) {
            return null;
        } else {
            // Only the first row is used; updatePageTopInfo keeps the table at a single row.
            FoundWelfare foundWelfare = foundWelfareList.get(0);
            // Resolve the lazily loaded relations
            foundWelfare.getCosmeticTrials();
            foundWelfare.getRecommendPosts();

            // If either related list is still null, the cached entry counts as incomplete and the
            // caller falls back to the network.
            if (foundWelfare.cosmeticTrials == null || foundWelfare.recommendPosts == null) {
                return null;
            }
            // Only data is set on the new response; its other fields keep their defaults.
            APIResponse<FoundWelfare> welfareAPIResponse = new APIResponse<>();
            welfareAPIResponse.data = foundWelfare;

            return Observable.just(welfareAPIResponse);
        }
    }

    /**
     * 更新顶部（化妆品试用和推荐帖子）信息
     */

    void updatePageTopInfo(APIResponse<FoundWelfare> response) {
        if (daoSession == null) {
            return;
        }

        // A response with null data writes nothing, but resetState below still runs.
        if (response.data != null) {
            // Deleting every row before inserting keeps the welfare table at one row.
            QueryBuilder.internalCreate(daoSession.getFoundWelfareDao()).buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.getFoundWelfareDao().insert(response.data);

            // The table now holds only the new row, so index 0 is it and gives the id assigned by
            // the insert.
            List<FoundWelfare> welfareList = daoSession.getFoundWelfareDao().loadAll();
            if (welfareList != null && !welfareList.isEmpty()) {
                long welfareId = welfareList.get(0).id;
                List<FoundFreeTrial> freeTrialList = response.data.cosmeticTrials;
                List<FoundActivityWithAward> withAwardList = response.data.recommendPosts;

                // A null or empty trial list leaves the earlier trial rows in the table.
                if (freeTrialList != null && !freeTrialList.isEmpty()) {
                    QueryBuilder.internalCreate(daoSession.getFoundFreeTrialDao()).buildDelete().executeDeleteWithoutDetachingEntities();
                    for (int i = 0; i < freeTrialList.size(); i++) {
                        FoundFreeTrial freeTrial = freeTrialList.get(i);
                        // Each child row points at the new parent id so getCosmeticTrials can find
                        // it on the next read.
                        freeTrial.setFoundWelfareId(welfareId);
                    }
                    daoSession.getFoundFreeTrialDao().insertOrReplaceInTx(response.data.cosmeticTrials);
                }

                // As with the trials, an empty list keeps the old post rows.
                if (withAwardList != null && !withAwardList.isEmpty()) {
                    QueryBuilder.internalCreate(daoSession.getFoundActivityWithAwardDao()).buildDelete().executeDeleteWithoutDetachingEntities();
                    for (int i = 0; i < withAwardList.size(); i++) {
                        FoundActivityWithAward withAward = withAwardList.get(i);
                        withAward.setFoundWelfareId(welfareId);
                    }
                    daoSession.getFoundActivityWithAwardDao().insertOrReplaceInTx(response.data.recommendPosts);
                }
            }
        }

        // Runs after every update, including one that wrote nothing.
        CacheControl.getInstance().resetState(9L);
    }

    /**
     * 获取热门话题列表
     */
    @Override
    public Observable<APIResponse<List<FoundHotTopic>>> getAllHotTopics(int startIndex, int size) {
        // Only the first page is cached, so any later page is a miss.
        if (startIndex != 0) return null;
        if (daoSession == null) return null;

        // Sorting by index gives back the server's order, which updateAllHotTopic stored.
        List<FoundHotTopic> foundHotTopicList =
                QueryBuilder.internalCreate(daoSession.getFoundHotTopicDao())
                        .orderAsc(FoundHotTopicDao.Properties.Index)
                        .list();

        // Key 8 covers the hot-topic cache the way key 9 covers the top info.
        if (foundHotTopicList == null || foundHotTopicList.isEmpty() || !CacheControl.getInstance().isValidData(8L)) {
            return null;
        } else {
            // Resolve the lazily loaded posts of each topic
            for (int i = 0; i < foundHotTopicList.size(); i++) {
                FoundHotTopic hotTopic = foundHotTopicList.get(i);
                // Loads each topic's posts now, so the adapter gets topics with their post lists
                // already filled.
                hotTopic.getPosts();
            }

            APIResponse<List<FoundHotTopic>> response = new APIResponse<>();
            response.data = foundHotTopicList;

            return Observable.just(response);
        }

    }

    /**
     * 更新热门话题列表
     */
    void updateAllHotTopic(APIResponse<List<FoundHotTopic>> response) {
        if (daoSession == null) return;

        // A null or empty list leaves the previous cache in place.
        if (response.data != null && !response.data.isEmpty()) {
            QueryBuilder.internalCreate(daoSession.getFoundHotTopicDao()).buildDelete().executeDeleteWithoutDetachingEntities();
            // The post table is cleared together with the topic table, so no posts of dropped
            // topics remain.
            QueryBuilder.internalCreate(daoSession.getFoundHotTopicPostInfoDao()).buildDelete().executeDeleteWithoutDetachingEntities();

            for (int i = 0; i < response.data.size(); i++) {
                FoundHotTopic hotTopic = response.data.get(i);
                // The position becomes the sort key; for example, the third topic gets index 2.
                hotTopic.index = i;
            }
            daoSession.getFoundHotTopicDao().insertInTx(response.data);

            for (int i = 0; i < response.data.size(); i++) {
                FoundHotTopic foundHotTopic = response.data.get(i);
                List<FoundHotTopicPostInfo> posts = foundHotTopic.posts;
                if (posts != null && !posts.isEmpty()) {
                    for (int j = 0; j < posts.size(); j++) {
                        // Posts are linked to their topic by topicId, which getPosts uses to find
                        // them again.
                        posts.get(j).setTopicId(foundHotTopic.topicId);
                    }
                    daoSession.getFoundHotTopicPostInfoDao().insertInTx(posts);
                }
            }
        }

        // Runs even when the response was empty and nothing was written.
        CacheControl.getInstance().resetState(8L);
    }
}
