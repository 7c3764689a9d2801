/*
 * Sources of the Found page's data: the top welfare section and a paged list of hot topics, each
 * returned as an observable API response.
 */
package cn.com.zallazo.nguser.main.found.business.model;

import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;

interface FoundDataSource {
    Observable<APIResponse<FoundWelfare>> getPageTopInfo();

    Observable<APIResponse<List<FoundHotTopic>>> getAllHotTopics(int startIndex, int size);
}
