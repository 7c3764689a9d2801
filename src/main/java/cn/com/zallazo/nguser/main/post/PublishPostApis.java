package cn.com.zallazo.nguser.main.post;

import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.OptionalColumn;
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;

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
 * Declares the post-publishing HTTP endpoints for Retrofit. Each one returns an RxJava Observable
 * of an APIResponse wrapper that sends the request when subscribed. Draft reads, draft saves and
 * publishing take an accessToken and a postId. The two image uploads are multipart requests with
 * no token parameter.
 */
interface PublishPostApis {

    /**
     * Takes no parameters, not even an accessToken, and yields the list of OptionalColumn entries.
     */
    @GET("/zallazo/app/cli/draft/getOptionalColumn/3.0.0")
    Observable<APIResponse<List<OptionalColumn>>> getOptionalColumn();

    /**
     * 查询草稿内容接口	查询草稿内容
     */
    @GET("/zallazo/app/cli/draft/getArticlePostDetail/4.0.0")
    Observable<APIResponse<PostDraft>> getArticlePostDetail(
            @Query("accessToken") String accessToken,
            @Query("postId") String draftId
    );

    /**
     * 保存草稿	保存草稿
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/draft/saveArticlePost/4.0.0")
    Observable<APIResponse<PublishPostResponse>> saveArticlePost(
            @Field("accessToken") String accessToken,
            @Field("postId") String postId,
            @Field("title") String title,
            @Field("detailImg") String detailImg,
            @Field("customLabels") String customLabels,
            @Field("officialLabels") String officialLabels,
            @Field("article") String article,
            @Field("topics") String topics
    );


    /**
     * 发布帖子	发布帖子
     */
    @FormUrlEncoded
    @POST("/zallazo/app/cli/draft/publishArticlePost/4.0.0")
    Observable<APIResponse<PublishPostResponse>> publishArticlePost(
            @Field("accessToken") String accessToken,
            @Field("postId") String postId,
            @Field("title") String title,
            @Field("detailImg") String detailImg,
            @Field("customLabels") String customLabels,
            @Field("officialLabels") String officialLabels,
            @Field("article") String article,
            @Field("topics") String topics
    );

    /**
     * Sends any number of caller-built parts in one request and gets back a list of
     * PostPhotoResponse rather than a single result.
     */
    @Multipart
    @POST("/uploadserver/app/image/uploads/multi/4.0.0")
    Observable<APIResponse<List<PostPhotoResponse>>> uploads(
            @Part List<MultipartBody.Part> partList
    );

    /**
     * Single-file variant on a different path and version that returns one UploadImageResponse
     * instead of a list.
     */
    @Multipart
    @POST("/uploadserver/app/image/uploads/3.0.0")
    Observable<APIResponse<UploadImageResponse>> uploadsCompress(@Part MultipartBody.Part file);
}
