/*
 * Carries one post id as a public long, set at construction.
 */
package cn.com.zallazo.nguser.model.bean.event;

public class RefreshRewardUserList {
    public long postId;
    public RefreshRewardUserList(long postId) {
        this.postId = postId;
    }
}
