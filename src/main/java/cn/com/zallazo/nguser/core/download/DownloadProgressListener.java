package cn.com.zallazo.nguser.core.download;

/** Progress of a download made through DownloadFileModel. */
public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
