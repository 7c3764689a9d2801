/*
 * Wraps a search reply as an integer code and a list of FeedArticleModel, one element per article
 * found.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 文章搜索结果: one page of articles.
 */
public class ArticleSearchModel {
    private int code;
    private List<FeedArticleModel> data;

    public int getCode() {
        return code;
    }

    public List<FeedArticleModel> getData() {
        return data;
    }
}
