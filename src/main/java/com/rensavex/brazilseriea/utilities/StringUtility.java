/*
 * A single null-safe emptiness check on strings, where whitespace counts as content.
 */
package com.rensavex.brazilseriea.utilities;

public final class StringUtility {

	/**
	 * True for null and for "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
