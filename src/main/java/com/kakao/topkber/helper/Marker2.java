/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.kakao.topkber.helper;

public interface Marker2 {
}
