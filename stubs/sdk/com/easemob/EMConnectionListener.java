// Stand-in for com.easemob.EMConnectionListener of the Easemob chat SDK (not served): told when the
// connection to the chat server comes up or goes down (error is an EMError code).
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
