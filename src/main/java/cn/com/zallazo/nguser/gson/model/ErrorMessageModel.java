package cn.com.zallazo.nguser.gson.model;

/**
 * Failed reply: code plus data.error, the message to show.
 */
public class ErrorMessageModel {
    private int code;
    private ErrorEntity data;

    public int getCode() {
        return code;
    }

    public ErrorEntity getData() {
        return data;
    }

    public static class ErrorEntity {
        private String error;

        public String getError() {
            return error;
        }
    }
}
