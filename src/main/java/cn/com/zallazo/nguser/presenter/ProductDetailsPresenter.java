/*
 * Drives the product detail screen. It loads item info and spreads its sections across several
 * view callbacks, adds or removes a seed, fetches a goods count and submits cart items to the
 * server. Every network call builds a model Observable and a NormalSubscriber around the view,
 * subscribes them through CoreUtil.subscribe, and tracks the result in one CompositeSubscription
 * that unsubscribe clears. A separate local cart lives as a JSON string in SettingUtils.
 * addItemToCart reads, merges and rewrites that string, and getShoppingCartNum sums the quantities
 * in it. None of the local cart methods touch the network.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.bean.GoodsNumBean;
import cn.com.zallazo.nguser.mall.business.model.ProductDetailsModel;
import cn.com.zallazo.nguser.mall.business.response.ProductDetailsResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.presenter.contract.ProductDetailsContract;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class ProductDetailsPresenter implements ProductDetailsContract.Presenter {

    /**
     * Holds every request's Subscription so unsubscribe can cancel them together.
     */
    @NonNull
    private CompositeSubscription mSubScription;
    ProductDetailsContract.View view;

    /**
     * Rejects a null view with NullPointerException, then registers itself with the view through
     * setPresenter.
     */
    public ProductDetailsPresenter(ProductDetailsContract.View tasksView) {
        mSubScription = new CompositeSubscription();
        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        view = tasksView;
        view.setPresenter(this);
    }

    /**
     * Left empty: loading starts only from the explicit calls.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void loadData(String spuId, String spuSkuId) {
        Observable<APIResponse<ProductDetailsResponse>> o = ProductDetailsModel.getInstance().getItemInfo(spuId, spuSkuId);
        NormalSubscriber<APIResponse<ProductDetailsResponse>> subscriber = new NormalSubscriber<APIResponse<ProductDetailsResponse>>(view) {

            @Override
            public void onNext(APIResponse<ProductDetailsResponse> response) {
                // When data is null, nothing is shown and no view callback runs.
                if (response.data != null) {
                    checkData(response.data);
                }
            }

        };
        mSubScription.add(CoreUtil.subscribe(o, subscriber));
    }

    @Override
    public void addSeed(String spuId, String spuSkuId, String goodsId, String showId) {
        Observable<APIResponse<AddScoreResponse>> o = ProductDetailsModel.getInstance().addSeed(spuId, spuSkuId, goodsId, showId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> response) {
                // A response code of 0 is treated as success, and only then is data read for the
                // added score; any other code shows the failure state.
                if (response.code == 0) {
                    view.showAddSeedSuccess(response.data.getAddScore());
                } else {
                    view.showAddSeedFailure();
                }
            }
        };
        mSubScription.add(CoreUtil.subscribe(o, subscriber));
    }

    @Override
    public void deleteSeed(String itemId, String showId) {
        Observable<APIResponse<AddScoreResponse>> o = ProductDetailsModel.getInstance().deleteSeed(itemId, showId);
        NormalSubscriber<APIResponse<AddScoreResponse>> subscriber = new NormalSubscriber<APIResponse<AddScoreResponse>>(view) {

            @Override
            public void onNext(APIResponse<AddScoreResponse> response) {
                // As in addSeed, code 0 means success; other codes show the delete failure.
                if (response.code == 0) {
                    view.showDeleteSeedSuccess();
                } else {
                    view.showDeleteSeedFailure();
                }
            }
        };
        mSubScription.add(CoreUtil.subscribe(o, subscriber));
    }

    @Override
    public void loadGoodsNum(String goodsId) {
        Observable<APIResponse<GoodsNumBean>> o = ProductDetailsModel.getInstance().getGoodsNum(goodsId);
        NormalSubscriber<APIResponse<GoodsNumBean>> subscriber = new NormalSubscriber<APIResponse<GoodsNumBean>>(view) {

            @Override
            public void onNext(APIResponse<GoodsNumBean> response) {
                // A non-zero code is ignored, and the count shown stays as it was.
                if (response.code == 0) {
                    view.showGoodsNum(response.data.getGoodsNum());
                }
            }
        };
        mSubScription.add(CoreUtil.subscribe(o, subscriber));
    }

    @Override
    public void addItemsToCart(String accessToken, String userId, String itemArray) {
        // Uses a raw APIResponse because only the code is checked, never the data.
        Observable<APIResponse> o = ProductDetailsModel.getInstance().addItemsToCart(accessToken, userId, itemArray);
        NormalSubscriber<APIResponse> subscriber = new NormalSubscriber<APIResponse>(view) {

            @Override
            public void onNext(APIResponse response) {
                if (response.code == 0) {
                    view.showAddItemToCartSuccess();
                } else {
                    view.showAddItemToCartFailure();
                }
            }
        };
        mSubScription.add(CoreUtil.subscribe(o, subscriber));
    }

    /**
     * Calls the view once per section in a fixed order: title (given the whole response), head
     * images, comment, properties, detail, SKU, labels and buyer reading. Each getter's result is
     * passed on as is, with no null checks.
     */
    final void checkData(ProductDetailsResponse response) {
        view.showLoadHeadTitle(response);

        List<ProductDetailsResponse.HeadImgsBean> headImgs = response.getHeadImgs();
        view.showLoadHeadImages(headImgs);

        ProductDetailsResponse.CommentBean comment = response.getComment();
        view.showComment(comment);

        List<ProductDetailsResponse.PropertiesBean> properties = response.getProperties();
        view.showProperties(properties);

        List<ProductDetailsResponse.ItemDetailBean> itemDetail = response.getItemDetail();
        view.showDetail(itemDetail);

        ProductDetailsResponse.ItemSkuBean itemSku = response.getItemSku();
        view.showLoadSku(itemSku);

        List<ProductDetailsResponse.ItemLabelBean> itemLabel = response.getItemLabel();
        view.showLabel(itemLabel);

        List<ProductDetailsResponse.BuyerReadingBean> buyerReading = response.getBuyerReading();
        view.showReading(buyerReading);
    }

    @Override
    public void unsubscribe() {
        // Cancels all pending requests, then drops the view.
        mSubScription.clear();
        view = null;
    }

    /**
     * Updates only the locally stored cart, with no request. Example: with a stored cart of skuId
     * 5 at quantity 2, addItemToCart(5, 3) makes it 5, while addItemToCart(7, 1) appends a new
     * entry.
     */
    @Override
    public void addItemToCart(long skuId, int quantity) {
        Gson gson = new Gson();
        boolean flag = false;
        List<AddItemsToCartBean> addItemsToCartLists;
        String shoppingCartList = SettingUtils.instance().getShoppingCartList();
        // TextUtils.isEmpty treats both null and "" as empty, so either case starts a fresh
        // one-item list.
        if (!TextUtils.isEmpty(shoppingCartList)) {
            addItemsToCartLists = gson.fromJson(shoppingCartList,
                    new TypeToken<List<AddItemsToCartBean>>() {
                    }.getType());

            for (int i = 0; i < addItemsToCartLists.size(); i++) {
                // Stops at the first entry with the same skuId, so only that entry's quantity
                // grows.
                if (addItemsToCartLists.get(i).getSkuId() == skuId) {
                    flag = true;
                    int qu = addItemsToCartLists.get(i).getQuantity();
                    addItemsToCartLists.get(i).setQuantity(qu + quantity);
                    break;
                }
            }
            if (!flag) {
                addItemsToCartLists.add(new AddItemsToCartBean(skuId, quantity));
            }
        } else {
            addItemsToCartLists = new ArrayList<>();
            addItemsToCartLists.add(new AddItemsToCartBean(skuId, quantity));
        }
        // The whole list is serialized and saved back, replacing the previous string.
        String submitData = gson.toJson(addItemsToCartLists);
        SettingUtils.instance().saveShoppingCartList(submitData);
    }

    /**
     * Builds a one-element list with the given SKU and quantity; it neither reads nor writes the
     * stored cart.
     */
    @Override
    public ArrayList<AddItemsToCartBean> stringToJson(long skuId, int quantity) {
        ArrayList<AddItemsToCartBean> addItemsToCartList = new ArrayList<>();
        addItemsToCartList.add(new AddItemsToCartBean(skuId, quantity));
        return addItemsToCartList;
    }

    /**
     * Returns the total quantity, not the number of entries: a stored cart with quantities 2 and 3
     * gives 5. Empty storage gives 0.
     */
    @Override
    public int getShoppingCartNum() {
        int goodsNum = 0;
        Gson gson = new Gson();
        String shoppingCartList = SettingUtils.instance().getShoppingCartList();
        if (!TextUtils.isEmpty(shoppingCartList)) {
            List<AddItemsToCartBean> lists = gson.fromJson(shoppingCartList,
                    new TypeToken<List<AddItemsToCartBean>>() {
                    }.getType());
            for (int i = 0; i < lists.size(); i++) {
                goodsNum += lists.get(i).getQuantity();
            }
        }
        return goodsNum;
    }

}
