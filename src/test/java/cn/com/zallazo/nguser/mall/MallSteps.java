package cn.com.zallazo.nguser.mall;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.startApp;
import static cn.com.zallazo.nguser.AppSteps.waitFor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.mall.business.model.NGAddressModel;
import cn.com.zallazo.nguser.mall.business.model.NGPayModel;
import cn.com.zallazo.nguser.mall.business.model.ProductDetailsModel;

/** Steps of the mall tests: the app from its launcher, signed in as a seeded user; state set up through the app's own models. */
final class MallSteps {

    static final String TOKEN = "token-1";

    private MallSteps() {
    }

    /** The app started as its launcher does (the guide already seen), on its Me tab; the server starts afresh. */
    static Activity meTab() throws Exception {
        final Activity main = startApp(TOKEN);
        click(main.findViewById(R.id.tab_me));
        waitFor(() -> main.findViewById(R.id.rl_me_order) != null);
        return main;
    }

    /** Two lines in the user's cart (2 × 129.00 lipstick, 1 × 59.00 spray), put there as product details does. */
    static void fillCart() {
        ProductDetailsModel.getInstance().addItemsToCart(TOKEN, "101", "2").toBlocking().first();
        ProductDetailsModel.getInstance().addItemsToCart(TOKEN, "201", "1").toBlocking().first();
    }

    static long addAddress() {
        NGAddressModel.getInstance().addUserAddress(TOKEN, "王小明", "13800000000", 1, 11, 111, "望京街 1 号", 1).toBlocking().first();
        return NGAddressModel.getInstance().getUserAddresses(TOKEN, 0, 10).toBlocking().first().data.get(0).addressId;
    }

    /** An order of one spray; then the shop moves it to status (1 unpaid ... 5 to review). */
    static long order(int status) {
        long addressId = addAddress();
        long orderId = NGPayModel.getInstance().makeOrder(TOKEN, "[{\"skuId\":201,\"quantity\":1}]", addressId, "SF", "", 0, 0)
                .toBlocking().first().data.orderId;
        backendOrder(orderId).put("orderStatus", status);
        return orderId;
    }

    static Map<String, Object> backendOrder(long orderId) {
        return Backend.store().find("mallOrders", "orderId", orderId);
    }

    static int status(long orderId) {
        return ((Number) backendOrder(orderId).get("orderStatus")).intValue();
    }

    /** The row of the shown area picker that names name, once its list has come from the server. */
    static View area(final String name) throws Exception {
        final View[] found = new View[1];
        waitFor(() -> (found[0] = named(dialog(R.id.viewpager).findViewById(R.id.viewpager), name)) != null);
        return (View) found[0].getParent();
    }

    private static View named(View view, String name) {
        if (view.getId() == R.id.item_area_name && name.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = named(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }
}
