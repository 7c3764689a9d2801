/*
 * Describes one cosmetic trial for its detail page: title, name, limits and counts, time window,
 * the user's apply, result and report state, share data, and a list of typed body blocks. Each
 * block is a CosmeticDetailBean whose type decides which of its fields matter. Title, text, image
 * and placeholder blocks use content. The applicant-list block uses nameResponses, and a message
 * block uses the user fields. The two block constructors let a caller add applicant-list and
 * message blocks beside the parsed ones.
 */
package cn.com.zallazo.nguser.model.bean;

import java.util.List;

/**
 * 化妆品试用详情
 */
public class CosmeticTrialDetailsResponse {
    private String title;
    private String name;
    private String headImg;
    private String leftTime;
    private int limits;
    private int applyNum;
    private long startTime;
    private long endTime;
    private int cosmeticStatus; // 0 申请中，1 待公布名单，2 已公布
    private int applyStatus; // 0 未申请
    private int applyResult; // 0 未通过
    private int reportStatus; // 0 未编辑，1 未发表，2 已发表
    private String applyTime;
    private int reportId;
    private String shareImg;
    private String shareContent;
    private List<CosmeticDetailBean> cosmeticDetail;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public int getLimits() {
        return limits;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCosmeticStatus() {
        return cosmeticStatus;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getApplyResult() {
        return applyResult;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getReportId() {
        return reportId;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareContent() {
        return shareContent;
    }

    public List<CosmeticDetailBean> getCosmeticDetail() {
        return cosmeticDetail;
    }

    /**
     * One block of the trial body. A block built by either constructor leaves the fields that
     * constructor does not take at Java defaults: content and unused strings or lists are null,
     * and userId is 0.
     */
    public static class CosmeticDetailBean {
        private int type; // 1 标题，2 文字，3 图片，4 占位；-1 申请名单，-2 留言
        private String content;
        private List<CosmeticTrialNameResponse> nameResponses;
        private long userId;
        private String profile;
        private String nickName;
        private String message;
        private String applyTime;

        /**
         * Builds an applicant-list block, as type -1 in the type comment, holding the applicants.
         * content and the user fields stay null or 0.
         */
        public CosmeticDetailBean(int type, List<CosmeticTrialNameResponse> nameResponses) {
            this.type = type;
            this.nameResponses = nameResponses;
        }

        /**
         * Builds a single message block, as type -2 in the type comment, from one applicant's user
         * id, profile, nickname, message and apply time. content and nameResponses stay null.
         */
        public CosmeticDetailBean(int type, long userId, String profile, String nickName, String message, String applyTime) {
            this.type = type;
            this.userId = userId;
            this.profile = profile;
            this.nickName = nickName;
            this.message = message;
            this.applyTime = applyTime;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public List<CosmeticTrialNameResponse> getNameResponses() {
            return nameResponses;
        }

        public long getUserId() {
            return userId;
        }

        public String getProfile() {
            return profile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMessage() {
            return message;
        }

        public String getApplyTime() {
            return applyTime;
        }
    }
}
