/*
 * Loads the user's paged address list and deletes addresses for the list screen. Both requests get
 * an Observable from the NGAddressModel singleton and subscribe a NormalSubscriber built with the
 * view. All subscriptions are tracked in one CompositeSubscription. getUserAddresses picks the
 * view callback from the requested page number and the result, and deleteUserAddress reports the
 * deletion by id. unsubscribe clears the pending subscriptions and releases the view.
 */
package cn.com.zallazo.nguser.mall.address.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.Addresses;
import cn.com.zallazo.nguser.mall.business.model.NGAddressModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class AddressManagePresenter implements AddressManageContract.Presenter {
    AddressManageContract.View mView;
    private CompositeSubscription mSubscriptions;

    public AddressManagePresenter(AddressManageContract.View addressView) {
        super();
        mSubscriptions = new CompositeSubscription();
        if (addressView == null) {
            throw new NullPointerException("AddressManagerContract.View cannot be null");
        }
        mView = addressView;
        // Registers this presenter on the view, so constructing it is enough to connect the two.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        // Clearing mView drops the presenter's reference to the view once the screen has
        // unsubscribed.
        mView = null;
    }

    @Override
    public void getUserAddresses(String token, int pageNum, int pageSize) {
        Observable observable = NGAddressModel.getInstance()
                .getUserAddresses(token, pageNum, pageSize);
        NormalSubscriber<APIResponse<List<Addresses>>> subscriber =
                new NormalSubscriber<APIResponse<List<Addresses>>>(mView) {
                    @Override
                    public void onNext(APIResponse<List<Addresses>> apiResponse) {
                        List<Addresses> addressesList = apiResponse.data;
                        // Page 0 counts as the first page. Page 0 with null or no items gives
                        // showEmptyView, page 0 with items gives showAddressList, and any other
                        // page, say 2, gives showAddressListMore even when that list is empty or
                        // null.
                        if (pageNum == 0 && (addressesList == null || addressesList.isEmpty())) {
                            mView.showEmptyView();
                        } else if (pageNum == 0){

                            mView.showAddressList(addressesList);
                        } else {
                            mView.showAddressListMore(addressesList);
                        }
                    }
                };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));

    }

    @Override
    public void deleteUserAddress(String token, long addressId) {
        Observable observable = NGAddressModel.getInstance()
                .deleteUserAddress(token,addressId);

        NormalSubscriber<APIResponse<String>> subscriber = new NormalSubscriber<APIResponse<String>>(mView){

            @Override
            public void onNext(APIResponse<String> s) {
                // Reports the id captured from the call, not anything read from the response body.
                mView.deleteSuccess(addressId);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }
}
