package cn.com.zallazo.nguser.main.post;

/** Result for one image of a multi-image upload, matched to its row by the key it was sent with. */
public class PostPhotoResponse {
    private String key;
    /** 1 when this image was stored. */
    private int isSuccess;
    private String url;
    private int width;
    private int height;

    public String getKey() {
        return key;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
