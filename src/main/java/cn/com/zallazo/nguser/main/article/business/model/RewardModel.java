/*
 * Thin model layer over the reward HTTP endpoints: it holds one RewardApi obtained from
 * RetrofitHelper and forwards each call's arguments unchanged, returning the RxJava Observable for
 * a presenter to subscribe to. No caching, retry or scheduling is added here; the presenters do
 * the subscribing and decide what reaches the view.
 */
package cn.com.zallazo.nguser.main.article.business.model;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.main.article.business.bean.PostReward;
import cn.com.zallazo.nguser.main.article.business.bean.RewardResult;
import cn.com.zallazo.nguser.main.article.business.bean.RewardRules;
import cn.com.zallazo.nguser.main.article.business.bean.RewardUserList;
import cn.com.zallazo.nguser.main.article.business.protocol.RewardApi;
import cn.com.zallazo.nguser.main.me.RewardRecordResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

public class RewardModel {
    /**
     * Built at field initialisation, once per RewardModel instance; both presenters construct
     * their own model, so each holds its own reference.
     */
    private RewardApi mRewardApi = RetrofitHelper.createApi(RewardApi.class);

    public rx.Observable<APIResponse<PostReward>> toRewardPage(long postId, long postType) {
        return mRewardApi.toRewardPage(postId, postType);
    }

    public rx.Observable<APIResponse<RewardUserList>> rewardUserList(long postId, long postType) {
        return mRewardApi.rewardUserList(postId, postType);
    }

    public rx.Observable<APIResponse<RewardRules>> rewardWindow(String accessToken, long postId, long postType) {
        return mRewardApi.rewardWindow(accessToken, postId, postType);
    }

    /**
     * Score and follow are passed straight through as form fields; the model applies no range,
     * sign or value check to either of them.
     */
    public rx.Observable<APIResponse<RewardResult>> doReward(String accessToken,
                                                     long postId,
                                                     long postType,
                                                     long score,
                                                     int follow) {

        return mRewardApi.doReward(accessToken, postId, postType, score, follow);
    }

    /**
     * pageNum and pageSize are sent exactly as given, with no offset, default or bounds applied
     * here, so the caller decides which page and how many rows to request.
     */
    public rx.Observable<APIResponse<List<RewardRecordResponse>>>getRewardRecord(String accessToken,
                                                                         int selectType,
                                                                         int pageNum,
                                                                         int pageSize){
        return mRewardApi.getRewardRecord(accessToken, selectType, pageNum, pageSize);
    }
}
