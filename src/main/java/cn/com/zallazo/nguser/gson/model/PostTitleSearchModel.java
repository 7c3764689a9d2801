/*
 * Holds a title search reply: a code and a list of DataEntity posts, each with a long post id, its
 * type and a picture.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/** Posts whose title matches a search keyword. */
public class PostTitleSearchModel {
    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * postId is a long here, while PostModel uses an int postId, so values passed between the
         * two need a cast.
         */
        private long postId;
        /** 1 article, 2 video. */
        private int postType;
        private String picture;

        public long getPostId() {
            return postId;
        }

        public int getPostType() {
            return postType;
        }

        public String getPicture() {
            return picture;
        }
    }
}
