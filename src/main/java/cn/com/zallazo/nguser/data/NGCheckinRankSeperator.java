/*
 * Marker list item that carries no data, so the row it stands for shows only fixed content.
 */
package cn.com.zallazo.nguser.data;

public class NGCheckinRankSeperator implements NGItem {

    /**
     * 排行榜中间Item
     * 这个布局中显示的内容固定，所以就不需要在携带数据了。
     */
    public NGCheckinRankSeperator(){}

}
