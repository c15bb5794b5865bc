/*
 * Read-only answer saying whether an evaluation is still open; check that commentStatus is 0
 * before starting one with commentId.
 */
package com.kakao.topkber.model.bean;

/**
 * Whether the user has evaluated a broker's service: commentStatus 0 not yet, 1 done. commentId is
 * what EvaluateActivity evaluates.
 */
public class CommentStatus {

    private int commentId;
    private int commentStatus;

    public int getCommentId() {
        return commentId;
    }

    public int getCommentStatus() {
        return commentStatus;
    }
}
