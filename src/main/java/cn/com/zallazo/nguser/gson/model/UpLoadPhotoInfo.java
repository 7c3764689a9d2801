package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * A photo uploaded for a review: its URL and MD5.
 */
public class UpLoadPhotoInfo implements Serializable {

    private String url;
    private String md5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
