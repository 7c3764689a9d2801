/*
 * Presenter and View pair for a product page built from one ProductDetailsResponse. The view has a
 * separate callback for each nested part: head images, title, SKU, labels, buyer reading, details,
 * comment and properties. The presenter also handles the goods count, seed add and delete, and
 * adding to cart. Each of those actions has its own success and failure callbacks.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.response.ProductDetailsResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface ProductDetailsContract {
    interface Presenter extends BasePresenter {
        void loadData(String itemId, String token);
        void loadGoodsNum(String token);
        void addSeed(String token, String itemId, String ver,String productDesc);
        void deleteSeed(String token, String seedIds);
        /**
         * Takes a SKU id and quantity. stringToJson takes the same pair and returns an ArrayList
         * of AddItemsToCartBean. addItemsToCart instead takes its products as a JSON string, with
         * a token and shop id.
         */
        void addItemToCart(long skuId, int num);

        ArrayList<AddItemsToCartBean> stringToJson(long skuId,int num);

        void addItemsToCart(String Token, String jsonProduct, String shopId);

        int getShoppingCartNum();

    }

    interface View extends BaseView<Presenter> {
        void showGoodsNum(int num);
        void showLoadHeadImages(List<ProductDetailsResponse.HeadImgsBean> headImgsBeans);
        void showLoadHeadTitle(ProductDetailsResponse productDetailsResponse);
        void showLoadSku(ProductDetailsResponse.ItemSkuBean itemSkuBean);
        void showLabel(List<ProductDetailsResponse.ItemLabelBean> itemLabelBeans);

        void showReading(List<ProductDetailsResponse.BuyerReadingBean> buyerReadingBeans);
        void showDetail(List<ProductDetailsResponse.ItemDetailBean> itemDetailBeans);
        void  showComment(ProductDetailsResponse.CommentBean itemCommentBeans);
        void showProperties(List<ProductDetailsResponse.PropertiesBean> propertiesBeans);


        void showAddItemToCartSuccess();
        void showAddItemToCartFailure();
        /**
         * Reports the seed id as an int, while deleteSeed takes a String of seed ids, so the id
         * must be converted before it is passed back.
         */
        void showAddSeedSuccess(int seedId);
        void showAddSeedFailure();
        void showDeleteSeedSuccess();
        void showDeleteSeedFailure();
    }
}
