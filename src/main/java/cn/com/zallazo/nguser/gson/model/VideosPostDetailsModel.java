/*
 * Models the detail reply of a video post: a code and VideoDetails with the post's ids, title,
 * status, author, counts and flags, plus labels, topics, likers, an article list of Seed blocks,
 * and the video URL, image, column name and share text. isPraised, isAttention and isCollected
 * have setters, and in Seed so do content, isSeed, seedNum, workIsCollected and collectNum, so
 * those values can change in place after parsing. The likers reuse
 * ArticlesPostDetailResponse.Lover. None of these types implements Serializable.
 */
package cn.com.zallazo.nguser.gson.model;

import java.math.BigDecimal;
import java.util.List;
import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;

/**
 * Video post detail: header, its paragraphs (article), lovers, labels and topics.
 */
public class VideosPostDetailsModel {
    private int code;
    /**
     * Null when the reply has no data; check it before reading VideoDetails.
     */
    private VideoDetails data;

    public int getCode() {
        return code;
    }

    public VideoDetails getData() {
        return data;
    }

    public static class VideoDetails {
        /**
         * postId and createUserId are long while userId is int; don't mix them without care, since
         * narrowing 3000000000 to int gives -1294967296.
         */
        private long postId;
        private int postType;
        private String title;
        private int status;
        private long createTime;
        private int userId;
        private long createUserId;
        private String userName;
        private String userProfile;
        /**
         * This flag and the other is* fields are ints rather than booleans, so test them
         * numerically.
         */
        private int isMyPost;
        private int isPraised;
        private int commentNum;
        private int viewNum;
        /**
         * A long kept apart from lovers and not computed from it, so it can differ from
         * lovers.size().
         */
        private long loverCount;
        private List<String> labels;
        private List<Topic> topics;
        /**
         * The element type belongs to ArticlesPostDetailResponse, so it is shared with that
         * response.
         */
        private List<ArticlesPostDetailResponse.Lover> lovers;
        /**
         * The blocks of the post body; the list is null when absent.
         */
        private List<Seed> article;

        public long getPostId() {
            return postId;
        }

        public int getPostType() {
            return postType;
        }

        public String getTitle() {
            return title;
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

        /**
         * Changes only the flag; loverCount has no setter, so a change in liked state does not
         * adjust the count here.
         */
        public void setIsPraised(int isPraised) {
            this.isPraised = isPraised;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getViewNum() {
            return viewNum;
        }

        public long getLoverCount() {
            return loverCount;
        }

        public List<String> getLabels() {
            return labels;
        }

        public List<Topic> getTopics() {
            return topics;
        }

        public List<ArticlesPostDetailResponse.Lover> getLovers() {
            return lovers;
        }

        public List<Seed> getArticle() {
            return article;
        }

        /**
         * Public and also reachable through getIsAttention and setIsAttention, so writes can
         * bypass the setter.
         */
        public int isAttention;
        /**
         * Public with no accessor, so it is read directly as a field.
         */
        public int productsNum;
        public int deleted;
        private String detailImg;
        private String videoUrl;
        private String columnName;
        private String shareContent;
        private int isCollected;
        private int isNoTalk;
        /**
         * Kept as text; isNoTalk and noTalkTime are separate fields, and nothing here links them.
         */
        private String noTalkTime;

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public String getDetailImg() {
            return detailImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getShareContent() {
            return shareContent;
        }

        public int getIsCollected() {
            return isCollected;
        }

        public void setIsCollected(int isCollected) {
            this.isCollected = isCollected;
        }

        public int getIsNoTalk() {
            return isNoTalk;
        }

        public String getNoTalkTime() {
            return noTalkTime;
        }

        /**
         * One block of the body: a single flat class holding text fields, seeded product fields
         * and work fields together. Any field a block's data doesn't carry keeps its default, 0 or
         * null.
         */
        public static class Seed {
            private int type;
            private String content;
            private int isHideSpace;
            private long seedProductId;
            private String name;
            private String picture;
            private BigDecimal price;
            private int isSeed;
            private int isAllowBuy;
            /**
             * int here but long in SeedProductDetailsModel.Data; casting a long such as 3000000000
             * to int gives -1294967296.
             */
            private int seedNum;
            private int recommendation;
            private long workId;
            private String workName;
            private String workPhoto;
            /**
             * workCost and workPrice are separate BigDecimals, null when absent; compare them with
             * compareTo, not equals.
             */
            private BigDecimal workCost;
            private BigDecimal workPrice;
            private int workIsCollected;
            /**
             * A long, while workIsCollected is an int flag; setCollectNum and setWorkIsCollected
             * update them separately, so a caller changing one must set the other itself.
             */
            private long collectNum;

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            /**
             * The only setter on a text field in this class; it replaces content in place.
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

            public int getRecommendation() {
                return recommendation;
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

            public void setCollectNum(long collectNum) {
                this.collectNum = collectNum;
            }
        }

        /**
         * A topic reduced to a name and an id.
         */
        public static class Topic {
            private String name;

            public String getName() {
                return name;
            }

            /**
             * Public, so it can be written directly as well as read through getTopicId.
             */
            public int topicId;

            public int getTopicId() {
                return topicId;
            }
        }
    }
}
