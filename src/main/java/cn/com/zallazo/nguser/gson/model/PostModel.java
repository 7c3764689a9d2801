/*
 * Describes a dresser's post through the nested PostEntity: id, description, publish time, like
 * count, a like flag and a list of photos, each photo a single URL string. Every nested class
 * implements Serializable.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * A dresser's posts.
 */
public class PostModel implements Serializable {


    public static class PostEntity implements Serializable {

        private int postId;
        private String descrip;
        private long publishTime;
        private int likeNum;
        /**
         * isLiked is an int flag kept apart from likeNum; both have only getters, so nothing in
         * the class can update them after loading.
         */
        private int isLiked;
        private List<PhotoListEntity> photoList;

        public int getPostId() {
            return postId;
        }

        public String getDescrip() {
            return descrip;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getIsLiked() {
            return isLiked;
        }

        public List<PhotoListEntity> getPhotoList() {
            return photoList;
        }

        public static class PhotoListEntity implements Serializable {

            private String photoUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
