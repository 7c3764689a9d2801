/*
 * Presents a product's related posts and the cart badge count to a RelatedPostListContract view.
 * Each remote call takes an observable from the ProductDetailsModel singleton and subscribes
 * through CoreUtil with a NormalSubscriber bound to the view. The resulting Subscription goes into
 * one shared composite that unsubscribe() clears. The cart count is computed synchronously from a
 * JSON string read through SettingUtils.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.bean.GoodsNumBean;
import cn.com.zallazo.nguser.mall.business.model.ProductDetailsModel;
import cn.com.zallazo.nguser.mall.business.response.ItemPostResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.presenter.contract.RelatedPostListContract;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RelatedPostListPresenter implements RelatedPostListContract.Presenter{



    /**
     * Holds every in-flight request so one clear() cancels them together; clear() leaves the
     * composite usable for later loads.
     */
    @NonNull
    private CompositeSubscription mSubScription = new CompositeSubscription();

    RelatedPostListContract.View view;

    /**
     * The annotation is not enforced at runtime, hence the explicit null check; the presenter then
     * registers itself so the view can call back into it.
     */
    public RelatedPostListPresenter(@NonNull RelatedPostListContract.View view) {

        if (view ==null){
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Requests are cancelled before the view reference is dropped, because their callbacks
        // dereference view.
        mSubScription.clear();
        view = null;
    }

    @Override
    public void loadData(String id, String type, int begin, int end) {
        Subscription subscription
                = CoreUtil.subscribe(ProductDetailsModel.getInstance().getItemPost(id, type, begin, end), new NormalSubscriber<APIResponse<List<ItemPostResponse>>>(view){
            // A missing or empty list on the first page shows the empty state; onError is not
            // overridden, so failures get only NormalSubscriber's handling.
            @Override
            public void onNext(APIResponse<List<ItemPostResponse>> listAPIResponse) {
                List<ItemPostResponse> data = listAPIResponse.data;
                if(data == null || data.isEmpty()){
                    view.showLoadEmpty();
                }else{
                    view.showLoadData(data);
                }
            }
        });
        mSubScription.add(subscription);
    }

    @Override
    public void loadMoreData(String id, String type, int begin, int end) {
        Subscription subscription
                = CoreUtil.subscribe(ProductDetailsModel.getInstance().getItemPost(id, type,begin, end), new NormalSubscriber<APIResponse<List<ItemPostResponse>>>(view){
            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the view is told that only the extra page
                // failed.
                super.onError(e);
                view.showLoadMoreFailed();
            }

            @Override
            public void onNext(APIResponse<List<ItemPostResponse>> listAPIResponse) {

                List<ItemPostResponse> data = listAPIResponse.data;
                // The request is the same as in loadData, but here an empty list marks the end of
                // paging rather than an empty screen.
                if(data == null || data.isEmpty()){
                    view.showLoadNoMore();
                }else{
                    view.showLoadMoreData(data);
                }
            }
        });
        mSubScription.add(subscription);
    }

    @Override
    public void loadGoodsNum(String goodId) {
        Subscription subscription = CoreUtil.subscribe(ProductDetailsModel.getInstance().getGoodsNum(goodId),new NormalSubscriber<APIResponse<GoodsNumBean>>(view){
            @Override
            public void onNext(APIResponse<GoodsNumBean> goodsNumBeanAPIResponse) {
                // Only code 0 updates the count; any other code is dropped without telling the
                // view.
                if(goodsNumBeanAPIResponse.code == 0){
                    GoodsNumBean goodsNumBean = goodsNumBeanAPIResponse.data;
                    int goodsNum = goodsNumBean.getGoodsNum();
                    view.showGoodsNum(goodsNum);

                }
            }
        });
        mSubScription.add(subscription);
    }

    /**
     * 获取购物车数量
     */
    @Override
    public int getShoppingCartNum() {
        // Sums the quantity of every cart entry in the stored JSON array, so entries with
        // quantities 2 and 3 give 5; a null or empty string skips parsing and returns 0.
        int shoppingNum = 0;
        Gson gs = new Gson();
        String shoppingCartJSONString = SettingUtils.instance().getShoppingCartList();
        if(!TextUtils.isEmpty(shoppingCartJSONString)){
            List<AddItemsToCartBean> addProductsList = gs.fromJson(shoppingCartJSONString, new TypeToken<List<AddItemsToCartBean>>(){}.getType());
            for(int i=0;i<addProductsList.size();i++){
                shoppingNum +=addProductsList.get(i).getQuantity();
            }
        }
        return shoppingNum;
    }

}
