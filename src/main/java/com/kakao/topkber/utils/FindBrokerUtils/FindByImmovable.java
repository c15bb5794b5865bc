/*
 * Value object holding a community location, title, subtitle, tags, a minimum area as a whole
 * number and a note. Every field is set only by the constructor and read through getters, and
 * there are no setters, so changing an entry means building a new one. The tag list passed in is
 * kept as the same reference.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import com.kakao.topkber.model.bean.CommunityLocation;

import java.io.Serializable;
import java.util.List;

public class FindByImmovable implements Serializable {

	private static final long serialVersionUID = -6278520342998183554L;

	private CommunityLocation location;
	private String title;
	private String subtitle;
	private List<String> tags;
	private int minArea;
	private String note;

	public String getNote() {
		return note;
	}

	public int getMinArea() {
		return minArea;
	}

	public FindByImmovable(CommunityLocation location, String title,
			String subtitle, List<String> tags, int minArea, String note) {
		super();
		this.location = location;
		this.title = title;
		this.subtitle = subtitle;
		this.tags = tags;
		this.minArea = minArea;
		this.note = note;
	}

	public CommunityLocation getLocation() {
		return location;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public List<String> getTags() {
		return tags;
	}

}
