/*
 * Data-free list item that stands in a list where there is nothing to show.
 */
package cn.com.zallazo.nguser.data;

public class NGEmpty implements NGItem {
    /**
     * 没有数据的NG
     */
    public NGEmpty() {
    }
}
