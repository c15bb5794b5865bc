/*
 * Holds a message id, an integer state and a summary text, each under a capitalized field name.
 */
package com.kakao.topkber.model.bean;

public class MatchStatus {
	
	private float MessageID;
	private int State;
	private String Summary;
	

	/**
	 * Widens the stored float to double on return, but precision stays that of float, since the
	 * setter takes a float.
	 */
	public double getMessageID() {
		return MessageID;
	}
	public void setMessageID(float messageID) {
		this.MessageID = messageID;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		this.State = state;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		this.Summary = summary;
	}
	
}
