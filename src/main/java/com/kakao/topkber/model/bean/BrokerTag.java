/*
 * An immutable tag entry pairing its text with two drawable resource ids, one for each selection
 * state; whether a tag is selected is not stored here.
 */
package com.kakao.topkber.model.bean;

/**
 * A broker tag of the tag picker: its text and the drawables shown unselected and selected.
 */
public class BrokerTag {

    private int unSelectRes;
    private int selectRes;
    private String tagString;

    public BrokerTag(int unSelectRes, int selectRes, String tagString) {
        this.unSelectRes = unSelectRes;
        this.selectRes = selectRes;
        this.tagString = tagString;
    }

    public int getUnSelectRes() {
        return unSelectRes;
    }

    public int getSelectRes() {
        return selectRes;
    }

    public String getTagString() {
        return tagString;
    }
}
