/*
 * Data-free marker type: the class itself is the whole signal.
 */
package cn.com.zallazo.nguser.model.bean.event;

public class SwitchFocusEvent {
}
