/*
 * Carries one house listing as numbers and text: a category, id and three integer flags alongside
 * a name, description, image, price and send time. It only stores values, and toString gives a
 * readable dump for logs.
 */
package com.kakao.topkber.model.bean;

public class HouseInfo {
	private int houseCategory;
	private String houseDescrible;
	private int houseId;
	private String houseImage;
	private String houseName;
	private String housePrice;
	/**
	 * isLike, isPrivilege and isCollection are ints rather than booleans, so they can hold any
	 * integer and default to 0.
	 */
	private int isLike;
	private int isPrivilege;
	private String sendTime;
	private int isCollection;
	@Override
	public String toString() {
		// String fields appear in single quotes and ints without quotes, and a null string prints
		// as 'null'. The order differs from the declarations: isCollection comes before sendTime.
		// For example, houseId 5 and houseName "A", with everything else unset, give
		// HouseInfo{houseCategory=0, houseDescrible='null', houseId=5, houseImage='null',
		// houseName='A', housePrice='null', isLike=0, isPrivilege=0, isCollection=0,
		// sendTime='null'}.
		return "HouseInfo{" +
				"houseCategory=" + houseCategory +
				", houseDescrible='" + houseDescrible + '\'' +
				", houseId=" + houseId +
				", houseImage='" + houseImage + '\'' +
				", houseName='" + houseName + '\'' +
				", housePrice='" + housePrice + '\'' +
				", isLike=" + isLike +
				", isPrivilege=" + isPrivilege +
				", isCollection=" + isCollection +
				", sendTime='" + sendTime + '\'' +
				'}';
	}

	public int getHouseCategory() {
		return houseCategory;
	}
	public void setHouseCategory(int houseCategory) {
		this.houseCategory = houseCategory;
	}
	public String getHouseDescrible() {
		return houseDescrible;
	}
	public void setHouseDescrible(String houseDescrible) {
		this.houseDescrible = houseDescrible;
	}
	public int getHouseId() {
		return houseId;
	}
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}
	public String getHouseImage() {
		return houseImage;
	}
	public void setHouseImage(String houseImage) {
		this.houseImage = houseImage;
	}
	public String getHouseName() {
		return houseName;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	/**
	 * The price is kept as text, so no numeric parsing or formatting happens here.
	 */
	public String getHousePrice() {
		return housePrice;
	}
	public void setHousePrice(String housePrice) {
		this.housePrice = housePrice;
	}
	public int getIsLike() {
		return isLike;
	}
	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}
	public int getIsPrivilege() {
		return isPrivilege;
	}
	public void setIsPrivilege(int isPrivilege) {
		this.isPrivilege = isPrivilege;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}
}
