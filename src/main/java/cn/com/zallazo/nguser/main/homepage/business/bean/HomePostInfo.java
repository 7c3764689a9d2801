/*
 * Plain data row for one cached home-list post: twenty public fields, an empty constructor, a full
 * constructor taking every field in declaration order, and a getter and setter per field with no
 * checks. commentNum, viewNum and likeNum are boxed Long and may be null, unlike the int ids and
 * flags, so code that unboxes them must check them first.
 */
package cn.com.zallazo.nguser.main.homepage.business.bean;

/**
 * A post of the home lists as kept in the local cache (greendao.HomePostInfoDao); tag names the list it belongs to, label the home tab.
 */
public class HomePostInfo {

    /**
     * Boxed Long, so a row made with the empty constructor has a null id until it is set.
     */
    public Long postId;
    public int postType;
    public String title;
    public String detailImg;
    /**
     * userId and columnId are int while postId is Long, so values wider than int cannot be stored
     * in them.
     */
    public int userId;
    public String nickName;
    public String profile;
    public String descrip;
    /**
     * Boxed counts: unboxing a null one into a long throws NullPointerException.
     */
    public Long commentNum;
    public Long viewNum;
    public Long likeNum;
    /**
     * Role and level are kept as Strings, so comparing levels numerically needs parsing first.
     */
    public String userRole;
    public String userLevel;
    /**
     * Column id and name are stored side by side, and nothing in this class keeps them consistent
     * with each other.
     */
    public int columnId;
    public String columnName;
    /**
     * Plain int fields that this class puts no rule on; each defaults to 0 when not set.
     */
    public int isEssential;
    public int status;
    public int type;
    /**
     * A long here, while ProductInfo keeps its tag as a String, so the two are not
     * interchangeable.
     */
    public long tag;
    public String label;

    public HomePostInfo() {
    }

    /**
     * Twenty positional arguments in field order. Many neighbours share a type: nickName, profile
     * and descrip are Strings; commentNum, viewNum and likeNum are Longs; isEssential, status and
     * type are ints. A swap among them compiles and mixes up the fields.
     */
    public HomePostInfo(Long postId, int postType, String title, String detailImg, int userId, String nickName, String profile, String descrip, Long commentNum, Long viewNum, Long likeNum, String userRole, String userLevel, int columnId, String columnName, int isEssential, int status, int type, long tag, String label) {
        this.postId = postId;
        this.postType = postType;
        this.title = title;
        this.detailImg = detailImg;
        this.userId = userId;
        this.nickName = nickName;
        this.profile = profile;
        this.descrip = descrip;
        this.commentNum = commentNum;
        this.viewNum = viewNum;
        this.likeNum = likeNum;
        this.userRole = userRole;
        this.userLevel = userLevel;
        this.columnId = columnId;
        this.columnName = columnName;
        this.isEssential = isEssential;
        this.status = status;
        this.type = type;
        this.tag = tag;
        this.label = label;
    }

    public Long getPostId() {
        return this.postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public int getPostType() {
        return this.postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailImg() {
        return this.detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProfile() {
        return this.profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getDescrip() {
        return this.descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public Long getCommentNum() {
        return this.commentNum;
    }

    public void setCommentNum(Long commentNum) {
        this.commentNum = commentNum;
    }

    public Long getViewNum() {
        return this.viewNum;
    }

    public void setViewNum(Long viewNum) {
        this.viewNum = viewNum;
    }

    public Long getLikeNum() {
        return this.likeNum;
    }

    public void setLikeNum(Long likeNum) {
        this.likeNum = likeNum;
    }

    public String getUserRole() {
        return this.userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserLevel() {
        return this.userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getColumnId() {
        return this.columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getIsEssential() {
        return this.isEssential;
    }

    public void setIsEssential(int isEssential) {
        this.isEssential = isEssential;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTag() {
        return this.tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
