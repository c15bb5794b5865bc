/*
 * Read-only detail of one new house, stored as a tree of itself and two nested Serializable
 * classes so the whole object can be written out in one piece. Most values arrive as display text;
 * only houseId and isCollection are numbers. There is no setter, so toggling whether the house is
 * kept means loading the detail again or tracking that state outside this object.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新房详情 (v1/house/new). Coordinates come as text. isCollection is 1 when the user keeps the
 * house. Handed to NewHouseDetailFragment as an argument; the house types also travel alone as an
 * extra.
 */
public class NewHouseDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private int houseId;
    private String houseName;
    private String housePrice;
    private String houseAddress;
    private String houseDescrible;
    /**
     * Text, so parse it with Double.parseDouble before placing the house on a map; that throws
     * NumberFormatException on empty or non-numeric text and NullPointerException on null, and the
     * same holds for longitude.
     */
    private String latitude;
    private String longitude;
    /**
     * An int, so a missing value reads as 0, which does not count as kept.
     */
    private int isCollection;
    private List<String> houseImages;
    private List<String> tags;
    /**
     * Because this list also travels alone, HouseTypesBean must stay Serializable in its own
     * right, not only as part of this class.
     */
    private List<HouseTypesBean> houseTypes;
    private SurrounderBean surrounder;

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getHouseDescrible() {
        return houseDescrible;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public List<String> getHouseImages() {
        return houseImages;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<HouseTypesBean> getHouseTypes() {
        return houseTypes;
    }

    public SurrounderBean getSurrounder() {
        return surrounder;
    }

    /**
     * A floor plan (户型) with its picture and area in square metres.
     */
    public static class HouseTypesBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String houseType;
        /**
         * Square metres as text; parse it before any arithmetic.
         */
        private String houseArea;
        private String houseImage;

        public String getHouseType() {
            return houseType;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public String getHouseImage() {
            return houseImage;
        }
    }

    /**
     * 周边: the district, and the facilities, schools and environment around.
     */
    public static class SurrounderBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String area;
        private String match;
        private String educate;
        private String environment;

        public String getArea() {
            return area;
        }

        public String getMatch() {
            return match;
        }

        public String getEducate() {
            return educate;
        }

        public String getEnvironment() {
            return environment;
        }
    }
}
