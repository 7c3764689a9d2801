/*
 * Holds one post of a make-up artist's post list: description, publish time, like count and like
 * flag, and its photos as a nested list of photo entries.
 */
package cn.com.zallazo.nguser.model.bean;

import java.util.List;

/**
 * A post of a make-up artist's post list with its photos.
 */
public class PostResponse {
    private int postId;
    private String descrip;
    private long publishTime;
    private int likeNum;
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

    /**
     * likeNum and isLiked are the only fields with setters, so a list can update a post's likes in
     * place without reloading it.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public List<PhotoListEntity> getPhotoList() {
        return photoList;
    }

    /**
     * Each photo is wrapped in its own object that holds only photoUrl.
     */
    public static class PhotoListEntity {
        private String photoUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
