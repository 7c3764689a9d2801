/*
 * Checks under Robolectric the app-wide rules the screens depend on. It covers how CoreUtil and
 * NormalSubscriber route a response to data or to CoreErrorUtil, how NetworkConnection's private
 * calSign builds a request signature, and which RxBus events reach late subscribers. It also
 * covers how MainActivity reacts to tab events and update offers, and which screens
 * RedirectActivity opens for a deep link. setUp resets the backend, runs AppSteps.checkActivities
 * and saves the guide flag before each test. Small helpers build responses, count the update
 * dialogs shown and collect the intents a redirect starts.
 */
package cn.com.zallazo.nguser.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.event.SwitchTabEvent;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.BaseView;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.RedirectActivity;
import cn.com.zallazo.nguser.update.Update;
import cn.com.zallazo.nguser.update.UpdateVersionDialog;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;
import com.google.gson.Gson;

import rx.Observable;

import static cn.com.zallazo.nguser.ui.activity.StartTest.await;

/** The rules the start rests on: response codes, request signing, RxBus, the update check, deep links. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Before
    public void setUp() throws Exception {
        // Resetting the backend first means rows seeded by one test, such as the extra version in
        // the update test, never reach the next.
        Backend.reset();
        AppSteps.checkActivities();
        SettingUtils.instance().saveValue(SettingUtils.SETTING_GUIDEFLAG, false);
    }

    /**
     * Builds a response by setting its public fields directly, so each test can pick any code,
     * message and data without going through the network layer.
     */
    private static APIResponse<String> response(int code, String msg, String data) {
        APIResponse<String> r = new APIResponse<>();
        r.code = code;
        r.msg = msg;
        r.data = data;
        return r;
    }

    /** Subscribes through CoreUtil; errors go to the view, which reports them like the screens do. */
    private static List<Object> deliver(final Activity activity, APIResponse<String> r) throws Exception {
        // Collects, in arrival order, both the data passed to onNext and any throwable passed to
        // showError; callers read element 0 to see which path the response took.
        final List<Object> seen = new ArrayList<>();
        BaseView<Object> view = new BaseView<Object>() {
            @Override public void setPresenter(Object presenter) { }
            // Records the error and then hands it to CoreErrorUtil.handleError with the real
            // activity, so the side effects of an error code (token cleared, login started, toast)
            // can be checked on that activity.
            @Override public void showError(Throwable e) {
                seen.add(e);
                CoreErrorUtil.handleError(activity, e, null);
            }
        };
        CoreUtil.subscribe(Observable.just(r), new NormalSubscriber<APIResponse<String>>(view) {
            @Override public void onNext(APIResponse<String> o) { seen.add(o.data); }
        });
        // Polls until one item has arrived, so the check does not rely on the subscription
        // delivering synchronously.
        await(() -> !seen.isEmpty());
        return seen;
    }

    @Test
    public void responseCodesReachTheScreen() throws Exception {
        // A bare Activity hosts the error handling, so its shadow shows exactly which intents and
        // toasts the handler produced.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("ok", deliver(activity, response(0, null, "ok")).get(0));

        // A token is saved first so that clearing it on code 3 can be observed: code 3 is expected
        // to arrive as an ApiException, leave getToken null and start LoginActivity with
        // redirect_type "redirect_type_restore".
        AccountManager.instance().saveToken("t1");
        ApiException expired = (ApiException) deliver(activity, response(3, "授权令牌失效", null)).get(0);
        assertEquals(3, expired.getCode());
        assertNull(AccountManager.instance().getToken());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("redirect_type_restore", login.getStringExtra("redirect_type"));

        // Code 5 is expected only to show its message as a toast.
        deliver(activity, response(5, "库存不足", null));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestSignIsTheMd5OfSortedParamsAndTheSecret() throws Exception {
        // calSign is private, so it is reached through reflection and called on a fresh
        // NetworkConnection.
        Method calSign = NetworkConnection.class.getDeclaredMethod("calSign", Map.class);
        calSign.setAccessible(true);
        // Insertion order is nonce then app_id, so the expected "app_id=7&nonce=ab&" plus the
        // channel secret proves the keys are sorted and the sign key is left out; the digest is
        // expected to be 32 characters long.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("nonce", "ab");
        params.put("app_id", "7");
        params.put("sign", "ignored");
        String expected = Utils.encryption("app_id=7&nonce=ab&" + Utils.getChannelSecret());
        assertEquals(expected, calSign.invoke(new NetworkConnection(), params));
        assertEquals(32, expected.length());
        // An empty map is expected to give an empty string, not a digest of the secret alone.
        assertEquals("", calSign.invoke(new NetworkConnection(), new HashMap<String, String>()));
    }

    @Test
    public void rxBusDeliversEventsAndKeepsOnlyStickyOnes() {
        final List<Object> got = new ArrayList<>();
        RxBus.getDefault().post("lost");
        RxBus.getDefault().postSticky(new SwitchTabEvent());
        // "lost" was posted before any String subscriber existed, and subscribing afterwards
        // delivers nothing, so ordinary events are not replayed.
        RxBus.getDefault().toObservable(String.class).subscribe(got::add).unsubscribe();
        assertTrue(got.isEmpty());
        // The sticky subscriber gets the stored SwitchTabEvent at once as element 0; the String
        // subscriber then gets "now" as element 1, giving a size of 2.
        RxBus.getDefault().toObservableSticky(SwitchTabEvent.class).subscribe(got::add);
        RxBus.getDefault().toObservable(String.class).subscribe(got::add);
        RxBus.getDefault().post("now");
        assertEquals(2, got.size());
        assertEquals("now", got.get(1));
        // Clears the sticky event so it is not handed to sticky subscribers made after this test.
        RxBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void switchTabEventChangesTheMainTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchTabEvent event = new SwitchTabEvent();
        event.setTab(MainActivity.TAB_FOUND, 0);
        RxBus.getDefault().post(event);
        // Idling the main looper runs the delivery of the posted event before the tab is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_FOUND, main.getCurrentTab());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionNotDeclinedBefore() throws Exception {
        // A version with code 99 is seeded so that the update check MainActivity runs on start
        // finds a newer version and shows exactly one UpdateVersionDialog.
        Map<String, Object> newer = new HashMap<>();
        newer.put("appType", "android-c");
        newer.put("versionCode", 99);
        newer.put("versionName", "9.9");
        newer.put("updateType", 0);
        newer.put("downloadUrl", Utils.getServerPath() + "/files/nguser.apk");
        Backend.store().add("versions", newer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(await(() -> updateDialogs() == 1));
        Dialog offered = lastUpdateDialog();

        // Version code 0 is not newer, so no second dialog appears.
        main.showUpdate(update(0, 0));
        assertEquals(1, updateDialogs());

        // After cancel declines the offer, version 99 with updateType 0 is not offered again, but
        // version 99 with updateType 1 still opens a new dialog.
        offered.findViewById(R.id.cancel_btn).performClick();
        main.showUpdate(update(99, 0));
        assertEquals(1, updateDialogs());
        main.showUpdate(update(99, 1));
        assertEquals(2, updateDialogs());
        assertNotSame(offered, lastUpdateDialog());
    }

    /**
     * Counts only UpdateVersionDialog instances, so other dialogs shown in the run do not change
     * the count.
     */
    private static int updateDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateVersionDialog) n++;
        return n;
    }

    private static Dialog lastUpdateDialog() {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateVersionDialog) last = d;
        return last;
    }

    /**
     * Builds the Update through Gson from the same JSON shape the server returns, with one
     * change-log entry.
     */
    private static Update update(int versionCode, int updateType) {
        return new Gson().fromJson("{\"versionCode\":" + versionCode + ",\"versionName\":\"v\",\"updateType\":"
                + updateType + ",\"changeLogs\":[{\"content\":\"修复问题\"}]}", Update.class);
    }

    @Test
    public void deepLinksOpenTheirPageOverTheMainScreen() {
        // With no token, the coupon link is expected to start two screens: MainActivity on tab 0
        // and LoginActivity with redirect_type "coupon". Their order is not fixed, so they are
        // told apart by class name.
        AccountManager.instance().saveToken(null);
        List<Intent> started = open("zallazo://nguser/coupon");
        assertEquals(2, started.size());
        Intent main = started.get(0).getComponent().getClassName().equals(MainActivity.class.getName()) ? started.get(0) : started.get(1);
        Intent login = started.get(0) == main ? started.get(1) : started.get(0);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("tab", -1));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("coupon", login.getStringExtra("redirect_type"));

        // An unknown path is expected to open only MainActivity.
        started = open("zallazo://nguser/nothing");
        assertEquals(1, started.size());
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    /**
     * Builds RedirectActivity with a VIEW intent for the link and drains every intent it started
     * until getNextStartedActivity returns null.
     */
    private static List<Intent> open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, view).setup().get();
        List<Intent> started = new ArrayList<>();
        for (Intent i = shadowOf(redirect).getNextStartedActivity(); i != null; i = shadowOf(redirect).getNextStartedActivity()) {
            if (i.getComponent() != null) started.add(i); // not the permission request
        }
        return started;
    }
}
