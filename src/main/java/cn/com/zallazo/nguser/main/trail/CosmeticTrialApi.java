package cn.com.zallazo.nguser.main.trail;

import cn.com.zallazo.nguser.gson.model.TrialsReportDetailsModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.ApplyTrialResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticReportListResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrailUserInfoResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialDetailsResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialNameResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialResponse;
import cn.com.zallazo.nguser.model.bean.LeaveMessageResponse;
import cn.com.zallazo.nguser.model.bean.ReportDetailResponse;
import cn.com.zallazo.nguser.model.bean.ReportIdResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 化妆品试用API
 */

public interface CosmeticTrialApi {
    //获取化妆品信息列表
    @GET("/zallazo/app/cli/cosmetic/getCosmeticTrialList/2.5.6")
    Observable<APIResponse<CosmeticTrialResponse>> getCosmeticTrialList(@Query("accessToken") String accessToken, @Query("isMine") int isMine,
                                                                @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取化妆品试用举报列表
    @GET("/zallazo/app/cli/cosmetic/getCosmeticReportList/2.5.6")
    Observable<APIResponse<List<CosmeticReportListResponse>>> getCosmeticReportList(@Query("cosmeticId") String cosmeticId, @Query("pageNum") int pageNum,
                                                                            @Query("pageSize") int pageSize);

    //G获取化妆品试用详情
    @GET("/zallazo/app/cli/cosmetic/getCosmeticTrialDetail/2.5.6")
    Observable<APIResponse<CosmeticTrialDetailsResponse>> getCosmeticTrialDetail(@Query("accessToken") String accessToken, @Query("cosmeticId") String cosmeticId);

    //获取申请用户列表
    @GET("/zallazo/app/cli/cosmetic/getApplyUserList/2.1.0")
    Observable<APIResponse<List<CosmeticTrialNameResponse>>> getApplyUserList(@Query("cosmeticId") String cosmeticId, @Query("cosmeticStatus") String cosmeticStatus);

    //获取留言信息
    @GET("/zallazo/app/cli/cosmetic/getLeaveMessageList/2.5.6")
    Observable<APIResponse<List<LeaveMessageResponse>>> getLeaveMessageList(@Query("cosmeticId") String cosmeticId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //提交用户的个人信息
    @FormUrlEncoded
    @POST("/zallazo/app/cli/cosmetic/commitApply/2.1.0")
    Observable<APIResponse<ApplyTrialResponse>> commitApply(@Field("accessToken") String accessToken, @Field("cosmeticId") String cosmeticId, @Field("realName") String realName,
                                                    @Field("sex") String sex, @Field("age") String age, @Field("phoneNum") String phoneNum,
                                                    @Field("wechat") String wechat, @Field("skinType") String skinType, @Field("address") String address, @Field("message") String message);

    //获取试用举报详情
    @GET("/zallazo/app/cli/cosmetic/getReportDetail/2.5.6")
    Observable<APIResponse<ReportDetailResponse>> getReportDetail(@Query("reportId") String reportId);

    //提交填写举报
    @FormUrlEncoded
    @POST("/zallazo/app/cli/cosmetic/submit/3.0.2")
    Observable<APIResponse<ReportIdResponse>> submitTrialReport(@Field("accessToken") String accessToken, @Field("cosmeticId") String cosmeticId,
                                                        @Field("reportId") String reportId, @Field("reportDetail") String reportDetail);

    //新增或编辑试用举报
    @FormUrlEncoded
    @POST("/zallazo/app/cli/cosmetic/addOrEdit/2.5.6")
    Observable<APIResponse<ReportIdResponse>> addOrEditTrialReport(@Field("accessToken") String accessToken, @Field("cosmeticId") String cosmeticId,
                                                           @Field("reportId") String reportId, @Field("reportDetail") String reportDetail);

    //获取试用举报详情
    @GET("/zallazo/app/cli/cosmetic/getReportDetail/2.5.6")
    Observable<APIResponse<TrialsReportDetailsModel>> getReportEditDetail(@Query("reportId") long reportId);

    //获取试用者个人信息
    @GET("/zallazo/app/cli/cosmetic/getCosmeticTrialUserInfo/2.4.0")
    Observable<APIResponse<CosmeticTrailUserInfoResponse>> getCosmeticTrialUserInfo(@Query("accessToken") String accessToken);

}
