/*
 * Stateless helpers the profile tests use beyond AppFlow. They click by visible text, reach a home
 * tab or its fragment's view, open a screen started for a result and hand its result back, mount
 * an SD card, and write picture files. Each helper acts on the Robolectric activities and shadows
 * it is given. openForResult relies on nextScreen holding the Intent that the caller's last click
 * started.
 */
package com.kakao.topkber.profile;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import static com.kakao.topkber.AppFlow.nextScreen;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.AppFlow.textView;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the profile tests do on screens beyond AppFlow: text buttons, results, picture files. */
final class Screens {

    private Screens() {
    }

    /** Clicks the view showing a text, or the clickable view holding it (rows, buttons made in code). */
    static void clickText(Activity activity, String text) {
        // Searching from the decor view covers the whole window, including buttons added in code.
        clickText(activity.getWindow().getDecorView(), text);
    }

    static void clickText(View root, String text) {
        View view = textView(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        // The climb stops at the first ancestor with a click listener, or at the top view when
        // none has one; that top view is then clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Clicks a tab of the home screen (0 首页, 1 我的管家, 2 个人). */
    static void tab(Activity home, int index) {
        ((ViewGroup) ((ViewGroup) home.findViewById(com.kakao.topkber.R.id.home_ctl)).getChildAt(0)).getChildAt(index).performClick();
    }

    /** The view of one of the home screen's tabs (some of their views share ids). */
    static View tabView(FragmentActivity home, Class<? extends Fragment> tab) {
        // A tab without a created view gives null here.
        return fragment(home, tab).getView();
    }

    static Fragment fragment(FragmentActivity home, Class<? extends Fragment> tab) {
        // The first fragment of the given class is returned; a missing tab fails with an
        // AssertionError naming it.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Opens the screen the caller started for a result. */
    static <T extends Activity> T openForResult() throws Exception {
        // T is inferred from the assignment, so opening the wrong screen fails with a
        // ClassCastException at the caller.
        return open(nextScreen());
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        // The finished screen must already have finished. receiveResult then delivers its result
        // code and data to the caller, matched by the finished screen's own starting Intent.
        assertTrue(finished.isFinishing());
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The phone has an SD card with room on it (where the app keeps camera photos). */
    static void insertSdCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are the total, free and available block counts registered for the card's
        // directory, so free-space checks find room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Field storage = Class.forName("com.kakao.topkber.utils.storage.StorageManager").getDeclaredField("instance");
        storage.setAccessible(true);
        // The static instance field is nulled through reflection, so the next use of
        // StorageManager builds a new instance against the mounted card.
        storage.set(null, null); // read again from the card, as on a fresh start
    }

    /** Writes a small two-colour picture, as a camera or the album would hold it. */
    static File writePicture(File file) throws IOException {
        // The parent folders are created first because FileOutputStream cannot create missing
        // directories.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            writePicture(out);
        }
        return file;
    }

    static void writePicture(OutputStream out) throws IOException {
        // The image is 120 by 80 pixels: orange for x below 60, blue from 60 on. It is written as
        // PNG whatever the file's extension.
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                image.setRGB(x, y, x < 60 ? Color.ORANGE.getRGB() : Color.BLUE.getRGB());
            }
        }
        ImageIO.write(image, "png", out);
    }
}
