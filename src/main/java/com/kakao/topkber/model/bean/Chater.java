/*
 * Mutable record of one chat partner keyed by hxId: the constructor sets only hxId, so kid, name,
 * phone and pic stay null until their setters are called, and readers must allow for null before
 * then.
 */
package com.kakao.topkber.model.bean;

/**
 * A chat partner as kept by ChaterDbUtils: the Easemob id (hxId), the kakao id (kid), and the
 * name, phone and picture shown in the chat.
 */
public class Chater {

    private String hxId;
    private String kid;
    private String name;
    private String phone;
    private String pic;

    public Chater(String hxId) {
        this.hxId = hxId;
    }

    public String getHxId() {
        return hxId;
    }

    /**
     * Changing hxId changes which partner this record stands for.
     */
    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
