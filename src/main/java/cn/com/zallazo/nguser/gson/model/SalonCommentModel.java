/*
 * Wraps an int code around one comment entry, BeautyComment, which SalonCommentListModel also uses
 * as its list element. Both classes only store and return values.
 */
package cn.com.zallazo.nguser.gson.model;

public class SalonCommentModel {

    private int code;

    private BeautyComment data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeautyComment data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public BeautyComment getData() {
        return data;
    }

    public static class BeautyComment {
        /**
         * The primitive fields read 0 when never set and the three strings read null, so a comment
         * with no time has evaluateTime 0.
         */
        private int evaluateUserId;
        private String evaluateName;
        private String evaluateProfile;
        private String content;
        /**
         * Returned exactly as set; no formatting or time-zone handling happens here.
         */
        private long evaluateTime;

        public void setEvaluateUserId(int evaluateUserId) {
            this.evaluateUserId = evaluateUserId;
        }

        public void setEvaluateName(String evaluateName) {
            this.evaluateName = evaluateName;
        }

        public void setEvaluateProfile(String evaluateProfile) {
            this.evaluateProfile = evaluateProfile;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEvaluateTime(long evaluateTime) {
            this.evaluateTime = evaluateTime;
        }

        public int getEvaluateUserId() {
            return evaluateUserId;
        }

        public String getEvaluateName() {
            return evaluateName;
        }

        public String getEvaluateProfile() {
            return evaluateProfile;
        }

        public String getContent() {
            return content;
        }

        public long getEvaluateTime() {
            return evaluateTime;
        }
    }
}
