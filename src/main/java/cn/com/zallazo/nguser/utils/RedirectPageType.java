package cn.com.zallazo.nguser.utils;

/**
 * @desc: 跳转页面type
 */
public enum RedirectPageType {
    /**
     * The constant names are used as they stand. Renaming one changes its name() and valueOf()
     * results.
     */
    special,//发现-专题推荐
    dresser,//发现-化妆师推荐
    afternoontea,//发现-下午茶推荐
    webview,//发现-最新资讯
    cosmOrder,//美颠订单判断
    atorder,//美颠订单判断
    coupon,//深度评测
    column,//专栏
    post,//帖子详情
    workType,//美容工作室详情
    work,//美容师详情
    postMsg,//帖子主题
    checkin,//签到
    //美妆试用
    cosmeticTrial,
    //社区-热门话题
    hotTopic,
    //美妆详情
    itemDetail,
}
