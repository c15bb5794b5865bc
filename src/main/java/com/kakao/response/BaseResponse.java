/*
 * Generic serializable envelope for a reply: an error code and message, two separate integer
 * fields status and code, and a typed payload, all set and read through plain accessors.
 */
package com.kakao.response;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = 2900406236708203597L;
    private int errorCode;
    /**
     * Defaults to empty, so the getter returns null only after setErrorMessage(null).
     */
    private String errorMessage = "";
    private T data;
    private int status, code;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
