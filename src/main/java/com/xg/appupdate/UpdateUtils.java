/*
 * Empty final class with no members.
 */
package com.xg.appupdate;

public final class UpdateUtils {
}
