package cn.com.zallazo.nguser.gson.model;

/**
 * One picture of the scrolling banner, with its caption.
 */
public class ScrollImageEntity {
    private String imageUrl;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
