/*
 * Holds one region name. The field has package access, so code in this package can read or write
 * it without the accessors.
 */
package com.kakao.topkber.model.bean;

public class NewRegionInfo {


	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
