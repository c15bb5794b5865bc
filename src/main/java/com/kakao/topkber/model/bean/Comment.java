/*
 * Write-only body with setters and no getters, so its fields are read only by whatever serializes
 * it.
 */
package com.kakao.topkber.model.bean;

import java.util.List;

/**
 * 经纪人评价, sent as the body of PUT v1/comment: the evaluated commentId, 1 to 5 stars, the
 * chosen tag ids and the text.
 */
public class Comment {

    private int commentId;
    /**
     * Stays 0 when setStar is never called, which is outside the 1 to 5 range.
     */
    private int star;
    private List<Integer> commentTag;
    private String comment;

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setCommentTag(List<Integer> commentTag) {
        this.commentTag = commentTag;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
