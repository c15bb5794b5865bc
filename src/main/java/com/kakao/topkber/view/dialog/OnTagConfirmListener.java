/*
 * Callback given the dialog, a confirm flag and the entered text.
 */
package com.kakao.topkber.view.dialog;

import android.app.Dialog;

public interface OnTagConfirmListener {
    void onClick(Dialog dialog, boolean confirm, String content);
}
