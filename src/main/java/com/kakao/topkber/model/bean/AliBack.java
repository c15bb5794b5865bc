/*
 * Carries one phone number string through a plain getter and setter.
 */
package com.kakao.topkber.model.bean;

public class AliBack {
	private String callPhoneNo;
	public String getCallPhoneNo() {
		return callPhoneNo;
	}

	public void setCallPhoneNo(String callPhoneNo) {
		this.callPhoneNo = callPhoneNo;
	}

}
