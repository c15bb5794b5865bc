/*
 * Value object pairing a community location and tags with price and area texts that are kept as
 * ready-made strings rather than numbers. Fields are set only by the constructor and read through
 * getters. The tag list is held by reference, so later changes to the caller's list show through
 * here.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import com.kakao.topkber.model.bean.CommunityLocation;

import java.io.Serializable;
import java.util.List;

public class FindBuildingBuyHouse implements Serializable {

	private static final long serialVersionUID = 1L;

	private CommunityLocation location;

	private List<String> tags;
	private String priceText;
	private String areaText;

	public String getPriceText() {
		return priceText;
	}

	public String getAreaText() {
		return areaText;
	}

	public FindBuildingBuyHouse(CommunityLocation location, List<String> tags,
			String priceText, String areaText) {
		super();
		this.location = location;
		this.tags = tags;
		this.priceText = priceText;
		this.areaText = areaText;
	}

	public CommunityLocation getLocation() {
		return location;
	}

	public List<String> getTags() {
		return tags;
	}
}
