/*
 * Empty marker class: instances carry no data, so only the type matters.
 */
package cn.com.zallazo.nguser.model.bean.event;

public class RefreshFollowFragmentEvent {
}
