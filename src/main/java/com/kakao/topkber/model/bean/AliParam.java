/*
 * Parameter holder with from and to ids, from and to phones, and a type string. The constructor
 * sets only the two ids and the type. Both phone fields stay null until their setters are called.
 * No field is validated.
 */
package com.kakao.topkber.model.bean;

/**
 * 阿里云调取参数
 */
public class AliParam {
	private int fromId;
	private String fromPhone;
	private int toId;
	private String toPhone;
	private String type;

	public AliParam(int fromId, int toId, String type) {
		this.fromId = fromId;
		this.toId = toId;
		this.type = type;
	}

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public String getFromPhone() {
		return fromPhone;
	}

	public void setFromPhone(String fromPhone) {
		this.fromPhone = fromPhone;
	}

	public int getToId() {
		return toId;
	}

	public void setToId(int toId) {
		this.toId = toId;
	}

	public String getToPhone() {
		return toPhone;
	}

	public void setToPhone(String toPhone) {
		this.toPhone = toPhone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
