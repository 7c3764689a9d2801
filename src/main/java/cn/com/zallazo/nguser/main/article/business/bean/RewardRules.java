package cn.com.zallazo.nguser.main.article.business.bean;

import java.io.Serializable;

/**
 * What the reward dialog shows for one post: the six preset amounts, the most one reward may
 * give, the reader's own pumpkin-coin balance and whether the reader already follows the author.
 */
public class RewardRules implements Serializable {
    public long firstScore;
    public long secondScore;
    public long thirdScore;
    public long fourthScore;
    public long fifthScore;
    public long sixthScore;
    public long maxScore;
    public long myScore;
    /** 1 when the reader follows the post's author, else 0. */
    public int isFollowed;
    public String postUserNickName;
    public String postUserProfile;
}
