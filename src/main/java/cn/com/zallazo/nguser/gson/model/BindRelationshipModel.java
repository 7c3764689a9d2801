package cn.com.zallazo.nguser.gson.model;

/**
 * Which sign-in methods are bound to the account; each flag is 0 for unbound, 1 for bound.
 */
public class BindRelationshipModel {

    private int code;
    private DataBean data;
    public static class DataBean {

        private int isPhoneBinded;
        private int isWeixinBinded;
        private int isWeiboBinded;

        public int getIsPhoneBinded() {
            return isPhoneBinded;
        }

        public int getIsWeixinBinded() {
            return isWeixinBinded;
        }

        public int getIsWeiboBinded() {
            return isWeiboBinded;
        }
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }
}
