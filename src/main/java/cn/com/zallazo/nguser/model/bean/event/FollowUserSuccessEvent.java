/*
 * Carries one post id as a public, mutable long field.
 */
package cn.com.zallazo.nguser.model.bean.event;

public class FollowUserSuccessEvent {
    public long postId;
    public FollowUserSuccessEvent(long postId) {
        this.postId = postId;
    }
}
