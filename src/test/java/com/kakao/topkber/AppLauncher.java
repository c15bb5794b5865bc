/*
 * Drives the app through its first-run path in a single Robolectric test and saves a PNG of each
 * screen it reaches. freshInstall returns the BackendServer that the app talks to. From there,
 * launchApp, passTime and follow move from the welcome screen through the intro pager, the guide
 * and the login screen to home. Each follow is given the class of the screen that the click or
 * timed wait just before it opens, so the steps must keep this order. The shots counter numbers
 * the pictures, so a listing of the directory keeps the order in which they were taken.
 */
package com.kakao.topkber;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.topkber.activity.GuideActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.LoginInActivity;
import com.kakao.topkber.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.server.BackendServer;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.launchApp;
import static com.kakao.topkber.AppFlow.passTime;
import static com.kakao.topkber.AppFlow.waitUntil;

/**
 * The start: the backend stand-in, the application of the manifest, and the app launched as from
 * the home screen, followed welcome → intro → guide → login → home. For each screen it prints the
 * activity and writes a picture of it to target/screens/. Run it with
 * {@code mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private static final String PHONE = "13800138000";
    /**
     * Counts the pictures written so far and prefixes each file name, so the first picture, taken
     * with the name welcome, becomes 1-welcome.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        BackendServer server = freshInstall();
        System.out.println("backend stand-in at " + server.url());

        show(launchApp(), "welcome");
        // The welcome screen moves on only after 3000 ms of the test clock, so the clock is
        // advanced before the intro is looked for.
        passTime(3000);

        SplashActivity intro = follow(SplashActivity.class);
        show(intro, "intro");
        ViewPager pager = (ViewPager) intro.findViewById(R.id.splash_vp);
        // Index 3 is the last of the intro's four pages, and only that page shows the start
        // button.
        pager.setCurrentItem(3);
        passTime(500);
        show(intro, "intro-last-page");
        // The pager's children are the pages it keeps laid out, and only the last page's button is
        // visible, so the loop clicks the first visible one and stops.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View start = pager.getChildAt(i).findViewById(R.id.bt_get_started);
            if (start.getVisibility() == View.VISIBLE) {
                start.performClick();
                break;
            }
        }

        GuideActivity guide = follow(GuideActivity.class);
        show(guide, "guide");
        guide.findViewById(R.id.header_login).performClick();

        LoginInActivity login = follow(LoginInActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        TextView sendCode = (TextView) login.findViewById(R.id.tv_code);
        sendCode.performClick();
        // The code is read from the server only once the button shows its count-down text, which
        // appears after the send request has been handled.
        waitUntil("the SMS code", () -> sendCode.getText().toString().endsWith("秒后重新获取"));
        ((EditText) login.findViewById(R.id.et_password)).setText(server.smsCode(PHONE));
        show(login, "login");
        login.findViewById(R.id.btn_login).performClick();

        HomeActivity home = follow(HomeActivity.class);
        // The home screen's tabs request these two paths; both must have reached the server before
        // the picture is taken, or the lists could still be empty.
        waitUntil("the home screen's data", () -> server.last("/apikber/v1/asset/list") != null
                && server.last("/kber/v1.0.0/city/open") != null);
        passTime(1000);
        show(home, "home");
    }

    /** Prints the screen's activity and writes a PNG of what it shows. */
    private void show(Activity activity, String name) throws Exception {
        // A short wait lets pending layout and posted work run, so the decor view has its size
        // before it is drawn.
        passTime(100);
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so the decor must already be laid
        // out; the 360x640 dp qualifiers give it that size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the directory already exists; the result is ignored, and the
        // stream below throws if the directory could not be made.
        dir.mkdirs();
        File file = new File(dir, String.format("%d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getName() + " -> " + file.getPath());
    }
}
