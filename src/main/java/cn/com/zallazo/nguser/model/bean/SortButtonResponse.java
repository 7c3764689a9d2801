package cn.com.zallazo.nguser.model.bean;

/**
 * A category button: its name, icon URL and where it leads ("more" shows the bundled icon).
 */
public class SortButtonResponse {

    private String name;
    private String photoUrl;
    private String forwardType;

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getForwardType() {
        return forwardType;
    }
}
