/*
 * Declares an empty package-private class with no members.
 */
package com.kakao.topkber.utils;

class EmptyPlaceholder {
}
