/*
 * Thin wrapper over String.format using the default locale.
 */
package com.telvovex.sdk.utils;

public class StringHelper {
	public static String format(String format, Object... args) {
		return String.format(format, args);
	}
}
