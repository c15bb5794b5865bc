/*
 * Saves a broker's card picture in two ways, through the card's button and through the first item
 * of its long-press menu, and checks each file written. setUp logs in the broker tests' customer
 * and has BrokerState serve broker 2001 for that phone. It also makes external storage look
 * mounted with free blocks. The test then goes home, opens the broker's profile and taps the
 * avatar to reach BrokerCardActivity. It reads back each saved PNG at the path the toast names.
 * Native graphics mode makes the card really drawn, so the saved picture has pixels worth
 * checking.
 */
package com.kakao.topkber.broker;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.activity.BrokerCardActivity;
import com.kakao.topkber.activity.HomeActivity;
import com.kakao.topkber.activity.NewBrokerDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import stubs.server.BackendServer;
import stubs.server.BrokerState;

import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.logIn;
import static com.kakao.topkber.AppFlow.waitUntil;
import static com.kakao.topkber.broker.BrokerScreens.PHONE;
import static com.kakao.topkber.broker.BrokerScreens.openHome;
import static com.kakao.topkber.broker.BrokerScreens.openProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job: save a broker's card (BrokerCardActivity), from the avatar of the broker's profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokerCardTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = freshInstall();
        logIn(server, PHONE);
        BrokerState.serve(server, PHONE, 2001);
        // a phone with its storage card in and room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering block counts for the storage directory makes StatFs report free space there.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Field storage = Class.forName("com.kakao.topkber.utils.storage.StorageManager").getDeclaredField("instance");
        storage.setAccessible(true);
        // Setting the static field to null drops any instance made before the storage state above
        // was set, so the next use builds a fresh one.
        storage.set(null, null); // it reads the card's state once
    }

    @Test
    public void theButtonAndTheLongPressMenuSaveThePictureOfTheCard() throws Exception {
        HomeActivity home = openHome().get();
        NewBrokerDetailsActivity profile = openProfile(home, "李建国");
        // The profile fills in after its request, so it is polled until its pager exists and the
        // broker's name has text.
        waitUntil("the profile", () -> profile.findViewById(R.id.viewPager) != null
                && ((TextView) profile.findViewById(R.id.tv_broker_name)).getText().length() > 0);
        profile.findViewById(R.id.iv_broker_avatar).performClick();
        BrokerCardActivity card = follow(BrokerCardActivity.class);
        assertEquals("李建国", ((TextView) card.findViewById(R.id.tv_broker_card_name)).getText().toString());
        View container = card.findViewById(R.id.rl_broker_card_container);

        card.findViewById(R.id.btn_broker_card_action).performClick();
        File saved = savedCard();
        BufferedImage picture = ImageIO.read(saved);
        // The saved picture matches the container's size, which shows that the card view was drawn
        // and not the whole screen.
        assertEquals(container.getWidth(), picture.getWidth());
        assertEquals(container.getHeight(), picture.getHeight());
        // If only the background were drawn, the top-left pixel would also be the darkest; a
        // different darkest pixel shows the name was drawn.
        assertNotEquals("the card's name is drawn", picture.getRGB(0, 0), darkest(picture));

        // Resetting the toast makes savedCard wait for the toast from the menu's save instead of
        // reading the one left by the button.
        ShadowToast.reset();
        assertTrue(container.performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        assertEquals("保存", items.getAdapter().getItem(0).toString());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        // The menu's save must write to a different path from the button's.
        assertNotEquals(saved, savedCard());
    }

    /** The file the toast names, once saved. */
    private static File savedCard() throws InterruptedException {
        waitUntil("the saved card's toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("保存图片到/"));
        // The path is the toast text after the prefix; the prefix check above guarantees it starts
        // with a slash.
        File file = new File(ShadowToast.getTextOfLatestToast().substring("保存图片到".length()));
        assertTrue(file.length() > 0);
        ShadowToast.reset();
        return file;
    }

    private static int darkest(BufferedImage picture) {
        // Starts at opaque white, so the first pixel with a lower low byte replaces it.
        int darkest = 0xFFFFFFFF;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                // Only the low byte of ARGB, the blue channel, is compared; ties keep the first
                // pixel found, scanning column by column.
                if ((picture.getRGB(x, y) & 0xFF) < (darkest & 0xFF)) {
                    darkest = picture.getRGB(x, y);
                }
            }
        }
        return darkest;
    }
}
