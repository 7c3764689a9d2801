/*
 * Gathers build-specific hooks: a plain OkHttp builder factory, and thin wrappers that publish a
 * WeChat Pay order as a sticky RxBus event or forward to WXPayEntryActivity's static order-state
 * methods.
 */
package cn.com.zallazo.nguser.utils;

import android.app.Application;

import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.model.bean.event.WXPayStickyEvent;
import cn.com.zallazo.nguser.wxapi.WXPayEntryActivity;

import okhttp3.OkHttpClient;

public class DebugHelper {

    public static void initStetho(Application application) {
    }

    public static void initLeakCanary(Application application) {
    }

    public static void initBlockCanary(Application application) {
    }

    public static OkHttpClient.Builder createOkHttpBuilder() {
        // Returns a builder with default OkHttp settings and no interceptors added.
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        return builder;
    }

    public static void WXPayMall(Order order, boolean isSalon, boolean isBeauty) {
        // The order and both flags travel together in one event, so a subscriber receives them as
        // a unit.
        WXPayStickyEvent<Order> stickyEvent = new WXPayStickyEvent<>(order, isSalon, isBeauty);
        RxBus.getDefault().postSticky(stickyEvent);
    }

    public static void WXPaySetBeautyOrderPaid() {
        WXPayEntryActivity.setBeautyOrderPaid();
    }

    public static boolean IsOrderTypeSalon() {
        return WXPayEntryActivity.IsOrderTypeSalon();
    }

}
