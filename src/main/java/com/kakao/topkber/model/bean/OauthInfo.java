/*
 * Describes one signed-in user's profile and account state. It holds an integer state, age and id;
 * text fields for token, names, identity number, phone, CRM and broker ids, birthday and image;
 * and boolean flags for phone and email binding, system account and sex. A nested OpenIDsBean
 * groups several open-id strings. Fields start with capitals, so each setter assigns without this,
 * because the parameter name differs in case, for example State = state.
 */
package com.kakao.topkber.model.bean;

public class OauthInfo {
	
	private int State;
	private int Age;
	private int ID;
	private String UserToken;
	private String Name;
	private String IDNumber;
	private String Phone;
	private String CrmUserID;
	/**
	 * BrokerID and CrmUserID are text while ID is an int, so these ids are not interchangeable in
	 * type.
	 */
	private String BrokerID;
	private boolean IsSystem;

	/**
	 * Kept as a string, so no date parsing happens here.
	 */
	private String UpdatedTime;

	public String getUpdatedTime() {
		return UpdatedTime;
	}

	public void setUpdatedTime(String updatedTime) {
		UpdatedTime = updatedTime;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	/**
	 * Returns null until setOpenIDs is called, so callers must check before reading any nested id.
	 */
	public OpenIDsBean getOpenIDs() {
		return OpenIDs;
	}

	public void setOpenIDs(OpenIDsBean openIDs) {
		OpenIDs = openIDs;
	}

	/**
	 * Declared after its accessors. Placement makes no difference in Java.
	 */
	private OpenIDsBean OpenIDs;

	/**
	 * Static nested holder of five strings: admin, broker and three prefixed variants. Each string
	 * is null until set, and instances can be built without an OauthInfo.
	 */
	public static class OpenIDsBean {
		private String admin;
		private String broker;

		public String getBroker() {
			return broker;
		}

		public void setBroker(String broker) {
			this.broker = broker;
		}

		public String getAdmin() {
			return admin;
		}

		public void setAdmin(String admin) {
			this.admin = admin;
		}

		public String getEasemobadmin() {
			return easemobadmin;
		}

		public void setEasemobadmin(String easemobadmin) {
			this.easemobadmin = easemobadmin;
		}

		public String getEasemobbroker() {
			return easemobbroker;
		}

		public void setEasemobbroker(String easemobbroker) {
			this.easemobbroker = easemobbroker;
		}

		public String getEasemobkber() {
			return easemobkber;
		}

		public void setEasemobkber(String easemobkber) {
			this.easemobkber = easemobkber;
		}

		private String easemobadmin;
		private String easemobbroker;
		private String easemobkber;
	}

	private boolean IsBindPhone;
	private boolean IsBindEmail;
	/**
	 * Stored as a boolean, so only two values fit, and it reads false when unset.
	 */
	private boolean Sex;
	private String NickName;
	private String Birthday;
	private String EnglishName;
	private String Image;

	public boolean isSex() {
		return Sex;
	}

	public void setSex(boolean sex) {
		Sex = sex;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getEnglishName() {
		return EnglishName;
	}

	public void setEnglishName(String englishName) {
		EnglishName = englishName;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	/**
	 * The boolean getter names add an is prefix to fields that already start with Is, giving
	 * isIsBindPhone, isIsBindEmail and isIsSystem.
	 */
	public boolean isIsBindPhone() {
		return IsBindPhone;
	}

	public void setIsBindPhone(boolean isBindPhone) {
		IsBindPhone = isBindPhone;
	}

	public boolean isIsBindEmail() {
		return IsBindEmail;
	}

	public void setIsBindEmail(boolean isBindEmail) {
		IsBindEmail = isBindEmail;
	}

	public boolean isIsSystem() {
		return IsSystem;
	}

	public void setIsSystem(boolean isSystem) {
		IsSystem = isSystem;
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

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		Age = age;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getUserToken() {
		return UserToken;
	}

	public void setUserToken(String userToken) {
		UserToken = userToken;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}


}
