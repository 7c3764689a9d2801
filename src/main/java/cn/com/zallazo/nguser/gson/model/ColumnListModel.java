/*
 * Models the column list reply as a code plus ColumnModel entries. Each entry has an id, name,
 * background image, a hasMore flag and a short list of PostsModel. A post carries only its id,
 * type and picture.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 专栏列表 with the first posts of each column.
 */
public class ColumnListModel {
    private int code;
    private List<ColumnModel> data;

    public int getCode() {
        return code;
    }

    public List<ColumnModel> getData() {
        return data;
    }

    /**
     * One column; hasMore 1 = more posts than shown.
     */
    public static class ColumnModel {
        private int id;
        private String name;
        private String bgimg;
        private int hasMore;
        /**
         * posts holds only the posts sent with the column; when hasMore is 1 the column has more
         * than this list, so the list size is not the column total.
         */
        private List<PostsModel> posts;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBgimg() {
            return bgimg;
        }

        public int getHasMore() {
            return hasMore;
        }

        public List<PostsModel> getPosts() {
            return posts;
        }

        /**
         * One post of a column: postType 1 = article, 2 = video.
         */
        public static class PostsModel {
            private long postId;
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
}
