/*
 * Tests the photo picker library against the in-memory media store that setUp fills with three
 * pictures: beach and park in DCIM, then receipt in Screenshots. The store lists newest first, so
 * grid position 0 is receipt, 1 is park and 2 is beach. The single picker is checked for album
 * switching and returning one path. The multi picker is checked for toggled selection, the
 * full-screen viewer and the ordered list of returned paths.
 */
package com.kakao.topkber.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.xg.photoselectlibrary.BrowserBigPhotoActivity;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static com.kakao.topkber.AppFlow.app;
import static com.kakao.topkber.AppFlow.follow;
import static com.kakao.topkber.AppFlow.freshInstall;
import static com.kakao.topkber.AppFlow.open;
import static com.kakao.topkber.profile.Screens.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the photo picker library: albums of the media store, one photo or several, the big view. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * The written files are kept so the tests can compare them with the paths the pickers return.
     */
    private File beach;
    private File park;
    private File receipt;

    @Before
    public void setUp() throws Exception {
        freshInstall();
        // The store is installed before any picker opens, so the pickers' queries reach it.
        PhoneMediaStore media = PhoneMediaStore.install();
        File pictures = app().getExternalFilesDir(null);
        beach = writePicture(new File(pictures, "DCIM/beach.png"));
        park = writePicture(new File(pictures, "DCIM/park.png"));
        receipt = writePicture(new File(pictures, "Screenshots/receipt.png"));
        // Insertion order sets the grid order; receipt, added last, is shown first.
        media.add(beach, "DCIM");
        media.add(park, "DCIM");
        media.add(receipt, "Screenshots");
    }

    @Test
    public void oneAlbumIsChosenAndAPhotoOfItReturned() throws Exception {
        // With needClip false, a tap returns the photo at once; PersonalSettingsTest shows that
        // without it the crop screen opens.
        PhotoSingleSelectActivity picker = open(new Intent(app(), PhotoSingleSelectActivity.class).putExtra("needClip", false));
        TextView title = (TextView) picker.findViewById(R.id.tv_title);
        GridView photos = (GridView) picker.findViewById(R.id.gv_photo);
        assertEquals("所有图片", title.getText().toString());
        assertEquals(3, photos.getAdapter().getCount());
        // The single picker shows no confirm button and no selection overlay.
        assertEquals(View.GONE, picker.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.view_bg).getVisibility());

        title.performClick();
        PopupWindow albums = shadowOf(app()).getLatestPopupWindow();
        ListView list = (ListView) albums.getContentView().findViewById(R.id.lv_album_list);
        // The list starts with the all-pictures entry and its total, then each album with its
        // count.
        assertEquals(Arrays.asList("所有图片(3)", "Screenshots(1)", "DCIM(2)"), Arrays.asList(albumName(list, 0), albumName(list, 1), albumName(list, 2)));
        shadowOf(list).performItemClick(1);
        // Idling the main looper runs whatever the item click queued before the popup and the grid
        // are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(albums.isShowing());
        assertEquals("Screenshots", title.getText().toString());
        assertEquals(1, photos.getAdapter().getCount());

        photos.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The Screenshots album holds only receipt, so position 0 is that file.
        assertEquals(receipt.getPath(), shadowOf(picker).getResultIntent().getStringExtra("photoPath"));
    }

    @Test
    public void severalPhotosAreToggledAndOneIsSeenFullScreen() throws Exception {
        PhotoMultiSelectActivity picker = open(new Intent(app(), PhotoMultiSelectActivity.class));
        GridView photos = (GridView) picker.findViewById(R.id.gv_photo);
        assertEquals(3, photos.getAdapter().getCount());
        // Toggling positions 0, 1 and 2, then 1 again, leaves receipt and beach selected.
        photos.getChildAt(0).findViewById(R.id.relative_status).performClick(); // receipt, the newest
        photos.getChildAt(1).findViewById(R.id.relative_status).performClick();
        photos.getChildAt(2).findViewById(R.id.relative_status).performClick();
        photos.getChildAt(1).findViewById(R.id.relative_status).performClick(); // and off again
        assertEquals(View.VISIBLE, photos.getChildAt(0).findViewById(R.id.view_bg).getVisibility());
        assertEquals(View.GONE, photos.getChildAt(1).findViewById(R.id.view_bg).getVisibility());

        // Tapping the image itself, not its status box, opens the viewer with that one photo,
        // park; hence 1/1.
        photos.getChildAt(1).performClick();
        BrowserBigPhotoActivity big = follow(BrowserBigPhotoActivity.class);
        assertEquals(Arrays.asList(park.getPath()), big.getIntent().getStringArrayListExtra("paths"));
        assertEquals("1/1", ((TextView) big.findViewById(R.id.tv_indicator)).getText().toString());
        big.findViewById(R.id.pv_big).performClick();
        assertTrue(big.isFinishing());

        picker.findViewById(R.id.btn_ok).performClick();
        // receipt then beach is both the grid order and the order they were selected.
        assertEquals(Arrays.asList(receipt.getPath(), beach.getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("photoPaths"));
    }

    private static String albumName(ListView list, int position) {
        // The row is built from the adapter instead of read from the ListView's children, so
        // positions not yet laid out in the popup can still be read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_album_name)).getText().toString();
    }
}
