/*
 * Describes one photo of a post, starting from one of three sources: a remote URL, a content Uri
 * or a local file path. The Uri and path sources also record whether the camera produced them.
 * fileKey and extend start null and are filled in through setters. PostItem holds a PostPhoto and
 * includes it in its own equals and hashCode.
 */
package cn.com.zallazo.nguser.main.post;

import android.net.Uri;

public class PostPhoto {
    private boolean isFromCamera;
    private Uri mUri;
    private String localPath;
    private String fileKey;
    private String remoteUrl;
    private String extend;

    /**
     * Used for a photo that already has a remote URL; isFromCamera stays false, and mUri and
     * localPath stay null.
     */
    public PostPhoto(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /**
     * Uri-based source; localPath stays null, so code reading the photo's source has to check both
     * mUri and localPath.
     */
    public PostPhoto(boolean isFromCamera, Uri uri) {
        this.isFromCamera = isFromCamera;
        this.mUri = uri;
    }

    public PostPhoto(boolean isFromCamera, String localPath) {
        this.isFromCamera = isFromCamera;
        this.localPath = localPath;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    @Override
    public String toString() {
        return "PostPhoto{" +
                "isFromCamera=" + isFromCamera +
                ", mUri=" + mUri +
                ", localPath='" + localPath + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", remoteUrl='" + remoteUrl + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }

    /**
     * All six fields take part, so setting fileKey or remoteUrl after an upload makes the photo
     * unequal to a copy taken earlier. That in turn changes the result of equals on the PostItem
     * holding it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostPhoto)) return false;

        PostPhoto postPhoto = (PostPhoto) o;

        if (isFromCamera != postPhoto.isFromCamera) return false;
        if (mUri != null ? !mUri.equals(postPhoto.mUri) : postPhoto.mUri != null) return false;
        if (localPath != null ? !localPath.equals(postPhoto.localPath) : postPhoto.localPath != null)
            return false;
        if (fileKey != null ? !fileKey.equals(postPhoto.fileKey) : postPhoto.fileKey != null)
            return false;
        if (remoteUrl != null ? !remoteUrl.equals(postPhoto.remoteUrl) : postPhoto.remoteUrl != null)
            return false;
        return extend != null ? extend.equals(postPhoto.extend) : postPhoto.extend == null;

    }

    /**
     * Built from the same six fields as equals, with 31 as the multiplier and true counted as 1;
     * the value shifts whenever a setter changes one of those fields.
     */
    @Override
    public int hashCode() {
        int result = (isFromCamera ? 1 : 0);
        result = 31 * result + (mUri != null ? mUri.hashCode() : 0);
        result = 31 * result + (localPath != null ? localPath.hashCode() : 0);
        result = 31 * result + (fileKey != null ? fileKey.hashCode() : 0);
        result = 31 * result + (remoteUrl != null ? remoteUrl.hashCode() : 0);
        result = 31 * result + (extend != null ? extend.hashCode() : 0);
        return result;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public boolean isFromCamera() {
        return isFromCamera;
    }

    public void setFromCamera(boolean fromCamera) {
        isFromCamera = fromCamera;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        this.mUri = uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }
}
