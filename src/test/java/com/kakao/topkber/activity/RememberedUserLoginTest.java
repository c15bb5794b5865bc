/*
 * Seeds a nickname and a phone in PrefsStore on a fresh install, so the welcome screen routes to
 * LoginExistingUserActivity. The test checks that the header shows the stored nickname and its
 * first character. It then requests a code, waits for the count-down, enters the code the
 * BackendServer sent and expects home, with the seeded phone stored on the user.
 */
package com.kakao.topkber.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: log in again as the remembered user with only an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RememberedUserLoginTest {

    @Test
    public void theRememberedUserLogsInWithTheCodeSentToTheirPhone() throws Exception {
        BackendServer server = freshInstall();
        PrefsStore.getInstance().putString("nickname", "王小明");
        PrefsStore.getInstance().putString("user_name", "13800138000");
        launchApp();
        passTime(3000);
        LoginExistingUserActivity login = follow(LoginExistingUserActivity.class);
        assertEquals("王小明", ((TextView) login.findViewById(R.id.header_nick_name)).getText().toString());
        // The avatar shows only the first character of the nickname.
        assertEquals("王", ((TextView) login.findViewById(R.id.header_avatar_name)).getText().toString());

        TextView getCode = (TextView) login.findViewById(R.id.header_get_code);
        getCode.performClick();
        waitUntil("the count-down", () -> getCode.getText().toString().endsWith("秒后重新获取"));
        ((EditText) login.findViewById(R.id.header_input2)).setText(server.smsCode("13800138000"));
        // No phone is typed on this screen, yet the user ends up with the seeded user_name as its
        // phone.
        login.findViewById(R.id.footer_action_button).performClick();

        follow(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("13800138000", UserManager.getInstance().getUserInfo().getUserPhone());
    }
}
