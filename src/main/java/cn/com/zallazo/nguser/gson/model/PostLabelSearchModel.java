/*
 * Declares the DataEntity entry for a label search: each found post's long id, its type, a cover
 * picture and the list of its labels.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/** Posts carrying a searched label. */
public class PostLabelSearchModel {

    public static class DataEntity {
        private long postId;
        /** 1 article, 2 video. */
        private int postType;
        private String picture;
        /**
         * labels is a list of plain strings, one per label, and stays null when it is never set.
         */
        private List<String> labels;

        public long getPostId() {
            return postId;
        }

        public int getPostType() {
            return postType;
        }

        public String getPicture() {
            return picture;
        }

        public List<String> getLabels() {
            return labels;
        }
    }
}
