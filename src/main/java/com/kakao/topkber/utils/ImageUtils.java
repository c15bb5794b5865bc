/*
 * Renders a view into a PNG file named by the current time in the image storage directory. It then
 * asks the media scanner to index the file and returns the file path.
 */
package com.kakao.topkber.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.kakao.topkber.utils.storage.StoragePathBuilder;
import com.kakao.topkber.utils.storage.StorageType;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把界面保存成图片
 */
public class ImageUtils {

    /**
     * 把 view 画成 PNG 存到图片目录，并通知图库；返回图片路径，没有可用存储或保存失败时返回null
     */
    public static String saveViewAsImage(Activity activity, View view) {
        String path = StoragePathBuilder.buildPath(System.currentTimeMillis() + ".png", StorageType.TYPE_IMAGE);
        // A null path from buildPath is treated as no usable storage, and nothing is drawn.
        if (path == null) {
            return null;
        }
        // Uses the view's current size, so the view must already be laid out. A width or height of
        // 0 makes createBitmap throw before the try is reached.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycled on both the success and the failure path, since the bitmap is not used
            // after compressing.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
        }
        // Reached only after a successful write, so the scanner is only told about a file that
        // exists.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        return path;
    }
}
