/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.kakao.topkber.activity;

class UnusedPlaceholder {}
