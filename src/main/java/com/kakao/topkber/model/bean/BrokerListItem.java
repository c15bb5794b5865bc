/*
 * Serializable summary of one broker for list display, with id, name, image, phone, company names,
 * star, comment count, tags, city and two lists of service codes. Every field has a plain getter
 * and setter with no checks or copies, so the lists are shared with whoever set them.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;
import java.util.List;

public class BrokerListItem implements Serializable {
	/**
	 * Java serialization checks this UID when reading data back; changing it makes earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private int brokerId;
	private String brokerName;
	private String brokerImage;
	private String brokerEasemob;
	private String brokerPhone;
	private String brokerCompany;
	private String brokerCompanyBrand;
	private String brokerCompanyShortName;
	/**
	 * Kept as a String, so no numeric parsing happens here.
	 */
	private String brokerStar;
	/**
	 * Int count, 0 until set.
	 */
	private int brokerComment;
	private String brokerTags;
	/**
	 * Both lists are null until set. Their elements must be serializable for this object to
	 * serialize, which Integer is.
	 */
	private List<Integer> brokerServiceList;
	private List<Integer> nowServiceList;
	private String cityName;
	
	public int getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(int brokerId) {
		this.brokerId = brokerId;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}

	public String getBrokerImage() {
		return brokerImage;
	}

	public void setBrokerImage(String brokerImage) {
		this.brokerImage = brokerImage;
	}

	public String getBrokerEasemob() {
		return brokerEasemob;
	}

	public void setBrokerEasemob(String brokerEasemob) {
		this.brokerEasemob = brokerEasemob;
	}

	public String getBrokerPhone() {
		return brokerPhone;
	}

	public void setBrokerPhone(String brokerPhone) {
		this.brokerPhone = brokerPhone;
	}

	public String getBrokerCompany() {
		return brokerCompany;
	}

	public void setBrokerCompany(String brokerCompany) {
		this.brokerCompany = brokerCompany;
	}

	public String getBrokerCompanyBrand() {
		return brokerCompanyBrand;
	}

	public void setBrokerCompanyBrand(String brokerCompanyBrand) {
		this.brokerCompanyBrand = brokerCompanyBrand;
	}

	public String getBrokerStar() {
		return brokerStar;
	}

	public void setBrokerStar(String brokerStar) {
		this.brokerStar = brokerStar;
	}

	public int getBrokerComment() {
		return brokerComment;
	}

	public void setBrokerComment(int brokerComment) {
		this.brokerComment = brokerComment;
	}

	public String getBrokerTags() {
		return brokerTags;
	}

	public void setBrokerTags(String brokerTags) {
		this.brokerTags = brokerTags;
	}

	public List<Integer> getBrokerServiceList() {
		return brokerServiceList;
	}

	public void setBrokerServiceList(List<Integer> brokerServiceList) {
		this.brokerServiceList = brokerServiceList;
	}

	public List<Integer> getNowServiceList() {
		return nowServiceList;
	}

	public void setNowServiceList(List<Integer> nowServiceList) {
		this.nowServiceList = nowServiceList;
	}

	public String getBrokerCompanyShortName() {
		return brokerCompanyShortName;
	}

	public void setBrokerCompanyShortName(String brokerCompanyShortName) {
		this.brokerCompanyShortName = brokerCompanyShortName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	
}
