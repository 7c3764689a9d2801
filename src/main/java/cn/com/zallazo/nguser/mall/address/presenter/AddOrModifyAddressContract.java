/*
 * MVP contract for adding or editing an address: the Presenter starts requests and the View
 * receives their results. The region lookups come in three levels, provinces, cities in a
 * province, and districts in a city, each taking the id of the level above it.
 */
package cn.com.zallazo.nguser.mall.address.presenter;

import cn.com.zallazo.nguser.mall.business.bean.Addresses;
import cn.com.zallazo.nguser.mall.business.bean.City;
import cn.com.zallazo.nguser.mall.business.bean.District;
import cn.com.zallazo.nguser.mall.business.bean.Province;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface AddOrModifyAddressContract {
    interface View extends BaseView<Presenter> {

        void showAddSuccess();

        void showUpdateSuccess();

        void showDetailAddress(Addresses address);

        void showAllProvinces(List<Province> provinces);

        void showAllCitiesInProvince(List<City> cities);

        void showAllDistrictsInCity(List<District> districts);
    }

    interface Presenter extends BasePresenter {
        /**
         * isDefault is an int flag, and the presenter passes it through to the model unchanged.
         */
        void addUserAddress(String token, String consignee, String contact, long provinceId,
                            long cityId, long districtId, String detailAddress, int isDefault);

        /**
         * Same fields as addUserAddress, plus addressId to pick the record to overwrite.
         */
        void updateUserAddress(String token, long addressId, String consignee, String contact,
                               long provinceId, long cityId, long districtId,
                               String detailAddress, int isDefault);

        void getUserAddressDetail(String token, long addressId);

        void getAllProvinces();

        void getAllCitiesInProvince(long provinceId);

        void getAllDistrictsInCity(long cityId);
    }
}
