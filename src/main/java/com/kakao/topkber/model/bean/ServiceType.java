/*
 * Pairs an int code with a display name. Both are set once in the constructor and never change,
 * and no equality is defined, so equal codes still give distinct objects.
 */
package com.kakao.topkber.model.bean;

/**
 * A service a broker offers, as listed on the QR broker page: its find type code and label.
 */
public class ServiceType {

    private int code;
    private String name;

    public ServiceType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
