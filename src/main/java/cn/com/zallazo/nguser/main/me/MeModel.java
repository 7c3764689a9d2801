/*
 * Keeps one lazily created MeApi proxy for the process and forwards each personal-info request to
 * it with arguments unchanged. Nothing is sent until the returned Observable is subscribed.
 */
package cn.com.zallazo.nguser.main.me;

import cn.com.zallazo.nguser.account.UserInfo;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.gson.model.MessageCountModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;

public class MeModel {
    private MeApi meApi;
    private static MeModel meModel;

    // 静态工厂方法
    public static MeModel getInstance() {
        if (meModel == null) {
            synchronized (MeModel.class) {
                if (meModel == null) {
                    meModel = new MeModel();
                }
            }
        }
        return meModel;
    }

    private MeModel() {
        this.meApi = RetrofitHelper.createApi(MeApi.class);
    }

    public Observable<APIResponse<OrderNumResponse>> getOrderNum(String accessToken) {
        return meApi.getOrderNum(accessToken);
    }

    public Observable<APIResponse<UserInfo>> getUserInfo(String accessToken) {
        return meApi.getUserInfo(accessToken);
    }

    public Observable<APIResponse<MessageCountModel.DataEntity>> getUnReadMsgNum(String accessToken) {
        return meApi.getUnReadMsgNum(accessToken);
    }

    public Observable<APIResponse<NewComerTaskResponse>> getNewComerTask(String accessToken) {
        return meApi.getNewComerTask(accessToken);
    }

    /**
     * taskType and pumpkinCoin pass through as strings. The Void result means only the wrapper's
     * own fields carry information.
     */
    public Observable<APIResponse<Void>> getNewComerTaskPumpkinCoin(String accessToken,String taskType,String pumpkinCoin) {
        return meApi.getNewComerTaskPumpkinCoin(accessToken,taskType,pumpkinCoin);
    }
}
