/*
 * Wraps either a CashbackHouse or a CashbackArea together with a type code. Each typed constructor
 * fills only one of the two references and leaves the other null. It does not check the type
 * passed in against BUILD_TYPE_REGION or BUILD_TYPE_HOUSE, so readers should check for null before
 * use.
 */
package com.kakao.topkber.model.bean;

public class CashbackBuildMessage {

	/**引用版块类型：版块*/
	public static final int BUILD_TYPE_REGION = 1;
	/**引用版块类型：楼盘*/
	public static final int BUILD_TYPE_HOUSE = 2;
	
	/**引用楼盘*/
	CashbackHouse house;
	/**引用版块*/
	CashbackArea region;
	/**引用信息类别*/
	int type;
	public CashbackBuildMessage() {
		super();
	}
	public CashbackBuildMessage(int type, CashbackHouse house) {
		super();
		this.type = type;
		this.house = house;
	}
	public CashbackBuildMessage(int type, CashbackArea region) {
		super();
		this.type = type;
		this.region = region;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public CashbackHouse getHouse() {
		return house;
	}
	public void setHouse(CashbackHouse house) {
		this.house = house;
	}
	public CashbackArea getRegion() {
		return region;
	}
	public void setRegion(CashbackArea region) {
		this.region = region;
	}
	
	
}
