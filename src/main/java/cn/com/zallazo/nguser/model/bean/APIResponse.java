package cn.com.zallazo.nguser.model.bean;

import java.io.Serializable;

/**
 * Generic response envelope: a numeric result code plus a typed payload.
 */
public class APIResponse<T> implements Serializable {
	public int code;
	/** The server's message for a non-zero code. */
	public String msg;
	public T data;
}
