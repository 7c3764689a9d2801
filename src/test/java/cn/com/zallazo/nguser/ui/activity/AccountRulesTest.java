/*
 * Checks the rules around LoginActivity and the saved token, without going through the Me tab.
 * setUp starts the backend, resets its data and logs out, so every test begins with no token.
 * login builds LoginActivity directly from newInstance with a given redirect type and fills in
 * account 13800000001 with password 123456. logIn clicks, waits for a token and returns the first
 * activity the log-in screen started.
 */
package cn.com.zallazo.nguser.ui.activity;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.settle;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.type;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.me.CommentListActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsActivity;
import cn.com.zallazo.nguser.ui.activity.me.SettingsActivity;

/** Rules the account jobs rest on: checks before a request, routing after log-in, the token's life. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() {
        // Backend.start is called in every test; reset follows it so users and tokens changed by
        // one test do not carry into the next.
        Backend.start();
        Backend.reset();
        AccountManager.instance().logOut();
    }

    private LoginActivity login(String redirectType) throws Exception {
        // A bare Activity that is built but never set up serves as the caller passed to
        // newInstance.
        Intent intent = LoginActivity.newInstance(Robolectric.buildActivity(Activity.class).get(), redirectType);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.et_login_acount, "13800000001");
        type(login, R.id.et_login_password, "123456");
        return login;
    }

    private Intent logIn(LoginActivity login) throws Exception {
        click(login.findViewById(R.id.btn_login));
        // Waiting on the token only works if no token was saved beforehand. That is why setUp and
        // each round of the redirect test call logOut first.
        waitFor(() -> AccountManager.instance().getToken() != null);
        // settle lets the redirect after log-in run. getNextStartedActivity then returns the first
        // intent the screen started, or null if it started none.
        settle();
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = login("redirect_type_restore");
        // Both empty-field toasts are read straight after the click, and no token appears, so
        // neither check waits on a request.
        type(login, R.id.et_login_acount, "");
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.input_phone_number), toast());
        type(login, R.id.et_login_acount, "13800000001");
        type(login, R.id.et_login_password, "");
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.input_pwd), toast());
        assertNull(AccountManager.instance().getToken());
    }

    @Test
    public void theRedirectTypeChoosesTheScreenAfterLogIn() throws Exception {
        // coupon, my_comment and system_message each choose their own screen after log-in. logOut
        // between rounds makes each logIn wait for a fresh token.
        assertEquals(MyCouponsActivity.class.getName(), logIn(login("coupon")).getComponent().getClassName());
        AccountManager.instance().logOut();
        assertEquals(CommentListActivity.class.getName(), logIn(login("my_comment")).getComponent().getClassName());
        AccountManager.instance().logOut();
        assertEquals(SystemMessageActivity.class.getName(), logIn(login("system_message")).getComponent().getClassName());
        AccountManager.instance().logOut();
        // A null type opens MainActivity and leaves the log-in screen unfinished.
        // redirect_type_restore instead only finishes the screen, and user 1's info is loaded.
        LoginActivity plain = login(null);
        assertEquals(MainActivity.class.getName(), logIn(plain).getComponent().getClassName());
        assertTrue("an unknown type keeps the log-in screen under MainActivity", !plain.isFinishing());
        AccountManager.instance().logOut();
        LoginActivity restore = login("redirect_type_restore");
        logIn(restore);
        assertTrue(restore.isFinishing());
        assertEquals(1, UserInfoManager.instance().getUserId());
    }

    @Test
    public void anExpiredTokenIsDroppedAndLogInOpens() throws Exception {
        // An expired token is saved locally. When SettingsActivity loads, the app must drop that
        // token and start LoginActivity, where a fresh log-in gives token-1.
        AccountManager.instance().saveToken("token-expired");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitFor(() -> AccountManager.instance().getToken() == null);
        LoginActivity login = next(settings, LoginActivity.class);
        type(login, R.id.et_login_acount, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "token-1".equals(AccountManager.instance().getToken()));
    }
}
