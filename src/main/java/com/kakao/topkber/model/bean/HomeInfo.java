/*
 * Groups four integer ids with an optional LatLngPoint location. The accessors do no validation,
 * so unset ids read 0 and mapModel reads null until set.
 */
package com.kakao.topkber.model.bean;

public class HomeInfo {
	
	/**
	 *  评价Id
	 */
	private int commentId;
	/**
	 * 需求id
	 */
	private int demandId;
	/**
	 * 业务流程id
	 */
	private int bussinessProcess;
	/**
	 * 业务类型id
	 */
	private int bussinessType;
	
	/**
	 * 地址信息
	 */
	private LatLngPoint mapModel;
	
	public int getCommentId() {
		return commentId;
	}
	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}
	public int getDemandId() {
		return demandId;
	}
	public void setDemandId(int demandId) {
		this.demandId = demandId;
	}
	public int getBussinessProcess() {
		return bussinessProcess;
	}
	public void setBussinessProcess(int bussinessProcess) {
		this.bussinessProcess = bussinessProcess;
	}
	public int getBussinessType() {
		return bussinessType;
	}
	public void setBussinessType(int bussinessType) {
		this.bussinessType = bussinessType;
	}

	/**
	 * Returns the same LatLngPoint object that was last passed in, or null if none was set.
	 */
	public LatLngPoint getMapModel() {
		return mapModel;
	}

	/**
	 * Stores the given reference itself rather than a copy.
	 */
	public void setMapModel(LatLngPoint mapModel) {
		this.mapModel = mapModel;
	}
}
