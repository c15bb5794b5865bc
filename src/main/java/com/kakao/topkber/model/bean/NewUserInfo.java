/*
 * Holds the signed-in customer, with getters for the values it exposes and setters only for those
 * changed in place: name, header image, gender, service state, sign state and matched broker. The
 * user is kept as a separate JSON copy, so a change made through a setter lasts only if the
 * changed object is stored again.
 */
package com.kakao.topkber.model.bean;

/**
 * The signed-in customer (v1/account/customer), kept as JSON by UserManager. userType 2 is an
 * enterprise (B端) user, whose enterprise is set; isService is 1 while a broker serves the user,
 * who is then userMatchBroker. userGenders is the gender code.
 */
public class NewUserInfo {

    private int userId;
    private String userName;
    private String userPhone;
    private String userHeaderImage;
    private int userGenders;
    private String userEMAccount;
    private int userType;
    private int userDemandType;
    /**
     * setIsService leaves userMatchBroker as it is, so turning service off keeps the old broker
     * unless setUserMatchBroker is also called.
     */
    private int isService;
    /**
     * Has a setter but no getter, so the value is read only through the stored JSON.
     */
    private int isSign;
    private BrokerDetails userMatchBroker;
    /**
     * Set only for userType 2; check for null before calling getEnterpriseName().
     */
    private EnterpriseBean enterprise;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserHeaderImage() {
        return userHeaderImage;
    }

    public void setUserHeaderImage(String userHeaderImage) {
        this.userHeaderImage = userHeaderImage;
    }

    public int getUserGenders() {
        return userGenders;
    }

    public void setUserGenders(int userGenders) {
        this.userGenders = userGenders;
    }

    public String getUserEMAccount() {
        return userEMAccount;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserDemandType() {
        return userDemandType;
    }

    public int getIsService() {
        return isService;
    }

    public void setIsService(int isService) {
        this.isService = isService;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public BrokerDetails getUserMatchBroker() {
        return userMatchBroker;
    }

    public void setUserMatchBroker(BrokerDetails userMatchBroker) {
        this.userMatchBroker = userMatchBroker;
    }

    public EnterpriseBean getEnterprise() {
        return enterprise;
    }

    /**
     * The enterprise an enterprise user belongs to.
     */
    public static class EnterpriseBean {

        private String enterpriseName;

        public String getEnterpriseName() {
            return enterpriseName;
        }
    }
}
