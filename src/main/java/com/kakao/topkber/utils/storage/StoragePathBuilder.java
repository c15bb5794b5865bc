/*
 * Checks free space against a type's minimum, then asks StorageManager for the full path and
 * creates its parent folder. It returns null when storage is unmounted, free space is too low, or
 * the name is empty.
 */
package com.kakao.topkber.utils.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class StoragePathBuilder {

    /**
     * 1千字节
     */
    public static final long K = 1024;

    /**
     * 1兆字节
     */
    public static final long M = K * 1024;

    /**
     * 最小存储空间(字节)
     */
    public final static long THRESHOLD_MIN_SPCAE = M * 20;

    /**
     * 最优存储空间(字节)
     */
    private final static long THRESHOLD_WARNING_SPACE = M * 100;

    /**
     * 获取指定的路径
     */
    public static String buildPath(String filePath, StorageType type) {
        return getPathInternal(null, filePath, type, false);
    }

    /**
     * True only when storage is mounted and the free bytes reach type.getMinSpace(). Every current
     * type uses THRESHOLD_MIN_SPCAE, which is 20 × 1024 × 1024 = 20,971,520 bytes.
     */
    public static boolean isSpaceAvailable(Context context, StorageType type, boolean isShowToast) {
        boolean result = false;
        if (StorageManager.getInstance().isMounted() && StorageManager.getInstance().getAvailableSize() >= type.getMinSpace()) {
            result = true;
        }
        return result;
    }

	/* 实际执行文件创建路径的方法 */

    private static String getPathInternal(Context context, String filePath, StorageType type, boolean isShowToast) {
        String path = null;
        if (isSpaceAvailable(context, type, isShowToast)) {
            String fullPath = StorageManager.getInstance().getPath(filePath, type);
            if (!TextUtils.isEmpty(fullPath)) {
                // Creates the parent folder when it is missing, such as hash prefix folders, which
                // StorageManager does not create.
                File file = new File(fullPath).getParentFile();
                if (file != null && !file.exists()) {
                    file.mkdirs();
                }
                // An empty path from StorageManager falls through here, so callers see null
                // instead.
                path = fullPath;
            }
        }
        return path;
    }
}
