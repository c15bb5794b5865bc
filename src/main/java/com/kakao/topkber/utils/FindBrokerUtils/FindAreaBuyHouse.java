/*
 * Serializable type with no fields of its own, carrying only a fixed serial version.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import java.io.Serializable;

public class FindAreaBuyHouse implements Serializable {

	private static final long serialVersionUID = 1L;

}
