/*
 * Wraps an int code around a list of banner entries. Each entry holds an id, image and page links,
 * share text and image, and two forward strings. The classes only store and return values, and the
 * list keeps the order it was set with.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class PointsBannerModel {

    private int code;
    /**
     * Null until setData runs, so an empty list and a missing one are different cases for callers.
     */
    private List<PointsBanner> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<PointsBanner> getData() {
        return data;
    }

    public void setData(List<PointsBanner> data) {
        this.data = data;
    }

    public static class PointsBanner {
        private int headScrollId;
        private String photoUrl;
        private String webpageUrl;
        private String shareContent;
        private String shareImage;
        /**
         * forwardtype and forwardkey are free strings; nothing here limits their values or links
         * one to the other, so callers interpret the pair.
         */
        private String forwardtype;
        private String forwardkey;

        public int getHeadScrollId() {
            return headScrollId;
        }

        public void setHeadScrollId(int headScrollId) {
            this.headScrollId = headScrollId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getWebpageUrl() {
            return webpageUrl;
        }

        public void setWebpageUrl(String webpageUrl) {
            this.webpageUrl = webpageUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getForwardtype() {
            return forwardtype;
        }

        public void setForwardtype(String forwardtype) {
            this.forwardtype = forwardtype;
        }

        public String getForwardkey() {
            return forwardkey;
        }

        public void setForwardkey(String forwardkey) {
            this.forwardkey = forwardkey;
        }
    }
}
