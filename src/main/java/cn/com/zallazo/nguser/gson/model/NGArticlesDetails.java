/*
 * Wraps a single article from the post-detail model as an NGItem, so it can be held alongside
 * other NGItem entries; the article can be replaced through its setter.
 */
package cn.com.zallazo.nguser.gson.model;

import cn.com.zallazo.nguser.data.NGItem;

public class NGArticlesDetails implements NGItem {

    private ArticlesPostDetailModel.Data.Article article;

    public NGArticlesDetails(ArticlesPostDetailModel.Data.Article article) {
        this.article = article;
    }

    public void setArticle(ArticlesPostDetailModel.Data.Article article) {
        this.article = article;
    }

    public ArticlesPostDetailModel.Data.Article getArticle() {
        return article;
    }
}
