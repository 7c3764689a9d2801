/*
 * Serializable holder that pairs an integer code with a typed data payload.
 */
package cn.com.zallazo.nguser.model.bean;

import java.io.Serializable;

public class CacheResponse<T> implements Serializable {

	private static final long serialVersionUID = -686453405647539973L;
	public int code;
	public T data;

}
