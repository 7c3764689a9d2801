/*
 * Presenter and View pair for a paged RelatedProductListResponse list of one item id, plus
 * collecting and uncollecting a seed. collectedSeed passes item, SKU and dresser ids. Its success
 * callback returns the AddScoreResponse together with the item id, so the view can find the
 * matching entry.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.RelatedProductListResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface RelatedProductsContract {
    interface Presenter extends BasePresenter {
        void getSeedProductList(String token, String itemId, int pageSize, int ver);
        void loadMoreData(String token, String itemId, int pageSize, int ver);
        void collectedSeed(String token,String itemId, long skuId,int dresserId);
        /**
         * Keyed by a seed id, while its success callback reports an item id, so the view must map
         * between the two.
         */
        void deleteCollectedSeed(String ver, String seedId);
    }
    interface View extends BaseView<Presenter>{
        void showLoadData(List<RelatedProductListResponse> relatedProductListResponseList);

        void showLoadEmpty();

        void showLoadError();

        void showLoadMoreData(List<RelatedProductListResponse> relatedProductListResponseList);

        void showLoadNoMore();

        void showLoadMoreFailed();

        void showCollectedSeedSuccess(AddScoreResponse addScoreResponse, String itemId);
        void showDeleteCollectedSuccess( String itemId);
    }
}
