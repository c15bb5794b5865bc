/*
 * Serializable bean holding one tag's id, name, checked flag, and width and position values. The
 * no-arg constructor leaves every field at its Java default: id 0, name null, unchecked. Tag(int,
 * String) sets only id and name. The setters assign values as given, without checks.
 */
package com.kakao.common.widget.tagview;

import java.io.Serializable;

/**
 * 标签<br/>
 */
public class Tag implements Serializable {

    /**
     * A fixed serialVersionUID keeps Tags serialized earlier readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    /**
     * tag id
     */
    private int id;
	 /**
     * tag name
     */
    private String name;
    /**
     * 是否被checked
     */
    private boolean checked;
    private int minWidth;
    private int maxWidth;
    private int left;
    private int top;

    public Tag() {
    }
    
	public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * tag with id and name
     * 
     * @param id
     * @param name
     */
    public Tag(int id, String name) {
        // The other fields stay at their defaults: unchecked, with widths and position 0.
        this.id = id;
        this.name = name;
    }

    public int getLeft() {
        return left;
    }

    public int getId() {
        return id;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
    
}
