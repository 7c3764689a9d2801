/*
 * Serves related-product screens from one RelatedProductsApi instance: collecting a seed, removing
 * it and paging the products for a seed. getInstance creates the object once under a class lock.
 * The method names here differ from the API methods they call.
 */
package cn.com.zallazo.nguser.mall.business.model;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.mall.business.protocol.RelatedProductsApi;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.RelatedProductListResponse;

import java.util.List;

import rx.Observable;

public class RelatedProductsModel {

    private RelatedProductsApi mRelatedProductsApi;
    private volatile static RelatedProductsModel mRelatedProductsModel = null;

    public static RelatedProductsModel getInstance() {
        if (mRelatedProductsModel == null) {
            synchronized (RelatedProductsModel.class) {
                if (mRelatedProductsModel == null) {
                    mRelatedProductsModel = new RelatedProductsModel();
                }
            }
        }
        return mRelatedProductsModel;
    }

    private RelatedProductsModel() {
        mRelatedProductsApi = RetrofitHelper.createApi(RelatedProductsApi.class);
    }

    public Observable<APIResponse<AddScoreResponse>> collectedSeed(String token, String seedId, String seedType, String sourceId){
        // collectedSeed calls addSeed and deleteCollectedSeed calls deleteCollectProduct, passing
        // their arguments through.
        return mRelatedProductsApi.addSeed(token, seedId, seedType, sourceId);
    }

    public Observable<APIResponse<AddScoreResponse>> deleteCollectedSeed(String token, String seedId){
        return mRelatedProductsApi.deleteCollectProduct(token, seedId);
    }

    public Observable<APIResponse<List<RelatedProductListResponse>>> getSeedProductList(String token, String seedId, String seedType, int page, int pageSize){
        // page and pageSize are converted with String.valueOf, so page 1 and pageSize 10 go out as
        // "1" and "10".
        return mRelatedProductsApi.getSeedProductList(token, seedType, seedId, String.valueOf(page), String.valueOf(pageSize));
    }
}
