/*
 * Defines the two sides of the product search screen: the presenter takes search, paging and seed
 * collect or delete requests, and the view receives a success, empty, failure or error callback
 * for each outcome. The presenter's subscribers choose which of these view methods to call.
 */
package cn.com.zallazo.nguser.main.search.product;

import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface SearchProductContract {
    interface View extends BaseView<Presenter> {
        void showProductList(List<ProductSearchResponse> list);

        void showProductListError(final Throwable e);

        void showProductListEmpty();

        void showMoreProductList(List<ProductSearchResponse> list);

        void showMoreProductListError(final Throwable e);

        void showMoreProductListEmpty();

        void showAddSeedSuccess(int score, String seedId);

        void showAddSeedFailure();

        void showDeleteSeedSuccess(String seedId);

        void showDeleteSeedFailure();
    }

    interface Presenter extends BasePresenter {
        /**
         * 种子列表搜索
         */
        void productSearch(String keyword, int page, int limit, String timestamp);

        /**
         * 种子列表更多搜索
         */
        void moreProductSearch(String keyword, int page, int limit, String timestamp);

        /**
         * addRemark and type are numbers here but are turned into strings by the presenter before
         * reaching the model.
         */
        void collectedSeed(String uId, String seedId, long addRemark, int type);

        void deleteCollectedSeed(String uId, String seedId);
    }
}
