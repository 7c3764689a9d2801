/*
 * Uploads a compressed photo as one multipart part through a single shared UploadsApi, created
 * lazily by getInstance.
 */
package cn.com.zallazo.nguser.mall.business.model;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.mall.business.protocol.UploadsApi;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;

import okhttp3.MultipartBody;

import rx.Observable;

public class UploadsModel {
    private UploadsApi uploadsApi;

    private volatile static UploadsModel uploadsModel = null;

    public static UploadsModel getInstance() {
        if (uploadsModel == null) {
            synchronized (UploadsModel.class) {
                if (uploadsModel == null) {
                    uploadsModel = new UploadsModel();
                }
            }
        }
        return uploadsModel;
    }

    private UploadsModel() {
        // Built with createUploadsApi rather than the createApi the other models use, so this API
        // comes from a separate factory method.
        uploadsApi = RetrofitHelper.createUploadsApi(UploadsApi.class);
    }

    /**
     * bodyFile is passed through unchanged; the caller builds the MultipartBody.Part.
     */
    public Observable<APIResponse<UploadImageResponse>> uploadCompressPhoto(MultipartBody.Part bodyFile) {
        return uploadsApi.uploadCompressPhoto(bodyFile);
    }
}
