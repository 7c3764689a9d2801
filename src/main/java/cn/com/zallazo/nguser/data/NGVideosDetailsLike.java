/*
 * List item that holds video details, as the main details item does, and reads and replaces them
 * through accessors without keeping any extra state.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;

public class NGVideosDetailsLike implements NGItem {

    private VideosPostDetailsModel.VideoDetails details;

    public NGVideosDetailsLike(VideosPostDetailsModel.VideoDetails details) {
        this.details = details;
    }

    public VideosPostDetailsModel.VideoDetails getDetails() {
        return details;
    }

    public void setDetails(VideosPostDetailsModel.VideoDetails details) {
        this.details = details;
    }
}
