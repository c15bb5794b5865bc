/*
 * Callback given the dialog and the zero-based index of the tapped option.
 */
package com.kakao.topkber.view.dialog;

import android.app.Dialog;

public interface OnOptionClickListener {

    void onClick(Dialog dialog, int index);

}
