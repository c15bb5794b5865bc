package com.kakao.topkber.model.bean;

import java.util.List;

/**
 * The buyer's viewing plans for one meeting date ("yyyy-MM-dd"), with the evaluation of that
 * day: commentStatus 0 is not evaluated yet, 1 evaluated.
 */
public class BuyViewPlan {

    private String meetDate;
    private int commentId;
    private int commentStatus;
    private List<ViewPlan> subItem;

    public String getMeetDate() {
        return meetDate;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public List<ViewPlan> getSubItem() {
        return subItem;
    }

    /**
     * One visit of the day: which house, where, and at what time.
     */
    public static class ViewPlan {

        private String houseName;
        private String houseAddress;
        private String meetTime;

        public String getHouseName() {
            return houseName;
        }

        public String getHouseAddress() {
            return houseAddress;
        }

        public String getMeetTime() {
            return meetTime;
        }
    }
}
