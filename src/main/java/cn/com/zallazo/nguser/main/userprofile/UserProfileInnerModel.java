/*
 * Gives the user-profile screens one shared access point to the profile HTTP API. A Retrofit
 * implementation of UserProfileInnerApi is created once in the private constructor. Each public
 * method passes its arguments to that API and returns the resulting RxJava Observable to the
 * caller, which subscribes to it. collectSeed is the only method that changes its arguments,
 * turning the numeric ids into strings first.
 */
package cn.com.zallazo.nguser.main.userprofile;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.main.me.CollectionSeedResponse;
import cn.com.zallazo.nguser.main.me.MyPraiseResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;

import java.util.List;

import rx.Observable;

public class UserProfileInnerModel {

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static UserProfileInnerModel innerModel;

    private UserProfileInnerApi innerApi;

    public static UserProfileInnerModel getInstance() {
        // Double-checked locking. The outer check skips the lock once the instance exists. The
        // inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (innerModel == null) {
            synchronized (UserProfileInnerModel.class) {
                if (innerModel == null) {
                    innerModel = new UserProfileInnerModel();
                }
            }
        }
        return innerModel;
    }

    private UserProfileInnerModel() {
        // Builds the Retrofit API implementation once; every request method reuses it.
        innerApi = RetrofitHelper.createApi(UserProfileInnerApi.class);
    }

    public Observable<APIResponse<List<UserProfileResponse>>> getUserPost(
            String token, String key, int pageIndex, int pageSize) {
        return innerApi.getUserPost(token, key, pageIndex, pageSize);
    }

    public Observable<APIResponse<List<MyPraiseResponse>>> getUserPraisePost(
            String token, String key, int pageIndex, int pageSize) {
        return innerApi.getUserPraisePost(token, key, pageIndex, pageSize);
    }

    public Observable<APIResponse<List<CollectionSeedResponse>>> getCollectionSeed(
            String token, String key, int pageIndex, int pageSize) {
        return innerApi.getCollectionSeed(token, key, pageIndex, pageSize);
    }

    public Observable<APIResponse<SeedResponse>> collectSeed(
            String token, String key, long postId, int postType) {
        // Numbers are sent as their decimal text, for example postId 42 becomes "42".
        return innerApi.collectSeed(token, key, String.valueOf(postId), String.valueOf(postType));
    }

    public Observable<APIResponse<SeedResponse>> deleteSeed(String token, String key) {
        return innerApi.deleteSeed(token, key);
    }

}
