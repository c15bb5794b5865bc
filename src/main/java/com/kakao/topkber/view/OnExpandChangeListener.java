/*
 * Callback given the text view and its new expanded state.
 */
package com.kakao.topkber.view;

import android.widget.TextView;

public interface OnExpandChangeListener {
    void onExpandChanged(TextView textView, boolean expanded);

}
