// Stand-in for com.easemob.exceptions.EaseMobException of the Easemob chat SDK (not served): declared by
// SDK calls that can fail on the chat server (EMChatManager.ackMessageRead); no server is reached here,
// so nothing throws it.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
}
