/*
 * Wraps the video details of the video post details model as a list item. The like item wraps the
 * same details type, and the seed item wraps the seed nested inside it.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;

public class NGVideosDetails implements NGItem {
    private VideosPostDetailsModel.VideoDetails videoDetails;

    public VideosPostDetailsModel.VideoDetails getVideoDetails() {
        return videoDetails;
    }

    public void setVideoDetails(VideosPostDetailsModel.VideoDetails videoDetails) {
        this.videoDetails = videoDetails;
    }

    public NGVideosDetails(VideosPostDetailsModel.VideoDetails videoDetails) {
        this.videoDetails = videoDetails;
    }
}
