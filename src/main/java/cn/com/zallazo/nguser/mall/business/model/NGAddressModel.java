/*
 * Forwards address calls to one NGAddressApi instance: region lookups by id (all provinces, the
 * cities of a province, the districts of a city) and token-scoped listing, reading, adding,
 * updating and deleting of a user's addresses. The single instance is created lazily and reached
 * only through getInstance. Its private constructor builds the API object once, so every caller
 * shares it. Each method returns the API's Observable unchanged and subscribes to nothing, leaving
 * threading and error handling to the caller.
 */
package cn.com.zallazo.nguser.mall.business.model;

import cn.com.zallazo.nguser.core.BaseModel;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.mall.business.bean.Addresses;
import cn.com.zallazo.nguser.mall.business.bean.City;
import cn.com.zallazo.nguser.mall.business.bean.District;
import cn.com.zallazo.nguser.mall.business.bean.Province;
import cn.com.zallazo.nguser.mall.business.protocol.NGAddressApi;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;

public class NGAddressModel  extends BaseModel {
    private NGAddressApi mAddressApi;
    /**
     * Declared volatile so that the double-checked read in getInstance sees a fully constructed
     * object; without it, another thread could see a non-null reference before the constructor had
     * finished.
     */
    private volatile static NGAddressModel mAddressModel = null;

    public static NGAddressModel getInstance() {
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two threads that both saw null from building two instances.
        if (mAddressModel == null) {
            synchronized (NGAddressModel.class) {
                if (mAddressModel == null) {
                    mAddressModel = new NGAddressModel();
                }
            }
        }
        return mAddressModel;
    }

    private NGAddressModel() {
        mAddressApi = RetrofitHelper.createApi(NGAddressApi.class);
    }

    public Observable<APIResponse<List<Province>>> getAllProvinces() {
        return mAddressApi.getAllProvinces();
    }

    public Observable<APIResponse<List<City>>> getAllCitiesInProvince(long provinceId) {
        return mAddressApi.getAllCitiesInProvince(provinceId);
    }

    public Observable<APIResponse<List<District>>> getAllDistrictsInCity(long cityId) {
        return mAddressApi.getAllDistrictsInCity(cityId);
    }

    public Observable<APIResponse<List<Addresses>>> getUserAddresses(String token, int curPage, int pageSize) {
        return mAddressApi.getUserAddresses(token, curPage, pageSize);
    }

    public Observable<APIResponse<Addresses>> getUserAddressDetail(String token, long addressId) {
        return mAddressApi.getUserAddressDetail(token, addressId);
    }

    public Observable<APIResponse<String>> addUserAddress(String token, String name, String phone, long provinceId, long cityId, long districtId, String address, int isDefault) {
        return mAddressApi.addUserAddress(token, name, phone, provinceId, cityId, districtId, address, isDefault);
    }

    public Observable<APIResponse<String>> updateUserAddress(String token, long id, String name, String phone, long provinceId, long cityId, long districtId, String address, int isDefault){
        return mAddressApi.updateUserAddress(token, id, name, phone, provinceId, cityId, districtId, address, isDefault);
    }

    public Observable<APIResponse<String>> deleteUserAddress(String token, long id){
        return mAddressApi.deleteUserAddress(token, id);
    }
}
