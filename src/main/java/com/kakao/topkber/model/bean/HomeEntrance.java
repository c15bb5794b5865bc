/*
 * Describes one home-screen entry as integer ids for its text, image and optional tag. A flag
 * records whether the tag is shown, and the chosen constructor sets it.
 */
package com.kakao.topkber.model.bean;

public class HomeEntrance {
	private int strRes;
	private int imgRes;
	private int tagRes;
	private boolean isShowTag;
	
	/**
	 * Supplying a tag id turns the tag on: isShowTag starts true.
	 */
	public HomeEntrance(int strRes, int imgRes, int tagRes) {
		super();
		this.strRes = strRes;
		this.imgRes = imgRes;
		this.tagRes = tagRes;
		this.isShowTag = true;
	}
	
	/**
	 * Without a tag id, tagRes keeps its default 0 and isShowTag starts false, so callers should
	 * check isShowTag before using getTagRes.
	 */
	public HomeEntrance(int strRes, int imgRes) {
		super();
		this.strRes = strRes;
		this.imgRes = imgRes;
		this.isShowTag = false;
	}

	public boolean isShowTag() {
		return isShowTag;
	}

	public void setShowTag(boolean isShowTag) {
		this.isShowTag = isShowTag;
	}

	public int getTagRes() {
		return tagRes;
	}

	public void setTagRes(int tagRes) {
		this.tagRes = tagRes;
	}

	public int getStrRes() {
		return strRes;
	}

	public void setStrRes(int strRes) {
		this.strRes = strRes;
	}

	public int getImgRes() {
		return imgRes;
	}

	public void setImgRes(int imgRes) {
		this.imgRes = imgRes;
	}
	
}
