/*
 * Serializable data holder for one broker's profile, covering id, name, gender, image, phone,
 * company names and address, certification codes, a rate, talent, status, service area,
 * introduction and service type codes. Every field is private, with a plain getter and setter that
 * do no checks. serviceTypes is stored and returned as the same array reference, so edits through
 * either side change the shared array.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

public class BrokerDetails implements Serializable {
	
	/**
	 * Java serialization checks this UID when reading data back, so changing it makes earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 7958954363139236064L;
	
	private int brokerId;
	private String brokerName;
	/**
	 * Int flag whose values are assigned elsewhere; it is 0 until set.
	 */
	private int brokerNameCertification;
	private int brokerGender;
	private String brokerEasemob;
	private String brokerPhone;
	private String brokerImg;
	private String brokerCompany;
	private String brokerCompanyShortName;
	/**
	 * Int flag like brokerNameCertification, also 0 until set.
	 */
	private int brokerCompanyCertification;
	/**
	 * Held as a float, so it carries the usual float rounding.
	 */
	private float brokerBeyondRate;
	private String brokerTalent;
	/**
	 * Int status code, 0 by default; this class does not check its range.
	 */
	private int status;
	private String brokerServerArea;
	private String brokerCompanyAddr;
	private String brokerIntroduce;
	/**
	 * Null until set; getServiceTypes may therefore return null.
	 */
	private int[] serviceTypes;
	
	public int[] getServiceTypes() {
		return serviceTypes;
	}

	public void setServiceTypes(int[] serviceTypes) {
		this.serviceTypes = serviceTypes;
	}

	public String getBrokerIntroduce() {
		return brokerIntroduce;
	}

	public void setBrokerIntroduce(String brokerIntroduce) {
		this.brokerIntroduce = brokerIntroduce;
	}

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
	
	public int getBrokerNameCertification() {
		return brokerNameCertification;
	}
	
	public void setBrokerNameCertification(int brokerNameCertification) {
		this.brokerNameCertification = brokerNameCertification;
	}
	
	public int getBrokerGender() {
		return brokerGender;
	}
	
	public void setBrokerGender(int brokerGender) {
		this.brokerGender = brokerGender;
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
	
	public String getBrokerImg() {
		return brokerImg;
	}
	
	public void setBrokerImg(String brokerImg) {
		this.brokerImg = brokerImg;
	}
	
	public String getBrokerCompany() {
		return brokerCompany;
	}
	
	public void setBrokerCompany(String brokerCompany) {
		this.brokerCompany = brokerCompany;
	}
	
	public String getBrokerCompanyShortName() {
		return brokerCompanyShortName;
	}
	
	public void setBrokerCompanyShortName(String brokerCompanyShortName) {
		this.brokerCompanyShortName = brokerCompanyShortName;
	}
	
	public int getBrokerCompanyCertification() {
		return brokerCompanyCertification;
	}
	
	public void setBrokerCompanyCertification(int brokerCompanyCertification) {
		this.brokerCompanyCertification = brokerCompanyCertification;
	}
	
	public float getBrokerBeyondRate() {
		return brokerBeyondRate;
	}
	
	public void setBrokerBeyondRate(float brokerBeyondRate) {
		this.brokerBeyondRate = brokerBeyondRate;
	}
	
	public String getBrokerTalent() {
		return brokerTalent;
	}
	
	public void setBrokerTalent(String brokerTalent) {
		this.brokerTalent = brokerTalent;
	}
	
	public String getBrokerServerArea() {
		return brokerServerArea;
	}
	
	public void setBrokerServerArea(String brokerServerArea) {
		this.brokerServerArea = brokerServerArea;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public String getBrokerCompanyAddr() {
		return brokerCompanyAddr;
	}

	public void setBrokerCompanyAddr(String brokerCompanyAddr) {
		this.brokerCompanyAddr = brokerCompanyAddr;
	}

}
