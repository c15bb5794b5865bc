/*
 * Value object for a renting request: a title, a price range as two whole numbers, an address,
 * tags, a minimum area, a district and a room count. Values are stored exactly as passed, with no
 * check that minPrice is at most maxPrice or that counts are positive. They are read back through
 * getters. The tag list is held by reference.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import com.kakao.topkber.model.bean.LatLngPoint;

import java.io.Serializable;
import java.util.List;

public class FindByRenting implements Serializable {

	private static final long serialVersionUID = 5266691447342948455L;
	private String title;
	private int minPrice;
	private int maxPrice;
	private List<LatLngPoint> points;
	private String address;
	private List<String> tags;
	private int minArea;// 最小面积
	private String district;
	private int rooms;

	public int getMinArea() {
		return minArea;
	}

	public String getDistrict() {
		return district;
	}

	public FindByRenting(String title, int minPrice, int maxPrice,
			String address, List<String> tags, int minArea, String district,
			int rooms) {
		super();
		this.title = title;
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		this.points = points;
		this.address = address;
		this.tags = tags;
		this.minArea = minArea;
		this.district = district;
		this.rooms = rooms;
	}

	public String getTitle() {
		return title;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public String getAddress() {
		return address;
	}

	public List<String> getTags() {
		return tags;
	}

	public int getRooms() {
		return rooms;
	}
}
