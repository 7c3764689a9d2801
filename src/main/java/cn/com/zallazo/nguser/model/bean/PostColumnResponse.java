package cn.com.zallazo.nguser.model.bean;

/**
 * A post of a column's or label's post list: the same fields as a topic's post (PostListResponse).
 */
public class PostColumnResponse extends PostListResponse {
}
