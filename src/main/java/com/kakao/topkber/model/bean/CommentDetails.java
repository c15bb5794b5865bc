/*
 * Data holder for one comment on a broker, with an evaluation flag, broker image and name, star
 * count, planned viewing date, comment type, text and tags. Each field has a plain getter and
 * setter with no checks.
 */
package com.kakao.topkber.model.bean;

import java.util.List;

public class CommentDetails {

	/**
	 * Int flag, 0 until set; its meaning is assigned outside this class.
	 */
	private int isEvaluate;
	private String brokerImg;
	private String brokerName;
	private int star;
	/**
	 * Date kept as a String exactly as set; nothing here parses it.
	 */
	private String viewPlanDate;
	private int commentType;
	private String comment;
	/**
	 * Null until set, so callers must handle a missing tag list.
	 */
	private List<TagInfo> commentTag;

	public String getViewPlanDate() {
		return viewPlanDate;
	}

	public void setViewPlanDate(String viewPlanDate) {
		this.viewPlanDate = viewPlanDate;
	}

	public String getBrokerImg() {
		return brokerImg;
	}

	public void setBrokerImg(String brokerImg) {
		this.brokerImg = brokerImg;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getIsEvaluate() {
		return isEvaluate;
	}

	public void setIsEvaluate(int isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public List<TagInfo> getCommentTag() {
		return commentTag;
	}

	public void setCommentTag(List<TagInfo> commentTag) {
		this.commentTag = commentTag;
	}

}
