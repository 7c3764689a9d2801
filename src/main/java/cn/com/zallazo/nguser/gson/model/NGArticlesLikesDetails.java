/*
 * Wraps the whole Data section of the post-detail model as an NGItem, keeping a replaceable
 * reference rather than a copy.
 */
package cn.com.zallazo.nguser.gson.model;

import cn.com.zallazo.nguser.data.NGItem;

public class NGArticlesLikesDetails implements NGItem {

    private ArticlesPostDetailModel.Data data;

    public NGArticlesLikesDetails(ArticlesPostDetailModel.Data data) {
        this.data = data;
    }

    public ArticlesPostDetailModel.Data getData() {
        return data;
    }

    public void setData(ArticlesPostDetailModel.Data data) {
        this.data = data;
    }
}
