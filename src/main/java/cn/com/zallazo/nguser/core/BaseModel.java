/*
 * Empty Serializable base, so subclasses can be serialized as one type.
 */
package cn.com.zallazo.nguser.core;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
