/*
 * Pairs a BrokerDetails object with an integer matchStatus. The broker stays null until set, and
 * matchStatus defaults to 0.
 */
package com.kakao.topkber.model.bean;

public class MatchBroker {
	
	private BrokerDetails broker;
	private int matchStatus;
	
	public BrokerDetails getBroker() {
		return broker;
	}
	public void setBroker(BrokerDetails broker) {
		this.broker = broker;
	}
	public int getMatchStatus() {
		return matchStatus;
	}
	public void setMatchStatus(int matchStatus) {
		this.matchStatus = matchStatus;
	}
}
