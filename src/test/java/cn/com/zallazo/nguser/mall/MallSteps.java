package cn.com.zallazo.nguser.mall;

import static cn.com.zallazo.nguser.EngagementSteps.click;
import static cn.com.zallazo.nguser.EngagementSteps.startApp;
import static cn.com.zallazo.nguser.EngagementSteps.waitFor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.mall.business.model.NGAddressModel;
import cn.com.zallazo.nguser.mall.business.model.NGPayModel;
import cn.com.zallazo.nguser.mall.business.model.ProductDetailsModel;

/** Steps the mall tests share; state is set up through the app's own models. */
final class MallSteps {

    private MallSteps() {
    }

    /** Two lines in the user's cart (2 × 129.00 and 1 × 59.00), put there as product details does. */
    static void fillCart(String token) {
        ProductDetailsModel.getInstance().addItemsToCart(token, "101", "2").toBlocking().first();
        ProductDetailsModel.getInstance().addItemsToCart(token, "201", "1").toBlocking().first();
    }

    static long addAddress(String token) {
        NGAddressModel.getInstance().addUserAddress(token, "王小明", "13800000000", 1, 11, 111, "望京街 1 号", 1).toBlocking().first();
        return NGAddressModel.getInstance().getUserAddresses(token, 0, 10).toBlocking().first().data.get(0).addressId;
    }

    /** An order of one 59.00 spray; then the shop moves it to status (1 unpaid ... 5 to review). */
    static long order(String token, int status) {
        long addressId = addAddress(token);
        long orderId = NGPayModel.getInstance().makeOrder(token, "[{\"skuId\":201,\"quantity\":1}]", addressId, "SF", "", 0, 0)
                .toBlocking().first().data.orderId;
        Backend.store().find("mallOrders", "orderId", orderId).put("orderStatus", status);
        return orderId;
    }

    static Map<String, Object> backendOrder(long orderId) {
        return Backend.store().find("mallOrders", "orderId", orderId);
    }

    /** The app started signed in with token, on its Me tab. */
    static Activity meTab(String token) throws Exception {
        final Activity main = startApp(token);
        click(main.findViewById(R.id.tab_me));
        waitFor(() -> main.findViewById(R.id.rl_me_order) != null);
        return main;
    }

    /** A view of the last shown dialog that holds id. */
    static View dialogView(int id) throws Exception {
        return cn.com.zallazo.nguser.EngagementSteps.dialog(id).findViewById(id);
    }

    /** The shown rows of a list that hold a view with id rowId. */
    static int rows(Activity a, int listId, int rowId) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        int n = 0;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(rowId) != null) n++;
        }
        return n;
    }

    /** The first shown row of a list that holds a view with id rowId. */
    static View row(Activity a, int listId, int rowId) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(rowId) != null) return list.getChildAt(i);
        }
        return null;
    }
}
