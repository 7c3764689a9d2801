/*
 * Runs the add/edit address screen's requests. Each request method gets an Observable from the
 * NGAddressModel singleton, subscribes a NormalSubscriber built with the view, and passes the
 * successful payload to the matching View callback. Every subscription is collected in one
 * CompositeSubscription; unsubscribe clears it and drops the view reference. The constructor
 * registers itself through setPresenter, which is what connects the view to the presenter.
 * subscribe does nothing, so nothing loads until the view calls a request method.
 */
package cn.com.zallazo.nguser.mall.address.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.Addresses;
import cn.com.zallazo.nguser.mall.business.bean.City;
import cn.com.zallazo.nguser.mall.business.bean.District;
import cn.com.zallazo.nguser.mall.business.bean.Province;
import cn.com.zallazo.nguser.mall.business.model.NGAddressModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class AddOrModifyAddressPresenter implements AddOrModifyAddressContract.Presenter {
    /**
     * Set in the constructor and set to null by unsubscribe.
     */
    AddOrModifyAddressContract.View mView;

    private CompositeSubscription mSubscriptions;

    public AddOrModifyAddressPresenter(AddOrModifyAddressContract.View addOrModifyAddressView) {
        super();
        mSubscriptions = new CompositeSubscription();
        // The null check comes before the setPresenter call below, so a null view fails with a
        // clear message.
        if (addOrModifyAddressView == null) {
            throw new NullPointerException("AddOrModifyAddressContract.View cannot be null");
        }
        mView = addOrModifyAddressView;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            // CompositeSubscription.clear unsubscribes all held subscriptions but keeps the
            // composite usable, unlike unsubscribe.
            mSubscriptions.clear();
        }
        mView = null;
    }

    @Override
    public void addUserAddress(String token, String consignee, String contact, long provinceId, long cityId, long districtId, String detailAddress, int isDefault) {
        Observable observable = NGAddressModel.getInstance()
                .addUserAddress(token,consignee,contact,provinceId,cityId,districtId,detailAddress,isDefault);
        NormalSubscriber<APIResponse<String>> subscriber = new NormalSubscriber<APIResponse<String>>(mView){
            @Override
            public void onNext(APIResponse<String> s) {
                // The String body of the response is ignored; a call to onNext alone counts as
                // success.
                mView.showAddSuccess();
            }
        };
        // Each request's subscription is added to mSubscriptions, which unsubscribe then clears.
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void updateUserAddress(String token, long addressId, String consignee, String contact, long provinceId, long cityId, long districtId, String detailAddress, int isDefault) {
        Observable observable = NGAddressModel.getInstance()
                .updateUserAddress(token,addressId,consignee,contact,provinceId,cityId,districtId,detailAddress,isDefault);

        NormalSubscriber<APIResponse<String>> subscriber = new NormalSubscriber<APIResponse<String>>(mView){

            @Override
            public void onNext(APIResponse<String> s) {
                // As with add, the response content is not inspected; reaching onNext means the
                // update succeeded.
                mView.showUpdateSuccess();
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void getUserAddressDetail(String token, long addressId) {
        Observable observable = NGAddressModel.getInstance()
                .getUserAddressDetail(token,addressId);
        NormalSubscriber<APIResponse<Addresses>> subscriber = new NormalSubscriber<APIResponse<Addresses>>(mView){
            @Override
            public void onNext(APIResponse<Addresses> addresses) {
                // Passes the data field to the view as is, including null if the response has
                // none.
                mView.showDetailAddress(addresses.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));

    }

    @Override
    public void getAllProvinces() {
        Observable observable = NGAddressModel.getInstance()
                .getAllProvinces();
        NormalSubscriber<APIResponse<List<Province>>> subscriber = new NormalSubscriber<APIResponse<List<Province>>>(mView){
            @Override
            public void onNext(APIResponse<List<Province>> listAPIResponse) {
                // The province list is passed to the view unfiltered and unsorted, as the API
                // returned it.
                mView.showAllProvinces(listAPIResponse.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void getAllCitiesInProvince(long provinceId) {
        Observable observable = NGAddressModel.getInstance()
                .getAllCitiesInProvince(provinceId);
        NormalSubscriber<APIResponse<List<City>>> subscriber = new NormalSubscriber<APIResponse<List<City>>>(mView){
            @Override
            public void onNext(APIResponse<List<City>> listAPIResponse) {
                // The cities returned for provinceId go straight to the view.
                mView.showAllCitiesInProvince(listAPIResponse.data);

            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }

    @Override
    public void getAllDistrictsInCity(long cityId) {
        Observable observable = NGAddressModel.getInstance()
                .getAllDistrictsInCity(cityId);
        NormalSubscriber<APIResponse<List<District>>> subscriber = new NormalSubscriber<APIResponse<List<District>>>(mView){
            @Override
            public void onNext(APIResponse<List<District>> listAPIResponse) {
                // The districts returned for cityId go straight to the view.
                mView.showAllDistrictsInCity(listAPIResponse.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable, subscriber));
    }
}
