/*
 * Presenter and View pair for a paged ItemPostResponse list of one item id, plus a goods count.
 * loadGoodsNum has showGoodsNum as its callback, while getShoppingCartNum returns an int directly.
 * The view has separate empty, error, no-more and load-more-failed callbacks.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.mall.business.response.ItemPostResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface RelatedPostListContract {
    interface Presenter extends BasePresenter {
        void loadData(String itemId, String token, int pageSize, int ver);
        void loadGoodsNum(String token);
        void loadMoreData(String itemId, String token, int pageSize, int ver);

        int getShoppingCartNum();
    }

    interface View extends BaseView<Presenter> {
        void showLoadData(List<ItemPostResponse> itemPostResponseList);

        void showLoadEmpty();

        void showLoadError();

        void showLoadMoreData(List<ItemPostResponse> itemPostResponseList);

        void showLoadNoMore();

        void showLoadMoreFailed();

        void showGoodsNum(int num);
    }
}
