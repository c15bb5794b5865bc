/*
 * Keeps one lazily created instance that tracks whether external storage is mounted, its root
 * path, and whether the app folder and one subfolder per StorageType exist. getInstance reads the
 * storage state on its first call only. After that, getPath retries folder creation through
 * isReady until it succeeds. getPath then maps a file name to root + "/xiaoguan/" + type folder +
 * name, and returns an empty string when the name is empty or the folders are not ready. A
 * .nomedia file is put in the app folder once every type folder exists.
 */
package com.kakao.topkber.utils.storage;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

class StorageManager {
    /**创建sd卡文件夹时，创建.nomedia文件，忽略图库查询*/
    protected static String NO_MEDIA_FILE_NAME = ".nomedia";
    /**sd卡根目录下的文件夹名*/
    private static final String APP_DIRECTORY_NAME = "xiaoguan/";
    private static StorageManager instance;

    /**sd卡的根目录*/
    private String rootPath = null;
    /**sd卡是否存在*/
    private boolean mounted = false;
    /**该文件夹下的相关文件夹是否能用*/
    private boolean initialized = false;

    private StorageManager() {
    }

    /**
     * Synchronized, so concurrent first calls create and refresh a single instance.
     */
    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
            instance.refreshState();
        }
        return instance;
    }

    /**
     * For example, "a.txt" with TYPE_LOG gives "<root>/xiaoguan/log/a.txt". The isReady check may
     * create the folders as a side effect.
     */
    public String getPath(String path, StorageType storageType) {
        if (!TextUtils.isEmpty(path) && isReady()) {
            return buildPath(path, storageType, false, false);
        }
        return "";
    }

    public boolean isMounted() {
        return mounted;
    }

    public long getAvailableSize() {
        return getAvailableBytes(rootPath);
    }

    public String getTypeDirectory(StorageType type) {
        String path;
        if (isMounted()) {
            // The format gives "/xiaoguan/log/" for TYPE_LOG, and the type folder names end in
            // "/", so a file name can be appended directly.
            String typeDirectory = String.format("/%s%s", APP_DIRECTORY_NAME, type.getDirectoryPath());
            path = rootPath + typeDirectory;
        } else {
            path = null;
        }
        return path;
    }

    private long getAvailableBytes(String dir){
        long availableSpare = 0;

        try{
            StatFs fs = new StatFs(dir);
            // Cast to long before multiplying so the product of block size and block count cannot
            // overflow int; any exception from StatFs leaves the result at 0.
            availableSpare = (long) fs.getBlockSize() * fs.getAvailableBlocks();
        }catch (Exception e){
            e.printStackTrace();
        }

        return availableSpare;
    }

    private void refreshState() {
        // 判断是否已装载
        mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (mounted) {
            File externalDirectory = Environment.getExternalStorageDirectory();
            String externalPath = externalDirectory.getPath();
            // Folders are created again only when they were never set up, or when the storage root
            // has changed.
            if (!initialized || !externalPath.equals(rootPath)) {
                rootPath = externalPath;
                initialized = createDirectories();
            }
        } else {
            rootPath = null;
            initialized = false;
        }
    }

    private String buildPath(String filePath, StorageType type, boolean isDirectory, boolean isExist) {
        // Relies on storage being mounted, which getPath ensures through isReady; unmounted
        // storage makes getTypeDirectory return null.
        StringBuilder builder = new StringBuilder(getTypeDirectory(type));
        if (type.isHashed()) {
            builder.append(hashPrefix(filePath));
        }
        if (!isDirectory) {
            builder.append(filePath);
        }
        filePath = builder.toString();
        File file = new File(filePath);
        // With isExist true, an empty string is returned unless the path exists and is a folder or
        // a file as requested; getPath passes false, so it skips this check.
        if (isExist && (!file.exists() || (isDirectory && !file.isDirectory()) || (!isDirectory && file.isDirectory()))) {
            return "";
        }

        return filePath;
    }

    /**
     * Calls createDirectories again on each call until one attempt succeeds.
     */
    private boolean isReady() {
        if (!initialized) {
            return createDirectories();
        }
        return true;
    }

    /**
     * The result is true only if every type folder exists or was created. A single failure leaves
     * initialized false, so the next isReady call tries again.
     */
    private boolean createDirectories() {
        boolean result = false;
        if (isMounted()) {
            result = true;
            String appRootPath = rootPath + "/" + APP_DIRECTORY_NAME;
            File file = new File(appRootPath);
            // A plain file with the app folder's name is deleted so that mkdirs can create the
            // folder in its place.
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
            for (StorageType type : StorageType.values()) {
                // &= keeps creating the remaining folders even after one has failed.
                result &= ensureDirectory(appRootPath + type.getDirectoryPath());
            }
            if (result) {
                createNoMediaFile(appRootPath);
            }
            initialized = result;
        }
        return result;
    }

    private boolean ensureDirectory(String path) {
        File file = new File(path);
        boolean result = file.exists();
        if (!result) {
            result = file.mkdirs();
        }
        return result;
    }

    /**
     * The parameter hides the rootPath field and receives the app folder, not the storage root.
     */
    private void createNoMediaFile(String rootPath) {
        File file = new File(rootPath + "/" + NO_MEDIA_FILE_NAME);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the first four characters into two levels: "abcdef" gives "ab/cd". Names shorter than
     * four characters are returned whole.
     */
    private static String hashPrefix(String address) {
        if (address.length() >= 4) {
            return address.substring(0, 2) + "/" + address.substring(2, 4);
        }
        return address;
    }

}
