/*
 * Declares the callback that UpdateState invokes with each status it is given.
 */
package com.kakao.topkber.utils;

public interface UpdateStatusListener {
    public void onStatusChanged(int status);
}
