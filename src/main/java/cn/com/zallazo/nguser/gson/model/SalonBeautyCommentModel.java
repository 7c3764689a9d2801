/*
 * Carries a response as an integer code plus a single BeautyComment, the same entry type that
 * SalonBeautyCommentListModel lists, so one class defines the comment shape for both. Getters and
 * setters only read and write fields, with no validation, conversion or defaults beyond Java's
 * zero and null.
 */
package cn.com.zallazo.nguser.gson.model;

public class SalonBeautyCommentModel {

    private int code;
    private BeautyComment data;

    public int getCode() {
        return code;
    }

    public BeautyComment getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeautyComment data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer SalonBeautyCommentModel instance, which
     * the list model's entries need.
     */
    public static class BeautyComment {

        private String content;
        private String evaluateName;
        private String evaluateProfile;
        /**
         * This is a long while evaluateUserId is an int, and neither value is converted into the
         * other.
         */
        private long evaluateTime;
        private int evaluateUserId;

        public String getContent() {
            return content;
        }

        public String getEvaluateName() {
            return evaluateName;
        }

        public String getEvaluateProfile() {
            return evaluateProfile;
        }

        public long getEvaluateTime() {
            return evaluateTime;
        }

        public int getEvaluateUserId() {
            return evaluateUserId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEvaluateName(String evaluateName) {
            this.evaluateName = evaluateName;
        }

        public void setEvaluateProfile(String evaluateProfile) {
            this.evaluateProfile = evaluateProfile;
        }

        public void setEvaluateTime(long evaluateTime) {
            this.evaluateTime = evaluateTime;
        }

        public void setEvaluateUserId(int evaluateUserId) {
            this.evaluateUserId = evaluateUserId;
        }
    }
}
