/*
 * Holds one row of the trial report list: the report id, the author's nickname and profile, the
 * submit time, the report's first paragraph and its pictures, all read through getters only.
 */
package cn.com.zallazo.nguser.model.bean;

import java.util.List;

/**
 * 试用报告列表的一项
 */
public class CosmeticReportListResponse {
    private long reportId;
    private String nickName;
    private String profile;
    private long submitTime;
    private String text; // 报告的第一段文字
    private List<String> picList;

    public long getReportId() {
        return reportId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfile() {
        return profile;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public String getText() {
        return text;
    }

    public List<String> getPicList() {
        return picList;
    }
}
