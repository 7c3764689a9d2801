/*
 * Serves the Found page's data cache-first: each call asks the local source and, on a null miss,
 * returns the remote observable with a write-back step attached. The write-back runs in doOnNext,
 * so each response is stored before downstream subscribers see it. Hot topics use the cache only
 * for the first page: reads at startIndex 0 may hit it and only responses for startIndex 0 are
 * stored.
 */
package cn.com.zallazo.nguser.main.found.business.model;

import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class FoundModel implements FoundDataSource {

    /**
     * Package-private, unlike the remote source, so other classes in this package can use it
     * directly.
     */
    FoundLocalDataSource localDataSource;
    private FoundRemoteDataSource remoteDataSource;

    public FoundModel() {
        localDataSource = new FoundLocalDataSource();
        remoteDataSource = new FoundRemoteDataSource();
    }

    @Override
    public Observable<APIResponse<FoundWelfare>> getPageTopInfo() {
        Observable<APIResponse<FoundWelfare>> topInfoBk = localDataSource.getPageTopInfo();
        if (topInfoBk != null) {
            return topInfoBk;
        } else {
            // The remote observable is returned unsubscribed; nothing is fetched or cached until
            // someone subscribes.
            return remoteDataSource.getPageTopInfo().doOnNext(new Action1<APIResponse<FoundWelfare>>() {
                @Override
                public void call(APIResponse<FoundWelfare> foundWelfareAPIResponse) {
                    localDataSource.updatePageTopInfo(foundWelfareAPIResponse);
                }
            });
        }
    }

    @Override
    public Observable<APIResponse<List<FoundHotTopic>>> getAllHotTopics(final int startIndex, final int size) {
        Observable<APIResponse<List<FoundHotTopic>>> allTopicsBk;
        // Only a request for the first page can be served from the cache.
        if (startIndex == 0) {
            allTopicsBk = localDataSource.getAllHotTopics(startIndex, size);
            if (allTopicsBk != null) {
                return allTopicsBk;
            }
        }

        allTopicsBk = remoteDataSource.getAllHotTopics(startIndex, size).doOnNext(new Action1<APIResponse<List<FoundHotTopic>>>() {
            @Override
            public void call(APIResponse<List<FoundHotTopic>> listAPIResponse) {
                // Later pages are never stored, so the cache always holds just the first page; a
                // request at startIndex 20 goes to the network and writes nothing.
                if (startIndex == 0) {
                    localDataSource.updateAllHotTopic(listAPIResponse);
                }
            }
        });

        return allTopicsBk;
    }
}
