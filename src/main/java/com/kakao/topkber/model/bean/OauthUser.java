/*
 * Holds the tokens and ids returned for one signed-in session: access, user and login tokens,
 * expiry and last-update times, CRM and broker ids, a login type and a numeric user id. All the
 * time and token values stay as strings, so no expiry check or date parsing happens in this class.
 */
package com.kakao.topkber.model.bean;

public class OauthUser {

	private String AccessToken;
	private String ExpirationTime;
	private String UserToken;
	private String UserLastUpdated;
	private String LoginToken;
	private String CrmUserID;
	private String BrokerID;
	private int LoginType;  // 用户类型
	/**
	 * An int, unlike CrmUserID and BrokerID, which are strings.
	 */
	private int UserID;
	
	public String getAccessToken() {
		return AccessToken;
	}
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	/**
	 * Returned exactly as stored, so callers must parse it themselves to compare it with the
	 * current time.
	 */
	public String getExpirationTime() {
		return ExpirationTime;
	}

	public void setExpirationTime(String expirationTime) {
		ExpirationTime = expirationTime;
	}

	public String getUserToken() {
		return UserToken;
	}

	public void setUserToken(String userToken) {
		UserToken = userToken;
	}

	public String getUserLastUpdated() {
		return UserLastUpdated;
	}

	public void setUserLastUpdated(String userLastUpdated) {
		UserLastUpdated = userLastUpdated;
	}

	public String getLoginToken() {
		return LoginToken;
	}
	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}
	public String getCrmUserID() {
		return CrmUserID;
	}
	public void setCrmUserID(String crmUserID) {
		CrmUserID = crmUserID;
	}
	public String getBrokerID() {
		return BrokerID;
	}
	public void setBrokerID(String brokerID) {
		BrokerID = brokerID;
	}
	public int getLoginType() {
		return LoginType;
	}
	public void setLoginType(int loginType) {
		LoginType = loginType;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	
	
	
}
