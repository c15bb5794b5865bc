package com.kakao.common;

/**
 * Resource holder with no entries.
 */
public final class EmptyResourceHolder {
}
