/*
 * Holds a nullable match time, and its getter reports 0 when it is unset.
 */
package com.kakao.topkber.model.bean;

public class MatchTime {
	private Integer matchTime;

	public Integer getMatchTime() {
		return matchTime == null ? 0 : matchTime;
	}

	public void setMatchTime(Integer matchTime) {
		this.matchTime = matchTime;
	}
	
}
