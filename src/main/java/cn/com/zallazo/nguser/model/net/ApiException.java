/*
 * Unchecked exception carrying an int code alongside its message, with shared prebuilt instances
 * for fixed code and message pairs. equals and hashCode compare code and message. A freshly built
 * exception with the same pair therefore matches one of the shared instances even though it is a
 * different object.
 */
package cn.com.zallazo.nguser.model.net;

public class ApiException extends RuntimeException {

    public final static String RESULT_UNKNOWN_ERROR = "未知错误";
    public final static String RESULT_NETWORK_DOWN_EXCEPTION = "网络连接异常";
    public final static String RESULT_PARSE_EXCEPTION = "基类错误无法解析";
    public final static String RESULT_GENERIC_PARAM_NOT_FOUND_EXCEPTION = "没有填写泛型参数";
    public final static String RESULT_ILLEGAL_REQUEST_PARAMS = "功能执行异常，请检查请求参数";
    public final static String RESULT_API_DEPRECATED = "该版本的接口已经被遗弃";
    public final static String RESULT_TOKEN_EXPIRED = "授权令牌失效";
    public final static String RESULT_INVALID_SYSTEM_PARAM = "系统参数无效";

    /**
     * Built once during class initialization, so their stack traces record that point rather than
     * where they are later thrown.
     */
    public final static ApiException unknownException =
            new ApiException(-100, RESULT_UNKNOWN_ERROR);
    public final static ApiException networkDownException =
            new ApiException(-3, RESULT_NETWORK_DOWN_EXCEPTION);
    public final static ApiException baseParseClassException =
            new ApiException(-2, RESULT_PARSE_EXCEPTION);
    public final static ApiException genericParamNotFoundException =
            new ApiException(-1, RESULT_GENERIC_PARAM_NOT_FOUND_EXCEPTION);
    public final static ApiException illegalRequestParamsException =
            new ApiException(1, RESULT_ILLEGAL_REQUEST_PARAMS);
    public final static ApiException apiDeprecatedException =
            new ApiException(2, RESULT_API_DEPRECATED);
    public final static ApiException tokenExpiredException =
            new ApiException(3, RESULT_TOKEN_EXPIRED);
    public final static ApiException invalidSystemParamException =
            new ApiException(4, RESULT_INVALID_SYSTEM_PARAM);

    private int code;
    /**
     * Holds the same message passed to super. equals and hashCode dereference it, so a null
     * message makes them throw NullPointerException.
     */
    private String detailMessage;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.detailMessage = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return detailMessage;
    }

    @Override
    public boolean equals(Object o) {
        boolean rv = false;

        if (this == o) {
            rv = true;
        } else if (o instanceof ApiException) {
            ApiException other = (ApiException) o;

            rv = (code == other.code)
                    && detailMessage.equals(other.detailMessage);
        }

        return rv;
    }

    @Override
    public int hashCode() {
        // Example: code 3 gives 93 plus the message hash, with int overflow wrapping silently.
        return code * 31 + detailMessage.hashCode();
    }

    @Override
    public String toString() {
        // new ApiException(3, "x").toString() yields ApiException{code= 3, error message= 'x'}.
        StringBuffer buffer = new StringBuffer();
        buffer.append("ApiException{")
                .append("code= ").append(code)
                .append(", error message= ")
                .append("'").append(detailMessage)
                .append("'}");
        return buffer.toString();
    }
}
