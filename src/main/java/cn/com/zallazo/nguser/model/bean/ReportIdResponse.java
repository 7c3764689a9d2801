/*
 * Holds the report id returned after a report is saved or submitted, together with addScore.
 */
package cn.com.zallazo.nguser.model.bean;

/**
 * 保存或提交试用报告的结果
 */
public class ReportIdResponse {
    private long reportId;
    private int addScore; // 发表获得的积分

    public long getReportId() {
        return reportId;
    }

    public int getAddScore() {
        return addScore;
    }
}
