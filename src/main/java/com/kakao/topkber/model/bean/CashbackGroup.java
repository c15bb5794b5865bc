/*
 * Serializable group of cashback houses under one house area. It has the same id, name, count and
 * price fields as CashbackArea, plus the list of CashbackHouse entries.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

public class CashbackGroup implements Serializable{

	private static final long serialVersionUID = 1L;

	private int houseAreaId;
	private String houseAreaName;
	private int houseAreaNum;
	private String houseAreaPrice;
	/**
	 * Null until set. Serializing this group also serializes the list, so the list and each
	 * CashbackHouse in it must be serializable, or writing fails with NotSerializableException.
	 */
	private java.util.List<CashbackHouse> list;
	
	public int getHouseAreaId() {
		return houseAreaId;
	}
	public void setHouseAreaId(int houseAreaId) {
		this.houseAreaId = houseAreaId;
	}
	public String getHouseAreaName() {
		return houseAreaName;
	}
	public void setHouseAreaName(String houseAreaName) {
		this.houseAreaName = houseAreaName;
	}
	public int getHouseAreaNum() {
		return houseAreaNum;
	}
	public void setHouseAreaNum(int houseAreaNum) {
		this.houseAreaNum = houseAreaNum;
	}
	public String getHouseAreaPrice() {
		return houseAreaPrice;
	}
	public void setHouseAreaPrice(String houseAreaPrice) {
		this.houseAreaPrice = houseAreaPrice;
	}
	public java.util.List<CashbackHouse> getList() {
		return list;
	}
	public void setList(java.util.List<CashbackHouse> list) {
		this.list = list;
	}
	
}
