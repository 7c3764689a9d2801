package cn.com.zallazo.nguser.main.article.business.bean;

import java.io.Serializable;

/** One user who tipped a post. */
public class RewardUser implements Serializable {
    public long userId;
    public String nickName;
    public String profile;
}
