/*
 * Models the reviews of a salon item with the same nesting as SalonOrderCommentListModel: data
 * holds a CommentList whose list holds Review entries with star level, author, profile, a long
 * time value, text and photos. The types are distinct, so one model's entries can't be passed
 * where the other's element type is expected. Check data and the list for null before use.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reviews of a salon item.
 */
public class SalonReviewListModel implements Serializable {

    private int code;
    private CommentList data;

    public int getCode() {
        return code;
    }

    public CommentList getData() {
        return data;
    }

    public static class CommentList implements Serializable {

        private List<Review> list;

        public List<Review> getList() {
            return list;
        }

        public static class Review implements Serializable {

            private int starLevel;
            private String userName;
            private String profile;
            /**
             * A long time value; keep it long to avoid wrapping past 2147483647.
             */
            private long dateTime;
            private String content;
            private List<String> photos;

            public int getStarLevel() {
                return starLevel;
            }

            public String getUserName() {
                return userName;
            }

            public String getProfile() {
                return profile;
            }

            public long getDateTime() {
                return dateTime;
            }

            public String getContent() {
                return content;
            }

            public List<String> getPhotos() {
                return photos;
            }
        }
    }
}
