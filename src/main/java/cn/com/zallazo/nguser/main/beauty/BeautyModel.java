/*
 * Holds one lazily created Retrofit client for the beauty endpoints and hands its observables to
 * the presenter unchanged, leaving subscription and threading to the caller.
 */
package cn.com.zallazo.nguser.main.beauty;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.GuiseTypeResponse;
import cn.com.zallazo.nguser.model.bean.SpecialListResponse;

import java.util.List;

import rx.Observable;

public class BeautyModel {

    public static final String TAG = BeautyModel.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile BeautyModel model;

    private BeautyApis mBeautyApis;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a model.
     */
    public static BeautyModel getInstance() {
        if (model == null) {
            synchronized (BeautyModel.class) {
                if (model == null) {
                    model = new BeautyModel();
                }
            }
        }
        return model;
    }

    private BeautyModel() {
        /*在构造方法中实例化*/
        mBeautyApis = RetrofitHelper.createApi(BeautyApis.class);
    }


    Observable<APIResponse<List<SpecialListResponse>>> getSpecialList(
            String pageNum,String pageSize,String city) {
        return mBeautyApis.getSpecialList(pageNum,pageSize,city);
    }

    Observable<APIResponse<List<GuiseTypeResponse>>> getWorkTypes() {
        return mBeautyApis.listWorkTypes();
    }
}
