/*
 * Carries one user's newcomer-task state: a user id plus eight strings, one per task (profile
 * info, four comment tiers, three post tiers). NewUserGuideActivity reads each string as one of
 * three things: the received label, the receive label, or a decimal progress count. The server
 * values must therefore match those string resources exactly. The object is built with the
 * nine-argument constructor or changed field by field through the setters, and nothing here checks
 * or converts the values.
 */
package cn.com.zallazo.nguser.main.me;

public class NewComerTaskResponse {

    /**
     * The guide screen reads only the eight task strings, not this id.
     */
    private int userId;
    private String gainUserInfo;
    private String gainCommentOne;
    private String gainCommentTwo;
    private String gainCommentThree;
    private String gainCommentFour;
    private String gainPostOne;
    private String gainPostTwo;
    private String gainPostThree;

    /**
     * Arguments are positional and eight of them are Strings, so swapping two compiles fine and
     * silently moves one task's status onto another row of the guide screen.
     */
    public NewComerTaskResponse(int userId, String gainUserInfo, String gainCommentOne, String gainCommentTwo, String gainCommentThree, String gainCommentFour, String gainPostOne, String gainPostTwo, String gainPostThree) {
        this.userId = userId;
        this.gainUserInfo = gainUserInfo;
        this.gainCommentOne = gainCommentOne;
        this.gainCommentTwo = gainCommentTwo;
        this.gainCommentThree = gainCommentThree;
        this.gainCommentFour = gainCommentFour;
        this.gainPostOne = gainPostOne;
        this.gainPostTwo = gainPostTwo;
        this.gainPostThree = gainPostThree;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getGainUserInfo() {
        return gainUserInfo;
    }

    public void setGainUserInfo(String gainUserInfo) {
        this.gainUserInfo = gainUserInfo;
    }

    public String getGainCommentOne() {
        return gainCommentOne;
    }

    public void setGainCommentOne(String gainCommentOne) {
        this.gainCommentOne = gainCommentOne;
    }

    public String getGainCommentTwo() {
        return gainCommentTwo;
    }

    public void setGainCommentTwo(String gainCommentTwo) {
        this.gainCommentTwo = gainCommentTwo;
    }

    public String getGainCommentThree() {
        return gainCommentThree;
    }

    public void setGainCommentThree(String gainCommentThree) {
        this.gainCommentThree = gainCommentThree;
    }

    public String getGainCommentFour() {
        return gainCommentFour;
    }

    public void setGainCommentFour(String gainCommentFour) {
        this.gainCommentFour = gainCommentFour;
    }

    public String getGainPostOne() {
        return gainPostOne;
    }

    public void setGainPostOne(String gainPostOne) {
        this.gainPostOne = gainPostOne;
    }

    public String getGainPostTwo() {
        return gainPostTwo;
    }

    public void setGainPostTwo(String gainPostTwo) {
        this.gainPostTwo = gainPostTwo;
    }

    public String getGainPostThree() {
        return gainPostThree;
    }

    public void setGainPostThree(String gainPostThree) {
        this.gainPostThree = gainPostThree;
    }

}
