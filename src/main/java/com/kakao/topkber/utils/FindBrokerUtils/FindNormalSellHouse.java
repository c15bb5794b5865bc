/*
 * Value object for a sell request: a district, a type, a community location, tags, a whole-number
 * area and a remark. Fields are set only in the constructor and exposed through getters, with no
 * setters. The tag list is held by reference, so later changes to the caller's list appear here
 * too.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import com.kakao.topkber.model.bean.CommunityLocation;

import java.io.Serializable;
import java.util.List;

public class FindNormalSellHouse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String district;
	private String type;
	private CommunityLocation location;
	private List<String> tags;
	private int area;
	private String remark;

	public int getArea() {
		return area;
	}

	public String getRemark() {
		return remark;
	}

	public FindNormalSellHouse(String district, String type,
			CommunityLocation location, List<String> tags, int area,
			String remark) {
		super();
		this.district = district;
		this.type = type;
		this.location = location;
		this.tags = tags;
		this.area = area;
		this.remark = remark;
	}

	public String getDistrict() {
		return district;
	}

	public String getType() {
		return type;
	}

	public CommunityLocation getLocation() {
		return location;
	}

	public List<String> getTags() {
		return tags;
	}
}
