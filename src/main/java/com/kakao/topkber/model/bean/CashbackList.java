/*
 * Serializable wrapper around a list of CashbackGroup entries; the list stays null until setGroup
 * is called.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;
import java.util.List;

public class CashbackList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CashbackGroup> group ;

	public List<CashbackGroup> getGroup() {
		return group;
	}

	public void setGroup(List<CashbackGroup> group) {
		this.group = group;
	}

	

}
