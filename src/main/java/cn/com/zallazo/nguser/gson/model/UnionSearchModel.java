/*
 * Maps a combined search result: an int code plus a SearchedListModel carrying matching articles
 * and matching feeds, each with its own count. The counts are stored apart from the lists, so
 * nothing makes articleNum equal articleList.size() or feedNum equal feedList.size().
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class UnionSearchModel {


    private UnionSearchModel.SearchedListModel data;

    private int code;

    public void setData(UnionSearchModel.SearchedListModel data) {
        this.data = data;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public UnionSearchModel.SearchedListModel getData() {
        return data;
    }


    public int getCode() {
        return code;
    }

    /**
     * Static nested, so it can be built without an enclosing UnionSearchModel; its two lists reuse
     * FeedArticleModel and DiscoveryModel as element types.
     */
    public static class SearchedListModel {

        // 搜索到的文章列表
        private List<FeedArticleModel> articleList;

        // 文章总数
        private int articleNum;


        // 搜索到的订阅源列表 类似于发现界面那边的信息
        private List<DiscoveryModel> feedList;

        // 订阅源总数
        private int feedNum;

        /**
         * Setting a list does not update its count; articleNum and feedNum have to be set on their
         * own.
         */
        public void setArticleList(List<FeedArticleModel> articleList) {
            this.articleList = articleList;
        }

        public void setArticleNum(int articleNum) {
            this.articleNum = articleNum;
        }

        public void setFeedList(List<DiscoveryModel> feedList) {
            this.feedList = feedList;
        }

        public void setFeedNum(int feedNum) {
            this.feedNum = feedNum;
        }

        public List<FeedArticleModel> getArticleList() {
            return articleList;
        }

        public int getArticleNum() {
            return articleNum;
        }

        public List<DiscoveryModel> getFeedList() {
            return feedList;
        }

        public int getFeedNum() {
            return feedNum;
        }
    }
}
