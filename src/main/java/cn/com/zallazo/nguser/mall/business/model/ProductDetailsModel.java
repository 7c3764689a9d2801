/*
 * Gives product page calls one shared ProductDetailsApi instance: item info, paged comments and
 * posts, adding and removing seeds, the goods count, adding to the cart and listing SKUs.
 * getInstance builds the object lazily under a class lock, and the private constructor creates the
 * API once. Apart from the two paging methods, arguments pass straight through and the API's
 * Observable is returned.
 */
package cn.com.zallazo.nguser.mall.business.model;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.mall.business.bean.GoodsNumBean;
import cn.com.zallazo.nguser.mall.business.bean.ItemSkuBean;
import cn.com.zallazo.nguser.mall.business.protocol.ProductDetailsApi;
import cn.com.zallazo.nguser.mall.business.response.ItemPostResponse;
import cn.com.zallazo.nguser.mall.business.response.ProductCommentResponse;
import cn.com.zallazo.nguser.mall.business.response.ProductDetailsResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;

import java.util.List;

import rx.Observable;

/**
 * Unlike several sibling models, this class does not extend BaseModel.
 */
public class ProductDetailsModel {

    private ProductDetailsApi productDetailsApi;

    private volatile static ProductDetailsModel productDetailsModel = null;

    public static ProductDetailsModel getInstance() {
        if (productDetailsModel == null) {
            synchronized (ProductDetailsModel.class) {
                if (productDetailsModel == null) {
                    productDetailsModel = new ProductDetailsModel();
                }
            }
        }
        return productDetailsModel;
    }

    private ProductDetailsModel() {
        productDetailsApi = RetrofitHelper.createApi(ProductDetailsApi.class);
    }

    public Observable<APIResponse<ProductDetailsResponse>> getItemInfo(String token, String itemId) {
        return productDetailsApi.getItemInfo(token, itemId);
    }

    public Observable<APIResponse<ProductCommentResponse>> getProductComment (String token, String itemId, int page, int pageSize) {
        // page and pageSize are turned into strings with String.valueOf before the call, so page 2
        // and pageSize 20 become "2" and "20"; getItemPost does the same.
        return productDetailsApi.getProductComment(token, itemId, String.valueOf(page), String.valueOf(pageSize));
    }

    public Observable<APIResponse<List<ItemPostResponse>>> getItemPost (String token, String itemId, int page, int pageSize) {
        return productDetailsApi.getItemPost(token, itemId, String.valueOf(page), String.valueOf(pageSize));
    }

    public Observable<APIResponse<AddScoreResponse>> addSeed (String token, String seedId, String seedType, String itemId) {
        return productDetailsApi.addSeed(token, seedId, seedType, itemId);
    }

    public Observable<APIResponse<AddScoreResponse>> deleteSeed (String token, String seedId) {
        return productDetailsApi.deleteSeed(token, seedId);
    }

    public Observable<APIResponse<GoodsNumBean>> getGoodsNum (String token) {
        return productDetailsApi.getGoodsNum(token);
    }

    /**
     * Returns a raw APIResponse, so the payload type is not declared. itemId and skuId are strings
     * here, while listItemSkus takes itemId as a long.
     */
    public Observable<APIResponse> addItemsToCart (String token, String itemId, String skuId) {
        return productDetailsApi.addItemsToCart(token, itemId, skuId);
    }

    public Observable<APIResponse<ItemSkuBean>> listItemSkus(long itemId) {
        return productDetailsApi.listItemSkus(itemId);
    }
}
