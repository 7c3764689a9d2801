/*
 * Holds a public code and message and can convert itself to an APIResponse.
 */
package cn.com.zallazo.nguser.model.bean;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg;

    /**
     * Copies only code; msg is not carried over to the new response.
     */
    public APIResponse toLzyResponse() {
        APIResponse response = new APIResponse<>();
        response.code = code;
        return response;
    }
}
