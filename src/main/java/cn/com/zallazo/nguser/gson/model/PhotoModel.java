package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * A picture by its URL, as handed to the picture browser.
 */
public class PhotoModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
