package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.ArticlesPostDetailModel;

/**
 * 美容文章内容详细页面Header
 */
public class NGArticleHeader implements NGItem {

    private ArticlesPostDetailModel.Data articleDetails;

    /**
     * Wraps article detail data as an NGItem. The reference is stored as given, with no null
     * check.
     */
    public NGArticleHeader(ArticlesPostDetailModel.Data articleDetails){
        this.articleDetails = articleDetails;
    }

    public ArticlesPostDetailModel.Data getArticleDetails() {
        return articleDetails;
    }

    public void setArticleDetails(ArticlesPostDetailModel.Data articleDetails) {
        this.articleDetails = articleDetails;
    }
}
