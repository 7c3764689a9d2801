/*
 * Declares the HTTP endpoints for this module's screens as a Retrofit service interface, from
 * which Retrofit builds a working implementation at runtime by reading the annotations. Each
 * method maps to one relative path. GET methods send their arguments as URL query parameters,
 * @FormUrlEncoded POST methods send them as form fields in the body, and the one @Multipart method
 * sends a single file part. Every call returns an RxJava Observable whose item is an APIResponse
 * wrapping the typed payload, with Void where the endpoint returns no data. Methods that need the
 * signed-in user take the access token as an ordinary query or form parameter rather than a
 * header.
 */
package cn.com.zallazo.nguser.main.other;

import cn.com.zallazo.nguser.account.UserInfo;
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

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths begin with a slash, so Retrofit resolves each one against the host of the base URL of
 * whichever Retrofit instance created the proxy. OtherModel builds two proxies from this same
 * interface, and only the upload path, whose first segment differs from all the others, is called
 * on the upload proxy. Paging parameters are not uniform: most endpoints take pageNum and
 * pageSize, while the salon list, dresser list, followed-dresser list and label search use page
 * and num. Some take them as String and others as int, so a caller must match each method's own
 * names and types.
 */
public interface OtherApis {

    /**
     * 获取消费者详情产品爱好者列表
     *
     * @param accessToken   口令
     * @param unionProductId    作品，话题id
     * @param productType    产品类型
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/salon/works/listProductLover/2.5.8")
    Observable<APIResponse<LoverResponse>> getProductLoverList(@Query("accessToken") String accessToken,
                                                              @Query("unionProductId") long unionProductId,
                                                              @Query("productType") int productType,
                                                              @Query("pageNum") int pageNum,
                                                              @Query("pageSize") int pageSize);

    /**
     * 获取沙龙作品列表
     * @param page
     * @param num
     * @param city
     * @return
     */
    @GET("/zallazo/app/cli/salon/works/listSalonProducts/1.4.0")
    Observable<APIResponse<List<SalonListResponse>>> getSalonList(
            @Query("page") String page,
            @Query("num") String num,
            @Query("city") String city);

    /**
     * 根据栏目获取列表
     * @param columnId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/column/getPostListByColumn/2.0.0")
    Observable<APIResponse<List<ColumnTypeResponse>>> getColumnListByColumn(@Query("columnId") int columnId,
                                                                     @Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 获取设计师列表
     * @param dresserCity
     * @param workTypes
     * @param page
     * @param num
     * @return
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/dresser/listDresser/1.5.0")
    Observable<APIResponse<List<DresserModel>>> getDresserList(@Field("dresserCity") String dresserCity,
                                                       @Field("workTypes") String workTypes,
                                                       @Field("page") String page,
                                                       @Field("num") String num);

    /**
     * 获取草稿列表数据
     * @param accessToken
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/draft/getPostList/4.0.0")
    Observable<APIResponse<List<DraftPostListResponse>>> getDraftList(@Query("accessToken") String accessToken,
                                                              @Query("pageNum") int pageNum,
                                                              @Query("pageSize") int pageSize);

    /**
     * 删除草稿数据
     * @param accessToken
     * @param postType
     * @param postId
     * @return
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/draft/deletePost/3.0.0")
    Observable<APIResponse<Void>> deletePost(@Field("accessToken") String accessToken,
                                     @Field("postType") int postType,
                                     @Field("postId") String postId);


    /**
     * 获取个人详情
     * @param accessToken
     * @param userId
     * @return
     */
    @GET("/zallazo/app/cli/user/getUserInfo/4.0.0")
    Observable<APIResponse<UserProfileInfoResponse>> getUserProfileInfo(@Query("accessToken") String accessToken,
                                                                @Query("userId") String userId);

    /**
     * 添加话题关注
     * @param accessToken
     * @param topicId
     * @return
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/personal/addFollowTopic/3.0.0")
    Observable<APIResponse<Void>> addFollowTopic(@Field("accessToken") String accessToken,
                                         @Field("topicId") int topicId);

    /**
     * 取消话题关注
     * @param accessToken
     * @param topicId
     * @return
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/personal/cancelFollowTopic/3.0.0")
    Observable<APIResponse<Void>> cancelFollowTopic(@Field("accessToken") String accessToken,
                                            @Field("topicId") int topicId);

    /**
     * 获取关注话题列表
     * @param accessToken
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/personal/getFollowedHotTopicList/3.0.0")
    Observable<APIResponse<List<HotTopicResponse>>> getFollowedHotTopicList(@Query("accessToken") String accessToken,
                                                                    @Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize);

    /**
     * 获取推荐用户列表
     * @param accessToken
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/community/getRecommendUserList/3.0.0")
    Observable<APIResponse<List<RecommendUserResponse>>> getRecommendUserList(@Query("accessToken") String accessToken,
                                                                                        @Query("pageNum") int pageNum,
                                                                                        @Query("pageSize") int pageSize);


    /**
     * 获取所有话题列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/community/getAllHotTopics/3.0.0")
    Observable<APIResponse<List<HotTopicResponse>>> getAllHotTopics(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize);

    /**
     * 获取话题详情
     * @param accessToken
     * @param topicId
     * @return
     */
    @GET("/zallazo/app/cli/community/getHotTopicDetail/3.0.0")
    Observable<APIResponse<HotTopicDetailResponse>> getHotTopicDetail(@Query("accessToken") String accessToken,
                                                              @Query("topicId") int topicId);

    /**
     * 获取话题相关作品
     * @param topicId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/community/getHotTopicPostList/3.0.0")
    Observable<APIResponse<List<PostListResponse>>> getHotTopicPostList(@Query("topicId") int topicId,
                                                                @Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize);

    /**
     * 根据栏目获取作品列表
     * @param columnId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/homePage/getPostListByColumn/3.0.0")
    Observable<APIResponse<List<PostColumnResponse>>> getPostListByColumn(@Query("columnId") int columnId,
                                                                   @Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize);

    /**
     * 作品点赞
     * @param accessToken
     * @param postId
     * @param isLike
     * @return
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/dresser/likePost/2.5.3")
    Observable<APIResponse<AddScoreResponse>> likePost(@Field("accessToken") String accessToken,
                                    @Field("postId") int postId,
                                    @Field("isLike") int isLike);

    /**
     * 获取达人沙龙作品列表
     * @param dresserId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/dresser/listSalon/1.5.0")
    Observable<APIResponse<List<SalonBeautyResponse>>> getSalonWorksByDresserId(@Query("dresserId") String dresserId,
                                                              @Query("pageNum") String pageNum,
                                                              @Query("pageSize") String pageSize);

    /**
     * 获取达人作品列表
     * @param accessToken
     * @param dresserId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/dresser/listPost/1.5.0")
    Observable<APIResponse<List<PostResponse>>> getPostsByDresserId(@Query("accessToken") String accessToken,
                                                  @Query("dresserId") String dresserId,
                                                  @Query("pageNum") String pageNum,
                                                  @Query("pageSize") String pageSize);

    /**
     * 获取达人美妆作品列表
     * @param dresserId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/dresser/listWork/1.5.0")
    Observable<APIResponse<List<BeautyResponse>>> getBeautyWorksByDresserId(@Query("dresserId") String dresserId,
                                                                      @Query("pageNum") String pageNum,
                                                                      @Query("pageSize") String pageSize);

    /**
     * 获取达人详情
     * @param accessToken
     * @param dresserId
     * @return
     */
    @GET("/zallazo/app/cli/dresser/getDresserInfo/1.5.0")
    Observable<APIResponse<DresserInfoResponse>> getDresserInfo(@Query("accessToken") String accessToken,
                                                                    @Query("dresserId") String dresserId);

    /**
     * 获取关注的老师列表
     * @param accessToken
     * @param page
     * @param num
     * @return
     */
    @GET("/zallazo/app/cli/personalInfo/listInterestDresser/1.5.0")
    Observable<APIResponse<List<InterestDresserModle>>> userAbsorbedTeacher(
            @Query("accessToken") String accessToken,
            @Query("page") int page,
            @Query("num") int num);

    /**
     * 获取关注的用户列表
     * @param accessToken
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/personal/getFollowedUserList/3.0.0")
    Observable<APIResponse<List<ConcernedPersonModel.DataBean>>> getFollowedUserList(@Query("accessToken") String accessToken,
                                                                              @Query("pageNum") int pageNum,
                                                                              @Query("pageSize") int pageSize);

    /**
     * 获取粉丝列表（获取我的粉丝）
     * @param accessToken
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/personal/getMyFansList/3.0.0")
    Observable<APIResponse<List<RecommendUserResponse>>> getMyFansList(@Query("accessToken") String accessToken,
                                                                                  @Query("pageNum") int pageNum,
                                                                                  @Query("pageSize") int pageSize);

    /**
     * 获取我发布的作品
     * @param accessToken
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/draft/myPublishPost/3.0.0")
    Observable<APIResponse<MyPostListResponse>> myPublishPost(@Query("accessToken") String accessToken,
                                                      @Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize);


    /**
     * 获取个人用户信息
     * @param accessToken
     * @return
     */
    @GET("/zallazo/app/cli/personalInfo/getUserInfo/4.0.0")
    Observable<APIResponse<UserInfo>> getUserInfo (@Query("accessToken") String accessToken);


    /**
     * 图片上传
     * @param image
     * @return
     */
    @Multipart
    @POST("/uploadserver/app/image/uploads/3.0.0")
    Observable<APIResponse<UploadImageResponse>> uploadPhoto(@Part MultipartBody.Part image);

    /**
     * Form-encoded POST carrying the access token and the numeric id of the user to follow. The
     * Void payload means the caller learns only what the APIResponse envelope itself reports. The
     * id is an int here, while getUserProfileInfo takes its user id as a String, so a caller
     * holding a String id must parse it first.
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/personal/addFollowUser/2.2.0")
    Observable<APIResponse<Void>> addFollowUser(@Field("accessToken") String accessToken,@Field("followedUserId")int followedUserId);

    /**
     * Undoes addFollowUser with the same two form fields and the same Void payload; the two paths
     * differ only in their action segment. The int id is written into the form body as its decimal
     * text, so an id of 42 is sent as followedUserId=42.
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/personal/cancelFollowUser/2.2.0")
    Observable<APIResponse<Void>> cancelFollowUser(@Field("accessToken") String accessToken,@Field("followedUserId")int followedUserId);


    /**
     * 根据标签搜索作品列表
     * @param labelName
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/zallazo/app/cli/post/getPostListByLabel/3.0.0")
    Observable<APIResponse<List<PostColumnResponse>>> getPostListByLabel(@Query("labelName") String labelName,
                                                                 @Query("page") int pageNum,
                                                                 @Query("num") int pageSize);
}
