/*
 * Holds one estimate value as text, exposed through a plain getter and setter.
 */
package com.kakao.topkber.model.bean;

public class EstimateTime {
    private String estimate;

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }
}
