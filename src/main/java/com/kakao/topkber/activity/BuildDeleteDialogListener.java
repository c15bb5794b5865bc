/*
 * Handles the option dialog for a building list row: option 0 deletes the house at the captured
 * position.
 */
package com.kakao.topkber.activity;

import android.app.Dialog;

import com.kakao.topkber.view.dialog.OnOptionClickListener;

class BuildDeleteDialogListener implements OnOptionClickListener {

    final BuildListActivity activity;
    final int position;

    BuildDeleteDialogListener(final BuildListActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(final Dialog dialog, final int optionIndex) {
        if (optionIndex == 0) {
            activity.deleteHouse(position);
        }
        // Every option, not only 0, closes the dialog.
        dialog.dismiss();
    }
}
