package cn.com.zallazo.nguser.model.bean;

import java.util.List;

/**
 * The posts of a user's home page.
 */
public class MyPostListResponse {
    private List<UserProfileResponse> postList;

    public List<UserProfileResponse> getPostList() {
        return postList;
    }
}
