/*
 * Drives the account flows through the real screens. Each test starts the app with
 * AppSteps.startApp, either logged out or with a token, then clicks and types into activities and
 * follows each started activity with next. Screens that load over the network are polled with
 * waitFor. Outcomes are checked in three places: on screen (toasts and texts), in AccountManager's
 * saved token, and in Backend.store(), whose records show what the app's requests changed.
 * AccountScreensTest reuses the helpers smsCode, openLogin and resume.
 */
package cn.com.zallazo.nguser.ui.activity;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.startApp;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.type;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.main.me.fragment.CollectionSeedFragment;
import cn.com.zallazo.nguser.ui.activity.me.ModifyPassWordActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsActivity;
import cn.com.zallazo.nguser.ui.activity.me.SettingsActivity;
import cn.com.zallazo.nguser.ui.activity.me.TermActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The account jobs from the Me tab: log in (by WeChat from a link too), register, reset a password, settings and log-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Returns the code field of the smsCodes record whose phoneNum matches. Callers first wait
     * until that record exists, because with no record sent is null and this line throws a
     * NullPointerException.
     */
    static String smsCode(String phone) {
        Map<String, Object> sent = Backend.store().find("smsCodes", "phoneNum", phone);
        return (String) sent.get("code");
    }

    /** From the start, logged out, to the log-in screen that the Me tab opens. */
    static LoginActivity openLogin(Activity main) throws Exception {
        click(main.findViewById(R.id.tab_me));
        // The log-in entry is looked up only after the Me tab's content is in place, so the test
        // polls until findViewById finds it instead of clicking at once.
        waitFor(() -> main.findViewById(R.id.rv_me_to_login) != null);
        click(main.findViewById(R.id.rv_me_to_login));
        return next(main, LoginActivity.class);
    }

    /**
     * Pauses and then resumes the activity through the instrumentation, the way a screen on top of
     * it closing would. In Robolectric, finishing the screen on top does not resume the one
     * beneath it, so without this, code in onResume that reloads the header or badges never runs.
     */
    static void resume(Activity activity) throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        waitFor(() -> true);
    }

    @Test
    public void logInWithPhoneAndPasswordShowsTheUserOnTheMeTab() throws Exception {
        Activity main = startApp(null);
        LoginActivity login = openLogin(main);

        // A ten-digit number fails the phone format check. The toast is read straight after the
        // click, without waiting, so this check happens on the device.
        type(login, R.id.et_login_acount, "1380000000");
        type(login, R.id.et_login_password, "123456");
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.order_phone_number_format_invalid), toast());

        // An eleven-digit number with a wrong password gets the server's message as the toast, and
        // no token is saved.
        type(login, R.id.et_login_acount, "13800000001");
        type(login, R.id.et_login_password, "000000");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertNull(AccountManager.instance().getToken());

        // Only the password is retyped; the account field still holds 13800000001. For that
        // account the test expects token-1 and expects LoginActivity to finish.
        type(login, R.id.et_login_password, "123456");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        assertEquals("token-1", AccountManager.instance().getToken());

        // Finishing LoginActivity does not bring MainActivity back through onResume here, so
        // resume forces it before the header can show the user's name.
        resume(main);
        waitText(main.getWindow().getDecorView(), R.id.tv_me_name, "小南瓜");
    }

    @Test
    public void loggedOutTheMeTabsSeedPageLeavesNoSpinnerTurning() throws Exception {
        Activity main = startApp(null);
        click(main.findViewById(R.id.tab_me));
        ((ViewPager) main.findViewById(R.id.vp_me_fragment)).setCurrentItem(3);
        AppSteps.settle();
        View seeds = AppSteps.fragment(main, CollectionSeedFragment.class).getView();
        assertEquals(View.GONE, seeds.findViewById(R.id.lv_me_seed).getVisibility());
    }

    @Test
    public void weiboSignInIsCancelledAndTheScreenStaysUsable() throws Exception {
        // The Weibo sign-in comes back as cancelled with the deauthorize toast. The test then logs
        // in by phone with a second account, expecting token-2, to show the screen still accepts
        // input.
        LoginActivity login = openLogin(startApp(null));
        click(login.findViewById(R.id.btn_login_weibo));
        waitFor(() -> login.getString(R.string.deauthorize).equals(toast()));
        type(login, R.id.et_login_acount, "13800000002");
        type(login, R.id.et_login_password, "654321");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        assertEquals("token-2", AccountManager.instance().getToken());
    }

    @Test
    public void weChatLogInFromTheCouponLinkSavesTheUserAndOpensTheCoupons() throws Exception {
        startApp(null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zallazo://nguser/coupon"));
        // The coupon link goes to RedirectActivity, which, with no one logged in, must open
        // LoginActivity; after log-in the same redirect is expected to lead to MyCouponsActivity.
        LoginActivity login = next(Robolectric.buildActivity(RedirectActivity.class, link).setup().get(), LoginActivity.class);
        click(login.findViewById(R.id.btn_login_wechat));
        // the sign-in stand-in answers cancelled; here WeChat authorises, as its SDK would
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // The unionid wx-4 is put into the platform's db before the success callback is fired.
        wechat.getDb().put("unionid", "wx-4");
        // loginListener is private, so it is reached by reflection and its onComplete is called
        // with an empty user map.
        Field listener = LoginActivity.class.getDeclaredField("loginListener");
        listener.setAccessible(true);
        ((PlatformActionListener) listener.get(login)).onComplete(wechat, Platform.ACTION_USER_INFOR, new HashMap<String, Object>());
        waitFor(login::isFinishing);
        next(login, MyCouponsActivity.class);
        // The unionid wx-4 is expected to map to user 4, and that user's record must now hold the
        // push channel id local-push-client.
        assertEquals(4, UserInfoManager.instance().getUserId());
        assertEquals("local-push-client", Backend.store().find("users", "userId", 4).get("pushChannelId"));
    }

    @Test
    public void registerWithAnSmsCodeInTwoSteps() throws Exception {
        LoginActivity login = openLogin(startApp(null));
        click(login.findViewById(R.id.tv_register));
        RegisterOneActivity one = next(login, RegisterOneActivity.class);
        // The terms link opens TermActivity, whose body must match the serviceTerm value held in
        // the store.
        click(one.findViewById(R.id.itemtv));
        TermActivity terms = next(one, TermActivity.class);
        assertEquals(terms.getString(R.string.term_title), text(terms.getWindow().getDecorView(), R.id.title));
        waitText(terms.getWindow().getDecorView(), R.id.tv_document_content, (String) Backend.store().get("serviceTerm"));

        type(one, R.id.registration_phone, "13900000009");
        click(one.findViewById(R.id.registration_getcode));
        waitFor(() -> Backend.store().find("smsCodes", "phoneNum", "13900000009") != null);
        // A code that differs from the one sent is typed first: 111111 if the sent code is 000000,
        // otherwise 000000. The guess therefore never matches, and the screen must answer with the
        // register_one_pwd toast.
        type(one, R.id.registration_code, "000000".equals(smsCode("13900000009")) ? "111111" : "000000");
        click(one.findViewById(R.id.code_verification));
        waitFor(() -> one.getString(R.string.register_one_pwd).equals(toast()));

        type(one, R.id.registration_code, smsCode("13900000009"));
        click(one.findViewById(R.id.code_verification));
        RegisterTwoActivity two = next(one, RegisterTwoActivity.class);
        type(two, R.id.et_register_nick, "新朋友");
        type(two, R.id.et_register_password, "abc123");
        click(two.findViewById(R.id.submit_btn));

        // Step two ends on MyInfoActivity with redirect_type complete_user_info. The new user is
        // stored with the nickname and logged in as token-<userId>.
        Activity info = next(two, cn.com.zallazo.nguser.ui.activity.me.MyInfoActivity.class);
        assertEquals("complete_user_info", info.getIntent().getStringExtra("redirect_type"));
        Map<String, Object> user = Backend.store().find("users", "phoneNum", "13900000009");
        assertEquals("新朋友", user.get("nickName"));
        assertEquals("token-" + user.get("userId"), AccountManager.instance().getToken());

        // the profile needs an avatar, picked from the device's pictures and uploaded
        click(info.findViewById(R.id.info_save_btn));
        // Saving without an avatar is refused at once with the my_info_upload_avatar toast.
        assertEquals(info.getString(R.string.my_info_upload_avatar), toast());
        // Camera and storage permissions are granted so the picker may read the pictures folder.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // me.png is written there with only the four PNG signature bytes, so there is a file to
        // pick.
        Files.write(new File(pictures, "me.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        click(info.findViewById(R.id.coach_headview));
        // The Photo item of the popup picks from that folder. The next save uploads the picture,
        // reaches MainActivity, and leaves a profile value containing /files/.
        click(dialog(R.id.item_popupwindows_Photo).findViewById(R.id.item_popupwindows_Photo));
        click(info.findViewById(R.id.info_save_btn));
        next(info, MainActivity.class);
        assertTrue(String.valueOf(user.get("profile")).contains("/files/"));
    }

    @Test
    public void resetAForgottenPasswordBySms() throws Exception {
        LoginActivity login = openLogin(startApp(null));
        click(login.findViewById(R.id.tv_login_forgot_password));
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);

        // A number with no account is refused when a code is asked for, with the same
        // register_one_pwd toast.
        type(forgot, R.id.registration_phone, "13900000008");
        click(forgot.findViewById(R.id.registration_getcode));
        waitFor(() -> forgot.getString(R.string.register_one_pwd).equals(toast()));

        // 13800000003 is expected to be user 3. After the reset the app logs in straight away,
        // giving token-3, and the store holds the new password.
        type(forgot, R.id.registration_phone, "13800000003");
        click(forgot.findViewById(R.id.registration_getcode));
        waitFor(() -> Backend.store().find("smsCodes", "phoneNum", "13800000003") != null);
        type(forgot, R.id.registration_code, smsCode("13800000003"));
        click(forgot.findViewById(R.id.code_verification));
        ResetPasswordActivity reset = next(forgot, ResetPasswordActivity.class);

        type(reset, R.id.et_reset_password, "new-pw-1");
        click(reset.findViewById(R.id.submit_btn));
        next(reset, MainActivity.class);
        assertEquals("token-3", AccountManager.instance().getToken());
        assertEquals("new-pw-1", Backend.store().find("users", "userId", 3).get("password"));
    }

    @Test
    public void changePasswordThenLogOutFromSettings() throws Exception {
        Activity main = startApp(null);
        LoginActivity login = openLogin(main);
        type(login, R.id.et_login_acount, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);

        // The settings icon opens a dialog, and its settings item starts SettingsActivity from
        // main.
        click(main.findViewById(R.id.iv_me_setting));
        click(dialog(R.id.tv_me_setting_set).findViewById(R.id.tv_me_setting_set));
        SettingsActivity settings = next(main, SettingsActivity.class);

        click(settings.findViewById(R.id.setting_changepassword));
        ModifyPassWordActivity modify = next(settings, ModifyPassWordActivity.class);
        // A wrong old password is refused by the server with its own message. Only the old
        // password is then retyped; the new one, 654321, stays from before.
        type(modify, R.id.old_psw, "999999");
        type(modify, R.id.new_psw, "654321");
        click(modify.findViewById(R.id.set_submit));
        waitFor(() -> "原密码错误".equals(toast()));
        type(modify, R.id.old_psw, "123456");
        click(modify.findViewById(R.id.set_submit));
        // Success has no screen to wait for, so the test waits until user 1's stored password
        // changes.
        waitFor(() -> "654321".equals(Backend.store().find("users", "userId", 1).get("password")));

        click(settings.findViewById(R.id.setting_logout));
        // Log-out clears the local token and also deletes the token-1 record in the store.
        waitFor(() -> AccountManager.instance().getToken() == null);
        assertNull(Backend.store().find("tokens", "token", "token-1"));
        // log-in on top of the home tab
        Map<String, Intent> started = new HashMap<>();
        // Every intent settings started is drained from its queue and keyed by short class name,
        // so start order does not matter; a class started twice keeps its last intent.
        // MainActivity must be asked for tab 0, and LoginActivity must also have been started.
        for (Intent i; (i = shadowOf(settings).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) started.put(i.getComponent().getShortClassName(), i);
        }
        assertEquals(0, started.get(".ui.activity.MainActivity").getIntExtra("tab", -1));
        assertTrue(started.containsKey(".ui.activity.LoginActivity"));
    }
}
