/*
 * Value object for a buy request with a district, a type, a whole-number price and tags. All of
 * these are fixed by the constructor and read through getters, and the tag list keeps the same
 * reference the caller passed.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import java.io.Serializable;
import java.util.List;

public class FindNormalBuyHouse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String district;
	private String type;
	private int price;
	private List<String> tags;

	public FindNormalBuyHouse(String district, String type, int price,
			List<String> tags) {
		super();
		this.district = district;
		this.type = type;
		this.price = price;
		this.tags = tags;
	}

	public String getDistrict() {
		return district;
	}

	public String getType() {
		return type;
	}

	public List<String> getTags() {
		return tags;
	}

	public int getPrice() {
		return price;
	}
}
