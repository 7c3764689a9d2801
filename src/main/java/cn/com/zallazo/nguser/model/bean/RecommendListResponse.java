package cn.com.zallazo.nguser.model.bean;

/**
 * Recommend list of posts and products; no caller reads their fields.
 */
public class RecommendListResponse {


    public static class RecommendListBean {


        public static class PostsBean {

        }

        public static class ProductsBean {

        }
    }
}
