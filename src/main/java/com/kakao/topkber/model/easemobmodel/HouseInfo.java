/*
 * Bean for one house listing. It holds a string id, an int class, and a price, name, short
 * description, area and picture, all kept as text. The HOUSE_TYPE constants give the codes 1, 2
 * and 3 for new, second-hand and rental houses. houseClass starts at 0, which matches none of
 * them, and its setter accepts any int.
 */
package com.kakao.topkber.model.easemobmodel;

public class HouseInfo {
    private String houseId;
    private int houseClass;
    /**
     * Kept as text, so it carries whatever formatting the sender used, and callers must parse it
     * before doing any arithmetic.
     */
    private String housePrice;//houseRent
    private String houseName;
    private String simpleDescribe;
    private String houseAreas;
    private String housePicture;
    /**
     * These codes are compared against houseClass; no other field in this class uses them.
     */
    public static final int HOUSE_TYPE_NEW_HOUSE = 1;
    public static final int HOUSE_TYPE_SECOND_HOUSE = 2;
    public static final int HOUSE_TYPE_RENTAL_HOUSE = 3;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public int getHouseClass() {
        return houseClass;
    }

    public void setHouseClass(int houseClass) {
        this.houseClass = houseClass;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getSimpleDescribe() {
        return simpleDescribe;
    }

    public void setSimpleDescribe(String simpleDescribe) {
        this.simpleDescribe = simpleDescribe;
    }

    public String getHouseAreas() {
        return houseAreas;
    }

    public void setHouseAreas(String houseAreas) {
        this.houseAreas = houseAreas;
    }

    public String getHousePicture() {
        return housePicture;
    }

    public void setHousePicture(String housePicture) {
        this.housePicture = housePicture;
    }
}
