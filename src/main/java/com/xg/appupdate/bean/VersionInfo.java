/*
 * Plain holder for one release's version code, name, update flag, file size and publish time, read
 * and written only through getters and setters.
 */
package com.xg.appupdate.bean;

public class VersionInfo {
    private int versionCode;
    private String versionName;
    private int updateFlag;
    private int fileSize;
    private int publishTime;

    /**
     * Leaves all numbers at 0 and versionName null until the setters fill them.
     */
    public VersionInfo() {

    }

    /**
     * Stores the five values as given, with no checks; fileSize and publishTime are int, so
     * nothing above 2,147,483,647 can be held.
     */
    public VersionInfo(int versionCode, String versionName, int updateFlag, int fileSize, int publishTime) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.updateFlag = updateFlag;
        this.fileSize = fileSize;
        this.publishTime = publishTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }
}
