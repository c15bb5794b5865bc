/*
 * Write-only body built in one step: the constructor sets all six fields, and with no getters the
 * values are read only through the serialized form.
 */
package com.kakao.topkber.model.bean;

/**
 * Body of POST v1/consumer/finance/apply: the product (kid), the amount in 元, the applicant and
 * the city.
 */
public class FinanceApplyInfo {

    private int kid;
    /**
     * A long, so amounts in 元 above the int range still fit.
     */
    private long amount;
    private String name;
    private String idCard;
    private String phone;
    private int cityId;

    public FinanceApplyInfo(int kid, long amount, String name, String idCard, String phone, int cityId) {
        this.kid = kid;
        this.amount = amount;
        this.name = name;
        this.idCard = idCard;
        this.phone = phone;
        this.cityId = cityId;
    }
}
