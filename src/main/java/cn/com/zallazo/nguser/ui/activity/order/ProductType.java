/*
 * Names the four makeup product kinds as codes 1 to 4; no type uses 0.
 */
package cn.com.zallazo.nguser.ui.activity.order;

/**
 * 化妆类型
 */
public class ProductType {
    public static final int TYPE_AFTERNOON_TEA = 1; // 下午茶
    public static final int TYPE_ON_SITE_SERVICE = 2; // 上门服务
    public static final int TYPE_ENTER_TRANING = 3; // 入门培训
    public static final int TYPE_ANNUAL_MEETING =4;//年会服务
}
