package cn.com.zallazo.nguser.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.mall.business.model.NGAddressModel;
import cn.com.zallazo.nguser.mall.business.model.NGPayModel;
import cn.com.zallazo.nguser.mall.business.model.ProductDetailsModel;
import cn.com.zallazo.nguser.utils.SettingUtils;

/** Steps the mall tests share: the app from its launcher, signed in as a seeded user; state set up through the app's own models. */
final class MallSteps {

    static final String TOKEN = "token-1";

    private MallSteps() {
    }

    /** The app started as its launcher does (the guide already seen), on its Me tab; the server starts afresh. */
    static Activity meTab() throws Exception {
        Backend.start();
        Backend.reset();
        SettingUtils.instance().saveValue("setting_guideflag", false);
        AccountManager.instance().saveToken(TOKEN);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = open(launch);
        final Activity main = next(launcher, Class.forName(app.getPackageName() + ".ui.activity.MainActivity"));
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

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen of class cls that from started (permission requests and the like are passed over). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(final Activity from, Class<?> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) started[0] = i;
            }
            return started[0] != null;
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return (T) open(started[0]);
    }

    /** Runs the main thread until condition holds (answers arrive on other threads), at most 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static void click(View view) throws Exception {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String screen(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the latest toast, also of the centred ones BaseActivity builds from R.layout.toast. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.chapterName) != null) {
            return text(toast.getView(), R.id.chapterName);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A view of the last shown dialog that holds id. */
    static View dialogView(final int id) throws Exception {
        final View[] found = new View[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing()) found[0] = shown.get(i).getWindow().getDecorView().findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The row of the shown area picker that names name, once its list has come from the server. */
    static View area(final String name) throws Exception {
        final View[] found = new View[1];
        waitFor(() -> (found[0] = named(dialogView(R.id.viewpager), name)) != null);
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
