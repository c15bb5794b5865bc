// Stand-in for com.easemob.chat.EMChat of the Easemob chat SDK (not served): starts the SDK in an
// application and tells whether a user is logged in.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    /**
     * Starts the SDK for this application: empty conversations and listeners, and the user that was
     * logged in when the application last ran is logged in again.
     */
    public void init(Context context) {
        EMChatManager.getInstance().start(context);
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
