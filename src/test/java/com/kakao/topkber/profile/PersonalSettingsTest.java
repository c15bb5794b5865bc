/*
 * Edits the profile from the personal tab's header through PersonalSettingsActivity: the name in
 * ChangeNameActivity, the gender on a wheel, and the avatar through the album picker and the crop
 * screen. Child screens are opened with Screens.openForResult, and their results are handed back
 * by hand with returnResult, innermost first. Each change is checked on the settings screen, on
 * the home tab and in the user record that saved() reads back from the stubbed backend.
 */
package com.kakao.topkber.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.ChangeNameActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.PersonalSettingsActivity;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.xg.photoselectlibrary.ClipImageActivity;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.goHome;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.profile.Screens.clickText;
import static com.kakao.topkber.profile.Screens.openForResult;
import static com.kakao.topkber.profile.Screens.returnResult;
import static com.kakao.topkber.profile.Screens.writePicture;
import static org.junit.Assert.assertEquals;

/** Job: edit my profile from the 个人 tab's header; each change saves at once. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsTest {

    @Test
    public void aNewNameGenderAndAlbumPhotoEachSaveAndShowOnTheScreenAndTheTab() throws Exception {
        BackendServer server = freshInstall();
        // The SD card and a media store holding one DCIM picture are set up before the app starts,
        // so the album picker later lists that picture.
        Screens.insertSdCard();
        PhoneMediaStore media = PhoneMediaStore.install();
        media.add(writePicture(new File(app().getExternalFilesDir(null), "DCIM/beach.png")), "DCIM");
        // This account's record holds the name and phone asserted below.
        HomeActivity home = goHome(server, "13511110006");
        Screens.tab(home, 2);
        home.findViewById(R.id.id_my_profile_layout).performClick();
        PersonalSettingsActivity settings = follow(PersonalSettingsActivity.class);
        assertEquals("赵敏", text(settings, R.id.tv_mine_person_name));
        assertEquals("13511110006", text(settings, R.id.tv_mine_person_phone));

        settings.findViewById(R.id.ll_mine_person_name).performClick();
        ChangeNameActivity change = openForResult();
        // The edit screen starts from the current name.
        assertEquals("赵敏", ((EditText) change.findViewById(R.id.edt_name)).getText().toString());
        ((EditText) change.findViewById(R.id.edt_name)).setText("赵敏敏");
        clickText(change, "保存");
        // The result reaches the settings screen only through returnResult. The new name is then
        // saved, and the wait covers that round trip.
        returnResult(settings, change);
        waitUntil("the new name", () -> "赵敏敏".equals(text(settings, R.id.tv_mine_person_name)));
        // The home tab shows the new name too, without being reopened.
        assertEquals("赵敏敏", text(home, R.id.id_my_username));
        assertEquals("赵敏敏", saved().getUserName());

        // A name containing & is refused with a toast, and nothing is sent, so the screen and the
        // record keep the previous name.
        settings.findViewById(R.id.ll_mine_person_name).performClick();
        change = openForResult();
        ((EditText) change.findViewById(R.id.edt_name)).setText("宁&远");
        clickText(change, "保存");
        returnResult(settings, change); // refused: the saved name stays for the saves below
        assertEquals("不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        assertEquals("赵敏敏", text(settings, R.id.tv_mine_person_name));

        settings.findViewById(R.id.rl_mine_person_gender).performClick();
        SingleWheelLayout wheel = (SingleWheelLayout) settings.findViewById(R.id.singlewheel);
        // Wheel item 1 shows the second gender, which the record stores as 2.
        wheel.getWheelView().setCurrentItem(1);
        wheel.findViewById(R.id.tv_confirm).performClick();
        waitUntil("the new gender", () -> "女".equals(text(settings, R.id.tv_mine_person_gender)));
        assertEquals(2, saved().getUserGenders());

        settings.findViewById(R.id.ll_mine_person_avatar).performClick();
        // The avatar row offers a choice; its album button starts PhotoSingleSelectActivity for a
        // result.
        settings.findViewById(R.id.album).performClick();
        PhotoSingleSelectActivity picker = openForResult();
        GridView photos = (GridView) picker.findViewById(R.id.gv_photo);
        // Position 0 is the only picture in the store, the DCIM one added above.
        photos.getChildAt(0).performClick();
        ClipImageActivity clip = openForResult();
        clip.findViewById(R.id.btn_ok).performClick();
        // The crop result goes to the picker first, then the picker's result goes to settings, in
        // reverse of the order the screens were opened.
        returnResult(picker, clip);
        returnResult(settings, picker);
        waitUntil("the new photo", () -> saved().getUserHeaderImage().contains("/files/"));
        // With a photo set, the text avatar view hides on both the settings screen and the home
        // tab.
        waitUntil("the photo on the screen", () -> settings.findViewById(R.id.tv_mine_person_avatar).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.id_my_avatar_initial).getVisibility());
    }

    /** What the backend keeps of the logged-in user. */
    private static NewUserInfo saved() {
        try {
            // execute makes the request synchronously through the app's own ApiClient. An
            // IOException becomes an AssertionError, so the lambdas in waitUntil need no checked
            // exception.
            return ApiClient.getInstance().getKberApi().getUserInfo().execute().body().getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
