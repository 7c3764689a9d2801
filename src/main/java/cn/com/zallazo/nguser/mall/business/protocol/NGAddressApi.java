/*
 * Declares the Retrofit endpoints for a user's shipping addresses and for the province, city and
 * district lists that feed them. Each method becomes one HTTP request whose reply is an RxJava
 * Observable of APIResponse, so the Retrofit instance needs an RxJava call adapter. Reads use GET
 * with query parameters, while delete, add and update send form-encoded POST bodies. A typical
 * flow fetches provinces, then passes a chosen provinceId to getAllCitiesInProvince and a cityId
 * to getAllDistrictsInCity. It then sends the three ids with the address text to addUserAddress or
 * updateUserAddress. The address calls carry accessToken, but the region lookups do not.
 */
package cn.com.zallazo.nguser.mall.business.protocol;

import cn.com.zallazo.nguser.mall.business.bean.Addresses;
import cn.com.zallazo.nguser.mall.business.bean.City;
import cn.com.zallazo.nguser.mall.business.bean.District;
import cn.com.zallazo.nguser.mall.business.bean.Province;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths here have no leading slash, so Retrofit resolves them against the base URL including its
 * path. With a base URL ending in /api/, getUserAddresses goes to /api/zallazo/..., unlike the
 * slash-led paths in the other interfaces, which start at the host root. Null String arguments
 * such as consignee or betterAddress are left out of the query or form. Primitive ids, page values
 * and isDefault are always sent.
 */
public interface NGAddressApi {

    // 查询用户所有的收货地址
    @GET("zallazo/app/cli/item/address/getUserAddresses/3.1.0")
    Observable<APIResponse<List<Addresses>>> getUserAddresses(@Query("accessToken") String accessToken,
                                                      @Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize);

    // 根据Id获取收货地址详情
    @GET("zallazo/app/cli/item/address/getUserAddressDetail/3.1.0")
    Observable<APIResponse<Addresses>> getUserAddressDetail(@Query("accessToken") String accessToken,
                                                    @Query("addressId") long addressId);

    // 删除用户的某个收货地址
    @FormUrlEncoded
    @POST("zallazo/app/cli/item/address/deleteUserAddress/3.1.0")
    Observable<APIResponse<String>> deleteUserAddress(@Field("accessToken") String accessToken,
                                              @Field("addressId") long addressId);

    // 添加用户的收货地址
    @FormUrlEncoded
    @POST("zallazo/app/cli/item/address/addUserAddress/3.1.0")
    Observable<APIResponse<String>> addUserAddress(@Field("accessToken") String accessToken,
                                           @Field("consignee") String consignee,
                                           @Field("contact") String contact,
                                           @Field("provinceId") long provinceId,
                                           @Field("cityId") long cityId,
                                           @Field("districtId") long districtId,
                                           @Field("betterAddress") String betterAddress,
                                           @Field("isDefault") int isDefault);

    // 更新用户的收货地址
    @FormUrlEncoded
    @POST("zallazo/app/cli/item/address/updateUserAddress/3.1.0")
    Observable<APIResponse<String>> updateUserAddress(@Field("accessToken") String accessToken,
                                              @Field("addressId") long addressId,
                                              @Field("consignee") String consignee,
                                              @Field("contact") String contact,
                                              @Field("provinceId") long provinceId,
                                              @Field("cityId") long cityId,
                                              @Field("districtId") long districtId,
                                              @Field("betterAddress") String betterAddress,
                                              @Field("isDefault") int isDefault);

    // 得到所有的省列表
    @GET("zallazo/app/cli/item/address/getAllProvinces/3.1.0")
    Observable<APIResponse<List<Province>>> getAllProvinces();

    // 得到某个省下所有的市列表
    @GET("zallazo/app/cli/item/address/getAllCitiesInProvince/3.1.0")
    Observable<APIResponse<List<City>>> getAllCitiesInProvince(@Query("provinceId") long provinceId);

    // 得到某个市下所有的县区列表
    @GET("zallazo/app/cli/item/address/getAllDistrictsInCity/3.1.0")
    Observable<APIResponse<List<District>>> getAllDistrictsInCity(@Query("cityId") long cityId);

}
