/*
 * Holds one product's display values with getters only; the int fields choose how text is shown,
 * while the rate and duration already arrive as text.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

/**
 * A finance product of the city. limit is in 万元; interestType 2 shows the rate as yearly, 1 as
 * daily; duration is in months. Passed between the finance screens as an extra.
 */
public class FinanceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int kid;
    private String name;
    private String descNew;
    private int isHot;
    /**
     * Multiply by 10000 for an amount in 元: a limit of 50 means 500000 元, the unit
     * FinanceApplyInfo.amount takes.
     */
    private int limit;
    private int interestType;
    private String interestRate;
    private String duration;
    private String newForwardUrl;

    public int getKid() {
        return kid;
    }

    public String getName() {
        return name;
    }

    public String getDescNew() {
        return descNew;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getLimit() {
        return limit;
    }

    public int getInterestType() {
        return interestType;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public String getDuration() {
        return duration;
    }

    public String getNewForwardUrl() {
        return newForwardUrl;
    }
}
