/*
 * Drives the app under Robolectric from a fresh install, through the guide screen to the login
 * screen, against a stubbed backend, and checks sign-up and login with a phone number and SMS
 * code. Each test gets its own BackendServer in setUp, and the helpers read issued codes and
 * recorded requests from it. The helpers run in a fixed order: loginScreen, then requestCode, then
 * countDown, which waits until the code was sent, then submit. Assertions inspect request forms,
 * stored preferences, UserManager and the latest toast.
 */
package com.kakao.topkber.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.kakao.topkber.R;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.PasswordEncryptor;
import com.kakao.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.notFirstRun;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: sign up or log in with a phone number and an SMS code (guide, then the login screen). */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from freshInstall and a server with no
        // earlier requests.
        server = freshInstall();
    }

    @Test
    public void aNewPhoneSignsUpWithTheSmsCodeAndIsAskedToCompleteItsProfile() throws Exception {
        String phone = "13912345678";
        LoginInActivity login = loginScreen(R.id.header_sign);
        requestCode(login, phone);
        countDown(login);
        // The code button stays disabled while its count-down runs.
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());

        submit(login, server.smsCode(phone));
        follow(CompleteInfoActivity.class); // a new user has no name yet
        assertTrue(login.isFinishing());
        assertEquals(phone, server.last("/SignIn/v3/SignInPhone").form.get("phone"));
        // The password the app generated at sign-up must reappear in the automatic login request.
        String secret = server.last("/SignIn/v3/SignInPhone").form.get("password");
        assertEquals(secret, server.last("/Authorization/Login").form.get("password")); // the auto-login
        // For this phone, the password must differ from encrypting its first eight digits,
        // "13912345".
        assertNotEquals(PasswordEncryptor.encrypt(phone.substring(0, 8)), secret); // not from the number
        assertFalse(PrefsStore.getInstance().getString("oauth_access_token", "").isEmpty());
        assertEquals(phone, UserManager.getInstance().getUserInfo().getUserPhone());
    }

    @Test
    public void aKnownPhoneLogsInToHome() throws Exception {
        LoginInActivity login = loginScreen(R.id.header_login);
        requestCode(login, "13800138000");
        countDown(login);
        submit(login, server.smsCode("13800138000"));
        HomeActivity home = follow(HomeActivity.class);
        assertEquals("王小明", UserManager.getInstance().getUserInfo().getUserName());
        assertEquals("13800138000", PrefsStore.getInstance().getString("user_name", ""));
        assertTrue(HXSDKHelper.getInstance().isLogined()); // the chat too
        TextView listing = (TextView) home.findViewById(R.id.id_my_estate_sell_name);
        // The listing loads after the home screen opens, so the test polls for its text instead of
        // reading it once.
        waitUntil("the user's listing on the 个人 tab", () -> "翠苑一区".equals(listing.getText().toString()));
        assertEquals("王小明", ((TextView) home.findViewById(R.id.id_my_username)).getText().toString());
    }

    @Test
    public void aWrongPhoneOrCodeIsRefusedWithItsMessage() throws Exception {
        LoginInActivity login = loginScreen(R.id.header_login);
        // The request count taken here proves that a seven-digit number is refused locally, with
        // no request sent.
        int before = server.requests().size();
        requestCode(login, "1380013");
        assertEquals(app().getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size()); // nothing was sent

        requestCode(login, "1380013800x"); // eleven characters, refused by the SMS service
        // This refusal comes back from the server, so the toast appears only later and must be
        // awaited.
        waitUntil("the refusal", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));

        requestCode(login, "13800138000");
        countDown(login);
        // Picks a code that cannot match the issued one: "111111" if the server issued "000000",
        // otherwise "000000".
        submit(login, "000000".equals(server.smsCode("13800138000")) ? "111111" : "000000");
        waitUntil("the wrong code message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave no user stored.
        assertNull(UserManager.getInstance().getUserInfo());
    }

    private LoginInActivity loginScreen(int button) throws Exception {
        notFirstRun();
        launchApp();
        // Advances the clock 3000 ms before the guide screen is expected.
        passTime(3000);
        GuideActivity guide = follow(GuideActivity.class);
        guide.findViewById(button).performClick();
        return follow(LoginInActivity.class);
    }

    private static void requestCode(LoginInActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
    }

    /** The code was sent: the button counts down. */
    private static void countDown(LoginInActivity login) throws InterruptedException {
        TextView sendCode = (TextView) login.findViewById(R.id.tv_code);
        // Only the suffix is matched, since the seconds shown change as the count-down runs.
        waitUntil("the count-down", () -> sendCode.getText().toString().endsWith("秒后重新获取"));
    }

    private static void submit(LoginInActivity login, String code) {
        ((EditText) login.findViewById(R.id.et_password)).setText(code);
        // The login button must be enabled once a code is typed, so a disabled button fails here
        // rather than ignoring the click.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
    }
}
