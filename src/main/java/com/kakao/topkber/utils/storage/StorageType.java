/*
 * Lists the storage categories. Each ties a subfolder under the app folder to a hashing flag and a
 * minimum free space. All four constants use the two-argument constructor, which sets that minimum
 * to StoragePathBuilder.THRESHOLD_MIN_SPCAE. Each folder name also carries a clear strategy, and
 * each strategy holds a day count.
 */
package com.kakao.topkber.utils.storage;

public enum StorageType {

    TYPE_DATA(DirectoryName.DATA_DIRECTORY_NAME, false), TYPE_LOG(DirectoryName.LOG_DIRECTORY_NAME, false),
    TYPE_APK(DirectoryName.APK_DIRECTORY_NAME, false),
    TYPE_IMAGE(DirectoryName.IMAGE_DIRECTORY_NAME, false);

    private DirectoryName directoryName;

    public String getDirectoryPath() {
        return directoryName.getPath();
    }

    // 为true时按文件名前缀分子目录存放
    private boolean hashed;

    public boolean isHashed() {
        return hashed;
    }

    private long minSpace;

    public long getMinSpace() {
        return minSpace;
    }

    /**
     * Delegates with the default minimum of 20 MB; the three-argument form lets a type set its own
     * minimum.
     */
    private StorageType(DirectoryName name, boolean hashed) {
        this(name, hashed, StoragePathBuilder.THRESHOLD_MIN_SPCAE);
    }

    private StorageType(DirectoryName name, boolean hashed, long minSpace) {
        this.directoryName = name;
        this.hashed = hashed;
        this.minSpace = minSpace;
    }

    enum DirectoryName {

        /**
         * Each path ends in "/" so that StorageManager can append a file name or a hash prefix
         * without a separator.
         */
        DATA_DIRECTORY_NAME("data/", CacheClearStrategy.CLEAR_ALL), APK_DIRECTORY_NAME("apk/", CacheClearStrategy.CLEAR_ALL), LOG_DIRECTORY_NAME(
                "log/", CacheClearStrategy.CLEAR_KEEP_RECENTLY), IMAGE_DIRECTORY_NAME("image/", CacheClearStrategy.CLEAR_NEVER),;

        private String path;

        public String getPath() {
            return path;
        }

        private CacheClearStrategy clearStrategy;

        private DirectoryName(String path, CacheClearStrategy strategy) {
            this.path = path;
            this.clearStrategy = strategy;
        }
    }

    enum CacheClearStrategy {
        /**
         * keepDays is -1 for CLEAR_NEVER, 0 for CLEAR_ALL and 7 for CLEAR_KEEP_RECENTLY.
         */
        CLEAR_NEVER(-1), CLEAR_ALL(0), CLEAR_KEEP_RECENTLY(7);

        private int keepDays;

        private CacheClearStrategy(int days) {
            this.keepDays = days;
        }
    }
}
