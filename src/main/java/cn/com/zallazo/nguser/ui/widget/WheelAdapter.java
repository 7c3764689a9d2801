/*
 * Contract for an indexed list of string items, with a count and a maximum length.
 */
package cn.com.zallazo.nguser.ui.widget;

public interface WheelAdapter {
    int getItemsCount();
    String getItem(int index);
    int getMaximumLength();
}
