/*
 * Lazily holds one CollectionPostApi proxy for the process and passes each call through. The only
 * conversion is in collectSeed, which turns its numeric product id and type into strings for the
 * form fields.
 */
package cn.com.zallazo.nguser.main.me;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.SeedResponse;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;

import java.util.List;

import rx.Observable;

public class CollectionPostModel {

    private CollectionPostApi collectionApi;
    private static CollectionPostModel collectionModel;

    // 静态工厂方法
    public static CollectionPostModel getInstance() {
        if (collectionModel == null) {
            synchronized (CollectionPostModel.class) {
                if (collectionModel == null) {
                    collectionModel = new CollectionPostModel();
                }
            }
        }
        return collectionModel;
    }

    private CollectionPostModel() {
        // Runs once, the first time getInstance finds no instance, so every caller shares this
        // proxy.
        this.collectionApi = RetrofitHelper.createApi(CollectionPostApi.class);
    }

    public Observable<APIResponse<List<UserProfileResponse>>> getCollectionPost(
            String accessToken,
            int pageNum,
            int pageSize) {
        return collectionApi.getCollectionPost(accessToken, pageNum, pageSize);
    }

    public Observable<APIResponse<List<BeautyListByTypeModel.Beauty>>> getCollectionBeauty(
            String accessToken,
            int pageNum,
            int pageSize) {
        return collectionApi.getCollectionBeauty(accessToken,pageNum,pageSize);
    }

    public Observable<APIResponse<List<CollectionSeedResponse>>> getCollectionSeed(
            String accessToken,
            int pageNum,
            int pageSize) {
        return collectionApi.getCollectionSeed(accessToken,pageNum,pageSize);
    }

    /**
     * catalogId is sent as seedProductId, productId as targetId and productType as targetType. For
     * example, productId 42 and productType 3 go out as the strings "42" and "3". Since both are
     * primitives, these two fields always carry a value.
     */
    public Observable<APIResponse<SeedResponse>> collectSeed(String accessToken,
                                                     String catalogId,
                                                     long productId,
                                                     int productType) {
        return collectionApi.collectSeed(accessToken,
                catalogId,
                String.valueOf(productId),
                String.valueOf(productType));
    }

    /**
     * seedProductIds is passed unchanged as a single form field; this model neither splits nor
     * joins ids.
     */
    public Observable<APIResponse<SeedResponse>> deleteSeed(
            String accessToken,
            String seedProductIds) {
        return collectionApi.deleteSeed(accessToken,seedProductIds);
    }
}
