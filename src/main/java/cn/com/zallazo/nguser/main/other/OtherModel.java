/*
 * Wraps the OtherApis service in a single process-wide object, so screens call plain Java methods
 * instead of holding Retrofit proxies themselves. The first getInstance call builds the object,
 * and its constructor asks RetrofitHelper for two proxies of the same interface: one for the
 * regular API and one for uploads. Almost every method forwards its arguments unchanged to the
 * regular proxy and returns the Observable it gets back untouched. Only getDresserList converts
 * its arguments first, and only uploadPhoto builds a request body and goes through the upload
 * proxy.
 */
package cn.com.zallazo.nguser.main.other;

import cn.com.zallazo.nguser.account.UserInfo;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.gson.model.ConcernedPersonModel;
import cn.com.zallazo.nguser.gson.model.InterestDresserModle;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.BeautyResponse;
import cn.com.zallazo.nguser.model.bean.ColumnTypeResponse;
import cn.com.zallazo.nguser.model.bean.DraftPostListResponse;
import cn.com.zallazo.nguser.model.bean.DresserInfoResponse;
import cn.com.zallazo.nguser.model.bean.DresserModel;
import cn.com.zallazo.nguser.model.bean.HotTopicDetailResponse;
import cn.com.zallazo.nguser.model.bean.HotTopicResponse;
import cn.com.zallazo.nguser.model.bean.LoverResponse;
import cn.com.zallazo.nguser.model.bean.MyPostListResponse;
import cn.com.zallazo.nguser.model.bean.PostColumnResponse;
import cn.com.zallazo.nguser.model.bean.PostListResponse;
import cn.com.zallazo.nguser.model.bean.PostResponse;
import cn.com.zallazo.nguser.model.bean.RecommendUserResponse;
import cn.com.zallazo.nguser.model.bean.SalonBeautyResponse;
import cn.com.zallazo.nguser.model.bean.SalonListResponse;
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileInfoResponse;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Holds no request state of its own. The two proxies are set once in the private constructor and
 * never reassigned, so calls from any thread share the same pair.
 */
public class OtherModel {

    /**
     * The one shared instance, null until the first getInstance call creates it.
     */
    private static OtherModel otherModel;
    /**
     * Proxy built by RetrofitHelper.createApi; every method except uploadPhoto uses it.
     */
    private OtherApis sumApi;
    /**
     * Proxy of the same interface built by RetrofitHelper.createUploadsApi. Only uploadPhoto calls
     * it, so the upload path is resolved against that Retrofit instance's configuration rather
     * than the regular one.
     */
    private OtherApis sumLoad;

    /**
     * Lazy creation with double-checked locking. The outer null test skips the lock once the
     * instance exists. The inner test, made while holding the class lock, stops two threads that
     * both saw null from each building an instance.
     */
    public static OtherModel getInstance() {
        if (otherModel == null) {
            synchronized (OtherModel.class) {
                if (otherModel == null) {
                    otherModel = new OtherModel();
                }
            }
        }
        return otherModel;
    }

    /**
     * Private, so getInstance is the only way to obtain the object; both proxies are created here,
     * once, before any request method can be called.
     */
    private OtherModel() {
        sumApi = RetrofitHelper.createApi(OtherApis.class);
        sumLoad = RetrofitHelper.createUploadsApi(OtherApis.class);
    }

    public Observable<APIResponse<LoverResponse>> getProductLoverList(String accessToken, long unionProductId, int productType,
                                                                     int pageNum, int pageSize) {
        // The product id stays a long all the way into the query string, so ids beyond the int
        // range are sent intact.
        return sumApi.getProductLoverList(accessToken, unionProductId, productType, pageNum, pageSize);
    }

    public Observable<APIResponse<List<SalonListResponse>>> getSalonList(String page, String num, String city) {
        return sumApi.getSalonList(page, num, city);
    }

    public Observable<APIResponse<List<ColumnTypeResponse>>> getColumnListByColumn(int columnId,int pageNum,int pageSize) {
        return sumApi.getColumnListByColumn(columnId,pageNum,pageSize);
    }

    public Observable<APIResponse<List<DresserModel>>> getDresserList(String dresserCity, String workTypes, int page, int num) {
        // The service declares page and num as String form fields, so the int arguments are turned
        // into their decimal text here; page 2 and num 10 are sent as page=2 and num=10.
        return sumApi.getDresserList(dresserCity, workTypes, String.valueOf(page), String.valueOf(num));
    }

    public Observable<APIResponse<List<DraftPostListResponse>>> getDraftList(String accessToken, int pageNum, int pageSize) {
        return sumApi.getDraftList(accessToken, pageNum, pageSize);
    }

    public Observable<APIResponse<Void>> deletePost(String accessToken,
                                            int postType,
                                            String postId) {
        return sumApi.deletePost(accessToken, postType, postId);
    }

    public Observable<APIResponse<UserProfileInfoResponse>> getUserProfileInfo(String accessToken, String userId) {
        return sumApi.getUserProfileInfo(accessToken, userId);
    }

    public Observable<APIResponse<Void>> addFollowTopic(String accessToken, int topicId) {
        return sumApi.addFollowTopic(accessToken, topicId);
    }

    public Observable<APIResponse<Void>> cancelFollowTopic(String accessToken, int topicId) {
        return sumApi.cancelFollowTopic(accessToken, topicId);
    }

    public Observable<APIResponse<List<HotTopicResponse>>> getFollowedHotTopicList(String accessToken, int pageNum, int pageSize) {
        return sumApi.getFollowedHotTopicList(accessToken, pageNum, pageSize);
    }

    public Observable<APIResponse<List<RecommendUserResponse>>> getRecommendUserList(String accessToken,
                                                                                               int pageNum, int pageSize) {
        return sumApi.getRecommendUserList(accessToken, pageNum, pageSize);
    }

    public Observable<APIResponse<List<HotTopicResponse>>> getAllHotTopics(int pageNum, int pageSize) {
        return sumApi.getAllHotTopics(pageNum, pageSize);
    }

    public Observable<APIResponse<HotTopicDetailResponse>> getHotTopicDetail(String accessToken, int topicId) {
        return sumApi.getHotTopicDetail(accessToken, topicId);
    }

    public Observable<APIResponse<List<PostListResponse>>> getHotTopicPostList(int topicId, int pageNum, int pageSize) {
        return sumApi.getHotTopicPostList(topicId, pageNum, pageSize);
    }

    public Observable<APIResponse<List<PostColumnResponse>>> getPostListByColumn(int columnId, int pageNum, int pageSize) {
        return sumApi.getPostListByColumn(columnId, pageNum, pageSize);
    }

    public Observable<APIResponse<AddScoreResponse>> likePost(String accessToken, int postId, int isLike) {
        return sumApi.likePost(accessToken, postId, isLike);
    }

    /**
     * The paging values arrive as String and are passed on without parsing or validation, so the
     * caller alone decides what text reaches the query string.
     */
    public Observable<APIResponse<List<SalonBeautyResponse>>> getSalonWorksByDresserId(String dresserId, String pageNum, String pageSize) {
        return sumApi.getSalonWorksByDresserId(dresserId, pageNum, pageSize);
    }

    public Observable<APIResponse<List<PostResponse>>> getPostsByDresserId(String accessToken,
                                                                   String dresserId, String pageNum, String pageSize) {
        return sumApi.getPostsByDresserId(accessToken,dresserId, pageNum, pageSize);
    }

    public Observable<APIResponse<List<BeautyResponse>>> getBeautyWorksByDresserId(String dresserId,
                                                                             String pageNum, String pageSize) {
        return sumApi.getBeautyWorksByDresserId(dresserId, pageNum, pageSize);
    }

    public Observable<APIResponse<DresserInfoResponse>> getDresserInfo(String accessToken,
                                                                          String dresserId) {
        return sumApi.getDresserInfo(accessToken, dresserId);
    }

    /**
     * Sends page and num rather than pageNum and pageSize, matching the query names the service
     * declares for this endpoint.
     */
    public Observable<APIResponse<List<InterestDresserModle>>> userAbsorbedTeacher(String accessToken,
                                                                           int page,
                                                                           int num) {
        return sumApi.userAbsorbedTeacher(accessToken, page, num);
    }

    public Observable<APIResponse<List<ConcernedPersonModel.DataBean>>> getFollowedUserList(String accessToken,
                                                                                     int pageNum, int pageSize) {
        return sumApi.getFollowedUserList(accessToken, pageNum, pageSize);
    }

    public Observable<APIResponse<List<RecommendUserResponse>>> getMyFansList(String accessToken,
                                                                                         int pageNum, int pageSize) {
        return sumApi.getMyFansList(accessToken, pageNum, pageSize);
    }

    public Observable<APIResponse<MyPostListResponse>> myPublishPost(String accessToken, int pageNum, int pageSize) {
        return sumApi.myPublishPost(accessToken, pageNum, pageSize);
    }

    public Observable<APIResponse<UserInfo>> getUserInfo(String accessToken) {
        // Takes no user id, unlike getUserProfileInfo, so the access token is the only argument
        // sent with this request.
        return sumApi.getUserInfo(accessToken);
    }

    public Observable<APIResponse<UploadImageResponse>> uploadPhoto(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field name and the file name are both the file's own name; uploading /tmp/a.jpg
        // sends a part named a.jpg with filename a.jpg.
        MultipartBody.Part part =MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
        // This is the only call routed through the upload proxy rather than the regular one.
        return sumLoad.uploadPhoto(part);
    }

    public Observable<APIResponse<Void>> addFollowUser(String accessToken,int followedUserId){
        // Paired with cancelFollowUser below, which takes the same two arguments, so a follow
        // toggle only needs to choose which of the two methods to call.
        return sumApi.addFollowUser(accessToken,followedUserId);
    }

    public Observable<APIResponse<Void>> cancelFollowUser(String accessToken,int followedUserId){
        return sumApi.cancelFollowUser(accessToken,followedUserId);
    }

    /**
     * 根据标签搜索作品列表
     * @param labelName
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<APIResponse<List<PostColumnResponse>>> getPostListByLabel(String labelName, int pageNum, int pageSize){
        // The Java names pageNum and pageSize are kept here, but the service sends them under the
        // query names page and num; getPostListByLabel("x", 1, 20) requests page=1 and num=20.
        return sumApi.getPostListByLabel(labelName,pageNum,pageSize);
    }

}
