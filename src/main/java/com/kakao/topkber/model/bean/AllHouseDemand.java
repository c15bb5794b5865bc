/*
 * Data holder for one demand row that has getters only, so nothing here sets the fields. Price and
 * area stay strings, and the four times are kept unparsed.
 */
package com.kakao.topkber.model.bean;

/**
 * One row of "my demands". type 2 is a buy demand, 1 a sell demand; status 1 to 4 is created,
 * confirmed, finished, expired, each with its own time ("yyyy-MM-dd HH:mm:ss").
 */
public class AllHouseDemand {

    private int demandId;
    /**
     * 2 for a buy demand and 1 for a sell demand; nothing here checks the value.
     */
    private int type;
    /**
     * Says which of the four time fields below belongs to the demand's current state.
     */
    private int status;
    private String price;
    private String area;
    private String createTime;
    private String confirmTime;
    private String finishTime;
    /**
     * The time of status 4, expired.
     */
    private String failureTime;

    public int getDemandId() {
        return demandId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getArea() {
        return area;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getFailureTime() {
        return failureTime;
    }
}
