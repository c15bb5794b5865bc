/*
 * Shows the adapter's chat menu popup for the long-pressed row, anchored on the pressed view.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;

class ChatMenuLongClickListener implements View.OnLongClickListener {

    final int position;
    final FragmentMessageAdapter adapter;

    ChatMenuLongClickListener(FragmentMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.mChatMenuPopupWindow.showWindow(v, position, false, true);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
