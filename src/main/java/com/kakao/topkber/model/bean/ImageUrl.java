/*
 * Read-only banner entry; check that canTap is 1 before opening linkUrl, because linkUrl alone
 * does not say the banner can be tapped.
 */
package com.kakao.topkber.model.bean;

/**
 * One home banner: the picture, and the page a tap opens when canTap is 1.
 */
public class ImageUrl {

    private String imageUrl;
    private String linkUrl;
    private int canTap;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getCanTap() {
        return canTap;
    }
}
