// Stand-in for com.easemob.EMEventListener of the Easemob chat SDK (not served): receives the events
// the chat manager fires (see EMChatManager.registerEventListener).
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
