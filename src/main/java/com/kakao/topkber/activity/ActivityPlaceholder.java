/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.kakao.topkber.activity;

class ActivityPlaceholder {

}
