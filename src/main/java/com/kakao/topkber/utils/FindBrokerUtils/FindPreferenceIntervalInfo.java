/*
 * Groups one interval's preferences, with one slot for each kind of request (normal buy, normal
 * sell, building buy, renting, immovable) plus the interval configuration, each with a plain
 * getter and setter. Nothing initialises the slots, so any of them may be null until it is set.
 * Instances are the values of FindPreference's intervals map, and they are written to and read
 * from JSON together with it.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import com.kakao.topkber.model.bean.IntervalConfigList;

import java.io.Serializable;

public class FindPreferenceIntervalInfo implements Serializable {

	private FindNormalBuyHouse normalBuyHouse;
	private FindNormalSellHouse normalSellHouse;
	private FindBuildingBuyHouse buildingBuyHouse;
	private FindByRenting renting;
	private FindByImmovable immovable;
	private IntervalConfigList intervalConfig;

	public FindBuildingBuyHouse getBuildingBuyHouse() {
		return buildingBuyHouse;
	}

	public void setBuildingBuyHouse(FindBuildingBuyHouse buildingBuyHouse) {
		this.buildingBuyHouse = buildingBuyHouse;
	}

	public FindNormalBuyHouse getNormalBuyHouse() {
		return normalBuyHouse;
	}

	public void setNormalBuyHouse(FindNormalBuyHouse normalBuyHouse) {
		this.normalBuyHouse = normalBuyHouse;
	}

	public FindByImmovable getImmovable() {
		return immovable;
	}

	public void setImmovable(FindByImmovable immovable) {
		this.immovable = immovable;
	}

	public FindByRenting getRenting() {
		return renting;
	}

	public void setRenting(FindByRenting renting) {
		this.renting = renting;
	}

	public FindNormalSellHouse getNormalSellHouse() {
		return normalSellHouse;
	}

	public void setNormalSellHouse(FindNormalSellHouse normalSellHouse) {
		this.normalSellHouse = normalSellHouse;
	}

	public IntervalConfigList getIntervalConfig() {
		return intervalConfig;
	}

	public void setIntervalConfig(IntervalConfigList intervalConfig) {
		this.intervalConfig = intervalConfig;
	}
}
