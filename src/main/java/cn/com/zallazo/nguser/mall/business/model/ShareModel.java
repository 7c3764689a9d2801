/*
 * Reports a successful share through one ShareApi instance obtained from getInstance, returning a
 * Retrofit Call instead of an Observable.
 */
package cn.com.zallazo.nguser.mall.business.model;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.gson.model.LikeModel;
import cn.com.zallazo.nguser.mall.business.protocol.ShareApi;

import retrofit2.Call;

public class ShareModel {
    private ShareApi mShareApi;

    private volatile static ShareModel mShareModel = null;

    public static ShareModel getInstance() {
        if (mShareModel == null) {
            synchronized (ShareModel.class) {
                if (mShareModel == null) {
                    mShareModel = new ShareModel();
                }
            }
        }
        return mShareModel;
    }

    private ShareModel() {
        mShareApi = RetrofitHelper.createApi(ShareApi.class);
    }

    /**
     * Nothing is sent until the caller executes or enqueues the returned Call. A Retrofit Call can
     * run only once, so each report needs a fresh call to this method.
     */
    public Call<LikeModel> shareSuccess(String token, String shareType, String id, String source){
        return mShareApi.shareSuccess(token, shareType, id, source);
    }
}
