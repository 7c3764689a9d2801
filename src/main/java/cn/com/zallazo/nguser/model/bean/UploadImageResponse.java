package cn.com.zallazo.nguser.model.bean;

/**
 * Reply of an image upload: the stored image's URL.
 */
public class UploadImageResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
