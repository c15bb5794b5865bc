/*
 * A range text such as "100-200" has to be split at '-' to get its bottom 100 and top 200; type
 * says which wheel the whole list belongs to.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The intervals of one kind offered in a city's wheels: type is an IntervalConfigType value (1
 * house price, 2 area, 3 rent), intervals are raw ranges such as "100-200".
 */
public class IntervalConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private List<String> intervals;

    public int getType() {
        return type;
    }

    public List<String> getIntervals() {
        return intervals;
    }
}
