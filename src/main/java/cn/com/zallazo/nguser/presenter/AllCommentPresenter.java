/*
 * Loads a page of posts for one item and that item's goods count through ProductDetailsModel, and
 * sums the quantities in the cart list stored in settings. Both network calls go through
 * CoreUtil.subscribe with a NormalSubscriber built around the view. Each returned Subscription is
 * added to one CompositeSubscription. unsubscribe() cancels that composite and drops the view. The
 * constructor registers the presenter on the view, so the view must exist first.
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
import cn.com.zallazo.nguser.presenter.contract.AllCommentContract;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AllCommentPresenter implements AllCommentContract.Presenter {

    AllCommentContract.View view;
    @NonNull
    private CompositeSubscription mSubScription;

    public AllCommentPresenter(AllCommentContract.View tasksView) {
        // The composite is created before the null check, and a null view throws before
        // setPresenter is reached.
        mSubScription = new CompositeSubscription();
        if(tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        view = tasksView;
        view.setPresenter(this);
    }

    @Override
    public void loadData(String itemId, String itemType, int pageNo, int pageSize) {
        Subscription s = CoreUtil.subscribe(
                ProductDetailsModel.getInstance().getItemPost(itemId, itemType, pageNo, pageSize),
                new NormalSubscriber<APIResponse<List<ItemPostResponse>>>(view) {

                    @Override
                    public void onNext(APIResponse<List<ItemPostResponse>> listAPIResponse) {
                        // A null list and an empty list are treated the same, so a page with zero
                        // posts shows the empty-article state instead of an empty list.
                        if (listAPIResponse.data != null && !listAPIResponse.data.isEmpty()) {
                            view.showPost(listAPIResponse.data);
                        }else {
                            view.showEmptyArticle();
                        }

                    }
                }
        );
        mSubScription.add(s);
    }

    @Override
    public void loadGoodsNum(String itemId) {
        Subscription s = CoreUtil.subscribe(
                ProductDetailsModel.getInstance().getGoodsNum(itemId),
                new NormalSubscriber<APIResponse<GoodsNumBean>>(view) {
                    @Override
                    public void onNext(APIResponse<GoodsNumBean> goodsNumBeanAPIResponse) {
                        // Only response code 0 updates the view; any other code leaves the
                        // displayed count unchanged.
                        if (goodsNumBeanAPIResponse.code == 0) {
                            view.showGoodsNum(goodsNumBeanAPIResponse.data.getGoodsNum());
                        }
                    }
                }
        );
        mSubScription.add(s);
    }

    @Override
    public int getShoppingCartNum() {
        String cartJson = "";
        int cartNum = 0;
        Gson gson = new Gson();
        cartJson = SettingUtils.instance().getShoppingCartList();
        // TextUtils.isEmpty covers both null and "", so no stored cart gives 0; otherwise
        // quantities are summed across records, e.g. two records with quantities 2 and 3 give 5.
        if (!TextUtils.isEmpty(cartJson)) {
            List<AddItemsToCartBean> records = gson.fromJson(cartJson,
                    new TypeToken<List<AddItemsToCartBean>>() {
                    }.getType());
            for (int i = 0; i < records.size(); i ++) {
                cartNum += records.get(i).getQuantity();
            }
        }
        return cartNum;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // In RxJava 1, once a CompositeSubscription is unsubscribed, any subscription added later
        // is unsubscribed at once, so this presenter cannot start new loads after this call.
        mSubScription.unsubscribe();
        view = null;
    }
}
