/*
 * Holds one raw resource identifier, beep, which is assigned in a static block.
 */
package com.kakao.common;

/**
 * RAW resources.
 */
@SuppressWarnings("all")
public final class RawResources {

    public static final int beep;
    static {
        beep = 2131099648;
    }

}
