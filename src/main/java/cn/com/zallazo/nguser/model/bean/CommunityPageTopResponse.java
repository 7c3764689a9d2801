package cn.com.zallazo.nguser.model.bean;

/**
 * Top of the community page: trials, recommended posts and hot topics; no caller reads their fields.
 */
public class CommunityPageTopResponse {


    public static class CosmeticTrialsEntity {

    }

    public static class RecommendPostsEntity {

    }

    public static class HotTopicsEntity {

    }
}
