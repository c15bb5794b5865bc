// Stand-in for com.easemob.EMError of the Easemob chat SDK (not served): error codes of the SDK.
package com.easemob;

public class EMError {

    /** the same account logged in on another device, which closed this connection */
    public static final int CONNECTION_CONFLICT = -1014;

    /** the chat server can't be reached */
    public static final int UNABLE_CONNECT_TO_SERVER = -1003;
}
