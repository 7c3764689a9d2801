package cn.com.zallazo.nguser.main.me;

import cn.com.zallazo.nguser.model.bean.UserProfileResponse;

/**
 * A post the user has praised, as listed on the Me tab: the same fields as a post in a user's
 * list (UserProfileResponse).
 */
public class MyPraiseResponse extends UserProfileResponse {
}
