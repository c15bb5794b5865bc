/*
 * Generic serializable reply envelope that holds a code, a message, a typed payload and a
 * server-time string behind plain getters and setters.
 */
package com.kakao.bean;

import java.io.Serializable;

public class KResponseResult<T> implements Serializable{
	private static final long serialVersionUID = 1L;




	private int Code;
    public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}



	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public T getData() {
		return Data;
	}

	public void setData(T data) {
		this.Data = data;
	}
	
	public String getServerTime() {
		return ServerTime;
	}

	public void setServerTime(String serverTime) {
		this.ServerTime = serverTime;
	}

	/**
	 * Message and ServerTime start as empty strings rather than null, and Code starts at 0.
	 */
	private  String Message = "";
	private  T Data;
	private	 String ServerTime = "";
	
	
	
}
