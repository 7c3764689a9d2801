/*
 * Fieldless marker class, so any two instances are interchangeable.
 */
package cn.com.zallazo.nguser.model.bean.event;

public class SwitchRecommendProductEvent {
}
