/*
 * Describes one head-scroll item: its id, an image URL, a web page URL and share text. Each String
 * is kept and handed back unchanged by its getter and setter, and the class is Serializable with a
 * fixed version id.
 */
package com.dalnodex.pumpkincarriagecustom.model;

import java.io.Serializable;

public class HeadPhotoModel implements Serializable {
    
    /**
     * Changing this value makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String headScrollId;
    private String photoUrl;
    private String shareContent;
    private String webpageUrl;
    public String getHeadScrollId() {
        return headScrollId;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }
    public String getShareContent() {
        return shareContent;
    }
    public String getWebpageUrl() {
        return webpageUrl;
    }
    public void setHeadScrollId(String headScrollId) {
        this.headScrollId = headScrollId;
    }
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
