/*
 * Groups viewing appointments under one meeting date. Each ViewPlan entry carries a user name,
 * house address and name, meeting time and an integer status, and subItem holds the list as given.
 * The list stays null until set.
 */
package com.kakao.topkber.model.bean;

import java.util.List;

public class SellViewPlan {
    private String meetDate;
    public String getMeetDate() {
        return meetDate;
    }

    public void setMeetDate(String meetDate) {
        this.meetDate = meetDate;
    }

    public List<ViewPlan> getSubItem() {
        return subItem;
    }

    public void setSubItem(List<ViewPlan> subItem) {
        this.subItem = subItem;
    }

    /**
     * Declared after its accessors. The list is stored by reference, so later changes to the
     * passed list show through getSubItem.
     */
    private List<ViewPlan> subItem;

    /**
     * A non-static inner class, so each ViewPlan needs an enclosing SellViewPlan, created as
     * outer.new ViewPlan(). Code that builds instances reflectively must also supply that outer
     * object.
     */
    public class ViewPlan{
        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHouseAddress() {
            return houseAddress;
        }

        public void setHouseAddress(String houseAddress) {
            this.houseAddress = houseAddress;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getMeetTime() {
            return meetTime;
        }

        public void setMeetTime(String meetTime) {
            this.meetTime = meetTime;
        }

        public int getViewPlanStatus() {
            return viewPlanStatus;
        }

        public void setViewPlanStatus(int viewPlanStatus) {
            this.viewPlanStatus = viewPlanStatus;
        }

        private String userName;
        private String houseAddress;
        private String houseName;
        private String meetTime;
        /**
         * An int, so unset entries read 0.
         */
        private int viewPlanStatus;
    }
}
