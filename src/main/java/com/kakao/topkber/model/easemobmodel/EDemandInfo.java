/*
 * Plain bean with a string demand id, an int status, an int transaction type and a short text
 * description. Unlike EngageInfo and HouseInfo, it defines no code constants. Status and
 * transaction type therefore accept any int and start at 0.
 */
package com.kakao.topkber.model.easemobmodel;

/**
 * 环信求租求购的信息实体
 */
public class EDemandInfo {
    private String demandId;
    private int demandStatus;
    private int transactionType;
    private String simpleDescribe;

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public int getDemandStatus() {
        return demandStatus;
    }

    public void setDemandStatus(int demandStatus) {
        this.demandStatus = demandStatus;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getSimpleDescribe() {
        return simpleDescribe;
    }

    public void setSimpleDescribe(String simpleDescribe) {
        this.simpleDescribe = simpleDescribe;
    }

}
