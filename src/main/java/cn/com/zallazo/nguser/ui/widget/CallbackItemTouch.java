/*
 * Reports that an item moved from oldPosition to newPosition to whoever implements it.
 */
package cn.com.zallazo.nguser.ui.widget;

public interface CallbackItemTouch {
    void itemTouchOnMove(int oldPosition, int newPosition);

}
