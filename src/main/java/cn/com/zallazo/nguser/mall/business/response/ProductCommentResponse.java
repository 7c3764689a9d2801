/*
 * Holds one page of a product's reviews as a list of CommentsBean.
 * ProductDetailsResponse.CommentBean extends CommentsBean, so any field added here also appears on
 * the first review of a product detail.
 */
package cn.com.zallazo.nguser.mall.business.response;

import java.util.List;

/**
 * One page of a product's reviews.
 */
public class ProductCommentResponse {

    private List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {
        private String nickName;
        private String profile;
        /** 1 when the reviewer's name is shown starred. */
        private int isAnonymous;
        private long createTime;
        private String skuName;
        private String content;
        /**
         * Null when absent, like the other fields, so check before iterating.
         */
        private List<String> imgUrls;
        private String officialReply;

        public String getNickName() {
            return nickName;
        }

        public String getProfile() {
            return profile;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public String getOfficialReply() {
            return officialReply;
        }
    }
}
