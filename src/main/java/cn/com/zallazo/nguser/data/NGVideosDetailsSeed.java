/*
 * List item that holds one seed nested inside a video post's details, so that a seed can be an
 * entry of its own in a list of mixed items.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;

public class NGVideosDetailsSeed implements NGItem {
    private VideosPostDetailsModel.VideoDetails.Seed seed;

    public NGVideosDetailsSeed(VideosPostDetailsModel.VideoDetails.Seed seed) {
        this.seed = seed;
    }

    public VideosPostDetailsModel.VideoDetails.Seed getSeed() {
        return seed;
    }

    public void setSeed(VideosPostDetailsModel.VideoDetails.Seed seed) {
        this.seed = seed;
    }
}
