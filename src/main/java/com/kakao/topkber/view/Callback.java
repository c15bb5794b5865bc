/*
 * Single-method listener taking no arguments, signalled through onComplete.
 */
package com.kakao.topkber.view;

public interface Callback {
    void onComplete();
}
