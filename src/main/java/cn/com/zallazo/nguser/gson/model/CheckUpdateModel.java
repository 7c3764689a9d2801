package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 版本检查 reply of the older update check.
 */
public class CheckUpdateModel {
    private int code;
    private UpdateModel data;

    public int getCode() {
        return code;
    }

    public UpdateModel getData() {
        return data;
    }

    /**
     * The newest version and what changed in it.
     */
    public static class UpdateModel {
        private List<UpdateLog> changelogs;

        public List<UpdateLog> getChangelogs() {
            return changelogs;
        }

        /**
         * One line of the change log.
         */
        public static class UpdateLog {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
