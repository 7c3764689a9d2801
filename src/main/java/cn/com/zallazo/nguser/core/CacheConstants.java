/*
 * Cache tags, each a distinct long from 1 to 9 added to a zero base. For example, ID_ALL_HOT_TOPIC
 * is 8 + 0 = 8.
 */
package cn.com.zallazo.nguser.core;

public class CacheConstants {
    /**
     * 缓存标签
     */
    private static final long ID_BASE = 0L;
    public static final long ID_HOME_LABEL = 1 + ID_BASE;
    public static final long ID_BANNER_LIST = 2 + ID_BASE;
    public static final long ID_HOME_RECOMMEND = 3 + ID_BASE;
    public static final long ID_RECOMMEND_USER = 4 + ID_BASE;
    public static final long ID_FOLLOW_USER_POST_LIST = 5 + ID_BASE;
    public static final long ID_RECOMMEND_PRODUCT = 6 + ID_BASE;
    public static final long ID_LABEL_LIST = 7 + ID_BASE;
    public static final long ID_ALL_HOT_TOPIC = 8 + ID_BASE;
    public static final long ID_PAGE_TOP_INFO = 9 + ID_BASE;

}
