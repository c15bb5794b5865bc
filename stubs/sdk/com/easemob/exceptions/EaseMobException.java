// Stand-in for com.easemob.exceptions.EaseMobException of the Easemob chat SDK (not served): thrown by
// SDK calls that fail, e.g. reading a message attribute that is not set.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
