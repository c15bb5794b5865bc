/*
 * Turns a path string into a File, creating any missing parent folders and an empty file; it
 * returns null for an empty path or when file creation throws.
 */
package com.kakao.topkber.utils.storage;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class StorageFiles {

    public static File getFile(String path) {
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                // When createNewFile throws, whatever exists at the path is deleted and null is
                // returned.
                if (file != null && file.exists()) {
                    file.delete();
                }

                file = null;
            }
        }
        return file;
    }
}
