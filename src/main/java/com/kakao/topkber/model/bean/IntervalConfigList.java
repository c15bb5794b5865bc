/*
 * Holds a list of IntervalConfigInfo entries for Java serialization. The list is stored and
 * returned as given and is null until set.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;
import java.util.List;

public class IntervalConfigList implements Serializable {
	private List<IntervalConfigInfo> conf;

	public List<IntervalConfigInfo> getConf() {
		return conf;
	}

	public void setConf(List<IntervalConfigInfo> conf) {
		this.conf = conf;
	}
	
}
