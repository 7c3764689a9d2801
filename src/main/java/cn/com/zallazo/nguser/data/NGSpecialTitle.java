package cn.com.zallazo.nguser.data;

/**
 * RecyclerView中使用的Title部分
 */
public class NGSpecialTitle implements NGItem {
}
