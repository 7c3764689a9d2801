/*
 * Holds an article post's detail: the post header and its author, the reader's praise, collect and
 * follow flags, counts, labels, topics, lovers, and the body as a list of Article blocks. Each
 * block carries a type plus fields for text, a seeded product and a work; this class does not
 * interpret type. Setters exist only for the comment and lover counts and the follow flag. On each
 * block, they exist only for the content, the seed state and count, and the work's collect state
 * and count.
 */
package cn.com.zallazo.nguser.model.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Article post detail: header, paragraphs (article), lovers, labels and topics.
 */
public class ArticlesPostDetailResponse {
    private long postId;
    private String title;
    private String detailImg;
    private String columnName;
    private String shareContent;
    private int status;
    private long createTime;
    /**
     * userId is an int and createUserId is a long; they are separate fields that this class does
     * not compare.
     */
    private int userId;
    private long createUserId;
    private String userName;
    private String userProfile;
    private int isMyPost;
    private int isPraised;
    private int isCollected;
    private int isNoTalk;
    private String noTalkTime;
    private int commentNum;
    private int viewNum;
    /**
     * A separate count from the lovers list, so setLoverCount changes only this number and leaves
     * the list untouched.
     */
    private long loverCount;
    private List<String> labels;
    private List<Topic> topics;
    private List<Lover> lovers;
    /**
     * The post body in display order, one Article per block.
     */
    private List<Article> article;

    public long getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUserId() {
        return userId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public int getIsMyPost() {
        return isMyPost;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getIsNoTalk() {
        return isNoTalk;
    }

    public String getNoTalkTime() {
        return noTalkTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Lets a caller raise the shown comment total after posting without loading the detail again.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public long getLoverCount() {
        return loverCount;
    }

    public void setLoverCount(long loverCount) {
        this.loverCount = loverCount;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public List<Lover> getLovers() {
        return lovers;
    }

    public List<Article> getArticle() {
        return article;
    }

    /**
     * These three are public fields, unlike the private fields above. productsNum and deleted have
     * no accessors, so callers read them directly.
     */
    public int isAttention;
    public int productsNum;
    public int deleted;

    /** 1 when the reader follows the post's author. */
    public int getIsAttention() {
        return isAttention;
    }

    /**
     * Lets the follow state change locally after a follow or unfollow.
     */
    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * One block of the post body. Which of its fields are filled depends on type: text fields such
     * as content and isHideSpace, product fields such as seedProductId, price and isSeed, and work
     * fields starting with work.
     */
    public static class Article {
        private int type;
        private String content;
        private int isHideSpace;
        private long seedProductId;
        private String name;
        private String picture;
        /**
         * BigDecimal keeps the price's decimal digits exact; a double could not.
         */
        private BigDecimal price;
        private int isSeed;
        private int isAllowBuy;
        private int seedNum;
        private long workId;
        private String workName;
        private String workPhoto;
        private BigDecimal workCost;
        private BigDecimal workPrice;
        private int workIsCollected;
        private long collectNum;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        /**
         * The only block field besides the seed and collect values that can change after parsing.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public int getIsHideSpace() {
            return isHideSpace;
        }

        public long getSeedProductId() {
            return seedProductId;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public int getIsSeed() {
            return isSeed;
        }

        /**
         * setIsSeed and setSeedNum are meant to be updated together when the reader changes the
         * seed state.
         */
        public void setIsSeed(int isSeed) {
            this.isSeed = isSeed;
        }

        public int getIsAllowBuy() {
            return isAllowBuy;
        }

        public int getSeedNum() {
            return seedNum;
        }

        public void setSeedNum(int seedNum) {
            this.seedNum = seedNum;
        }

        public long getWorkId() {
            return workId;
        }

        public String getWorkName() {
            return workName;
        }

        public String getWorkPhoto() {
            return workPhoto;
        }

        public BigDecimal getWorkCost() {
            return workCost;
        }

        public BigDecimal getWorkPrice() {
            return workPrice;
        }

        public int getWorkIsCollected() {
            return workIsCollected;
        }

        public void setWorkIsCollected(int workIsCollected) {
            this.workIsCollected = workIsCollected;
        }

        public long getCollectNum() {
            return collectNum;
        }

        /**
         * Like seedNum, this can change locally along with workIsCollected.
         */
        public void setCollectNum(long collectNum) {
            this.collectNum = collectNum;
        }
    }

    /**
     * A person who liked the post, with an id, name and profile picture field.
     */
    public static class Lover {
        private long loverUserId;
        private String loverName;
        private String loverProfile;

        public long getLoverUserId() {
            return loverUserId;
        }

        public String getLoverName() {
            return loverName;
        }

        public String getLoverProfile() {
            return loverProfile;
        }
    }

    /**
     * One topic linked to the post. name is private with a getter, while topicId is a public field
     * with no getter.
     */
    public static class Topic {
        private String name;

        public String getName() {
            return name;
        }

        public int topicId;
    }
}
