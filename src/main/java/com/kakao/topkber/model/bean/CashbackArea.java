/*
 * Plain data holder for one house area, with id, name, count and price. The price is kept as a
 * String, so no numeric parsing or formatting happens here.
 */
package com.kakao.topkber.model.bean;

public class CashbackArea {

	private int houseAreaId;
	private String houseAreaName;
	private int houseAreaNum;
	private String houseAreaPrice;
	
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
	
	
	
}
