/*
 * Receives a Baidu map snapshot for FindBrokerSpecialBuyActivity and writes it as a full-quality
 * PNG in the app's files directory, named by a timestamp. It records on the activity the file
 * path, the bitmap's height and width, and whether the write succeeded. It also dismisses the
 * activity's dialog once the callback arrives.
 */
package com.kakao.topkber.activity;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;
import com.kakao.util.DateUtils;

import java.io.File;
import java.io.FileOutputStream;

class SpecialBuySnapshotListener implements
		BaiduMap.SnapshotReadyCallback {
    final FindBrokerSpecialBuyActivity activity;

    SpecialBuySnapshotListener(FindBrokerSpecialBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // picturePath is set before the write is tried, so it holds the new file name even when
        // saving fails.
        activity.picturePath = activity.mContext.getFilesDir().getPath()
                + "/" + DateUtils.getTimestamp() + ".png";
        File file = new File(activity.picturePath);
        FileOutputStream out;
        boolean saved = false;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null bitmap makes compress throw into the catch. Width and height then stay as they
        // were, and the picture is not marked ready.
        if (bitmap != null) {
            activity.picHeight = bitmap.getHeight();
            activity.picWidth = bitmap.getWidth();
        }
        if (activity.dialog != null){
            activity.dialog.dismiss();
        }
        // picReady becomes true only when compress returned true and flush and close did not
        // throw; every other outcome sets it false.
        activity.picReady = saved;
    }
}
