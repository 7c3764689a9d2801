/*
 * Holds one post cover as up to three separate values: a URL, a local File and a file name. Any of
 * them may stay null, because the no-argument and shorter constructors leave the rest unset. Each
 * setter replaces one value without touching the others.
 */
package cn.com.zallazo.nguser.main.post;

import java.io.File;

public class PostCoverFile {

    private String mCoverUrl;
    private File mCoverFile;
    private String mCoverFileName;

    public PostCoverFile() {
    }

    public PostCoverFile(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public PostCoverFile(String coverUrl, File coverFile) {
        mCoverUrl = coverUrl;
        mCoverFile = coverFile;
    }

    public PostCoverFile(String coverUrl, File coverFile, String coverFileName) {
        mCoverUrl = coverUrl;
        mCoverFile = coverFile;
        mCoverFileName = coverFileName;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public File getCoverFile() {
        return mCoverFile;
    }

    public void setCoverFile(File coverFile) {
        mCoverFile = coverFile;
    }

    public String getCoverFileName() {
        return mCoverFileName;
    }

    public void setCoverFileName(String coverFileName) {
        mCoverFileName = coverFileName;
    }
}
