package cn.com.zallazo.nguser.core;

import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.net.ApiException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread. An APIResponse
 * whose code is not 0 reaches the subscriber as an ApiException with that code and the server's
 * message instead of onNext.
 */
public class CoreUtil {

    public static <T> Subscription subscribe(Observable<T> observable, NormalSubscriber<T> subscriber) {
        return observable
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T result) {
                        if (result instanceof APIResponse) {
                            APIResponse<?> response = (APIResponse<?>) result;
                            if (response.code != 0) {
                                throw new ApiException(response.code, response.msg);
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The server's 0/1 flags: 1 is true.
     */
    public static boolean intToBoolean(int value) {
        return value == 1;
    }
}
