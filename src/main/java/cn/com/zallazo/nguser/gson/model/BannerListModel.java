/*
 * Models the banner reply as a code plus a list of BannerModel entries. Only BannerModel
 * implements Serializable, so a single banner can go through Java serialization but the outer
 * wrapper cannot.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播图 list.
 */
public class BannerListModel {
    private int code;
    private List<BannerModel> data;

    public int getCode() {
        return code;
    }

    public List<BannerModel> getData() {
        return data;
    }

    /**
     * One banner: its picture, the page it opens (forwardtype names a RedirectPageType, forwardkey its query) and what a share of it says.
     */
    public static class BannerModel implements Serializable {
        private String photoUrl;
        private String webpageUrl;
        private String shareContent;
        private String shareImage;
        private String accessToken;
        /**
         * forwardtype and forwardkey are plain strings, so any value is accepted here; a value
         * that matches no known type must be handled where it is read.
         */
        private String forwardtype;
        private String forwardkey;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getWebpageUrl() {
            return webpageUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getForwardtype() {
            return forwardtype;
        }

        public String getForwardkey() {
            return forwardkey;
        }
    }
}
