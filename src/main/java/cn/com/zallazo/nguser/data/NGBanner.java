/*
 * Declares no members of its own; it only implements NGItem, so a banner can be passed wherever an
 * NGItem is expected.
 */
package cn.com.zallazo.nguser.data;

public class NGBanner implements NGItem {
}
