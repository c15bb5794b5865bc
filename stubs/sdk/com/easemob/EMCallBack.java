// Stand-in for com.easemob.EMCallBack of the Easemob chat SDK (a chat server and its client library, not served):
// the callback of an asynchronous SDK call (login, logout, send).
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
