/*
 * Has a single read-only field with no setter, so its value is filled from outside the class.
 */
package com.kakao.topkber.model.bean;

/**
 * Answer of v1/function/fileUpload: where the uploaded picture can be fetched.
 */
public class FileUpload {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
