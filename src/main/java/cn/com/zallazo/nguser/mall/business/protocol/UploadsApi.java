/*
 * Uploads one image file as a multipart POST and returns an Observable of APIResponse holding an
 * UploadImageResponse.
 */
package cn.com.zallazo.nguser.mall.business.protocol;

import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * The leading slash makes Retrofit resolve this path from the host root, ignoring any base URL
 * path.
 */
public interface UploadsApi {
    /*文件上传*/
    @Multipart
    @POST("/uploadserver/app/image/uploads/3.0.0")
    Observable<APIResponse<UploadImageResponse>> uploadCompressPhoto(@Part MultipartBody.Part file);
}
