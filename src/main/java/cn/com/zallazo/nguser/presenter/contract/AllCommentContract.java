/*
 * Pairs a Presenter that loads ItemPostResponse lists and a goods count with a View, typed on it
 * through BaseView<Presenter>, that receives the posts, an empty state and the count.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.mall.business.response.ItemPostResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

/**
 * 描述：评论管理契约接口
 */
public interface AllCommentContract {
    interface Presenter extends BasePresenter {

        /**
         * Returns the count directly, while void loadGoodsNum has showGoodsNum as its matching
         * view callback.
         */
        int getShoppingCartNum();

        void loadData(String itemId, String token,int pageSize,int ver);
        void loadGoodsNum(String token);
    }
    interface View extends BaseView<Presenter> {
        void showPost(List<ItemPostResponse> beans);
        void showEmptyArticle();

        void showGoodsNum(int num);
    }
}
