/*
 * Read-only record of one former broker, with contact values (phone and easemob account) for
 * reaching them again and two service lists. It is Serializable with a fixed serialVersionUID so a
 * cached list stays readable; adding a field that is not Serializable would make caching fail.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A broker who served the user before (v1/broker/previous). The list is kept in DataCache, so
 * Serializable. lastDismissalTime is when the service ended.
 */
public class PreviousBroker implements Serializable {

    private static final long serialVersionUID = 1L;

    private int brokerId;
    private String name;
    private String img;
    private String phone;
    private String easemob;
    private String companyShortName;
    private String companyCityName;
    /**
     * A star rating as text, not a number; parse it before comparing or averaging.
     */
    private String star;
    private int brokerComment;
    private List<Integer> serviceList;
    private List<Integer> providedServiceList;
    /**
     * Text, so parse it before ordering brokers by when their service ended.
     */
    private String lastDismissalTime;

    public int getBrokerId() {
        return brokerId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPhone() {
        return phone;
    }

    public String getEasemob() {
        return easemob;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public String getCompanyCityName() {
        return companyCityName;
    }

    public String getStar() {
        return star;
    }

    public int getBrokerComment() {
        return brokerComment;
    }

    public List<Integer> getServiceList() {
        return serviceList;
    }

    public List<Integer> getProvidedServiceList() {
        return providedServiceList;
    }

    public String getLastDismissalTime() {
        return lastDismissalTime;
    }
}
