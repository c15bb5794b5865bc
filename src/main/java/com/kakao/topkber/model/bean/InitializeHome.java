/*
 * Extends InfoList, typed to ImageUrl items, with one extra integer brokerCount.
 */
package com.kakao.topkber.model.bean;

public class InitializeHome extends InfoList<ImageUrl>{
	private int brokerCount;

	public int getBrokerCount() {
		return brokerCount;
	}

	public void setBrokerCount(int brokerCount) {
		this.brokerCount = brokerCount;
	}
}
