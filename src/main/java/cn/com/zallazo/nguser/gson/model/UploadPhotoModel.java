/*
 * Models an upload reply: a code and a DataEntity with the stored picture's URL and its width and
 * height.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * 上传图片结果
 */
public class UploadPhotoModel {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String url;
        /**
         * Both sizes default to 0 when missing, so guard any width-to-height ratio against
         * division by zero.
         */
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
