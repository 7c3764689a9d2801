package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 点赞用户列表 of a work, one page.
 */
public class ListWorkLoverModel {
    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One user who liked the work.
     */
    public static class Data {
        private String loverProfile;
        private String loverName;

        public String getLoverProfile() {
            return loverProfile;
        }

        public String getLoverName() {
            return loverName;
        }
    }
}
