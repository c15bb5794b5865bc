/*
 * Receives the Baidu map snapshot and writes it as a PNG into the app's private files directory.
 * It then closes the map choice screen with an OK result.
 */
package com.kakao.topkber.activity;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;

import java.io.File;
import java.io.FileOutputStream;

class MapSnapshotCallback implements BaiduMap.SnapshotReadyCallback {
    final MapChooseActivity activity;

    MapSnapshotCallback(MapChooseActivity mapChooseActivity) {
        this.activity = mapChooseActivity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // The file name is fixed, so each snapshot overwrites the previous one.
        File file = new File(this.activity.mContext.getFilesDir().getPath() + "/IntentionArea.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            // An exception is only printed; the steps below still run.
            e.printStackTrace();
        }
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        // -1 is Activity.RESULT_OK. The caller receives it after the write attempt.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
