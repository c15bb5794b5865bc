/*
 * Adds only the two read-only evaluation values to the inherited day and visits; neither has a
 * setter, so they change only when the plan is loaded again.
 */
package com.kakao.topkber.model.bean;

/**
 * The buyer's viewing plans for one meeting date: the day and its visits as in SellViewPlan, with
 * the evaluation of that day: commentStatus 0 is not evaluated yet, 1 evaluated.
 */
public class BuyViewPlan extends SellViewPlan {

    private int commentId;
    private int commentStatus;

    public int getCommentId() {
        return commentId;
    }

    public int getCommentStatus() {
        return commentStatus;
    }
}
