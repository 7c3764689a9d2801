/*
 * Wraps the report's paragraphs, in order, as a list of TrialsModel; the list is null when absent.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 编辑中的试用报告
 */
public class TrialsReportDetailsModel {
    private List<TrialsModel> reportDetail;

    public List<TrialsModel> getReportDetail() {
        return reportDetail;
    }
}
