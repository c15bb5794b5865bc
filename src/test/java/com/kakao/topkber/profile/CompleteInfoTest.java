/*
 * Tests profile completion after sign-up end to end. signUp goes through the guide, the login
 * screen and the SMS code the stub backend records, and lands on the completion screen. An SD card
 * and the PhoneMediaStore stub are installed first so the camera step has a file to write to.
 * Save's checks are met one at a time in the order the screen applies them: missing name, bad
 * characters, too long, missing gender. Then a gender is picked and a photo is taken, cropped and
 * uploaded, and the saved profile is read back from the backend.
 */
package com.kakao.topkber.profile;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.ChangeNameActivity;
import com.kakao.topkber.activity.CompleteInfoActivity;
import com.kakao.topkber.activity.GuideActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.LoginInActivity;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.xg.photoselectlibrary.ClipImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.notFirstRun;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.profile.Screens.clickText;
import static com.kakao.topkber.profile.Screens.insertSdCard;
import static com.kakao.topkber.profile.Screens.openForResult;
import static com.kakao.topkber.profile.Screens.returnResult;
import static com.kakao.topkber.profile.Screens.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: complete the profile after sign-up (name, gender, a photo from the camera, cropped). */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoTest {

    @Test
    public void aNewUserSavesNameGenderAndPhotoAfterTheChecksInTheirOrder() throws Exception {
        BackendServer server = freshInstall();
        // The SD card and media store stub must exist before the camera intent, whose output uri
        // media.fileOf turns into a file.
        insertSdCard();
        PhoneMediaStore media = PhoneMediaStore.install();
        CompleteInfoActivity complete = signUp(server, "13912340001");
        // Save on an empty form is refused first for the missing name.
        save(complete);
        assertToast(R.string.error_user_name_null);

        // Each name passes the name screen's own checks and is refused only by save: 王@明 for its
        // character, the 17-character name for its length.
        rename(complete, "王@明");
        save(complete);
        assertToast(R.string.user_name_no);
        rename(complete, "王小明王小明王小明王小明王小明王小");
        save(complete);
        assertToast(R.string.user_name_length);
        rename(complete, "张三丰");
        save(complete);
        assertToast(R.string.error_user_sex_null);
        // Every refused save stopped before any request, so the last account/customer request is
        // still a GET.
        assertTrue(server.last("/apikber/v1/account/customer").method.equals("GET")); // nothing was saved yet

        // The gender row opens a wheel whose confirm button takes the first option.
        complete.findViewById(R.id.gender_layout).performClick();
        complete.findViewById(R.id.wheel_layout).findViewById(R.id.tv_confirm).performClick(); // the first option, 男
        assertEquals("男", ((TextView) complete.findViewById(R.id.gender_text)).getText().toString());

        complete.findViewById(R.id.avatar_layout).performClick();
        complete.findViewById(R.id.camera_btn).performClick();
        Intent camera = nextScreen();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is written where the camera intent asked, then RESULT_OK is delivered with no
        // data, because the shot is read from that output uri.
        writePicture(media.fileOf(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))); // the camera writes its shot
        shadowOf(complete).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // The crop screen is started for a result; pressing OK and returning it triggers the
        // upload, polled until the upload request shows and the avatar hint is hidden.
        ClipImageActivity clip = openForResult();
        clip.findViewById(R.id.btn_ok).performClick();
        returnResult(complete, clip);
        waitUntil("the uploaded photo", () -> server.last("/apikber/v1/function/fileUpload") != null
                && complete.findViewById(R.id.avatar_hint).getVisibility() != android.view.View.VISIBLE);

        // With every field set, save moves on to home; the profile read back has the name, gender
        // 1 for the 男 picked above, and an image under the backend's files/ path.
        save(complete);
        follow(HomeActivity.class);
        NewUserInfo saved = ApiClient.getInstance().getKberApi().getUserInfo().execute().body().getData();
        assertEquals("张三丰", saved.getUserName());
        assertEquals(1, saved.getUserGenders());
        assertTrue(saved.getUserHeaderImage().startsWith(System.getProperty(BackendServer.SETTING) + "files/"));
    }

    /** Signs a new phone up through the guide and the login screen, as PhoneLoginTest does. */
    private static CompleteInfoActivity signUp(BackendServer server, String phone) throws Exception {
        notFirstRun();
        launchApp();
        // Three seconds of simulated time pass the launch screen before the guide is followed.
        passTime(3000);
        follow(GuideActivity.class).findViewById(R.id.header_sign).performClick();
        LoginInActivity login = follow(LoginInActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        // The stub backend keeps the code it sent for the phone; the test polls for it and types
        // it as the password.
        waitUntil("the SMS code", () -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_password)).setText(server.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        return follow(CompleteInfoActivity.class);
    }

    /** The name row, the name screen's own checks, then its result. */
    private static void rename(CompleteInfoActivity complete, String name) throws Exception {
        complete.findViewById(R.id.name_layout).performClick();
        ChangeNameActivity change = openForResult();
        EditText field = (EditText) change.findViewById(R.id.edt_name);
        // A blank name and a single-character name are each refused with their own toast and the
        // name screen stays open; only then is the real name saved and its result returned.
        field.setText(" ");
        clickText(change, "保存");
        assertToast(R.string.tip_input_name);
        field.setText("王");
        clickText(change, "保存");
        assertToast(R.string.tip_user_name_length);
        assertFalse(change.isFinishing());
        field.setText(name);
        clickText(change, "保存");
        returnResult(complete, change);
        assertEquals(name, ((TextView) complete.findViewById(R.id.name_text)).getText().toString());
    }

    /** The save button takes one click a second. */
    private static void save(CompleteInfoActivity complete) {
        // Waiting a second first keeps back-to-back saves from being swallowed by that
        // one-click-a-second limit.
        passTime(1000);
        complete.findViewById(R.id.next_step_button).performClick();
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text can't satisfy the
     * check.
     */
    static void assertToast(int message) {
        assertEquals(app().getString(message), ShadowToast.getTextOfLatestToast());
    }
}
