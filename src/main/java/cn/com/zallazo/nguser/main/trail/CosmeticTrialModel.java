/*
 * Gives the app one shared client for the cosmetic trial endpoints, returning each request as an
 * rx Observable of APIResponse. getInstance creates the single instance lazily, and its private
 * constructor builds the CosmeticTrialApi through RetrofitHelper.createApi. Every public method
 * hands its arguments to the matching interface method. Some adapt them first: commitApply
 * reorders them, and the report submit and edit calls turn long ids into strings.
 */
package cn.com.zallazo.nguser.main.trail;

import cn.com.zallazo.nguser.core.RetrofitHelper;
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

import rx.Observable;

public class CosmeticTrialModel {
    /**
     * Shared instance, null until the first getInstance call; nothing ever resets it.
     */
    private static CosmeticTrialModel trialModel = null;

    /**
     * The outer check skips locking once the instance exists. The inner check runs under the class
     * lock, so two threads that both saw null do not each create a model.
     */
    public static CosmeticTrialModel getInstance() {
        if (trialModel == null) {
            synchronized (CosmeticTrialModel.class) {
                if (trialModel == null) {
                    trialModel = new CosmeticTrialModel();
                }
            }
        }
        return trialModel;
    }

    /**
     * Retrofit proxy created once per model; every request goes through it.
     */
    private CosmeticTrialApi trialApi;

    private CosmeticTrialModel() {
        trialApi = RetrofitHelper.createApi(CosmeticTrialApi.class);
    }

    //获取化妆品信息列表
    public Observable<APIResponse<CosmeticTrialResponse>> getCosmeticTrialList(String accessToken, int isMine,
                                                                       int pageNum, int pageSize) {
        return trialApi.getCosmeticTrialList(accessToken, isMine, pageNum, pageSize);
    }

    //获取化妆品试用举报列表
    public Observable<APIResponse<List<CosmeticReportListResponse>>> getCosmeticReportList(String cosmeticId, int pageNum, int pageSize) {
        return trialApi.getCosmeticReportList(cosmeticId, pageNum, pageSize);
    }

    //G获取化妆品试用详情
    public Observable<APIResponse<CosmeticTrialDetailsResponse>> getCosmeticTrialDetail(String accessToken, String cosmeticId) {
        return trialApi.getCosmeticTrialDetail(accessToken, cosmeticId);
    }

    //获取申请用户列表
    public Observable<APIResponse<List<CosmeticTrialNameResponse>>> getApplyUserList(String cosmeticId, String cosmeticStatus) {
        return trialApi.getApplyUserList(cosmeticId, cosmeticStatus);
    }

    //获取留言信息
    public Observable<APIResponse<List<LeaveMessageResponse>>> getLeaveMessageList(String cosmeticId, int pageNum, int pageSize) {
        return trialApi.getLeaveMessageList(cosmeticId, pageNum, pageSize);
    }

    //提交用户的个人信息
    public Observable<APIResponse<ApplyTrialResponse>> commitApply(String cosmeticId, String accessToken, String realName, String sex,
                                                           String age, String phoneNum, String weChat, String skinType, String address, String message) {
        // Callers pass cosmeticId before accessToken, but the interface expects accessToken first,
        // so the two are swapped here; keep this mapping in step if either signature changes.
        return trialApi.commitApply(accessToken, cosmeticId, realName, sex, age, phoneNum, weChat, skinType, address, message);
    }

    //获取试用举报详情
    public Observable<APIResponse<ReportDetailResponse>> getReportDetail(String reportId) {
        return trialApi.getReportDetail(reportId);
    }

    //提交试用举报
    public Observable<APIResponse<ReportIdResponse>> submitTrialReport(String accessToken, long cosmeticId,
                                                               long reportId, String reportDetail) {
        // The ids are sent as decimal text form fields, so a cosmeticId of 42 becomes "42".
        // addOrEditTrialReport sends the same four fields to the addOrEdit path.
        return trialApi.submitTrialReport(accessToken, String.valueOf(cosmeticId), String.valueOf(reportId), reportDetail);
    }

    //新增或编辑试用举报
    public Observable<APIResponse<ReportIdResponse>> addOrEditTrialReport(String accessToken, long cosmeticId,
                                                                  long reportId, String reportDetail) {
        return trialApi.addOrEditTrialReport(accessToken, String.valueOf(cosmeticId), String.valueOf(reportId), reportDetail);
    }

    //获取试用举报详情
    public Observable<APIResponse<TrialsReportDetailsModel>> getReportEditDetail(long reportId) {
        // Uses the same getReportDetail path as getReportDetail, but sends a numeric id and parses
        // the body into TrialsReportDetailsModel instead of ReportDetailResponse.
        return trialApi.getReportEditDetail(reportId);
    }

    //获取试用者个人信息
    public Observable<APIResponse<CosmeticTrailUserInfoResponse>> getCosmeticTrialUserInfo(String accessToken) {
        return trialApi.getCosmeticTrialUserInfo(accessToken);
    }

}
