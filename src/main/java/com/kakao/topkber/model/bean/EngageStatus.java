/*
 * Holds a single int engageStatus, which is 0 until setEngageStatus is called.
 */
package com.kakao.topkber.model.bean;

public class EngageStatus {
	private int engageStatus;
	public int getEngageStatus() {
		return engageStatus;
	}
	public void setEngageStatus(int engageStatus) {
		this.engageStatus = engageStatus;
	}
	
}
