package cn.com.zallazo.nguser.main.post;

/** Answer to saving or publishing a post: the id the post is stored under. */
public class PublishPostResponse {
    private long postId;

    public long getPostId() {
        return postId;
    }
}
