package cn.com.zallazo.nguser.update;

import java.util.List;

/**
 * The latest published version, as the update check returns it. updateType 1 is a forced update.
 */
public class Update {
    private int versionCode;
    private String versionName;
    private int updateType;
    private String downloadUrl;
    private List<UpdateLog> changeLogs;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<UpdateLog> getChangeLogs() {
        return changeLogs;
    }
}
