/*
 * Holds a trial report's detail: the author's nickname and profile, the submit time, and the
 * report body as a list of TrialsModel items from the gson model package.
 */
package cn.com.zallazo.nguser.model.bean;

import cn.com.zallazo.nguser.gson.model.TrialsModel;
import java.util.List;

/**
 * 试用报告详情
 */
public class ReportDetailResponse {
    private String nickName;
    private String profile;
    private long submitTime;
    private List<TrialsModel> reportDetail;

    public String getNickName() {
        return nickName;
    }

    public String getProfile() {
        return profile;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public List<TrialsModel> getReportDetail() {
        return reportDetail;
    }
}
