package com.kakao.topkber.location;

/**
 * Address parts held by one TopLocation; cityCode stays 0 until set.
 */
public class LocationDetails {
	public String province;
	public String city;
	public int cityCode;
	public String district;
	public String street;
	public String streetNumber;
	// transient: TopLocation is stored as JSON, and its details must not lead back to it.
	final transient TopLocation location;

	public LocationDetails(TopLocation location) {
		this.location = location;
	}
}
