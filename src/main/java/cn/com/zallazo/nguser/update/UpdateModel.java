/*
 * Thin data layer that builds UpdateApi through RetrofitHelper and queries the latest version for
 * app type "android-c", with the build's channel id passed as the market.
 */
package cn.com.zallazo.nguser.update;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.utils.Utils;

import rx.Observable;

class UpdateModel {
    private UpdateApi updateApi = RetrofitHelper.createApi(UpdateApi.class);

    /***
     * 检查更新信息
     */
    Observable<APIResponse<Update>> checkUpdate() {
        // The request is only sent once the returned Observable is subscribed to.
        return updateApi.latestInfo("android-c", Utils.getChannelId());
    }
}
