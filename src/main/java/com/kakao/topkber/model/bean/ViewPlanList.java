/*
 * Holds SellViewPlan.ViewPlan items; the list is null until setList is called.
 */
package com.kakao.topkber.model.bean;

import com.kakao.topkber.model.bean.SellViewPlan.ViewPlan;

import java.util.List;

public class ViewPlanList {
    private List<ViewPlan> list;

    public List<ViewPlan> getList() {
        return list;
    }

    public void setList(List<ViewPlan> list) {
        this.list = list;
    }

}
