/*
 * Keeps one lazily created MeInnerApi proxy for the process. Both paged requests are forwarded to
 * it unchanged, and the Observables are returned so callers decide when to subscribe.
 */
package cn.com.zallazo.nguser.main.me;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.MyPostListResponse;

import java.util.List;

import rx.Observable;

public class MeInnerModel {

    private MeInnerApi innerApi;
    private static MeInnerModel innerModel;

    // 静态工厂方法
    public static MeInnerModel getInstance() {
        if (innerModel == null) {
            synchronized (MeInnerModel.class) {
                if (innerModel == null) {
                    innerModel = new MeInnerModel();
                }
            }
        }
        return innerModel;
    }

    private MeInnerModel() {
        this.innerApi = RetrofitHelper.createApi(MeInnerApi.class);
    }

    public Observable<APIResponse<MyPostListResponse>> getMyPost(
            String accessToken,
            int pageNum,
            int pageSize) {
        return innerApi.getMyPost(accessToken, pageNum, pageSize);
    }

    public Observable<APIResponse<List<MyPraiseResponse>>> getMyPraisePost(
            String accessToken,
            int pageNum,
            int pageSize) {
        return innerApi.getMyPraisePost(accessToken, pageNum, pageSize);
    }
}
