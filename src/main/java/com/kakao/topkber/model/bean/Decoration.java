/*
 * Data holder for one decoration offer, with id, name, image URL, price, description, scope and
 * detail link. Every text field is a java.lang.String, the same type as String, written out in
 * full. Each field has a plain getter and setter that store and return the value unchanged, with
 * no checks.
 */
package com.kakao.topkber.model.bean;

public class Decoration {

	private int decorateId;
	private java.lang.String decorateName;
	private java.lang.String decorateImageUrl;
	/**
	 * Price kept as a String, so no numeric parsing happens here.
	 */
	private java.lang.String decoratePrice;
	private java.lang.String decorateDescribe;
	private java.lang.String decorateScope;
	private java.lang.String decorateLinkUrl; //装修 详情的 链接
	
	
	
	public java.lang.String getDecorateLinkUrl() {
		return decorateLinkUrl;
	}
	public void setDecorateLinkUrl(java.lang.String decorateLinkUrl) {
		this.decorateLinkUrl = decorateLinkUrl;
	}
	public int getDecorateId() {
		return decorateId;
	}
	public void setDecorateId(int decorateId) {
		this.decorateId = decorateId;
	}
	public java.lang.String getDecorateName() {
		return decorateName;
	}
	public void setDecorateName(java.lang.String decorateName) {
		this.decorateName = decorateName;
	}
	public java.lang.String getDecorateImageUrl() {
		return decorateImageUrl;
	}
	public void setDecorateImageUrl(java.lang.String decorateImageUrl) {
		this.decorateImageUrl = decorateImageUrl;
	}
	public java.lang.String getDecoratePrice() {
		return decoratePrice;
	}
	public void setDecoratePrice(java.lang.String decoratePrice) {
		this.decoratePrice = decoratePrice;
	}
	public java.lang.String getDecorateDescribe() {
		return decorateDescribe;
	}
	public void setDecorateDescribe(java.lang.String decorateDescribe) {
		this.decorateDescribe = decorateDescribe;
	}
	public java.lang.String getDecorateScope() {
		return decorateScope;
	}
	public void setDecorateScope(java.lang.String decorateScope) {
		this.decorateScope = decorateScope;
	}
	
	
}
