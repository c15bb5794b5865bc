/*
 * Receives a Baidu map snapshot for FindBrokerSpecialRentingActivity and saves it as a PNG under
 * the app's files directory, named by a timestamp. It stores the path and the bitmap's height and
 * width on the activity and dismisses loadingDialog if there is one.
 */
package com.kakao.topkber.activity;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;
import com.kakao.util.DateUtils;

import java.io.File;
import java.io.FileOutputStream;

class SpecialRentingSnapshotListener implements
		BaiduMap.SnapshotReadyCallback {
    final FindBrokerSpecialRentingActivity activity;

    SpecialRentingSnapshotListener(FindBrokerSpecialRentingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // photoPath is assigned before writing, so it names the new file even when the write
        // fails.
        activity.photoPath = activity.mContext.getFilesDir().getPath()
                + "/" + DateUtils.getTimestamp() + ".png";
        File file = new File(activity.photoPath);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size is kept only for a non-null bitmap; otherwise picLength and picWidth keep their
        // earlier values.
        if (bitmap != null) {
            activity.picLength = bitmap.getHeight();
            activity.picWidth = bitmap.getWidth();
        }
        if (activity.loadingDialog != null){
            activity.loadingDialog.dismiss();
        }
        // priceSelected is set to true after every snapshot callback, whether or not the file was
        // written.
        activity.priceSelected = true;
    }
}
